/*
 * Stores one unit's device setup as a JPA entity in the infoman_setup table, keyed by the unit id
 * and eagerly joined to that unit's UnitModel through the same UNIT_ID column. Most fields are
 * plain hardware, software and modem descriptors read and written through bean accessors. The
 * configuration is kept as raw LOB bytes and can also be exchanged as a Base64 string. A named
 * query loads every row and is marked cacheable for Hibernate's query cache, and the entity itself
 * sits in the second-level cache in read-write mode. equals, hashCode, toString and the copy
 * constructor list fields one by one, so a new column appears in them only if added there by hand.
 */
package de.seldelia.wwt.datamodel.infoman.setup;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.QueryHint;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.codec.binary.Base64;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Entity representing the infoman setup of a unit.
 */
@Entity
@Table(name = "infoman_setup")
@NamedQuery(name = "findInfomanSetupAll", query = "SELECT setup FROM InfomanSetup setup", hints = {
	@QueryHint(name = "org.hibernate.cacheable", value = "true") })
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class InfomanSetup extends EntityBase {
    private static final long serialVersionUID = -2151888792909025366L;

    // Gives the configuration LOB its column length for schema generation. The value is the
    // largest an int can hold, because the JPA length attribute is an int. Being static, it is
    // never a persistent field of the entity.
    @Transient
    private static final int BLOB_SIZE = Integer.MAX_VALUE; // as per Java type
							    // int

    @Id
    @Column(name = "UNIT_ID")
    private long unitId;

    // None of the string columns below sets a length, so schema generation gives each of them the
    // JPA default length of 255.
    @Column(name = "DEVICE_TYPE")
    private String deviceType;

    @Column(name = "HARDWARE")
    private String hardware;

    @Column(name = "HARDWARE_SN")
    private String hardwareSn;

    @Column(name = "INFOMAN_SN")
    private String infomanSn;

    @Column(name = "CONFIGURATION_NAME")
    private String configurationName;

    @Column(name = "CONFIGURATION_CHECKSUM")
    private String configurationChecksum;

    // This flag and the long columns below are primitives, so a new instance starts with false or
    // zero. A value that was never set therefore cannot be told apart from a stored false or zero.
    @Column(name = "CONFIGURATION_UP_TO_DATE")
    private boolean configurationUpToDate;

    @Column(name = "JAVAVM_VERSION")
    private String javaVmVersion;

    @Column(name = "ROOTFS_VERSION")
    private String rootfsVersion;

    @Column(name = "REQUEST_CONFIG_TIME")
    private long requestConfigTime;

    @Column(name = "CONFIGURATION_CONTENT_TYPE")
    private String configurationContentType;

    // Holds the raw configuration bytes. They are also readable and writable as Base64 text
    // through getEncodedConfiguration and setEncodedConfiguration. The default constructor marks
    // this property transient for bean encoding, and toString leaves it out.
    @Column(length = BLOB_SIZE)
    @Lob
    private byte[] configuration;

    @Column(name = "SYNC_TIME")
    private long syncTime;

    @Column(name = "SOFTWARE_VERSION")
    private String softwareVersion;

    @Column(name = "KERNEL_VERSION")
    private String kernelVersion;

    @Column(name = "SOFTWARE_REVISION")
    private String softwareRevision;

    @Column(name = "PM_VERSION")
    private String pmVersion;

    // Kept as a plain long column, not as a relation. Nothing in this class resolves it to another
    // row.
    @Column(name = "HISTORY_PK")
    private long historyPk;

    // Stored beside configurationChecksum as free text. This class neither computes the checksum
    // nor compares it with the configuration bytes.
    @Column(name = "CONFIGURATION_CHECKSUM_TYPE")
    private String configurationChecksumType;

    @Column(name = "MODEM_FIRMWARE_VERSION")
    private String modemFirmwareVersion;

    @Column(name = "SIM_CARD_NO")
    private String simCardNo;

    @Column(name = "IMSI")
    private String imsi;

    @Column(name = "IMEI")
    private String imei;

    @Column(name = "GPS_FIRMWARE")
    private String gpsFirmware;

    @Column(name = "MODEM_TYPE")
    private String modemType;

    @Column(name = "WIFI_FIRMWARE")
    private String wifiFirmware;

    @Column(name = "WIFI_MAC")
    private String wifiMac;
    
    @Column(name = "VEHICLE_ID")
    private String vehicleId;

    // Shares UNIT_ID with the id field. Because the join column is neither insertable nor
    // updatable, the column is written only from unitId, never from this reference. With optional
    // set to false and eager fetching, the unit is loaded together with the setup and is expected
    // to exist.
    @OneToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;

    /****************************************************************************************************
     * *
     * JavaBean implementierung InfomanSetup zum kopieren aus einer anderen Instanz
     * 
     * @param infomanSetup anderes InfomanSetup objekt
     * 
     */
    public InfomanSetup(final InfomanSetup infomanSetup) {
	// Only the fields declared in this class are copied below. Any state held by EntityBase comes
	// from its own no-arg constructor. The transient marking done by the default constructor is
	// not repeated here. A null argument fails with a NullPointerException at the first field
	// read.
	super();

	unitId = infomanSetup.unitId;
	deviceType = infomanSetup.deviceType;
	hardware = infomanSetup.hardware;
	hardwareSn = infomanSetup.hardwareSn;
	infomanSn = infomanSetup.infomanSn;
	configurationName = infomanSetup.configurationName;
	configurationChecksum = infomanSetup.configurationChecksum;
	configurationUpToDate = infomanSetup.configurationUpToDate;
	javaVmVersion = infomanSetup.javaVmVersion;
	rootfsVersion = infomanSetup.rootfsVersion;
	requestConfigTime = infomanSetup.requestConfigTime;
	configurationContentType = infomanSetup.configurationContentType;
	// Only the array reference is copied, so both instances share the same bytes. Changing an
	// element through one instance is visible in the other.
	configuration = infomanSetup.configuration;
	syncTime = infomanSetup.syncTime;
	softwareVersion = infomanSetup.softwareVersion;
	kernelVersion = infomanSetup.kernelVersion;
	softwareRevision = infomanSetup.softwareRevision;
	pmVersion = infomanSetup.pmVersion;
	historyPk = infomanSetup.historyPk;
	configurationChecksumType = infomanSetup.configurationChecksumType;
	// The UnitModel reference is shared, not cloned.
	unitModel = infomanSetup.unitModel;
	modemFirmwareVersion = infomanSetup.modemFirmwareVersion;
	simCardNo = infomanSetup.simCardNo;
	imsi = infomanSetup.imsi;
	imei = infomanSetup.imei;
	gpsFirmware = infomanSetup.gpsFirmware;
	modemType = infomanSetup.modemType;
	wifiFirmware = infomanSetup.wifiFirmware;
	wifiMac = infomanSetup.wifiMac;
	vehicleId = infomanSetup.vehicleId;
    }

    /****************************************************************************************************
     * *
     * JavaBean default Konstruktor
     * 
     */
    public InfomanSetup() {
	// Runs on every instance built this way, including instances that JPA creates through this
	// no-arg constructor.
	super();

	/* Make sure the configuration property is never automatically serialized */
	try {
	    // Looks up the bean descriptor of the configuration property and sets the java.beans
	    // "transient" attribute, which bean-persistence encoders such as XMLEncoder skip. If the
	    // lookup returns null or anything else fails, the Throwable catch swallows it and the
	    // object is still created normally.
	    new PropertyUtilsBean().getPropertyDescriptor(this, "configuration").setValue("transient", Boolean.TRUE);
	} catch (Throwable ex) {
	    // ignore any errors here
	}
    }

    /****************************************************************************************************
     * *
     * JavaBean-Implementierung getDeviceType()
     * 
     * @return String deviceType Gerätetyp
     * 
     */
    public String getDeviceType() {
	return deviceType;
    }

    /***************************************************************************************************** *
     * JavaBean-Implementierung setDeviceType()
     * 
     * @param deviceType Gerätetyp
     * 
     */
    public void setDeviceType(final String deviceType) {
	this.deviceType = deviceType;
    }

    /***************************************************************************************************** *
     * JavaBean-Implementierung getName()
     * 
     * @return String configurationName Name.
     * 
     */
    public String getName() {
	// Returns configurationName, the same value as getConfigurationName.
	return configurationName;
    }

    /***************************************************************************************************** *
     * JavaBean-Implementierung getPrimaryKey()
     * 
     * @return Object Wert des primaeren Schluessels, also etwas eindeutiges
     * 
     */
    @Override
    public Object getPrimaryKey() {
	// unitId is autoboxed to a Long, so the key handed to EntityBase callers is never null.
	return unitId;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getUnitId()
     * 
     * @return unitId ID der Einheit
     * 
     */
    public long getUnitId() {
	return unitId;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setUnitId()
     * 
     * @param unitId ID der Einheit
     * 
     */
    public void setUnitId(final long unitId) {
	// unitModel is not changed here, yet UNIT_ID is persisted from this value. Both must therefore
	// name the same unit.
	this.unitId = unitId;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getHardware()
     * 
     * @return String hardware Hardware
     * 
     */
    public String getHardware() {
	return hardware;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setHardware()
     * 
     * @param hardware Hardware
     * 
     */
    public void setHardware(final String hardware) {
	this.hardware = hardware;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getGpsFirmware()
     * 
     * @return String gpsFirmware
     * 
     */
    public String getGpsFirmware() {
	return gpsFirmware;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setGpsFimrware()
     * 
     * @param String gpsFirmware
     * 
     */
    public void setGpsFimrware(final String gpsFirmware) {
	// Writes the same gpsFirmware field as setGpsFirmware, so either setter name may be used.
	this.gpsFirmware = gpsFirmware;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setGpsFirmware()
     * 
     * @param String gpsFirmware
     * 
     */
    public void setGpsFirmware(final String gpsFirmware) {
	// Same effect as setGpsFimrware.
	this.gpsFirmware = gpsFirmware;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getImei(); International Mobile Station Equipment Identity
     * 
     * @return String imei
     * 
     */
    public String getImei() {
	return imei;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setImei()
     * 
     * @param String imei
     * 
     */
    public void setImei(final String imei) {
	this.imei = imei;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getImsi()
     * 
     * @return String imsi International Mobile Subscriber Identity
     * 
     */
    public String getImsi() {
	return imsi;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setImsi()
     * 
     * @param String imsi International Mobile Subscriber Identity
     * 
     */
    public void setImsi(final String imsi) {
	this.imsi = imsi;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getModemFirmwareVersion()
     * 
     * @return String modemFirmwareVersion
     * 
     */
    public String getModemFirmwareVersion() {
	return modemFirmwareVersion;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setModemFirmwareVersion()
     * 
     * @param String modemFirmwareVersion
     * 
     */
    public void setModemFirmwareVersion(final String modemFirmwareVersion) {
	this.modemFirmwareVersion = modemFirmwareVersion;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getModemType();
     * 
     * @return String modemType
     * 
     */
    public String getModemType() {
	return modemType;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setModemType();
     * 
     * @param String modemType
     * 
     */
    public void setModemType(final String modemType) {
	this.modemType = modemType;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getPmVersion()
     * 
     * @return String pmVersion PowerManagement Version
     * 
     */
    public String getPmVersion() {
	// The same pmVersion field is also exposed as getPowerManagementVersion.
	return pmVersion;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setPmVersion()
     * 
     * @param String pmVersion PowerManagement Version
     * 
     */
    public void setPmVersion(final String pmVersion) {
	this.pmVersion = pmVersion;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getSimCardNo()
     * 
     * @return String simCardNo
     * 
     */
    public String getSimCardNo() {
	return simCardNo;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setSimCardNo()
     * 
     * @param String simCardNo
     * 
     */
    public void setSimCardNo(final String simCardNo) {
	this.simCardNo = simCardNo;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getWifiFirmware()
     * 
     * @return String wifiFirmware Version
     * 
     */
    public String getWifiFirmware() {
	return wifiFirmware;
    }

    /****************************************************************************************************
     * *
     * JavaBean-Implementierung public void setWifiFirmware(final String
     * wifiFirmware)
     * 
     * @param String wifiFirmware Version
     * 
     */
    public void setWifiFirmware(final String wifiFirmware) {
	this.wifiFirmware = wifiFirmware;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getWifiMac()
     * 
     * @return String wifiMac Adresse (MAC == Media Access Control)
     * 
     */
    public String getWifiMac() {
	return wifiMac;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setWifiMac()
     * 
     * @param String wifiMac Adresse (MAC == Media Access Control)
     * 
     */
    public void setWifiMac(final String wifiMac) {
	this.wifiMac = wifiMac;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getHardwareSn()
     * 
     * @return String hardwareSn Seriennummer
     * 
     */
    public String getHardwareSn() {
	return hardwareSn;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setHardwareSn()
     * 
     * @param String hardwareSn Seriennummer
     * 
     */
    public void setHardwareSn(final String hardwareSn) {
	this.hardwareSn = hardwareSn;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getInfomanSn()
     * 
     * @return String InfomanSn Seriennummer des Infoman
     * 
     */
    public String getInfomanSn() {
	return infomanSn;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setInfomanSn()
     * 
     * @param String InfomanSn Seriennummer des Infoman
     * 
     */
    public void setInfomanSn(final String infomanSn) {
	this.infomanSn = infomanSn;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getConfigurationName()
     * 
     * @return String configurationName
     * 
     */
    public String getConfigurationName() {
	return configurationName;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setConfigurationName()
     * 
     * @param String configurationName
     * 
     */
    public void setConfigurationName(final String configurationName) {
	this.configurationName = configurationName;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getConfigurationChecksum()
     * 
     * @return String configurationChecksum
     * 
     */
    public String getConfigurationChecksum() {
	return configurationChecksum;
    }

    /****************************************************************************************************
     * *
     * JavaBean-Implementierung public void setConfigurationChecksum(final String
     * configurationChecksum)
     * 
     * @param String configurationChecksum
     * 
     */
    public void setConfigurationChecksum(final String configurationChecksum) {
	this.configurationChecksum = configurationChecksum;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getConfigurationUpToDate()
     * 
     * @return boolean configurationUpToDate
     * 
     */
    public boolean getConfigurationUpToDate() {
	// Uses the get prefix for a boolean. Bean introspection accepts this as the read method of
	// configurationUpToDate, since no isConfigurationUpToDate method is declared.
	return configurationUpToDate;
    }

    /****************************************************************************************************
     * *
     * JavaBean-Implementierung public void setConfigurationUpToDate(final boolean
     * configurationUpToDate)
     * 
     * @param boolean configurationUpToDate
     * 
     */
    public void setConfigurationUpToDate(final boolean configurationUpToDate) {
	this.configurationUpToDate = configurationUpToDate;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getJavaVmVersion()
     * 
     * @return String javaVmVersion
     * 
     */
    public String getJavaVmVersion() {
	return javaVmVersion;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setJavaVmVersion()
     * 
     * @param String javaVmVersion
     */
    public void setJavaVmVersion(final String javaVmVersion) {
	this.javaVmVersion = javaVmVersion;
    }

    /***************************************************************************************************** *
     * JavaBean-Implementierung getRootfsVersion()
     * 
     * @return String rootfsVersion
     * 
     */
    public String getRootfsVersion() {
	return rootfsVersion;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setRootfsVersion()
     * 
     * @param String rootfsVersion
     * 
     */
    public void setRootfsVersion(final String rootfsVersion) {
	this.rootfsVersion = rootfsVersion;
    }

    /****************************************************************************************************
     * *
     * JavaBean-Implementierung public long getRequestConfigTime()
     * 
     * @return long requestConfigTime
     * 
     */
    public long getRequestConfigTime() {
	return requestConfigTime;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setRequestConfigTime()
     * 
     * @param long requestConfigTime
     * 
     */
    public void setRequestConfigTime(final long requestConfigTime) {
	this.requestConfigTime = requestConfigTime;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getConfigurationContentType()
     * 
     * @return String configurationContentType
     * 
     */
    public String getConfigurationContentType() {
	return configurationContentType;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setConfigurationContentType()
     * 
     * @param String configurationContentType
     * 
     */
    public void setConfigurationContentType(final String configurationContentType) {
	this.configurationContentType = configurationContentType;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getConfiguration()
     * 
     * @return byte [] configuration
     * 
     */
    public byte[] getConfiguration() {
	// Returns the stored array itself, not a copy. A caller that modifies it changes this entity,
	// and also any instance that shares the array through the copy constructor.
	return configuration;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setConfiguration()
     * 
     * @param byte[] configuration
     * 
     */
    public void setConfiguration(final byte[] configuration) {
	// Keeps the caller's array reference. Later changes the caller makes to that array reach this
	// entity. Null is allowed and makes getEncodedConfiguration return null.
	this.configuration = configuration;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getSyncTime()
     * 
     * @return long syncTime
     * 
     */
    public long getSyncTime() {
	return syncTime;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung public void setSyncTime(final long syncTime)
     * 
     * @param long syncTime
     * 
     */
    public void setSyncTime(final long syncTime) {
	this.syncTime = syncTime;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getSoftwareVersion()
     * 
     * @return String softwareVersion
     * 
     */
    public String getSoftwareVersion() {
	return softwareVersion;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setSoftwareVersion()
     * 
     * @param String softwareVersion
     * 
     */
    public void setSoftwareVersion(final String softwareVersion) {

	this.softwareVersion = softwareVersion;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getKernelVersion()
     * 
     * @return String kernelVersion
     * 
     */
    public String getKernelVersion() {
	return kernelVersion;
    }

    /****************************************************************************************************
     * *
     * JavaBean-Implementierung public void setKernelVersion(final String
     * kernelVersion)
     * 
     * @param String kernelVersion
     * 
     */
    public void setKernelVersion(final String kernelVersion) {

	this.kernelVersion = kernelVersion;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getPowerManagementVersion()
     * 
     * @return String pmVersion PowerManagement Version
     * 
     */
    public String getPowerManagementVersion() {

	// Alias of getPmVersion, reading the same pmVersion field.
	return pmVersion;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setPowerManagementVersion()
     * 
     * @param pmVersion PowerManagement Version
     * 
     */
    public void setPowerManagementVersion(final String pmVersion) {

	// Alias of setPmVersion. Whichever setter runs last wins.
	this.pmVersion = pmVersion;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getHistoryPk()
     * 
     * @return long historyPk
     * 
     */
    public long getHistoryPk() {

	return historyPk;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung public void setHistoryPk(final long historyPk)
     * 
     * @param long historyPk
     * 
     */
    public void setHistoryPk(final long historyPk) {

	this.historyPk = historyPk;
    }

    /****************************************************************************************************
     * *
     * JavaBean-Implementierung public String getConfigurationChecksumType()
     * 
     * @return String configurationChecksumType
     * 
     */
    public String getConfigurationChecksumType() {

	return configurationChecksumType;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setConfigurationChecksumType()
     * 
     * @param String configurationChecksumType
     */
    public void setConfigurationChecksumType(final String configurationChecksumType) {

	this.configurationChecksumType = configurationChecksumType;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getVehicleId()
     * 
     * @return String vehicleId
     */
    public String getVehicleId() {
	return vehicleId;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setVehicleId()
     * 
     * @param String vehicleId
     */
    public void setVehicleId(String vehicleId) {
   	this.vehicleId = vehicleId;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getUnitModel()
     * 
     * @return UnitModel das volle Objekt
     * 
     */
    public UnitModel getUnitModel() {
	// Loaded eagerly along with the setup. Its state is whatever the UNIT_ID join found, not
	// necessarily what unitId holds in memory.
	return unitModel;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung public void setUnitModel(final UnitModel unitModel)
     * 
     * @param UnitModel
     * 
     */
    public void setUnitModel(final UnitModel unitModel) {
	// Does not touch unitId. Since the relation is read-only for UNIT_ID, pointing this at a
	// different unit does not move the stored row.
	this.unitModel = unitModel;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setEncodedConfiguration()
     * 
     * @param encodedConfiguration String Daten mit Base64, UTF-8 encodiert
     * 
     */
    public void setEncodedConfiguration(final String encodedConfiguration) {
	// A null argument throws a NullPointerException from getBytes, because the catch handles only
	// the encoding exception.
	try {
	    // The text is turned into UTF-8 bytes and then decoded from Base64. For example, "AQID"
	    // becomes the bytes 0x01 0x02 0x03, which replace the stored array.
	    setConfiguration(Base64.decodeBase64(encodedConfiguration.getBytes("UTF8")));
	} catch (final UnsupportedEncodingException ex) {
	    /*
	     * intentionally ignored
	     */
	}
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung getEncodedConfiguration()
     * 
     * @return String Konfiguration Base64-codiert, oder null wenn keine vorhanden
     * 
     */
    public String getEncodedConfiguration() {
	// A missing configuration gives null rather than an empty string. An empty array still takes
	// the encoding path below.
	if (getConfiguration() == null) {
	    return null;
	}
	try {
	    // Encodes the bytes as Base64 and reads the result as UTF-8 text. For example, the bytes
	    // 0x01 0x02 0x03 give "AQID", and setEncodedConfiguration("AQID") restores them.
	    return new String(Base64.encodeBase64(getConfiguration()), "UTF8");
	} catch (final UnsupportedEncodingException ex) {
	    // UTF-8 must be supported by every Java platform, so this branch is not reached in
	    // practice. It would hide the error by returning null.
	    return null;
	}
    }

    /****************************************************************************************************
     * *
     * JavaBean-Implementierung public String getSoftwareRevision()
     * 
     * @return String SoftwareRevision
     * 
     */
    public String getSoftwareRevision() {
	return softwareRevision;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung setSoftwareRevision()
     * 
     * @param String SoftwareRevision
     */
    public void setSoftwareRevision(final String softwareRevision) {
	this.softwareRevision = softwareRevision;
    }

    /********************************************************************************************* *
     * JavaBean-Implementierung hashCode()
     * 
     * @return int hashCode
     */
    @Override
    public int hashCode() {
	// Starts from 1 and, for each field, multiplies the running value by 31 before adding that
	// field's hash. Field order therefore affects the result, and int overflow simply wraps.
	final int prime = 31;
	int result = 1;
	// Hashes the array contents, not its identity, matching the Arrays.equals check in equals. A
	// null array contributes 0.
	result = prime * result + Arrays.hashCode(configuration);
	result = prime * result + ((configurationChecksum == null) ? 0 : configurationChecksum.hashCode());
	result = prime * result + ((configurationChecksumType == null) ? 0 : configurationChecksumType.hashCode());
	result = prime * result + ((configurationContentType == null) ? 0 : configurationContentType.hashCode());
	result = prime * result + ((configurationName == null) ? 0 : configurationName.hashCode());
	// Uses the same constants as Boolean.hashCode: 1231 for true and 1237 for false.
	result = prime * result + (configurationUpToDate ? 1231 : 1237);
	result = prime * result + ((deviceType == null) ? 0 : deviceType.hashCode());
	result = prime * result + ((hardware == null) ? 0 : hardware.hashCode());
	result = prime * result + ((hardwareSn == null) ? 0 : hardwareSn.hashCode());
	// Folds the long into an int by XOR-ing its high and low halves, as Long.hashCode does. For
	// example, 5 gives 5, while 0x100000001 gives 1 ^ 1 = 0.
	result = prime * result + (int) (historyPk ^ (historyPk >>> 32));
	result = prime * result + ((infomanSn == null) ? 0 : infomanSn.hashCode());
	result = prime * result + ((javaVmVersion == null) ? 0 : javaVmVersion.hashCode());
	result = prime * result + ((kernelVersion == null) ? 0 : kernelVersion.hashCode());
	result = prime * result + ((pmVersion == null) ? 0 : pmVersion.hashCode());
	result = prime * result + (int) (requestConfigTime ^ (requestConfigTime >>> 32));
	result = prime * result + ((rootfsVersion == null) ? 0 : rootfsVersion.hashCode());
	result = prime * result + ((softwareRevision == null) ? 0 : softwareRevision.hashCode());
	result = prime * result + ((softwareVersion == null) ? 0 : softwareVersion.hashCode());
	result = prime * result + (int) (syncTime ^ (syncTime >>> 32));
	// unitModel is left out of the hash although equals compares it. Objects that are equal still
	// get the same hash, because equal objects also agree on every hashed field.
	result = prime * result + (int) (unitId ^ (unitId >>> 32));
	result = prime * result + ((modemFirmwareVersion == null) ? 0 : modemFirmwareVersion.hashCode());
	result = prime * result + ((simCardNo == null) ? 0 : simCardNo.hashCode());
	result = prime * result + ((imsi == null) ? 0 : imsi.hashCode());
	result = prime * result + ((imei == null) ? 0 : imei.hashCode());
	result = prime * result + ((gpsFirmware == null) ? 0 : gpsFirmware.hashCode());
	result = prime * result + ((modemType == null) ? 0 : modemType.hashCode());
	result = prime * result + ((wifiFirmware == null) ? 0 : wifiFirmware.hashCode());
	result = prime * result + ((wifiMac == null) ? 0 : wifiMac.hashCode());	
	result = prime * result + ((vehicleId == null) ? 0 : vehicleId.hashCode());
	
	// Any new field added to equals should also be folded in here, or equal objects may get
	// different hashes.
	return result;
    }

    /***************************************************************************************************** *
     * JavaBean-Implementierung equals()
     * 
     * @param obj anderes Objekt
     * @return boolean equals
     * 
     */
    @Override
    public boolean equals(final Object obj) {
	// The same reference short-cuts to true before any field is compared.
	if (this == obj) {
	    return true;
	}
	if (obj == null) {
	    return false;
	}
	// Requires the exact same runtime class. An instance of any subclass is never equal to a plain
	// InfomanSetup, and the other way round.
	if (getClass() != obj.getClass()) {
	    return false;
	}
	final InfomanSetup other = (InfomanSetup) obj;
	
	// Compares the configuration arrays by content. Two null arrays are equal, and null versus an
	// empty array is not.
	if (!Arrays.equals(configuration, other.configuration)) {
	    return false;
	}
	// Each reference field below follows the same pattern: both null counts as equal, one null
	// does not, otherwise String.equals decides.
	if (configurationChecksum == null) {
	    if (other.configurationChecksum != null) {
		return false;
	    }
	} else if (!configurationChecksum.equals(other.configurationChecksum)) {
	    return false;
	}
	if (configurationChecksumType == null) {
	    if (other.configurationChecksumType != null) {
		return false;
	    }
	} else if (!configurationChecksumType.equals(other.configurationChecksumType)) {
	    return false;
	}
	if (configurationContentType == null) {
	    if (other.configurationContentType != null) {
		return false;
	    }
	} else if (!configurationContentType.equals(other.configurationContentType)) {
	    return false;
	}
	if (configurationName == null) {
	    if (other.configurationName != null) {
		return false;
	    }
	} else if (!configurationName.equals(other.configurationName)) {
	    return false;
	}
	if (configurationUpToDate != other.configurationUpToDate) {
	    return false;
	}
	if (deviceType == null) {
	    if (other.deviceType != null) {
		return false;
	    }
	} else if (!deviceType.equals(other.deviceType)) {
	    return false;
	}
	if (hardware == null) {
	    if (other.hardware != null) {
		return false;
	    }
	} else if (!hardware.equals(other.hardware)) {
	    return false;
	}
	if (hardwareSn == null) {
	    if (other.hardwareSn != null) {
		return false;
	    }
	} else if (!hardwareSn.equals(other.hardwareSn)) {
	    return false;
	}
	if (historyPk != other.historyPk) {
	    return false;
	}
	if (infomanSn == null) {
	    if (other.infomanSn != null) {
		return false;
	    }
	} else if (!infomanSn.equals(other.infomanSn)) {
	    return false;
	}
	if (javaVmVersion == null) {
	    if (other.javaVmVersion != null) {
		return false;
	    }
	} else if (!javaVmVersion.equals(other.javaVmVersion)) {
	    return false;
	}
	if (kernelVersion == null) {
	    if (other.kernelVersion != null) {
		return false;
	    }
	} else if (!kernelVersion.equals(other.kernelVersion)) {
	    return false;
	}
	if (pmVersion == null) {
	    if (other.pmVersion != null) {
		return false;
	    }
	} else if (!pmVersion.equals(other.pmVersion)) {
	    return false;
	}
	if (requestConfigTime != other.requestConfigTime) {
	    return false;
	}
	if (rootfsVersion == null) {
	    if (other.rootfsVersion != null) {
		return false;
	    }
	} else if (!rootfsVersion.equals(other.rootfsVersion)) {
	    return false;
	}
	if (softwareRevision == null) {
	    if (other.softwareRevision != null) {
		return false;
	    }
	} else if (!softwareRevision.equals(other.softwareRevision)) {
	    return false;
	}
	if (softwareVersion == null) {
	    if (other.softwareVersion != null) {
		return false;
	    }
	} else if (!softwareVersion.equals(other.softwareVersion)) {
	    return false;
	}
	if (syncTime != other.syncTime) {
	    return false;
	}
	if (unitId != other.unitId) {
	    return false;
	}
	// Delegates to UnitModel's own equals. Comparing two setups can therefore depend on how that
	// class defines equality.
	if (unitModel == null) {
	    if (other.unitModel != null) {
		return false;
	    }
	} else if (!unitModel.equals(other.unitModel)) {
	    return false;
	}
	if (modemFirmwareVersion == null) {
	    if (other.modemFirmwareVersion != null) {
		return false;
	    }
	} else if (!modemFirmwareVersion.equals(other.modemFirmwareVersion)) {
	    return false;
	}
	if (simCardNo == null) {
	    if (other.simCardNo != null) {
		return false;
	    }
	} else if (!simCardNo.equals(other.simCardNo)) {
	    return false;
	}
	if (imsi == null) {
	    if (other.imsi != null) {
		return false;
	    }
	} else if (!imsi.equals(other.imsi)) {
	    return false;
	}
	if (imei == null) {
	    if (other.imei != null) {
		return false;
	    }
	} else if (!imei.equals(other.imei)) {
	    return false;
	}
	if (gpsFirmware == null) {
	    if (other.gpsFirmware != null) {
		return false;
	    }
	} else if (!gpsFirmware.equals(other.gpsFirmware)) {
	    return false;
	}
	if (modemType == null) {
	    if (other.modemType != null) {
		return false;
	    }
	} else if (!modemType.equals(other.modemType)) {
	    return false;
	}
	if (wifiFirmware == null) {
	    if (other.wifiFirmware != null) {
		return false;
	    }
	} else if (!wifiFirmware.equals(other.wifiFirmware)) {
	    return false;
	}
	if (wifiMac == null) {
	    if (other.wifiMac != null) {
		return false;
	    }
	} else if (!wifiMac.equals(other.wifiMac)) {
	    return false;
	}
	if (vehicleId == null) {
	    if (other.vehicleId != null) {
		return false;
	    }
	} else if (!vehicleId.equals(other.vehicleId)) {
	    return false;
	}
	
	// Reached only when every compared field matched. Unlike toString, this includes the
	// configuration bytes.
	return true;
    }

    @Override
    public String toString() {
	// Separator placed between the label-value pairs of the output.
	final String TAB = "    ";

	final StringBuffer retValue = new StringBuffer();

	// Prints the superclass text first and then each field with its label. unitModel is inserted
	// through its own toString. The configuration bytes are never printed.
	retValue.append("InfomanSetup ( ").append(super.toString()).append(TAB).append("unitId = ").append(this.unitId)
		.append(TAB).append("deviceType = ").append(this.deviceType).append(TAB).append("hardware = ")
		.append(this.hardware).append(TAB).append("hardwareSn = ").append(this.hardwareSn).append(TAB)
		.append("infomanSn = ").append(this.infomanSn).append(TAB).append("configurationName = ")
		.append(this.configurationName).append(TAB).append("configurationChecksum = ")
		.append(this.configurationChecksum).append(TAB).append("configurationUpToDate = ")
		.append(this.configurationUpToDate).append(TAB).append("javaVmVersion = ").append(this.javaVmVersion)
		.append(TAB).append("rootfsVersion = ").append(this.rootfsVersion).append(TAB)
		.append("requestConfigTime = ").append(this.requestConfigTime).append(TAB)
		.append("configurationContentType = ").append(this.configurationContentType).append(TAB)
		.append("syncTime = ").append(this.syncTime).append(TAB).append("softwareVersion = ")
		.append(this.softwareVersion).append(TAB).append("kernelVersion = ").append(this.kernelVersion)
		.append(TAB).append("softwareRevision = ").append(this.softwareRevision).append(TAB)
		.append("pmVersion = ").append(this.pmVersion).append(TAB).append("historyPk = ").append(this.historyPk)
		.append(TAB).append("configurationChecksumType = ").append(this.configurationChecksumType).append(TAB)
		.append("unitModel = ").append(this.unitModel).append(TAB).append("modemFirmwareVersion")
		.append(this.modemFirmwareVersion).append(TAB).append("simCardNo").append(this.simCardNo).append(TAB)
		.append("imsi").append(this.imsi).append(TAB).append("imei").append(this.imei).append(TAB)
		.append("gpsFirmware").append(this.gpsFirmware).append(TAB).append("modemType").append(this.modemType)
		.append(TAB).append("wifiFirmware").append(this.wifiFirmware).append(TAB).append("wifiMac").append(this.wifiMac).append(TAB)
		.append("vehicleId").append(this.vehicleId).append(TAB).append(" )");

	// Returns the built text. A null field appears as the word null, because StringBuffer.append
	// writes it that way.
	return retValue.toString();
    }
}
