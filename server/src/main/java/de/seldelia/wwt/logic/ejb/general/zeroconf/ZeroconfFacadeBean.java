/*
 * Keeps one record per reporting device, keyed by serial number and device type, built from
 * incoming event properties. When a record's vehicle id matches an existing Infoman setup, the
 * bean decides a status, may push the stored configuration to the device, and may assign the
 * device to the setup's unit. Messages enter through update, which saves the record and then runs
 * updateAssignmentAndForceConfigUpdate; that method chains findExistingSetup,
 * isDeviceTypeCompatible, forceConfigurationUpdate and assignDevice. Boot events delete a device's
 * records, and a repeating container timer calls cleanupCache to drop records whose last message
 * is too old.
 */
package de.seldelia.wwt.logic.ejb.general.zeroconf;

import com.google.gson.Gson;

import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.domain.values.infoman.MetaInfoKey;
import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.zeroconf.Zeroconf;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * The strict pool caps the bean at 100 instances, and a caller waits up to 10000 ms for a free
 * one.
 */
@Stateless(name = "ZeroconfFacade")
@Remote(ZeroconfFacadeRemote.class)
@Local(ZeroconfFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ZeroconfFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ZeroconfFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class ZeroconfFacadeBean implements ZeroconfFacadeLocal, ZeroconfFacadeRemote, TimedObject {

	private static final Log log = LogFactory.getLog(ZeroconfFacadeBean.class);

	/**
	 * 6 * 60 * 60 * 1000 = 21,600,000 ms, used as both the first delay and the repeat period of
	 * the cleanup timer.
	 */
	private static final long DEFAULT_CLEANUP_TIMER_INTERVAL = 6 * 60 * 60 * 1000L; // every 6h

	/** Persistence context */
	@PersistenceContext(unitName = "rts")
	private EntityManager em;

	@Resource
	private TimerService timerService;

	@EJB
	private ConfigurationLocal configurationLocal;
	
	@EJB
	private InfomanSetupFacadeLocal infomanSetupFacade; 
	
	@EJB
	private UnitFacadeLocal unitFacade;
	
	@EJB
	private ObservableFacadeLocal observableFacade;
	
	@EJB
	private TaskManagementFacadeLocal taskManagementFacade; 
	
	/** DAO */
	private ZeroconfDAO zeroconfDAO;

	/** Timeout time in cache */
	private long cacheTimeout;
	
	private final Gson gson = new Gson();
	
	/**
	 * Runs once per pooled instance after injection. A missing easyInstall.cache.timeout setting
	 * aborts creation with a CreateException, so cacheTimeout is set whenever a business method
	 * runs.
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {
		this.zeroconfDAO = ZeroconfDAO.newInstance(em);
		try {
			this.cacheTimeout = this.configurationLocal.getLong("easyInstall.cache.timeout");
		} catch (ConfigurationParameterNotFoundException ex) {
			log.error("ejbCreate() runs into", ex);
			throw new CreateException(ex.getMessage());
		}
	}

	/**
	 * Each call registers one more repeating timer, and every such timer lands in ejbTimeout and
	 * so in cleanupCache.
	 */
	@Override
	@Business(viewType = "both")
	public void initializeTimer() {
		this.timerService.createTimer(DEFAULT_CLEANUP_TIMER_INTERVAL, DEFAULT_CLEANUP_TIMER_INTERVAL, "ZeroconfFacadeBean");
	}

	/**
	 * Handles a device message keyed by the serial number and device type in eventInfo. The event
	 * property t is parsed as a long timestamp, so a missing or non-numeric t throws
	 * NumberFormatException before anything is stored.
	 */
	@Override
	@Business(viewType = "both")
	public void update(Properties event, EventInfo eventInfo) {
		List<Zeroconf> zeroconfs = this.zeroconfDAO.findBySerialNumberAndType(eventInfo.serialNumber, eventInfo.deviceType);
		Zeroconf zeroconf;
		// A new record gets first-message times equal to the current ones; when several records
		// match, only the first is used.
		if (zeroconfs.isEmpty()) {
			zeroconf = new Zeroconf();
			zeroconf.setHardwareSerialNumber(eventInfo.serialNumber);
			zeroconf.setDeviceType(eventInfo.deviceType);
			zeroconf.setFirstMessageTimestamp(Long.parseLong(event.getProperty("t")));
			zeroconf.setFirstMessageReceiveTimestamp(eventInfo.receiveTime);
		} else {
			zeroconf = zeroconfs.get(0);
		}
		zeroconf.setLastMessageReceiveTimestamp(eventInfo.receiveTime);
		zeroconf.setLastMessageTimestamp(Long.parseLong(event.getProperty("t")));
		// Position records are touched only when r is present; g is then copied even if it is
		// absent, which leaves null.
		if (event.containsKey("r")) {
			String rmc = event.getProperty("r");
			String gga = event.getProperty("g");
			zeroconf.setGgaRec(gga);
			zeroconf.setRmcRec(rmc);
		}
		if (event.containsKey("vID")) {
			String vehicleId = event.getProperty("vID");
			// A null, blank, unchanged or sixteen-zero vehicle id leaves the stored id alone, so
			// such a message cannot clear a known id.
			if (vehicleId != null && !vehicleId.equals(zeroconf.getVehicleId()) && !isEmptyVehicleId(vehicleId)) {
				zeroconf.setVehicleId(vehicleId);
			}
		}
		if (event.containsKey("swVersion")) {
			String softwareVersion = event.getProperty("swVersion");
			// The software version goes through the same emptiness test, so a blank value keeps
			// the previous version.
			if (softwareVersion != null && !softwareVersion.equals(zeroconf.getSoftwareVersion()) && !isEmptyVehicleId(softwareVersion)) {
				zeroconf.setSoftwareVersion(softwareVersion);
			}
		}
		// A new record is inserted and flushed to the database at once, before the assignment
		// step; an existing record goes through updateEntity.
		if (zeroconfs.isEmpty()) {
			this.zeroconfDAO.createEntity(zeroconf);
			this.em.flush();
		} else {
			this.zeroconfDAO.updateEntity(zeroconf);
		}
		updateAssignmentAndForceConfigUpdate(zeroconf);
	}
	
	/**
	 * Deletes every record for the booting device's serial number and type, so its next message
	 * starts a fresh record with new first-message times and no stored status. An event lacking
	 * either value is only logged.
	 */
	@Override
	@Business(viewType = "both")
	public void handleBootEvent(Properties event, EventInfo eventInfo) {
		if (eventInfo.serialNumber != null && eventInfo.deviceType != null) {
			List<Zeroconf> zeroconfs = this.zeroconfDAO.findBySerialNumberAndType(eventInfo.serialNumber, eventInfo.deviceType);
			for (Zeroconf zeroconf : zeroconfs) {
				this.zeroconfDAO.removeEntity(zeroconf);
			}
		} else {
			if (log.isWarnEnabled()) {
				log.warn("handleBootEvent() serialNumber or deviceType cannot be null " + event);
			}
		}
	}

	@Override
	@Business(viewType = "both")
	public List<Zeroconf> getZeroConfUnits() {
		return this.zeroconfDAO.findAll();
	}

	/**
	 * Sets the unit id on the first record matching the serial number and type; no save call is
	 * made here. No match throws ObjectNotFoundException, which assignDevice catches and logs.
	 */
	@Override
	@Business(viewType = "both")
	public void assignZeroConfDeviceToUnit(String unitType, String serialNumber, long unitId) throws ObjectNotFoundException {
		List<Zeroconf> zeroconfs = this.zeroconfDAO.findBySerialNumberAndType(serialNumber, unitType);
		if (zeroconfs.isEmpty()) {
			throw new ObjectNotFoundException();
		}
		Zeroconf device = zeroconfs.get(0);
		device.setUnitId(unitId);
	}
	
	@Override
	@Business(viewType = "both")
	public void cleanupCache() {
		// Example: with cacheTimeout 3,600,000 and the current time T, the finder receives T -
		// 3,600,000, and each returned record is removed through the entity manager directly.
		List<Zeroconf> oldEntries = this.zeroconfDAO.findByLastMessageOlderThen(System.currentTimeMillis() - cacheTimeout);
		for (Zeroconf entry : oldEntries) {
			this.em.remove(entry);
		}
	}

	/**
	 * Generic timeout which calls the cleanupCache method.
	 */
	@Override
	@PermitAll
	public void ejbTimeout(Timer timer) {
		this.cleanupCache();
	}

	/**
	 * Returns the Zeroconf entry with the given id.
	 * 
	 * @param id - the id
	 * @return the Zeroconf entry otherwise null
	 */
	@Override
	@Business(viewType = "both")
	public Zeroconf getById(int id) {
		return this.zeroconfDAO.findByPrimaryKey(id);
	}
	
	/**
	 * Copies the device serial number into the unit model, and for InfomanLite devices also into
	 * its IMEI, saves the model, then records the unit id on the Zeroconf record. A null model or
	 * a missing record is only logged.
	 */
	protected void assignDevice(Zeroconf zeroconf, InfomanSetup infomanSetup, UnitModel unitModel) {
		if (unitModel == null) {
			if (log.isWarnEnabled()) {
				log.warn(String.format("updateAssignmentAndForceConfigUpdate() no unitModel entry found for unitId %d", infomanSetup.getUnitId()));
			}
			return;
		}
 		if (zeroconf.getDeviceType().equalsIgnoreCase("InfomanLite")) {
			unitModel.setIMEI(zeroconf.getHardwareSerialNumber());
		}
		unitModel.setSerialNumber(zeroconf.getHardwareSerialNumber());
		unitFacade.updateUnitModel(unitModel);
		try {
			this.assignZeroConfDeviceToUnit(zeroconf.getDeviceType(), zeroconf.getHardwareSerialNumber(), infomanSetup.getUnitId());
		} catch (ObjectNotFoundException ex) {
			if (log.isErrorEnabled()) {
				log.error(String.format("updateAssignmentAndForceConfigUpdate() no easyInstall entry found for %s", zeroconf));
			}
		}
	}
	
	/**
	 * Returns the setup to act on. It returns null when the record lacks a usable vehicle id or
	 * software version, or when no setup exists for the vehicle id. The software-version check
	 * also ensures the version is non-null for the equals call in the caller.
	 */
	protected InfomanSetup findExistingSetup(Zeroconf zeroconf) {
		if (isEmptyVehicleId(zeroconf.getVehicleId())) {
			if (log.isTraceEnabled()) {
				log.trace(String.format("%s: updateAssignmentAndForceConfigUpdate() %s no action, vehicleId missing", zeroconf.getHardwareSerialNumber(), zeroconf));
			}
			return null;
		}
		if (StringUtils.trimToEmpty(zeroconf.getSoftwareVersion()).isEmpty()) {
			if (log.isTraceEnabled()) {
				log.trace(String.format("%s: updateAssignmentAndForceConfigUpdate() %s no action, softwareVersion missing", zeroconf.getHardwareSerialNumber(), zeroconf));
			}
			return null;
		}
		InfomanSetup infomanSetup = infomanSetupFacade.getByVehicleId(zeroconf.getVehicleId());
		if (infomanSetup == null) {
			if (log.isTraceEnabled()) {
				log.trace(String.format("%s: updateAssignmentAndForceConfigUpdate() nothing found for vehicleId '%s'", zeroconf.getHardwareSerialNumber(), zeroconf.getVehicleId()));
			}
			return null;
		}
		return infomanSetup;
	}

	/**
	 * Compatible in three cases: the device type equals the setup hardware exactly, an infomanLite
	 * device (in any case) meets InfomanEFM hardware, or an Infoman device meets hardware whose
	 * name starts with Phytec.
	 */
	protected boolean isDeviceTypeCompatible(Zeroconf zeroconf, InfomanSetup infomanSetup) {
		if ((zeroconf.getDeviceType().equals(infomanSetup.getHardware()) 
				|| (zeroconf.getDeviceType().equalsIgnoreCase("infomanLite") && infomanSetup.getHardware().equals("InfomanEFM")))) {
			return true;
		}
		if (zeroconf.getDeviceType().equals("Infoman") && infomanSetup.getHardware().startsWith("Phytec")) {
			return true;
		}
		return false;
	}
	
	protected void updateAssignmentAndForceConfigUpdate(Zeroconf zeroconf) {
		InfomanSetup infomanSetup = findExistingSetup(zeroconf);
		if (infomanSetup == null) {
			return;
		}
		// The map carries old setup values and new device values to clients; the action entry is
		// added once the status is chosen.
		Map<String, Object> notificationParameters = new HashMap<String, Object>();
		notificationParameters.put("unitId", infomanSetup.getUnitId());
		notificationParameters.put("oldDevice", infomanSetup.getHardwareSn());
		notificationParameters.put("oldSoftwareVersion", infomanSetup.getSoftwareVersion());
		notificationParameters.put("oldDeviceConfigAvailable", infomanSetup.getConfigurationUpToDate());
		notificationParameters.put("newDevice", zeroconf.getHardwareSerialNumber());
		notificationParameters.put("vehicleId", zeroconf.getVehicleId());
		notificationParameters.put("newDeviceSoftwawreVersion", zeroconf.getSoftwareVersion());
		final String status;
		// Conditions are checked in this order and the first failing one names the status, so a
		// version mismatch hides every later check. The automated feature flag defaults to false
		// when unset.
		if (!zeroconf.getSoftwareVersion().equals(infomanSetup.getSoftwareVersion())) {
			status = "softwareNotMatching";
		} else if (!infomanSetup.getConfigurationUpToDate()) {
			status = "configToAvailable";
		} else if (!configurationLocal.getBoolean("easyInstall.automatedUpdateAndAssignment", false)) {
			status = "vehicleIdMatchingFeatureDisabled";
		} else if (!isDeviceTypeCompatible(zeroconf, infomanSetup)) {
			status = "deviceTypeNotMatching";
		} else {
			status = "configUpdateANDassigned";
			// The configuration push and the device assignment happen only when the stored status
			// was something else, so repeated messages from an already handled device do not queue
			// another update.
			if (!status.equals(zeroconf.getStatus())) {
				forceConfigurationUpdate(zeroconf, infomanSetup);
				assignDevice(zeroconf, infomanSetup, unitFacade.getUnitModel(infomanSetup.getUnitId()));
			}
		}
		notificationParameters.put("action", status);
		// Clients on the easyInstall channel are notified only when a device's status changes, but
		// the new status is stored every time.
		if (!status.equals(zeroconf.getStatus())) {
			String message = gson.toJson(notificationParameters);
			observableFacade.notifyClients(message, "easyInstall");
		}
		zeroconf.setStatus(status);
		this.zeroconfDAO.updateEntity(zeroconf);
	}

	/**
	 * For InfomanLite devices the setup configuration is rewritten by
	 * InfomanEFMConfigurationConverter; other types get it unchanged. A null return after a
	 * conversion failure makes forceConfigurationUpdate stop.
	 */
	protected byte[] getExistingConfiguration(Zeroconf zeroconf, InfomanSetup infomanSetup) {
		byte[] configuration;
		if (zeroconf.getDeviceType().equalsIgnoreCase("InfomanLite")) {
			try {
				configuration = InfomanEFMConfigurationConverter.convertInfomanEFMConfig(infomanSetup.getConfiguration());
			} catch (IOException ex) {
				log.error(String.format("%s: forceFullConfigurationUpdate() runs into", zeroconf.getHardwareSerialNumber()), ex);
				return null;
			}
		} else {
			configuration = infomanSetup.getConfiguration();
		}
		return configuration;
	}
	
	/**
	 * Wraps the configuration as one datasync resource named infomanEFM.iefm with its SHA1
	 * checksum and five meta entries. It then hands task management a task addressed to the
	 * setup's unit id and the device serial number.
	 */
	protected void forceConfigurationUpdateInfomanEFM(byte[] configuration, Zeroconf zeroconf, InfomanSetup infomanSetup) {
		String checksum = generateSHA1Checksum(configuration);
		String filename = "infomanEFM.iefm";
		DatasyncResourceValue resource = new DatasyncResourceValue();
		resource.setResource(configuration);
		resource.setResourceName("infomanEFM.iefm");
		resource.setChecksum(checksum);

		List<DatasyncMetainfoValue> metaInfos = new ArrayList<DatasyncMetainfoValue>();
		DatasyncMetainfoValue info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.CHECKSUM_TYPE.toString());
		info.setValue("SHA1");
		metaInfos.add(info);
		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.CHECKSUM.toString());
		info.setValue(checksum);
		metaInfos.add(info);
		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.FILE_NAME.toString());
		info.setValue(filename);
		metaInfos.add(info);
		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.CONTENT_TYPE.toString());
		info.setValue("text/plain");
		metaInfos.add(info);
		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.TYPE.toString());
		info.setValue("INFOMAN_CONFIG");
		metaInfos.add(info);
		
		resource.setMetainfos(metaInfos);
		DatasyncTaskValue task = new DatasyncTaskValue();
		task.addResources(resource);
		task.setClientId(infomanSetup.getUnitId());
		task.setClientSerialNumber(zeroconf.getHardwareSerialNumber());
		task.setIdentifier("REMOTE_UPDATE");
		task.setTaskInfo("softwareUpdate");
		taskManagementFacade.createNewTask(task);
	}

	/**
	 * Only logs; no update is sent to Infoman devices.
	 */
	protected void forceConfigurationUpdateInfoman(byte[] configuration, Zeroconf zeroconf, InfomanSetup infomanSetup) {
		if (log.isWarnEnabled()) {
			log.warn(String.format("%s: forceConfigurationUpdateInfoman not supported for Infoman", zeroconf.getHardwareSerialNumber()));
		}
	}
	
	protected void forceConfigurationUpdate(Zeroconf zeroconf, InfomanSetup infomanSetup) {
		byte[] configuration = getExistingConfiguration(zeroconf, infomanSetup);
		if (configuration == null) {
			return;
		}
		// InfomanLite devices share the EFM push path but receive the converted configuration from
		// getExistingConfiguration; any other type is only logged at debug level.
		if (zeroconf.getDeviceType().equalsIgnoreCase("InfomanEFM") || zeroconf.getDeviceType().equalsIgnoreCase("InfomanLite")) {
			forceConfigurationUpdateInfomanEFM(configuration, zeroconf, infomanSetup);
		} else if (zeroconf.getDeviceType().equalsIgnoreCase("Infoman")) {
			forceConfigurationUpdateInfoman(configuration, zeroconf, infomanSetup);
		} else {
			if (log.isDebugEnabled()) {
				log.debug(String.format("%s: forceConfigurationUpdate not supported, unsupported deviceType '%s'", zeroconf.getHardwareSerialNumber(), zeroconf.getDeviceType()));
			}
		}
	}
	
	/**
	 * Returns the SHA1 digest as 40 lowercase hex digits; any exception from the digest is
	 * rethrown unchecked.
	 */
	protected String generateSHA1Checksum(byte[] data) {
		StringBuilder buffer = new StringBuilder();
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			md.update(data);
			byte[] mdBytes = md.digest();
			for (byte hashByte : mdBytes)
			{
		        // Adding 0x100 forces three hex digits, and substring drops the leading 1, which
		        // gives zero padding. For example, byte 0x0a gives 266, then "10a", then "0a";
		        // byte -1 gives 511, then "1ff", then "ff".
		        buffer.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
	        }
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		return buffer.toString();
	}
	
	/**
	 * Null, whitespace-only and the sixteen-zero value (checked after trimming) all count as
	 * empty; this test is used for software versions too.
	 */
	protected boolean isEmptyVehicleId(String vehicleId) {
		vehicleId = StringUtils.trimToNull(vehicleId);
		if (vehicleId == null || vehicleId.equals("0000000000000000")) {
			return true;
		}
		return false;
	}
}
