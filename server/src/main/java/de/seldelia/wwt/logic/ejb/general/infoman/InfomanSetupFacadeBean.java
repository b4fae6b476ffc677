/*
 * Keeps one current setup record per unit for field devices, built from the key/value text and
 * properties payload they send, and copies it into history rows when it changes. On a boot
 * message, infomanBoot checks the type and format, finds or creates the current record, then calls
 * updateCache. updateCache parses the message with extractInfosFromBootMessage, compares each
 * field, publishes ACL checksums and persists the record if anything changed; writeHistory then
 * snapshots it. Outgoing payloads (a configuration request or an update instruction) are property
 * bytes, and each is held back until infomanRequestTimeout has passed since its last send. The
 * DAOs are built in ejbCreate from the injected EntityManager, so business methods depend on that
 * step having run.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventPayload;
import de.seldelia.util.ByteUtil;
import de.seldelia.util.properties.PropertiesUtil;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Stateless bean exposing the same methods locally and remotely under one JNDI name, pooled by
 * JBoss with at most 30 instances and a wait timeout of 10000. No state is shared between calls
 * except the per-instance DAOs, the looked-up unit facade and the timeout read at creation.
 */
@Stateless(name = "InfomanSetupFacade")
@Remote(InfomanSetupFacadeRemote.class)
@Local(InfomanSetupFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/InfomanSetupFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/InfomanSetupFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class InfomanSetupFacadeBean implements InfomanSetupFacadeLocal, InfomanSetupFacadeRemote {

    private static final Log log = LogFactory.getLog(InfomanSetupFacadeBean.class);

    /**
     * Key names looked up in the map built by extractInfosFromBootMessage; they must match the
     * keys the device sends exactly, so changing a value here stops that field from being picked
     * up.
     */
    protected static final String SERIAL_NUMBER_KEY = "sn";
    protected static final String SOFTWARE_VERSION_KEY = "sw";
    protected static final String SOFTWARE_BUILD_DATE_KEY = "swBuild";
    protected static final String SOFTWARE_REVISION_KEY = "svn";
    protected static final String HARDWARE_PLATFORM_KEY = "arch";
    protected static final String CONFIGURATION_HASHCODE_KEY = "config";
    protected static final String ACL_HASHCODE_KEY = "aclhash2";
    protected static final String CONFIGURATION_FILENAME_KEY = "configFile";
    protected static final String BOOTLOADER_KEY = "bootV";
    protected static final String KERNEL_KEY = "k";
    protected static final String HARDWARE_SN_KEY = "hwSN";
    protected static final String POWERMANAGEMENT_VERSION_KEY = "pm";
    protected static final String ROOTFS_VERSION_KEY = "rootfs";
    protected static final String JAVA_VERSION_KEY = "java";
    protected static final String MODEM_FIRMWARE_VERSION = "modemFW";
    protected static final String SIMCARD_NUMBER = "simcNo";
    protected static final String IMSI = "imsi";
    protected static final String IMEI = "imei";
    protected static final String GPS_FIRMWARE = "gpsFW";
    protected static final String MODEM_TYPE = "modemT";
    protected static final String WIFI_FIRMWARE = "wifiFirm";
    protected static final String WIFI_MAC = "wifiMAC";
    protected static final String CARDREADER = "cardreader";
    protected static final String VEHICLE_ID = "vehicleId";

    /**
     * Read on every call for the ACL checksum and configuration-request switches, so a changed
     * parameter takes effect without redeploying.
     */
    @EJB
    private ConfigurationLocal configuration = null;

    /**
     * Container-managed persistence context shared by all DAOs; updateReport flushes it and
     * resetUpToDateFlag merges through it directly.
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager em = null;

    /**
     * These DAOs stay null until ejbCreate runs.
     */
    private CurrentInfomanSetupDAO currentInfomanSetupDAO = null;
    private InfomanSetupHistoryDAO infomanSetupHistoryDAO = null;
    private InfomanSoftwareDAO infomanSoftwareDAO = null;
    private ScheduledInfomanUpdateDAO infomanUpdateDAO = null;
    /**
     * Filled by a JNDI lookup in ejbCreate; if that lookup throws, it stays null and
     * generateConfigurationName dereferences it.
     */
    private UnitFacadeLocal unitFacadeLocal = null;

    /**
     * Used only to broadcast ACL checksums parsed from boot messages.
     */
    @EJB
    private ObservableFacadeLocal observableFacade;

    /**
     * Internal keys for the map returned by extractInfosConfigurationMessage; unlike the keys
     * above, they never appear in device text.
     */
    protected static final String CHECKSUM_TYPE_KEY = "checksumType";
    protected static final String CHECKSUM_KEY = "checksum";
    protected static final String CONFIGURATION_KEY = "configurationName";
    protected static final String CONFIGURATION_CONTENT_TYPE = "configurationContentType";

    /**
     * Runs after injection, so em is available to the DAO factories. The timeout parameter falls
     * back to the default both when it is missing and when it cannot be parsed.
     */
    @PostConstruct
    public void ejbCreate() {
        currentInfomanSetupDAO = CurrentInfomanSetupDAO.newInstance(em);
        infomanSetupHistoryDAO = InfomanSetupHistoryDAO.newInstance(em);
        infomanSoftwareDAO = InfomanSoftwareDAO.newInstance(em);
        infomanUpdateDAO = ScheduledInfomanUpdateDAO.newInstance(em);
        try {
            // A parameter value such as "abc" makes parseLong throw, which the catch below turns
            // into the 600000 default.
            infomanRequestTimeout =
                    Long.parseLong(new ConfigurationClient().getParameter("infoman.update.timeout", Long.toString(DEFAULT_INFOMAN_REQUEST_TIMEOUT)));
        } catch (Exception ex) {
            log.error("runs during configure infoman.update.timeout into", ex);
            infomanRequestTimeout = DEFAULT_INFOMAN_REQUEST_TIMEOUT;
        }
        try {
            InitialContext context = new InitialContext();
            unitFacadeLocal = (UnitFacadeLocal) context.
                    lookup("rts/UnitFacade/local");
        } catch (Exception ex) {
            log.error("runs into: ", ex);
        }
    }

    /**
     * Appends the value and a ";" separator only when the key is present. Values from
     * extractInfosFromBootMessage are always strings, never null. Callers ignore the returned
     * flag.
     */
    protected boolean addIfAvailable(StringBuilder builder, Map<String, String> infos, String key) {
        if (infos.containsKey(key)) {
            builder.append(infos.get(key));
            builder.append(";");
            return true;
        }
        return false;
    }

    /**
     * Build a old style boot message
     *
     * @param msg infoman boot message
     * @return old style boot message
     */
    @Override
    @Business(viewType = "both")
    public String getOldStyleBootMessage(String msg) {
        // Wraps the raw string in a history object so the shared boot-message parser can be
        // reused.
        ScanmanMsgHistory msgH = new ScanmanMsgHistory();
        msgH.setMessage(msg);
        Map<String, String> infos = extractInfosFromBootMessage(msgH);
        if (!infos.isEmpty()) {
            StringBuilder oldMsg = new StringBuilder();

            // Fields are emitted in this fixed order, and a missing key is dropped without a
            // placeholder, so later fields move forward. Example: "sn=12;sw=3.1;foo=x" yields
            // "12;3.1;", because swBuild, svn, arch and msg are absent and foo is not listed.
            addIfAvailable(oldMsg, infos, SERIAL_NUMBER_KEY);
            addIfAvailable(oldMsg, infos, SOFTWARE_VERSION_KEY);
            addIfAvailable(oldMsg, infos, SOFTWARE_BUILD_DATE_KEY);
            addIfAvailable(oldMsg, infos, SOFTWARE_REVISION_KEY);
            addIfAvailable(oldMsg, infos, HARDWARE_PLATFORM_KEY);
            addIfAvailable(oldMsg, infos, "msg");

            // If none of the listed keys are present, the original message is returned unchanged,
            // just as it is for a message with no key/value tokens.
            if (oldMsg.length() != 0) {
                return oldMsg.toString();
            }
        }
        return msg;
    }

    /**
     * The device value wins only when it exists and differs. A null device value never overwrites,
     * and a null stored value is always replaced. Examples: ("1.0","1.1") gives true, ("1.0",null)
     * gives false and (null,"1.1") gives true.
     */
    protected boolean isFieldUpdateNecessary(String field, String infomanField) {
        if (infomanField == null) {
            return false;
        }
        if (field == null) {
            return true;
        }
        return !field.equals(infomanField);
    }

    /**
     *
     * @param currentInfomanSetup
     * @param event infoman boot message
     * @return true if some fields are updated, false otherwise
     */
    @Override
    @Business(viewType = "local")
    public boolean updateCache(InfomanSetup currentInfomanSetup, ScanmanMsgHistory event) {
        // The sync time is set before any comparison, and on its own it does not set changed.
        currentInfomanSetup.setSyncTime(event.getCreateTime());

        Map<String, String> infos = extractInfosFromBootMessage(event);
        InfomanSetup value = currentInfomanSetup;

        boolean changed = false;

        // Each field follows the same pattern: a key missing from the message keeps the stored
        // value, and a differing value replaces it and marks the record changed.
        if (isFieldUpdateNecessary(value.getBootloaderVersion(), infos.get(BOOTLOADER_KEY))) {
            value.setBootloaderVersion(infos.get(BOOTLOADER_KEY));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getKernelVersion(), infos.get(KERNEL_KEY))) {
            value.setKernelVersion(infos.get(KERNEL_KEY));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getPowerManagementVersion(), infos.get(POWERMANAGEMENT_VERSION_KEY))) {
            value.setPowerManagementVersion(infos.get(POWERMANAGEMENT_VERSION_KEY));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getSoftwareVersion(), infos.get(SOFTWARE_VERSION_KEY))) {
            value.setSoftwareVersion(infos.get(SOFTWARE_VERSION_KEY));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getSoftwareRevision(), infos.get(SOFTWARE_REVISION_KEY))) {
            value.setSoftwareRevision(infos.get(SOFTWARE_REVISION_KEY));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getRootfsVersion(), infos.get(ROOTFS_VERSION_KEY))) {
            value.setRootfsVersion(infos.get(ROOTFS_VERSION_KEY));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getJavaVmVersion(), infos.get(JAVA_VERSION_KEY))) {
            value.setJavaVmVersion(infos.get(JAVA_VERSION_KEY));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getInfomanSn(), infos.get(InfomanSetupFacadeBean.SERIAL_NUMBER_KEY))) {
            value.setInfomanSn(infos.get(InfomanSetupFacadeBean.SERIAL_NUMBER_KEY));
            changed = true;
        }

        // This key is a literal, not one of the constants above.
        if (isFieldUpdateNecessary(value.getDeviceType(), infos.get("deviceType"))) {
            value.setDeviceType(infos.get("deviceType"));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getHardware(), infos.get(InfomanSetupFacadeBean.HARDWARE_PLATFORM_KEY))) {
            value.setHardware(infos.get(InfomanSetupFacadeBean.HARDWARE_PLATFORM_KEY));
            changed = true;
        }

        // A new hardware serial also clears configurationUpToDate, so
        // isConfigurationRequestRequired returns true on the next check and the device is asked to
        // send its configuration.
        if (isFieldUpdateNecessary(value.getHardwareSn(), infos.get(HARDWARE_SN_KEY))) {
            value.setHardwareSn(infos.get(HARDWARE_SN_KEY));
            value.setConfigurationUpToDate(false);
            if (log.isTraceEnabled()) {
                log.trace("updateCache() unitId:" + currentInfomanSetup.getUnitId() + " HARDWARE_SN_KEY changed: setConfigurationUpToDate(false)");
            }
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getConfigurationName(), infos.get(CONFIGURATION_FILENAME_KEY))) {
            value.setConfigurationName(infos.get(CONFIGURATION_FILENAME_KEY));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getModemFirmwareVersion(), infos.get(MODEM_FIRMWARE_VERSION))) {
            value.setModemFirmwareVersion(infos.get(MODEM_FIRMWARE_VERSION));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getSimCardNo(), infos.get(SIMCARD_NUMBER))) {
            value.setSimCardNo(infos.get(SIMCARD_NUMBER));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getImsi(), infos.get(IMSI))) {
            value.setImsi(infos.get(IMSI));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getImei(), infos.get(IMEI))) {
            value.setImei(infos.get(IMEI));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getGpsFirmware(), infos.get(GPS_FIRMWARE))) {
            value.setGpsFimrware(infos.get(GPS_FIRMWARE));
            changed = true;
        }
        if (isFieldUpdateNecessary(value.getModemType(), infos.get(MODEM_TYPE))) {
            value.setModemType(infos.get(MODEM_TYPE));
            changed = true;
        }
        if (isFieldUpdateNecessary(value.getWifiFirmware(), infos.get(WIFI_FIRMWARE))) {
            value.setWifiFirmware(infos.get(WIFI_FIRMWARE));
            changed = true;
        }
        if (isFieldUpdateNecessary(value.getWifiMac(), infos.get(WIFI_MAC))) {
            value.setWifiMac(infos.get(WIFI_MAC));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getSoftwareRevision(), infos.get(SOFTWARE_REVISION_KEY))) {
            value.setSoftwareRevision(infos.get(SOFTWARE_REVISION_KEY));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getVehicleId(), infos.get(VEHICLE_ID))) {
            value.setVehicleId(infos.get(VEHICLE_ID));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getCardreader(), infos.get(CARDREADER))) {
            value.setCardreader(infos.get(CARDREADER));
            changed = true;
        }

        // Defaults to enabled. parseBoolean treats any value other than "true" (case-insensitive)
        // as false, which turns ACL publishing off.
        boolean bootEventACLChecksumHandling = Boolean
                .parseBoolean(configuration.getParameter("infoman.boot.aclContenChecksumHandling", Boolean.TRUE.toString()));
        String eventACLChecksumKey = infos.get(ACL_HASHCODE_KEY);

        // The ACL value must have the form "type:checksum". It is skipped with a warning when
        // there is no colon or nothing follows it; for example "SHA-1:" is rejected, while
        // "SHA-1:ab12" splits into type "SHA-1" and checksum "ab12". The result is only published
        // and never stored on the setup, and it does not set changed.
        if (bootEventACLChecksumHandling && eventACLChecksumKey != null) {
            int index = eventACLChecksumKey.indexOf(":");
            if (index < 0 || eventACLChecksumKey.length() == index + 1) {
                if (log.isErrorEnabled()) {
                    log.warn("updateCache() wrong ACL checksum format. " + event.toString());
                }
            } else {
                String eventACLChecksumType = eventACLChecksumKey.substring(0, index);
                eventACLChecksumKey = eventACLChecksumKey.substring(index + 1);

                // The ACL message carries the checksum, the type and the unit id, and is sent
                // under the "aclChecksumMessage" topic.
                ACLChecksumMessage changeMsg = new ACLChecksumMessage(eventACLChecksumKey, eventACLChecksumType, event.getUnitId());
                observableFacade.notifyClients(changeMsg, "aclChecksumMessage");
            }
        }

        // The stored checksum is captured before the parsing below replaces the local variable
        // with the part after the colon.
        String oldConfigurationChecksum = currentInfomanSetup.getConfigurationChecksum();
        String newConfigurationChecksum = infos.get(CONFIGURATION_HASHCODE_KEY);
        if (newConfigurationChecksum == null) {
            log.debug("updateCache() missing configuration checksum");
        } else {
            // Uses the same "type:checksum" split as the ACL value, but only a missing colon is
            // rejected here, so "SHA-1:" passes with an empty checksum.
            int index = newConfigurationChecksum.indexOf(":");
            if (index < 0) {
                if (log.isErrorEnabled()) {
                    log.error("updateCache() wrong checksum format. " + event.toString());
                }
            } else {
                String newConfigurationChecksumType = newConfigurationChecksum.substring(0, index);
                newConfigurationChecksum = newConfigurationChecksum.substring(index + 1);

                // Only runs while the stored flag is up to date. With the arguments in this order,
                // the checksum test returns false whenever no checksum is stored yet, so a first
                // checksum is taken in through the type test, which fires when the stored type is
                // null. Both values are stored and the flag is set, then cleared again if no
                // scheduled update matches.
                if (value.getConfigurationUpToDate() && (
                        isFieldUpdateNecessary(newConfigurationChecksum, oldConfigurationChecksum)
                                || isFieldUpdateNecessary(currentInfomanSetup.getConfigurationChecksumType(), newConfigurationChecksumType))) {
                    value.setConfigurationChecksumType(newConfigurationChecksumType);
                    value.setConfigurationChecksum(newConfigurationChecksum);
                    value.setConfigurationUpToDate(true);

                    // A match means the reported configuration equals one the server scheduled for
                    // this unit. Its bytes are copied in from the first match; with no match, the
                    // stored configuration bytes stay as they were and only the flag drops.
                    List<InfomanUpdate> updates = infomanUpdateDAO
                            .findUpdateByConfigurationChecksum(value.getUnitId(), newConfigurationChecksumType, newConfigurationChecksum);
                    if (updates.isEmpty()) {
                        value.setConfigurationUpToDate(false);
                        if (log.isTraceEnabled()) {
                            log.trace("updateCache() unitId:" + currentInfomanSetup.getUnitId()
                                    + " no updates with given checksum found: setConfigurationUpToDate(false)");
                        }
                    } else {
                        value.setConfiguration(updates.get(0).getConfiguration());
                    }

                    changed = true;
                }
            }
        }

        // Persists only when something changed. The returned flag decides whether infomanBoot
        // writes a history row.
        if (changed) {
            currentInfomanSetupDAO.updateEntity(currentInfomanSetup);
        }
        return changed;
    }

    /**
     * Creates the row when none exists for the key, and updates it only when equals reports a
     * difference. A history row is written in every case, even when nothing changed.
     */
    @Override
    @Business(viewType = "both")
    public void updateSetup(InfomanSetup currentInfomanSetup) {
        InfomanSetup oldValue = currentInfomanSetupDAO.findByPrimaryKey(currentInfomanSetup.getPrimaryKey());
        if (oldValue == null) {
            currentInfomanSetupDAO.createEntity(currentInfomanSetup);
        } else if (!oldValue.equals(currentInfomanSetup)) {
            currentInfomanSetupDAO.updateEntity(currentInfomanSetup);
        }
        writeHistory(currentInfomanSetup);
    }

    @Override
    @Business(viewType = "local")
    public void writeHistory(InfomanSetup currentInfomanSetup) {
        InfomanSetup value = currentInfomanSetup;
        InfomanSetupHistory historyValue = new InfomanSetupHistory();
        historyValue.setUnitId(value.getUnitId());
        historyValue.setCreateTime(value.getSyncTime());
        historyValue.setConfigurationChecksumType(value.getConfigurationChecksumType());
        historyValue.setConfigurationChecksum(value.getConfigurationChecksum());
        historyValue.setConfigurationName(value.getConfigurationName());
        historyValue.setConfiguration(value.getConfiguration());
        historyValue.setConfigurationContentType(value.getConfigurationContentType());

        historyValue.setSoftwareVersion(value.getSoftwareVersion());
        historyValue.setSoftwareRevision(value.getSoftwareRevision());
        historyValue.setBootloaderVersion(value.getBootloaderVersion());
        historyValue.setKernelVersion(value.getKernelVersion());
        historyValue.setPowerManagementVersion(value.getPowerManagementVersion());
        historyValue.setRootfsVersion(value.getRootfsVersion());
        historyValue.setJavaVmVersion(value.getJavaVmVersion());
        historyValue.setInfomanSn(value.getInfomanSn());
        historyValue.setHardware(value.getHardware());
        historyValue.setHardwareSn(value.getHardwareSn());

        historyValue.setModemFirmwareVersion(value.getModemFirmwareVersion());
        historyValue.setSimCardNo(value.getSimCardNo());
        historyValue.setImsi(value.getImsi());
        historyValue.setImei(value.getImei());
        historyValue.setGpsFirmware(value.getGpsFirmware());
        historyValue.setModemType(value.getModemType());
        historyValue.setWifiFirmware(value.getWifiFirmware());
        historyValue.setWifiMac(value.getWifiMac());
        historyValue.setCardreader(value.getCardreader());
        historyValue.setVehicleId(value.getVehicleId());

        infomanSetupHistoryDAO.createEntity(historyValue);
        currentInfomanSetup.setHistoryPk(historyValue.getId());
    }

    @Override
    @Business(viewType = "both")
    public void infomanBoot(ScanmanMsgHistory event) {
        // only message types 25 and 26 carry boot information
        if (event.getType() != 25 && event.getType() != 26) {
            log.warn("we extract our information only out of boot events");
            return;
        }

        // At least one "=" must appear; extractInfosFromBootMessage skips a token without one.
        if (!event.getMessage().contains("=")) {
            log.warn("incompatible infoman boot message");
            return;
        }

        // A missing record is created and linked to its unit before updateCache runs, so the later
        // updateEntity acts on an existing row.
        InfomanSetup currentInfomanSetup = currentInfomanSetupDAO.findByPrimaryKey(event.getUnitId());
        if (currentInfomanSetup == null) {
            currentInfomanSetup = new InfomanSetup();
            currentInfomanSetup.setUnitId(event.getUnitId());
            currentInfomanSetup.setUnitModel(new UnitModel(event.getUnitId()));
            currentInfomanSetupDAO.createEntity(currentInfomanSetup);
        }

        // A boot that repeats the stored values leaves no history row.
        boolean changed = updateCache(currentInfomanSetup, event);
        if (changed) {
            writeHistory(currentInfomanSetup);
        }
    }

    /**
     * When the checksum differs from the stored one, the old state is snapshotted before being
     * overwritten, so history keeps the previous configuration. A freshly created record gets no
     * snapshot here.
     */
    @Override
    @Business(viewType = "both")
    public void updateConfiguration(long unitId, String configuration, String checksumType, String checksum) {
        InfomanSetup infomanSetup = currentInfomanSetupDAO.findByPrimaryKey(unitId);
        if (infomanSetup == null) {
            infomanSetup = new InfomanSetup();
            infomanSetup.setUnitId(unitId);
            infomanSetup.setUnitModel(new UnitModel(unitId));
            currentInfomanSetupDAO.createEntity(infomanSetup);
        } else {
            if (!checksum.equals(infomanSetup.getConfigurationChecksum())) {
                writeHistory(infomanSetup);
            }
        }

        infomanSetup.setSyncTime(System.currentTimeMillis());
        infomanSetup.setConfigurationChecksumType(checksumType);
        infomanSetup.setConfigurationChecksum(checksum);
        // String.getBytes uses the platform default charset, so the stored bytes depend on the
        // server's locale settings.
        infomanSetup.setConfiguration(configuration.getBytes());
        infomanSetup.setConfigurationContentType("text/plain");
        infomanSetup.setConfigurationUpToDate(true);
        // Requires the unit facade lookup from ejbCreate to have succeeded.
        infomanSetup.setConfigurationName(generateConfigurationName(unitId));
        currentInfomanSetupDAO.updateEntity(infomanSetup);
        if (log.isTraceEnabled()) {
            log.trace("updateConfiguration() unitId:" + unitId + " configuration updated setConfigurationUpToDate(true)");
        }
    }

    @Override
    @Business(viewType = "both")
    public String generateConfigurationName(long unitId) {
        UnitDTO unitDto = unitFacadeLocal.getUnitDTO(unitId);

        StringBuilder sb = new StringBuilder();
        sb.append(unitDto.getUnitTypeName());
        sb.append('-');
        sb.append(unitId);
        sb.append('-');
        sb.append(unitDto.getUnitName());

        sb.append(".iefm");
        return sb.toString();
    }

    @Override
    @Business(viewType = "both")
    public void updateConfiguration(ScanmanMsgHistory event) {
        if (event.isBinaryPayloadEmpty()) {
            throw new EJBException("binary payload is empty");
        }

        InfomanSetup infomanSetup = currentInfomanSetupDAO.findByPrimaryKey(event.getUnitId());
        if (infomanSetup == null) {
            infomanSetup = new InfomanSetup();
            infomanSetup.setUnitId(event.getUnitId());
            infomanSetup.setUnitModel(new UnitModel(event.getUnitId()));
            currentInfomanSetupDAO.createEntity(infomanSetup);
        }

        Map<String, String> messagesInfos = extractInfosConfigurationMessage(event.getMessage());

        try {
            // The algorithm name comes from the device text and goes straight to MessageDigest, so
            // only names the JVM supports are accepted; any other name becomes an EJBException.
            MessageDigest md = MessageDigest.getInstance(messagesInfos.get(CHECKSUM_TYPE_KEY));
            String calculatedChecksum = ByteUtil.toHexString(md.digest(event.getBinaryPayload()));
            // The comparison is exact and case-sensitive, so the sender's hex digits must match
            // ByteUtil.toHexString's output character for character.
            if (!calculatedChecksum.equals(messagesInfos.get(CHECKSUM_KEY))) {
                throw new EJBException("checksum of received event is invalid. calculatedChecksum: " + calculatedChecksum);
            }
        } catch (NoSuchAlgorithmException ex) {
            throw new EJBException("unkown checksum algorithm in event", ex);
        }

        infomanSetup.setConfigurationChecksumType(messagesInfos.get(CHECKSUM_TYPE_KEY));
        infomanSetup.setConfigurationChecksum(messagesInfos.get(CHECKSUM_KEY));
        infomanSetup.setConfiguration(event.getBinaryPayload());
        infomanSetup.setConfigurationName(messagesInfos.get(CONFIGURATION_KEY));
        infomanSetup.setConfigurationContentType(messagesInfos.get(CONFIGURATION_CONTENT_TYPE));
        infomanSetup.setConfigurationUpToDate(true);
    }

    /**
     * Reads fields by position. The first token is "type:checksum", the second the configuration
     * name and the third the content type; later tokens are ignored. Example:
     * "SHA-1:ab12;cfg.iefm;text/plain" gives type "SHA-1", checksum "ab12", name "cfg.iefm" and
     * content type "text/plain". StringTokenizer drops empty tokens, so "SHA-1:ab;;x" makes "x"
     * the name.
     */
    public Map<String, String> extractInfosConfigurationMessage(String msg) {
        Map<String, String> infos = new HashMap<>();

        StringTokenizer tokenizer = new StringTokenizer(msg, ";");
        int index = 0;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (index == 0) {
                int separatorIndex = token.indexOf(":");
                if (separatorIndex > -1) {
                    String type = token.substring(0, separatorIndex);
                    String value = token.substring(separatorIndex + 1);
                    infos.put(CHECKSUM_TYPE_KEY, type);
                    infos.put(CHECKSUM_KEY, value);
                } else if (log.isErrorEnabled()) {
                    log.error("unexpected configuration message format: " + msg);
                }
            } else if (index == 1) {
                infos.put(CONFIGURATION_KEY, token);
            } else if (index == 2) {
                infos.put(CONFIGURATION_CONTENT_TYPE, token);
            }
            index++;
        }

        return infos;
    }

    /**
     * extract properties from the message and it's binary payload
     *
     * @param event the infoman message
     * @return properties from the event
     */
    @Override
    @Business(viewType = "local")
    public Map<String, String> extractInfosFromBootMessage(ScanmanMsgHistory event) {
        // StringTokenizer also drops empty tokens, so ";;" between pairs is harmless.
        Map<String, String> infos = new HashMap<>();

        // extract properties from the message
        String msg = event.getMessage();
        // Tokens are "key=value", split at the first "=", so a value may itself contain "="; a
        // repeated key keeps its last value. A token without "=" is skipped.
        StringTokenizer tokenizer = new StringTokenizer(msg, ";");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            int index = token.indexOf("=");
            if (index < 0) {
                continue;
            }
            String key = token.substring(0, index);
            String value = token.substring(index + 1);
            infos.put(key, value);
        }

        // extract properties from the binary payload
        if (event.getBinaryPayload() != null) {
            byte[] payload = event.getBinaryPayload();
            Properties props = new Properties();
            ByteArrayInputStream bis = new ByteArrayInputStream(payload);
            try {
                props.load(bis);
            } catch (IOException ex) {
                log.error("runs into", ex);
            }

            for (Iterator<Map.Entry<Object, Object>> it = props.entrySet().iterator(); it.hasNext();) {
                final Map.Entry<Object, Object> ent = it.next();
                infos.put((String) ent.getKey(), (String) ent.getValue());
            }

        }

        return infos;
    }

    /**
     * Accepts "error;<id>[;<message>]" for a failed update and "<id>[;...]" for a success.
     * Examples: "error;17;disk full" marks update 17 as failed with "disk full", and "17;ok" marks
     * it as successful. The error text is only the third token, so any text after a further ";" is
     * lost.
     */
    @Override
    @Business(viewType = "both")
    public void updateReport(long eventTime, String updateReport) {
        String errorMessage = null;

        boolean successful;
        long updateId;
        if (updateReport.startsWith("error")) {
            successful = false;

            StringTokenizer tokenizer = new StringTokenizer(updateReport, ";");
            // Skips the leading "error" token. A report with no id after it makes nextToken throw,
            // which the catch turns into an EJBException.
            tokenizer.nextToken();
            try {
                updateId = Long.parseLong(tokenizer.nextToken());
                if (tokenizer.hasMoreTokens()) {
                    errorMessage = tokenizer.nextToken();
                }
            } catch (Exception ex) {
                log.error("runs during parse update report into", ex);
                throw new EJBException(ex);
            }
        } else {
            int index = updateReport.indexOf(";");

            try {
                if (index < 0) {
                    updateId = Long.parseLong(updateReport);
                } else {
                    updateId = Long.parseLong(updateReport.substring(0, index));
                }
                successful = true;
            } catch (NumberFormatException ex) {
                log.error("runs during parse update report into", ex);
                throw new EJBException(ex);
            }
        }

        // A report for an unknown update id is logged and dropped, not raised.
        InfomanUpdate infomanUpdate = infomanUpdateDAO.findByPrimaryKey(updateId);
        if (infomanUpdate == null) {
            log.error("reported update not found. " + updateReport);
            return;
        }

        infomanUpdate.setDone(true);
        infomanUpdate.setSuccessfully(successful);
        if (!successful) {
            infomanUpdate.setErrorMessage(errorMessage);
        }
        infomanUpdate.setFinishedTime(eventTime);
        // The flush pushes the changes to the database within this call instead of waiting for
        // commit.
        em.flush();
    }

    @Override
    @Business(viewType = "both")
    public EventPayload getUpdatePayload(long unitId) {
        // Only the first active update in the collection's iteration order is considered, and
        // buildUpdatePayload may still return null while the resend timeout is running.
        Collection<InfomanUpdate> updates = infomanUpdateDAO.findActiveUpdates(unitId, System.currentTimeMillis());
        if (updates.isEmpty()) {
            return null;
        } else {
            return buildUpdatePayload(updates.iterator().next());
        }
    }

    /**
     * Milliseconds, compared against System.currentTimeMillis differences; 600000 is ten minutes.
     * ejbCreate overwrites the field from configuration for each pooled instance.
     */
    private static final long DEFAULT_INFOMAN_REQUEST_TIMEOUT = 600000L;
    private long infomanRequestTimeout = DEFAULT_INFOMAN_REQUEST_TIMEOUT;

    @Override
    @Business(viewType = "local")
    public EventPayload getRequestConfigurationPayload(UnitModel unitModel, EventInfo eventInfo) {
        // A global switch that defaults to true. It is read before any unit-specific check, so
        // turning it off suppresses all configuration requests.
        boolean requestConfiguration = Boolean
                .parseBoolean(configuration.getParameter("infoman.update.requestConfiguration", Boolean.TRUE.toString()));
        if (!requestConfiguration) {
            if (log.isTraceEnabled()) {
                log.trace("getRequestConfigurationPayload() unitId:" + (unitModel != null ? unitModel.getUnitId() : "null")
                        + " Payload deactivated by default-application.properties");
            }
            return null;
        }

        // Continues only when a setup exists and isConfigurationRequestRequired agrees. The nested
        // branches below only pick the trace message for why no request is sent.
        if (unitModel == null || unitModel.getInfomanSetup() == null || !isConfigurationRequestRequired(unitModel, eventInfo)) {
            if (unitModel != null && unitModel.getInfomanSetup() == null) {
                if (log.isTraceEnabled()) {
                    log.trace("getRequestConfigurationPayload() unitId:" + unitModel.getUnitId() + " no setup record found");
                }
            } else if (unitModel != null && unitModel.getInfomanSetup() != null && unitModel.getInfomanSetup().getConfigurationUpToDate()) {
                if (log.isTraceEnabled()) {
                    log.trace("getRequestConfigurationPayload() unitId:" + unitModel.getUnitId() + " setup is up to date");
                }
            } else if (unitModel != null) {
                if (log.isTraceEnabled()) {
                    log.trace("getRequestConfigurationPayload() unitId:" + unitModel.getUnitId() + " not necessary");
                }
            } else {
                if (log.isTraceEnabled()) {
                    log.trace("getRequestConfigurationPayload() " + eventInfo.serialNumber + ": not necessary");
                }
            }
            return null;
        }

        InfomanSetup infomanSetup = unitModel.getInfomanSetup();
        // Throttles repeat requests. With the default timeout, a request stamped 300000 ms ago
        // gives delta 300000, which is below 600000, so null is returned.
        long delta = System.currentTimeMillis() - infomanSetup.getRequestConfigTime();
        if (delta < infomanRequestTimeout) {
            if (log.isTraceEnabled()) {
                log.trace("getRequestConfigurationPayload() unitId:" + unitModel.getUnitId() + " still active request");
            }
            return null;
        }

        EventPayload payload = new EventPayload();
        payload.setName("InfomanSetup");
        Properties properties = new Properties();
        // The payload is a comment-free properties file with a single action entry.
        properties.setProperty("action", "send configuration");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            PropertiesUtil.storeWithoutComments(properties, out);
            payload.setPayload(out.toByteArray());
            // The request time is stamped only after the bytes were written, so a failed write
            // does not delay the next try. It is set on the setup object and not explicitly
            // persisted here.
            infomanSetup.setRequestConfigTime(System.currentTimeMillis());
            return payload;
        } catch (IOException ex) {
            if (log.isErrorEnabled()) {
                log.error("unitId:" + unitModel.getUnitId() + " cannot write infomanSet payload", ex);
            }
        }
        return null;
    }

    /**
     * True only when a setup exists, the event carries a serial number and the stored
     * configuration is not marked up to date.
     */
    protected boolean isConfigurationRequestRequired(UnitModel unitModel, EventInfo eventInfo) {
        if (unitModel == null || unitModel.getInfomanSetup() == null) {
            return false;
        }
        if (eventInfo == null || eventInfo.serialNumber == null) {
            return false;
        }
        boolean configChanged = !unitModel.getInfomanSetup().getConfigurationUpToDate();
        if (configChanged) {
            unitModel.getInfomanSetup().setConfigurationUpToDate(false);
            if (log.isTraceEnabled()) {
                log.trace("isConfigurationRequestRequired() unitId:" + unitModel.getUnitId() + " configChanged:"
                        + configChanged + " : setConfigurationUpToDate(false)");
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the update's start time as the throttle. After resetInfomanUpdate sets it to 0, delta
     * equals the current time and the check passes at once.
     */
    @Override
    @Business(viewType = "local")
    public EventPayload buildUpdatePayload(InfomanUpdate update) {
        // now check if enough time was passed between the last request
        long delta = System.currentTimeMillis() - update.getStartTime();
        if (delta < infomanRequestTimeout) {
            return null;
        }

        Properties properties = new Properties();
        properties.setProperty("action", "update");
        properties.setProperty("id", Long.toString(update.getUpdateId()));
        // Configuration fields are sent only when the update names a configuration; an empty name
        // is treated the same as none. Software fields are sent only when software is attached.
        if (update.getConfigurationName() != null && !update.getConfigurationName().equals("")) {
            properties.setProperty("configurationChecksumType", update.getConfigurationChecksumType());
            properties.setProperty("configurationChecksum", update.getConfigurationChecksum());
            properties.setProperty("configurationName", update.getConfigurationName());
            properties.setProperty("configurationContentType", update.getConfigurationContentType());
        }
        if (update.getInfomanSoftware() != null) {
            properties.setProperty("softwareChecksumType", update.getInfomanSoftware().getChecksumType());
            properties.setProperty("softwareChecksum", update.getInfomanSoftware().getChecksum());
            properties.setProperty("softwareName", update.getInfomanSoftware().getVersionName());
            properties.setProperty("softwareContentType", update.getInfomanSoftware().getSoftwareContentType());
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            PropertiesUtil.storeWithoutComments(properties, out);
        } catch (IOException ex) {
            log.error("runs during build update properties into", ex);
            return null;
        }

        EventPayload payload = new EventPayload();
        payload.setName("InfomanSetup");
        payload.setPayload(out.toByteArray());
        // The start time is stamped only on success, so a call within the timeout returns null and
        // a failed build leaves the update immediately retryable.
        update.setStartTime(System.currentTimeMillis());
        return payload;
    }

    /**
     * Reopens an update. done=false makes getUpdateResource serve it again, and a zero start time
     * lifts the resend throttle.
     */
    protected void resetInfomanUpdate(InfomanUpdate update) {
        update.setDone(false);
        update.setStartTime(0L);
    }

    @Override
    @Business(viewType = "both")
    public void resetInfomanUpdate(long infomanUpdateId) throws ObjectNotFoundException {
        // A missing id surfaces to the caller as ObjectNotFoundException instead of being ignored.
        InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(infomanUpdateId);
        if (update == null) {
            throw new ObjectNotFoundException("update not found: " + infomanUpdateId);
        }
        resetInfomanUpdate(update);
    }

    @Override
    @Business(viewType = "both")
    public byte[] getUpdateResource(Properties event) throws ObjectNotFoundException {
        InfomanUpdate scheduledUpdate = infomanUpdateDAO.findByPrimaryKey(Long.parseLong(event.getProperty("id")));
        if (scheduledUpdate == null) {
            if (log.isErrorEnabled()) {
                log.error("requested update not found: " + event);
            }
            throw new ObjectNotFoundException("requested update not found:");
        }

        // an update already marked as done is treated as canceled
        if (scheduledUpdate.getDone()) {
            if (log.isErrorEnabled()) {
                log.error("requested update is canceled: " + event);
            }
            return null;
        }

        byte[] resource = null;
        // The type must be "config" or "software". Any other value, including the "none" default,
        // and a "software" request with no software attached are logged and yield null.
        String resourceType = event.getProperty("type", "none");
        if (resourceType.equals("config")) {
            resource = scheduledUpdate.getConfiguration();
        } else if (resourceType.equals("software") && scheduledUpdate.getInfomanSoftware() != null) {
            resource = scheduledUpdate.getInfomanSoftware().getSoftware();
        } else if (log.isErrorEnabled()) {
            log.error("unkown update resource type: " + event);
        }
        return resource;
    }

    @Override
    @Business(viewType = "both")
    public List<InfomanSetup> getAllCurrentInfomanSetups() {
        return currentInfomanSetupDAO.findAll();
    }

    @Override
    @Business(viewType = "both")
    public InfomanSetup getCurrentInfomanSetup(long unitId) throws ObjectNotFoundException {
        // -1 is treated as "no unit" and returns null without a lookup. Otherwise the DAO result
        // is returned, and other methods here treat a null from this lookup as "no record".
        return unitId == -1 ? null : currentInfomanSetupDAO.findByPrimaryKey(unitId);
    }

    @Override
    @Business(viewType = "both")
    public void resetUpToDateFlag(long id) {
        InfomanSetup infomanSetup = currentInfomanSetupDAO.findByPrimaryKey(id);
        infomanSetup.setConfigurationUpToDate(false);
        if (log.isTraceEnabled()) {
            log.trace("resetUpToDateFlag() unitId:" + id + " : setConfigurationUpToDate(false)");
        }
        em.merge(infomanSetup);
    }

    @Override
    @Business(viewType = "both")
    public List<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftwareValues() {
        List<InfomanSoftwareDescriptionValue> softwareDescriptions = new ArrayList<>();
        // Each row holds a Long id followed by six strings, passed in this order to the
        // description constructor, so the query's column order must match the constructor's
        // parameter order.
        List<Object[]> list = infomanSoftwareDAO.findAllWithoutDataBlob();
        for (Object[] obj : list) {
            InfomanSoftwareDescriptionValue description = new InfomanSoftwareDescriptionValue((Long) obj[0], (String) obj[1],
                    (String) obj[2], (String) obj[3], (String) obj[4], (String) obj[5], (String) obj[6]);
            softwareDescriptions.add(description);
        }
        return softwareDescriptions;
    }

    @Override
    @Business(viewType = "both")
    public void deleteInfomanSoftware(long softwareId) throws ObjectNotFoundException, RemoveException {
        // Software is deleted only when no update references it; otherwise a RemoveException is
        // thrown and nothing is removed.
        InfomanSoftware infomanSoftware = infomanSoftwareDAO.findByPrimaryKey(softwareId);
        if (infomanSoftware.getInfomanUpdates().isEmpty()) {
            infomanSoftwareDAO.removeEntity(infomanSoftware);
        } else {
            throw new RemoveException("still updates there");
        }
    }

    @Override
    @Business(viewType = "both")
    public List<InfomanSetupHistory> getConfigurationHistory(long unitId, long since, long until) throws FinderException {
        List<InfomanSetupHistory> versions = new ArrayList<>();
        // Copies the DAO result into a new list for the caller.
        for (Iterator<InfomanSetupHistory> it = infomanSetupHistoryDAO.findByUnit(unitId, since, until).iterator(); it.hasNext();) {
            InfomanSetupHistory history = it.next();
            versions.add(history);
        }
        return versions;
    }

    @Override
    @Business(viewType = "both")
    public void removeInfomanSetupHistoryEntity(InfomanSetupHistory entity) {
        infomanSetupHistoryDAO.removeEntity(entity);
    }

    @Override
    @Business(viewType = "both")
    public void removeCurrentInfomanSetupEntity(InfomanSetup entity) {
        currentInfomanSetupDAO.removeEntity(entity);
    }

    @Override
    @Business(viewType = "both")
    public List<InfomanSetupHistory> findInfomanHistoryByUnitId(long unitId) {
        return infomanSetupHistoryDAO.findByUnitId(unitId);
    }

    @Override
    @Business(viewType = "both")
    public void removeInfomanSetupHistoryEntities(long unitId) {
        // Removes rows one by one through the single-entity remove, skipping null entries.
        Collection<InfomanSetupHistory> coll = findInfomanHistoryByUnitId(unitId);
        for (final Iterator it = coll.iterator(); it.hasNext();) {
            final InfomanSetupHistory entity = (InfomanSetupHistory) it.next();
            if (entity != null) {
                removeInfomanSetupHistoryEntity(entity);
            }
        }
    }

    @Override
    @Business(viewType = "both")
    public void updateHardwareSerialNumber(UnitModel unitModel, Properties event, EventInfo eventInfo) {
        // Runs only for a non-empty serial that differs from the stored one on an existing record.
        // The old state is snapshotted first, then the sync time is taken from the event's "t"
        // property, which must parse as a long.
        if ((eventInfo.serialNumber != null) && (!eventInfo.serialNumber.isEmpty())) {
            InfomanSetup setup = currentInfomanSetupDAO.findByPrimaryKey(unitModel.getUnitId());
            if (setup != null && !eventInfo.serialNumber.equals(setup.getHardwareSn())) {
                writeHistory(setup);
                long timestamp = Long.parseLong(event.getProperty("t"));
                setup.setSyncTime(timestamp);
                setup.setHardwareSn(eventInfo.serialNumber);
                currentInfomanSetupDAO.updateEntity(setup);
            }
        }
    }

    @Override
    @Business(viewType = "both")
    public InfomanSetup getByVehicleId(String vehicleId) {
        // Returns whatever the DAO finds for the vehicle id, as stored from the vehicleId boot
        // key.
        return currentInfomanSetupDAO.findByVehicleId(vehicleId);
    }
}
