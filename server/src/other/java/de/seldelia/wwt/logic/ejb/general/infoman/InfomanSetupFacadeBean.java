/*
 * Keeps one current setup record per unit, built from the key=value boot messages that devices
 * send, and stores a history snapshot whenever a boot message changes that record. It also checks
 * uploaded configurations against their reported digest, parses update reports, and builds update
 * and configuration-request payloads. Both payload builders hold back a request until a timeout
 * has passed. The main path is infomanBoot, then extractInfosFromBootMessage, then updateCache,
 * then writeHistory if anything changed. Every data access goes through DAOs that ejbCreate builds
 * from the injected EntityManager, so the container's @PostConstruct call must run before any
 * business method. ejbCreate also reads the request timeout from configuration.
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
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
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
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * The container pools at most 100 instances with a 10000 ms pool timeout. The local and remote
 * views share one JNDI name, and no instance state is kept between calls except the DAOs, the
 * mapper and the timeout set up in ejbCreate.
 */
@Stateless(name = "InfomanSetupFacade")
@Remote ({InfomanSetupFacadeRemote.class})
@Local({InfomanSetupFacadeLocal.class})
@JndiLocalBinding(localJndiBinding="rts/InfomanSetupFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/InfomanSetupFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class InfomanSetupFacadeBean implements InfomanSetupFacadeLocal, InfomanSetupFacadeRemote {

    private static final Log log = LogFactory.getLog(InfomanSetupFacadeBean.class);

    // version information
    protected static final String SERIAL_NUMBER_KEY = "sn";
    // These keys are looked up in the map returned by extractInfosFromBootMessage, so they must
    // match the device's key=value tokens exactly, case included. The config and aclhash2 values
    // carry a "type:checksum" pair that updateCache splits at the first colon.
    protected static final String SOFTWARE_VERSION_KEY = "sw";
    protected static final String SOFTWARE_BUILD_DATE_KEY = "swBuild";
    protected static final String SOFTWARE_REVISION_KEY = "svn";
    protected static final String HARDWARE_PLATFORM_KEY = "arch";
    protected static final String CONFIGURATION_HASHCODE_KEY = "config";
    protected static final String ACL_HASHCODE_KEY = "aclhash2";
    protected static final String CONFIGURATION_FILENAME_KEY = "configFile";
    protected static final String KERNEL_KEY = "k";
    protected static final String HARDWARE_SN_KEY = "hwSN";
    protected static final String POWERMANAGEMENT_VERSION_KEY = "pm";
    protected static final String ROOTFS_VERSION_KEY = "rootfs";
    protected static final String JAVA_VERSION_KEY = "java";
    protected static final String MODEM_FIRMWARE_VERSION = "modemFW";
    protected static final String SIMCARD_NUMBER = "simcNo";
    protected static final String IMSI = "imsi";
    protected static final String IMEI = "imei";
    protected static final String GPS_FIMRWARE = "gpsFW";
    protected static final String MODEM_TYPE = "modemT";
    protected static final String WIFI_FIRMWARE = "wifiFirm";
    protected static final String WIFI_MAC = "wifiMAC";
    protected static final String VEHICLE_ID = "vehicleId";

    // utilitity beans
    @EJB
    private UnitUserLocal userUser = null;
    // This bean is read on each call for the two feature flags (ACL checksum handling and
    // configuration requests), so changing those parameters takes effect without redeploying.
    @EJB
    private ConfigurationLocal configuration = null;
    // Every DAO below wraps this EntityManager; updateReport and resetUpToDateFlag also use it
    // directly to flush and merge.
    @PersistenceContext(unitName="rts")
    private EntityManager em = null;
    private Mapper mapper;
    // The DAOs stay null until ejbCreate runs and are then reused by every business method of this
    // instance.
    private CurrentInfomanSetupDAO currentInfomanSetupDAO = null;
    private InfomanSetupHistoryDAO infomanSetupHistoryDAO = null;
    private InfomanSoftwareDAO infomanSoftwareDAO = null;
    private ScheduledInfomanUpdateDAO infomanUpdateDAO = null;

    // keys
    protected static final String CHECKSUM_TYPE_KEY = "checksumType";
    // These keys are filled only by extractInfosConfigurationMessage, from the positional fields
    // of a configuration upload message, and are read back in updateConfiguration.
    protected static final String CHECKSUM_KEY = "checksum";
    protected static final String CONFIGURATION_KEY = "configurationName";
    protected static final String CONFIGURATION_CONTENT_TYPE = "configurationContentType";

    // default time in milliseconds before a pending infoman request is sent again
    private static final long DEFAULT_INFOMAN_REQUEST_TIMEOUT = 10 * 60 * 1000;

    // Runs once per pooled instance. With the default of 10 * 60 * 1000 = 600000 ms, a pending
    // request is not sent again until ten minutes have passed.
    @PostConstruct
    public void ejbCreate() {
        currentInfomanSetupDAO = CurrentInfomanSetupDAO.newInstance(em);
        infomanSetupHistoryDAO = InfomanSetupHistoryDAO.newInstance(em);
        infomanSoftwareDAO = InfomanSoftwareDAO.newInstance(em);
        infomanUpdateDAO = ScheduledInfomanUpdateDAO.newInstance(em);
        mapper = DozerBeanMapperSingletonWrapper.getInstance();
        // The parameter is read through a new ConfigurationClient, not the injected configuration
        // bean. A value that is not a number makes parseLong throw, and the catch falls back to
        // 600000.
        try {
            // init timeout from configuration
            infomanRequestTimeout = Long.parseLong(
                    new ConfigurationClient().getParameter("infoman.update.timeout", Long.toString(DEFAULT_INFOMAN_REQUEST_TIMEOUT)));
        } catch(Exception ex) {
            log.error("runs during configure infoman.update.timeout into", ex);
            infomanRequestTimeout = DEFAULT_INFOMAN_REQUEST_TIMEOUT;
        }
    }

    /**
     * appends the value of the info key to the StringBuilder object if that key is set. adds a semicolon after the value.
     * @param builder StringBuilder object
     * @param infos key-value store to search through
     * @param key key to search for
     * @return true if key was found in the store, false otherwise
     */
    protected boolean addIfAvailable(StringBuilder builder, Map<String, String> infos, String key) {
        // Keys are checked with containsKey, so a missing key appends nothing. The caller then
        // sees false and the output keeps its fixed order with that field left out.
        if (infos.containsKey(key)) {
            builder.append(infos.get(key)).append(";");
            return true;
        } else {
            return false;
        }
    }

    @Override
    @Business(viewType="both")
    public String getOldStyleBootMessage(String msg) {
        StringBuilder oldMsg;
        Map<String, String> infos;
        ScanmanMsgHistory msgH = new ScanmanMsgHistory();
        msgH.setMessage(msg);
        infos = extractInfosFromBootMessage(msgH);
        if (!infos.isEmpty()) {
            oldMsg = new StringBuilder();

            addIfAvailable(oldMsg, infos, SERIAL_NUMBER_KEY);
            addIfAvailable(oldMsg, infos, SOFTWARE_VERSION_KEY);
            addIfAvailable(oldMsg, infos, SOFTWARE_BUILD_DATE_KEY);
            addIfAvailable(oldMsg, infos, SOFTWARE_REVISION_KEY);
            addIfAvailable(oldMsg, infos, HARDWARE_PLATFORM_KEY);
            addIfAvailable(oldMsg, infos, "msg");

            // A message that parses to keys, but none of these six, leaves the builder empty, so
            // the original string is returned unchanged, just as it is when nothing parses at all.
            if (oldMsg.length() != 0) {
                return oldMsg.toString();
            }
        }

        return msg;
    }

    // Returns true when the two values differ, treating two nulls as equal: (null, null) is false,
    // (null, "x") is true, and ("x", null) is true. Because updateCache passes the reported value
    // as the second argument, a key missing from a boot message clears the stored field to null
    // and counts as a change.
    protected boolean isFieldUpdateNecessary(String field, String infomanField) {
        if(field == null) return infomanField != null;
        return !field.equals(infomanField);
    }

    // The keys are sorted so that the digest does not depend on HashSet iteration order. Each
    // key's bytes are then fed into the digest one after another with no separator, and the result
    // is hex-encoded with ByteUtil. An empty set gives the digest of no input. An algorithm name
    // MessageDigest does not know throws NoSuchAlgorithmException to the caller.
    protected String calculateChecksum(String checksumType, Set keySet) throws Exception {
        Object[] keys;

        keys = keySet.toArray();
        // we need a deterministic order for hashing operation
        Arrays.sort(keys);

        byte[] password = { 0 };
        MessageDigest md = MessageDigest.getInstance(checksumType);

        for (int i = 0; i < keys.length; ++i) {
            md.update(((String) keys[i]).getBytes());
        }

        password = md.digest();
        return ByteUtil.toHexString(password);
    }

    @Override
    @Business(viewType="local")
    public boolean updateCache(InfomanSetup currentInfomanSetup, ScanmanMsgHistory event) {
        InfomanSetup value;
        Map<String, String> infos;
        boolean changed = false;

        // update sync time anyway

        // we use event timestamp because then it is rather based on infoman device then on server time. this is to reduce failure caused by time difference
        currentInfomanSetup.setSyncTime(event.getCreateTime());

        infos = extractInfosFromBootMessage(event);

        value = currentInfomanSetup;
        // Each block below compares a stored field with the reported value and overwrites it on
        // any difference, including setting it to null when the key was not reported.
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
        if (isFieldUpdateNecessary(value.getInfomanSn(), infos.get(SERIAL_NUMBER_KEY))) {
            value.setInfomanSn(infos.get(SERIAL_NUMBER_KEY));
            changed = true;
        }
        // This key has no constant; the literal must match what the device sends.
        if (isFieldUpdateNecessary(value.getDeviceType(), infos.get("deviceType"))) {
            value.setDeviceType(infos.get("deviceType"));
            changed = true;
        }

        if (isFieldUpdateNecessary(value.getHardware(), infos.get(HARDWARE_PLATFORM_KEY))) {
            value.setHardware(infos.get(HARDWARE_PLATFORM_KEY));
            changed = true;
        }
        if (isFieldUpdateNecessary(value.getHardwareSn(), infos.get(HARDWARE_SN_KEY))) {
            value.setHardwareSn(infos.get(HARDWARE_SN_KEY));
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
        if (isFieldUpdateNecessary(value.getGpsFirmware(), infos.get(GPS_FIMRWARE))) {
            value.setGpsFimrware(infos.get(GPS_FIMRWARE));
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

        //------------------------------------
        // handle ACL content
        //------------------------------------
        boolean bootEventACLChecksumHandling = Boolean.parseBoolean(configuration.getParameter("infoman.boot.aclContenChecksumHandling", Boolean.TRUE.toString()));
        String eventACLChecksumKey = infos.get(ACL_HASHCODE_KEY);

        // Runs only when the flag is on and the boot message carries aclhash2; otherwise the ACL
        // state is never compared for this boot.
        if (bootEventACLChecksumHandling && (eventACLChecksumKey != null)) {
            String eventACLChecksumType = "SHA-1"; // default
            String serverACLChecksumKey = null; // server calculate acl checksum
            // The value must look like "type:checksum". Without a colon the block only logs, and
            // no ACL update is requested.
            int index = eventACLChecksumKey.indexOf(":");
            if (index < 0) { // case wrong format: boot event is useless if we cannot read checksum from
                if(log.isErrorEnabled()) log.warn("updateCache() wrong ACL checksum format. " + event.toString());
            } else {
                Set keys = new HashSet();

                // Example: "sha1:ab12" splits into the type "sha1" and the checksum "ab12", and
                // the type is then normalized to "SHA-1". Any other type name is passed to
                // MessageDigest unchanged, so an unsupported one fails in calculateChecksum,
                // leaves serverACLChecksumKey null and skips the update.
                eventACLChecksumType = eventACLChecksumKey.substring(0, index);
                eventACLChecksumKey = eventACLChecksumKey.substring(index + 1);
                try {
                    // If the unit is unknown, keys stays the empty set, so the server checksum
                    // becomes the digest of no input and is still compared with the device's
                    // value.
                    keys = userUser.getUserKeys(event.getUnitId(),false);
                } catch (UnitNotFoundException ex) {
                    log.error(" no unit found for unitId = " + event.getUnitId());
                }

                // validate checksumtype name, in order to ensure a deterministic calculate
                if ("SHA1".equalsIgnoreCase(eventACLChecksumType)) {
                    eventACLChecksumType = "SHA-1";
                } else if ("MD5".equalsIgnoreCase(eventACLChecksumType)) {
                    eventACLChecksumType = "MD5";
                }
                // the checksum type reported by the infoman is used for the server side calculation
                try {
                    serverACLChecksumKey = calculateChecksum(eventACLChecksumType, keys);
                } catch (Exception ex) {
                    log.error("updateCache() runs into", ex);
                }
                if(log.isTraceEnabled()) {
                    log.trace("check ACL update is necessary for UnitId "+event.getUnitId()
                            +" Checksum"+
                            "Type: "+eventACLChecksumType+
                            " ACLServerHash:"+serverACLChecksumKey+
                            " Infoman ACL Hash:"+eventACLChecksumKey);
                }
                // The device's checksum must equal ByteUtil.toHexString's output exactly, case
                // included; any other string, even the same hex in other letter case, triggers an
                // update.
                if ((serverACLChecksumKey != null) && isFieldUpdateNecessary(eventACLChecksumKey, serverACLChecksumKey)) {
                    if(log.isTraceEnabled()) {
                        log.trace(new StringBuilder().append("ACL update for UnitId ").append(event.getUnitId()).append(" is necessary - ").append("Server ACL ").append(eventACLChecksumType).append(" Hash:").append(serverACLChecksumKey).append(" differs to ").append("Infoman ACL Hash:").append(eventACLChecksumKey).toString());
                    }
                    try {
                        // Passing true asks the user bean to mark the unit model for an ACL
                        // update. A failure here is only logged, so the configuration handling
                        // below still runs, and the change flag is not touched by ACL handling.
                        userUser.updateUnitModel(event.getUnitId(), true);
                        if(log.isTraceEnabled()) {
                            log.trace("ACL update Flag for UnitId "+ event.getUnitId() +" is set");
                        }
                    } catch (Exception ex) {
                        log.error("updateCache() runs into", ex);
                    }
                }
            }
        }


        // update library and configuration
        String oldConfigurationChecksum = currentInfomanSetup.getConfigurationChecksum();
        String newConfigurationChecksum = infos.get(CONFIGURATION_HASHCODE_KEY);
        if (newConfigurationChecksum == null) {
            // cannot do anything
            log.debug("updateCache() missing configuration checksum");
        } else {
            // Uses the same "type:checksum" format as the ACL value; a value without a colon is
            // logged and the configuration state is left untouched.
            int index = newConfigurationChecksum.indexOf(":");
            if (index < 0) { // case wrong format: boot event is useless if we cannot read checksum from
                if(log.isErrorEnabled()) log.error("updateCache() wrong checksum format. " + event.toString());
            } else {
                String newConfigurationChecksumType = newConfigurationChecksum.substring(0, index);
                newConfigurationChecksum = newConfigurationChecksum.substring(index + 1);
                // Reported checksums are compared only while the stored setup is marked up to
                // date. While it is not, the boot message cannot change the configuration fields,
                // and the record waits for updateConfiguration or a matching scheduled update.
                if (value.getConfigurationUpToDate()) {
                    // Triggers when either the checksum or its type differs from the stored pair,
                    // then adopts the device's pair as the new stored state.
                    if (isFieldUpdateNecessary(newConfigurationChecksum, oldConfigurationChecksum) || isFieldUpdateNecessary(currentInfomanSetup.getConfigurationChecksumType(), newConfigurationChecksumType)) {
                        // infoman device has updated configuration and we should not require a new configuration
                        value.setConfigurationChecksumType(newConfigurationChecksumType);
                        value.setConfigurationChecksum(newConfigurationChecksum);
                        value.setConfigurationUpToDate(true);

                        // now we have to search for it in the database

                        List<InfomanUpdate> updates = infomanUpdateDAO.findUpdateByConfigurationChecksum(value.getUnitId(), newConfigurationChecksumType, newConfigurationChecksum);
                        if (updates.size() == 0) {
                            // not there; so set it not up to date
                            value.setConfigurationUpToDate(false);
                        } else {
                            value.setConfiguration(updates.get(0).getConfiguration());
                        }

                        changed = true;
                   }
                }
            }
        }

        // Persists only on change. Since sync time alone never sets changed, a boot that reports
        // the same values does not call updateEntity here.
        if (changed) {
            currentInfomanSetupDAO.updateEntity(currentInfomanSetup);
        }

        return changed;
    }

    @Override
    @Business(viewType="local")
    public void writeHistory(InfomanSetup currentInfomanSetup) {
        InfomanSetup value;
        value = currentInfomanSetup;

        InfomanSetupHistory historyValue = new InfomanSetupHistory();
        historyValue.setUnitId(value.getUnitId());

        // we use event timestamp because then it is rather based on infoman device then on server time. this is to reduce failure caused by time difference
        historyValue.setCreateTime(value.getSyncTime());
        historyValue.setConfigurationChecksumType(value.getConfigurationChecksumType());
        historyValue.setConfigurationChecksum(value.getConfigurationChecksum());
        historyValue.setConfigurationName(value.getConfigurationName());
        historyValue.setConfiguration(value.getConfiguration());
        historyValue.setConfigurationContentType(value.getConfigurationContentType());

        historyValue.setSoftwareVersion(value.getSoftwareVersion());
        historyValue.setSoftwareRevision(value.getSoftwareRevision());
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
        historyValue.setVehicleId(value.getVehicleId());

        // create new history entry
        infomanSetupHistoryDAO.createEntity(historyValue);
        //save the link between current and archive entry in current LSC
        currentInfomanSetup.setHistoryPk(historyValue.getId());
    }

    @Override
    @Business(viewType="both")
    public void infomanBoot(ScanmanMsgHistory event) {
        InfomanSetup currentInfomanSetup;
        boolean changed;

        if (event.getType() != 25) {
            log.warn("we extract our information only out of boot events");
            return;
        }

        if (!event.getMessage().contains("=")) {
            log.warn("incompatible infoman boot message");
            return;
        }

        currentInfomanSetup = (InfomanSetup) currentInfomanSetupDAO.findByPrimaryKey(event.getUnitId());
        if (currentInfomanSetup == null) {
            // create it
            currentInfomanSetup = new InfomanSetup();
            currentInfomanSetup.setUnitId(event.getUnitId());
            currentInfomanSetup.setUnitModel(new UnitModel(event.getUnitId()));
            currentInfomanSetupDAO.createEntity(currentInfomanSetup);
        }

        // History is written only when updateCache reports a change, so repeated identical boots
        // add no history rows.
        changed = updateCache(currentInfomanSetup, event);
        // only write a history entry if the boot event changed the setup
        if(changed) {
            writeHistory(currentInfomanSetup);
        }
    }


    @Override
    @Business(viewType="both")
    public void updateConfiguration(ScanmanMsgHistory event) {
        if (event.isBinaryPayloadEmpty()) {
            throw new EJBException("binary payload is empty");
        }
        InfomanSetup infomanSetup = (InfomanSetup) currentInfomanSetupDAO.findByPrimaryKey(event.getUnitId());
        if (infomanSetup == null) {
            infomanSetup = new InfomanSetup();
            infomanSetup.setUnitId(event.getUnitId());
            infomanSetup.setUnitModel(new UnitModel(event.getUnitId()));
            currentInfomanSetupDAO.createEntity(infomanSetup);
        }

        Map<String, String> messagesInfos = extractInfosConfigurationMessage(event.getMessage());
        try {
            // The algorithm name comes straight from the message's first field. A name
            // MessageDigest does not support is rethrown as EJBException, as is a checksum
            // mismatch, so nothing is stored in either case.
            MessageDigest md = MessageDigest.getInstance(messagesInfos.get(CHECKSUM_TYPE_KEY));
            String calculatedChecksum = ByteUtil.toHexString(md.digest(event.getBinaryPayload()));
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

    // Reads up to three positional fields separated by ';'. Example: "MD5:abc;cfg.xml;text/xml"
    // gives checksumType "MD5", checksum "abc", configurationName "cfg.xml" and contentType
    // "text/xml", and any fourth or later field is ignored. StringTokenizer skips empty fields, so
    // "MD5:abc;;x" shifts "x" into the name position. A first field without a colon is logged and
    // leaves both checksum keys absent.
    public Map<String, String> extractInfosConfigurationMessage(String msg) {
        Map<String, String> infos = new HashMap<String, String>();
        StringTokenizer tokenizer = new StringTokenizer(msg, ";");
        int index = 0;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (index == 0) {
                // The first field is split at its first colon, so a checksum containing a colon
                // keeps everything after the first one.
                int separatorIndex = token.indexOf(":");
                if (separatorIndex > -1) {
                    String type = token.substring(0, separatorIndex);
                    String value = token.substring(separatorIndex + 1);
                    infos.put(CHECKSUM_TYPE_KEY, type);
                    infos.put(CHECKSUM_KEY, value);
                } else {
                    if(log.isErrorEnabled()) log.error("unexpected configuration message format: " + msg);
                }
            } else if (index == 1) {
                infos.put(CONFIGURATION_KEY, token);
            } else if (index == 2) {
                infos.put(CONFIGURATION_CONTENT_TYPE, token);
            }
            ++index;
        }

        return infos;
    }

    @Override
    @Business(viewType="local")
    public Map<String, String> extractInfosFromBootMessage(ScanmanMsgHistory event) {
        Map<String, String> infos = new HashMap<String, String>();
        String msg = event.getMessage();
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

        // When a binary payload exists, it is read as a Properties file whose entries are put
        // after the string tokens, so a payload entry overrides a message token with the same key.
        if (event.getBinaryPayload() != null) {
            byte[] payload = event.getBinaryPayload();
            Properties probs = new Properties();
            ByteArrayInputStream bis = new ByteArrayInputStream(payload);
            try {
                // A read failure is only logged; any entries loaded before it are still merged.
                probs.load(bis);
            } catch (IOException ex) {
                log.error("runs into", ex);
            }
            Iterator<Map.Entry<Object, Object>> it = probs.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Object, Object> ent = it.next();
                infos.put((String) ent.getKey(), (String) ent.getValue());
            }
        }

        return infos;
    }

    @Override
    @Business(viewType="both")
    public void updateReport(long eventTime, String updateReport) {
        long updateId;
        boolean succesful;
        String errorMessage = null;

        if (updateReport.startsWith("error")) {
            // error case
            succesful = false;
            StringTokenizer tokenizer = new StringTokenizer(updateReport, ";");

            // first one is always error
            // second one is updateId
            tokenizer.nextToken();
            try {
                // A missing second field makes nextToken throw, which lands in the same catch as a
                // non-numeric id.
                updateId = Long.parseLong(tokenizer.nextToken());

                // the third one is an optional error message
                if (tokenizer.hasMoreTokens()) {
                    // Only the third ';'-separated field is kept, so a message containing ';' is
                    // cut at the first one.
                    errorMessage = tokenizer.nextToken();
                }
            } catch (Exception ex) {
                log.error("runs during parse update report into", ex);
                throw new EJBException(ex);
            }
        } else {
            // report format: id
            int index = updateReport.indexOf(";");
            try {
                if (index < 0) {
                    // update successful
                    updateId = Long.parseLong(updateReport);
                } else {
                    updateId = Long.parseLong(updateReport.substring(0, index));
                }
                succesful = true;
            } catch (NumberFormatException ex) {
                log.error("runs during parse update report into", ex);
                throw new EJBException(ex);
            }
        }

        InfomanUpdate infomanUpdate;

        infomanUpdate = (InfomanUpdate) infomanUpdateDAO.findByPrimaryKey(updateId);

        if (infomanUpdate == null) {
            // such update was not found; permit this situation
            log.error("reported update not found. " + updateReport);
            return;
        }

        // Marks the update done whatever the outcome, so getUpdateResource then refuses to serve
        // it; the error message is written only on failure.
        infomanUpdate.setDone(true);
        infomanUpdate.setSuccessfully(succesful);
        if (!succesful) {
            infomanUpdate.setErrorMessage(errorMessage);
        }
        infomanUpdate.setFinishedTime(eventTime);

        // Flushes right away so the finished state reaches the database within this call.
        em.flush();
    }

    /**
     * builds the payload of one active infoman-update for the given unitId
     * @param unitId id of the unit
     * @return update payload or null if nothing was found
     */
    @Override
    @Business(viewType="both")
    public EventPayload getUpdatePayload(long unitId) {
        Collection<InfomanUpdate> updates;

        updates = infomanUpdateDAO.findActiveUpdates(unitId, System.currentTimeMillis());

        if (updates.size() == 0) {
            return null;
        } else {
            return buildUpdatePayload(updates.iterator().next());
        }
    }

    // Set per instance in ejbCreate and shared by both payload builders as the minimum time
    // between two sends of the same request.
    private long infomanRequestTimeout = DEFAULT_INFOMAN_REQUEST_TIMEOUT;

    @Override
    @Business(viewType="local")
    public EventPayload getRequestConfigurationPayload(UnitModel unitModel) {
        // prevent get Payload in testing environment
        boolean requestConfiguration = Boolean.parseBoolean(configuration.getParameter("infoman.update.requestConfiguration", Boolean.TRUE.toString()));
        if(!requestConfiguration) {
            if(log.isTraceEnabled()) log.trace("getRequestConfigurationPayload() Payload deactivated by default-application.properties");
            return null;
        }
        if(unitModel == null || unitModel.getInfomanSetup() == null || unitModel.getInfomanSetup().getConfigurationUpToDate()) {
            // The trace branches only choose the log text; every path through this if returns
            // null.
            if(log.isTraceEnabled() && unitModel != null && unitModel.getInfomanSetup() == null) {
                log.trace("getRequestConfigurationPayload() no setup record found");
            } else if(log.isTraceEnabled() && unitModel != null && unitModel.getInfomanSetup() != null && unitModel.getInfomanSetup().getConfigurationUpToDate()) {
                log.trace("getRequestConfigurationPayload() setup is up to date");
            } else if(log.isTraceEnabled()) {
                log.trace("getRequestConfigurationPayload() other reason");
            }
            return null;
        }
        InfomanSetup infomanSetup = unitModel.getInfomanSetup();

        // we check if the last request was successful or not. if not we send a new. we do not set an active flag into update, instead we remember the time
        long delta = System.currentTimeMillis() - infomanSetup.getRequestConfigTime();
        if (delta < this.infomanRequestTimeout) {
            // last update is too near so comandman got no chance to process it; so we not put it to get
            if(log.isTraceEnabled()) log.trace("getRequestConfigurationPayload() still active request");
            return null;
        }

        EventPayload payload = new EventPayload();
        payload.setName("InfomanSetup");

        Properties properties = new Properties();
        // The payload is a comment-free Properties text with the single entry action=send
        // configuration.
        properties.setProperty("action", "send configuration");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            PropertiesUtil.storeWithoutComments(properties, out);
            payload.setPayload(out.toByteArray());
            // remember time
            infomanSetup.setRequestConfigTime(System.currentTimeMillis());
        } catch (IOException ex) {
            log.error("cannot write infomanSet payload", ex);
            return null;
        }

        return payload;
    }

    @Override
    @Business(viewType="local")
    public EventPayload buildUpdatePayload(InfomanUpdate update) {
        long delta = System.currentTimeMillis() - update.getStartTime();

        if (delta < this.infomanRequestTimeout) {
            // last update is to near so comandman got no chance to process it; so we not put it to get
            return null;
        }

        Properties properties = new Properties();
        properties.setProperty("action", "update");
        properties.setProperty("id", Long.toString(update.getUpdateId()));
         // The configuration entries are added only for a non-empty configuration name. Properties
         // cannot hold null values, so the checksum type, checksum and content type must then be
         // set as well; the same holds for the software fields below.
         if ((update.getConfigurationName() != null) && !update.getConfigurationName().equals("")) {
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
        // Stamping the start time only after the payload is built means a serialization failure
        // leaves the update eligible for the next call.
        update.setStartTime(System.currentTimeMillis());

        return payload;
    }

    // Clearing done and zeroing the start time lets getUpdateResource serve the update again and
    // removes buildUpdatePayload's throttle for it.
    protected void resetInfomanUpdate(InfomanUpdate update) {
        update.setDone(false);
        update.setStartTime(0L);
    }

    @Override
    @Business(viewType="both")
    public void resetInfomanUpdate(long infomanUpdateId) throws ObjectNotFoundException {
        InfomanUpdate update;

        update = (InfomanUpdate) infomanUpdateDAO.findByPrimaryKey(infomanUpdateId);
        if (update == null) {
            throw new ObjectNotFoundException("update not found: " + infomanUpdateId);
        }
        resetInfomanUpdate(update);
    }

    @Override
    @Business(viewType="both")
    public byte[] getUpdateResource(Properties event) throws ObjectNotFoundException {
        InfomanUpdate scheduledUpdate;
        byte[] resource = null;
        String resourceType;

        scheduledUpdate = (InfomanUpdate) infomanUpdateDAO.findByPrimaryKey(Long.parseLong(event.getProperty("id")));
        if (scheduledUpdate == null) {
            if (log.isErrorEnabled()) {
                log.error("requested update not found: " + event);
            }
            throw new ObjectNotFoundException("requested update not found:");
        }
        if (scheduledUpdate.getDone()) {
            if (log.isErrorEnabled()) {
                log.error("requested update is canceled: " + event);
            }
            return null;
        }

        resourceType = event.getProperty("type", "none");
        if (resourceType.equals("config")) {
            resource = scheduledUpdate.getConfiguration();
        } else if (resourceType.equals("software") && (scheduledUpdate.getInfomanSoftware() != null)) {
            resource = scheduledUpdate.getInfomanSoftware().getSoftware();
        } else {
            if (log.isErrorEnabled()) {
                log.error("unkown update resource type: " + event);
            }
        }

        return resource;
    }

    @Override
    @Business(viewType="both")
    public List<InfomanSetup> getAllCurrentInfomanSetups() {
        return (List<InfomanSetup>) currentInfomanSetupDAO.findAll();
    }

    @Override
    @Business(viewType="both")
    public InfomanSetup getCurrentInfomanSetup(long unitId) throws ObjectNotFoundException {
        // A unit id of -1 returns null without querying; any other id goes to the DAO, boxed as a
        // Long.
        return (unitId == -1) ? null:(InfomanSetup) currentInfomanSetupDAO.findByPrimaryKey(Long.valueOf(unitId));
    }
    
    @Override
    @Business(viewType="both")
    public void resetUpToDateFlag(long id) {

        // Clearing the flag makes getRequestConfigurationPayload eligible to ask for the
        // configuration again, subject to its throttle, and makes updateCache skip the
        // configuration checksum comparison until an upload or matching update restores it.
        InfomanSetup infomanSetup = (InfomanSetup) currentInfomanSetupDAO.findByPrimaryKey(id);
        infomanSetup.setConfigurationUpToDate(false);
        em.merge(infomanSetup);

    }

    /**
     * returns the descriptions of the available infoman software without the binary data
     * @return list of software descriptions
     */
    @Override
    @Business(viewType="both")
    public List<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftwareValues() {
        List<InfomanSoftwareDescriptionValue> softwareDescriptions = new ArrayList<InfomanSoftwareDescriptionValue>();
        InfomanSoftwareDescriptionValue description;
        // Each row holds a Long id followed by six strings, passed to the constructor by position,
        // so the column order of the DAO query must match the constructor's parameter order.
        List<Object[]> list = (List<Object[]>) infomanSoftwareDAO.findAllWithoutDataBlob();
        for(Object[] obj : list) {
            description = new InfomanSoftwareDescriptionValue(
                                                                                ((Long)obj[0]).longValue(),
                                                                                (String)obj[1],
                                                                                (String)obj[2],
                                                                                (String)obj[3],
                                                                                (String)obj[4],
                                                                                (String)obj[5],
                                                                                (String)obj[6]);
            softwareDescriptions.add(description);

        }
        
        return softwareDescriptions;
    }

    @Override
    @Business(viewType="both")
    public void deleteInfomanSoftware(long softwareId) throws ObjectNotFoundException, RemoveException {
        // Software is removed only while no update references it; otherwise RemoveException is
        // thrown and nothing is deleted.
        InfomanSoftware infomanSoftware = (InfomanSoftware) infomanSoftwareDAO.findByPrimaryKey(softwareId);
        if(infomanSoftware.getInfomanUpdates().isEmpty()) {
            infomanSoftwareDAO.removeEntity(infomanSoftware);
        } else {
            throw new RemoveException("still updates there");
        }
    }

    @Override
    @Business(viewType="both")
    public List<InfomanSetupHistory> getConfigurationHistory(long unitId, long since, long until) throws FinderException {
        // Copies the DAO result into a new list, so the caller can change the returned list
        // without touching the DAO's collection.
        List<InfomanSetupHistory> versions = new ArrayList<InfomanSetupHistory>();
        Iterator<InfomanSetupHistory> it = infomanSetupHistoryDAO.findByUnit(unitId, since, until).iterator();

        while (it.hasNext()) {
            InfomanSetupHistory history = it.next();
            versions.add(history);
        }

        return versions;
    }

    @Override
    @Business(viewType="both")
    public void removeInfomanSetupHistoryEntity(InfomanSetupHistory entity){
        infomanSetupHistoryDAO.removeEntity(entity);
    }

    @Override
    @Business(viewType="both")
    public void removeCurrentInfomanSetupEntity(InfomanSetup entity){
        currentInfomanSetupDAO.removeEntity(entity);
    }

    @Override
    @Business(viewType="both")
    public List<InfomanSetupHistory> findInfomanHistoryByUnitId(long unitId){
        return infomanSetupHistoryDAO.findByUnitId(unitId);
    }
    
    @Override
    @Business(viewType="both")
    public void removeInfomanSetupHistoryEntities(long unitId){
        // Loads every history row of the unit and removes each non-null one separately through
        // removeInfomanSetupHistoryEntity.
        Collection<InfomanSetupHistory> coll = findInfomanHistoryByUnitId(unitId);
        InfomanSetupHistory entity;        
        for(Iterator it=coll.iterator();it.hasNext();){
            entity = (InfomanSetupHistory) it.next();
            if(entity!=null)removeInfomanSetupHistoryEntity(entity);
        }
    }

}
