/*
 * Holds setup data as a flat bean that JAXB marshals field by field. The data covers the raw
 * configuration file with its checksum, checksum type, content type and name, plus hardware,
 * software, modem, wifi and SIM identifiers and several long values. Each getter and setter only
 * reads or writes its own field, with no validation, defaults or cross-field checks, so callers
 * decide what is consistent. With FIELD access each non-static field becomes an element named
 * after the field, and the root element takes the class name in default JAXB form.
 */
package de.seldelia.domain.values.infoman;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With no name given, JAXB names the root element infomanSetupValue, and unmarshalling needs a
 * no-argument constructor, which here is the implicit one.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class InfomanSetupValue
{
	/**
	 * This field is primitive, so an element absent on unmarshalling leaves false rather than
	 * null; the long fields below likewise default to 0.
	 */
	private boolean configurationUpToDate;
	
	/**
	 * The +byte[]+ representation of the configuration file.
	 */
	private byte[] configuration;
	
	/**
	 * The checksum on the configuration.
	 */
	private String configurationChecksum;
	/**
	 * The type of checksum on the configuration.
	 */
	private String configurationChecksumType;
	/**
	 * The content type of the configuration file.
	 */
	private String configurationContentType;
	/**
	 * The name of the configuration file.
	 */
	private String configurationName;
	
	
	/**
	 * The hardware version of the Infoman.
	 */
	private String hardware;
	
	/**
	 * The sn of the Infoman hardware.
	 */
	private String hardwareSerial;

	/**
	 * Plain long with no meaning enforced here; 0 is both the default and a storable value, so it
	 * cannot mark an unset state.
	 */
	private long historyPK;
	
	/**
	 * The serial of the Infoman.
	 */
	private String infomanSerial;
	
	/**
	 * Version and revision strings are stored as given; nothing here parses or compares them, and
	 * null is allowed.
	 */
	private String javaVMVersion;
	private String kernelVersion;
	/**
	 * Stored as a raw long; its scale is not fixed by this class.
	 */
	private long requestConfigTime;
	private String pmVersion;
	private String rootfsVersion;
	private String softwareRevision;
	private String softwareVersion;
	private long syncTime;
	/**
	 * Numeric id, unlike the String serial and vehicleId fields; none of these identifiers are
	 * checked against each other.
	 */
	private long unitId;
	
	/**
	 *  The modem firmware version.
	 */
	private String modemFirmwareVersion;

	/**
	 * The bootloader version.
	 */
	private String bootloaderVersion;

	/**
	 * The GPS firmware version.
	 */
	private String gpsFirmware; 

	/**
	 * The imei of the unit.
	 */
	private String imei; 

	/**
	 * The imsi of the unit.
	 */
	private String imsi;
	
	private String modemType;
	
	/**
	 * The number of the simcard.
	 */
	private String simcardNo;

	/**
	 * Id of this vehicle.
	 */
	private String vehicleId;
	
	private String wifiFirmware;
	
	/**
	 * Free-form string; no address format is checked.
	 */
	private String wifiMacAddress;
	
	/**
	 * Returns the stored array itself, not a copy, so changes a caller makes to it show in this
	 * object and in later marshalling; JAXB writes byte[] as base64Binary.
	 */
	public byte[] getConfiguration() {
		return configuration;
	}
	/**
	 * Keeps the caller's array reference, so changing that array afterwards also changes this
	 * value, and nothing recalculates configurationChecksum to match.
	 */
	public void setConfiguration(byte[] configuration) {
		this.configuration = configuration;
	}
	public String getConfigurationChecksum() {
		return configurationChecksum;
	}
	public void setConfigurationChecksum(String configurationChecksum) {
		this.configurationChecksum = configurationChecksum;
	}
	public String getConfigurationChecksumType() {
		return configurationChecksumType;
	}
	public void setConfigurationChecksumType(String configurationChecksumType) {
		this.configurationChecksumType = configurationChecksumType;
	}
	public String getConfigurationContentType() {
		return configurationContentType;
	}
	public void setConfigurationContentType(String configurationContentType) {
		this.configurationContentType = configurationContentType;
	}
	public String getConfigurationName() {
		return configurationName;
	}
	public void setConfigurationName(String configurationName) {
		this.configurationName = configurationName;
	}
	public boolean isConfigurationUpToDate() {
		return configurationUpToDate;
	}
	public void setConfigurationUpToDate(boolean configurationUpToDate) {
		this.configurationUpToDate = configurationUpToDate;
	}
	public String getHardware() {
		return hardware;
	}
	public void setHardware(String hardware) {
		this.hardware = hardware;
	}
	public String getHardwareSerial() {
		return hardwareSerial;
	}
	public void setHardwareSerial(String hardwareSerial) {
		this.hardwareSerial = hardwareSerial;
	}
	public long getHistoryPK() {
		return historyPK;
	}
	public void setHistoryPK(long historyPK) {
		this.historyPK = historyPK;
	}
	
	public String getInfomanSerial() {
		return infomanSerial;
	}
	
	public void setInfomanSerial(String infomanSerial) {
		this.infomanSerial = infomanSerial;
	}
	
	public String getJavaVMVersion() {
		return javaVMVersion;
	}
	public void setJavaVMVersion(String javaVMVersion) {
		this.javaVMVersion = javaVMVersion;
	}
	public String getKernelVersion() {
		return kernelVersion;
	}
	/**
	 * The accessor names use PM while the field is pmVersion; with FIELD access the XML element is
	 * named pmVersion regardless of these method names.
	 */
	public String getPMVersion() {
		return pmVersion;
	}
	public void setKernelVersion(String kernelVersion) {
		this.kernelVersion = kernelVersion;
	}
	public void setPMVersion(String pmVersion) {
		this.pmVersion = pmVersion;
	}
	public long getRequestConfigTime() {
		return requestConfigTime;
	}
	public void setRequestConfigTime(long requestConfigTime) {
		this.requestConfigTime = requestConfigTime;
	}
	public String getRootfsVersion() {
		return rootfsVersion;
	}
	public void setRootfsVersion(String rootfsVersion) {
		this.rootfsVersion = rootfsVersion;
	}
	public String getSoftwareRevision() {
		return softwareRevision;
	}
	public void setSoftwareRevision(String softwareRevision) {
		this.softwareRevision = softwareRevision;
	}
	public String getSoftwareVersion() {
		return softwareVersion;
	}
	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}
	public long getSyncTime() {
		return syncTime;
	}
	public void setSyncTime(long syncTime) {
		this.syncTime = syncTime;
	}
	public long getUnitId() {
		return unitId;
	}
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}
	public String getModemFirmwareVersion() {
		return modemFirmwareVersion;
	}
	public void setModemFirmwareVersion(String modemFirmwareVersion) {
		this.modemFirmwareVersion = modemFirmwareVersion;
	}
	public String getBootloaderVersion() {
		return bootloaderVersion;
	}
	public void setBootloaderVersion(String bootloaderVersion) {
		this.bootloaderVersion = bootloaderVersion;
	}
	public String getGpsFirmware() {
		return gpsFirmware;
	}
	public void setGpsFirmware(String gpsFirmware) {
		this.gpsFirmware = gpsFirmware;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getModemType() {
		return modemType;
	}
	public void setModemType(String modemType) {
		this.modemType = modemType;
	}
	public String getSimcardNo() {
		return simcardNo;
	}
	public void setSimcardNo(String simcardNo) {
		this.simcardNo = simcardNo;
	}
	
	public String getVehicleId() {
		return vehicleId;
	}
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
	public String getWifiFirmware() {
		return wifiFirmware;
	}
	public void setWifiFirmware(String wifiFirmware) {
		this.wifiFirmware = wifiFirmware;
	}
	public String getWifiMacAddress() {
		return wifiMacAddress;
	}
	public void setWifiMacAddress(String wifiMacAddress) {
		this.wifiMacAddress = wifiMacAddress;
	}

}
