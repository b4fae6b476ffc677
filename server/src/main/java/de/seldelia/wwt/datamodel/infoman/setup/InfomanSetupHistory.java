/*
 * Stores one snapshot of a device's setup for a unit as a JPA row: version strings, modem, SIM,
 * Wi-Fi and hardware identifiers, plus the configuration as a binary large object. Rows are read
 * per unit through two named queries that list them newest first by create time. The object can be
 * copied with the copy constructor, and markChanges then compares it with another snapshot and
 * raises per-field flags. Those flags are plain transient booleans, so they live only in memory.
 * The configuration travels as raw bytes, or as Base64 text through the encoded accessors. equals,
 * hashCode and toString are built by hand over the persistent fields.
 */
package de.seldelia.wwt.datamodel.infoman.setup;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.beans.PropertyDescriptor;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.codec.binary.Base64;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "infoman_setup_history")
@NamedQueries({
/**
 * Find the INFOMAN HISTORY belonging to the UNIT with the
 * specified ID, created between since and until. Sort by creation
 * date descending (newest one is first)
 */
@NamedQuery(name = "findInfomanSetupHistoryByUnit", query = "SELECT h FROM InfomanSetupHistory h WHERE h.unitId = :unitId AND h.createTime BETWEEN :since AND :until ORDER BY h.createTime DESC"),

/**
 * Find the INFOMAN HISTORY belonging to the UNIT with the
 * specified ID. Sort by creation date descending (newest one is
 * first)
 */
@NamedQuery(name = "findByUnitId", query = "SELECT h FROM InfomanSetupHistory h WHERE h.unitId = :unitId ORDER BY h.createTime DESC") })
public class InfomanSetupHistory extends EntityBase {

    // Kept for Java serialization; changing it makes earlier serialized instances unreadable by
    // this class.
    private static final long serialVersionUID = 4565057321163443817L;

    // Column length for the configuration LOB: 0x7FFFFFFF equals Integer.MAX_VALUE, the largest
    // length an int can express. Being static, it is never mapped as a column, with or without the
    // annotation.
    @Transient
    private static final int BLOB_SIZE = 0x7FFFFFFF;

    // Identity of the row and part of equals and hashCode. Values come from Hibernate's
    // "increment" generator, which counts up from the highest existing ID instead of using a
    // database sequence.
    @Id
    @Column(name = "ID")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    private long id;

    // Compared by markChanges and reported through infomanSnChanged.
    @Column(name = "INFOMAN_SN")
    private String infomanSn;

    // The writable mapping of the UNIT_ID column, which is bound as :unitId in both named queries;
    // set this, not unitModel, to move a row to another unit.
    @Column(name = "UNIT_ID")
    private long unitId;

    // Read-only view of the same UNIT_ID column, loaded eagerly with the row. Because insertable
    // and updatable are false, setUnitModel never changes what is stored; only unitId does.
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;

    // Persisted and part of equals and hashCode, but markChanges never compares it, so no change
    // flag exists for it.
    @Column(name = "CONFIGURATION_CHECKSUM")
    private String configurationChecksum;

    // Compared by markChanges and reported through rootfsVersionChanged.
    @Column(name = "ROOTFS_VERSION")
    private String rootfsVersion;

    // The sort key of both named queries (descending) and the range compared against :since and
    // :until, where BETWEEN includes both ends. It is a plain long, so callers must use the same
    // time unit for the bounds.
    @Column(name = "CREATE_TIME")
    private long createTime;

    // Compared together with softwareRevision; either one differing raises the single
    // softwareVersionOrRevisionChanged flag.
    @Column(name = "SOFTWARE_VERSION")
    private String softwareVersion;

    // Shares its change flag with softwareVersion; the bracketed form comes from
    // getSoftwareRevisionWithBrackets.
    @Column(name = "SOFTWARE_REVISION")
    private String softwareRevision;

    @Column(name = "BOOTLOADER_VERSION")
    private String bootloaderVersion;

    @Column(name = "KERNEL_VERSION")
    private String kernelVersion;

    // Exposed through the powerManagementVersion accessors and the powerManagementVersionChanged
    // flag.
    @Column(name = "PM_VERSION")
    private String powerManagementVersion;

    // Raw configuration bytes. No column name is given, so the provider's default naming applies.
    // equals and hashCode compare it by content through Arrays, and toString leaves it out.
    @Column(length = BLOB_SIZE)
    @Lob
    private byte configuration[];

    @Column(name = "CONFIGURATION_CONTENT_TYPE")
    private String configurationContentType;

    @Column(name = "CONFIGURATION_CHECKSUM_TYPE")
    private String configurationChecksumType;

    // Also returned by getName, and compared by markChanges.
    @Column(name = "CONFIGURATION_NAME")
    private String configurationName;

    @Column(name = "DEVICE_TYPE")
    private String deviceType;

    @Column(name = "HARDWARE")
    private String hardware;

    @Column(name = "JAVAVM_VERSION")
    private String javaVmVersion;

    @Column(name = "HARDWARE_SN")
    private String hardwareSn;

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

    // Compared by markChanges and equals, yet left out of hashCode. Equal objects still get equal
    // hashes, because hashCode uses only fields that equals also checks.
    @Column(name = "CARDREADER")
    private String cardreader;

    @Column(name = "VEHICLE_ID")
    private String vehicleId;

    // Change flags, one per compared field. The transient keyword keeps them out of serialization
    // and persistence, and they start false because booleans default to false. Only markChanges or
    // their own setters raise them. Nothing in this class lowers them, so results from several
    // markChanges calls add up.
    private transient boolean deviceTypeChanged = false;
    private transient boolean powerManagementVersionChanged;
    private transient boolean infomanSnChanged;
    // A single flag covers both softwareVersion and softwareRevision.
    private transient boolean softwareVersionOrRevisionChanged;
    private transient boolean bootloaderVersionChanged;
    private transient boolean kernelVersionChanged;
    private transient boolean rootfsVersionChanged;
    private transient boolean javaVmVersionChanged;
    private transient boolean configurationNameChanged;
    private transient boolean hardwareChanged;
    private transient boolean hardwareSnChanged;
    private transient boolean modemFirmwareVersionChanged;
    private transient boolean simCardNoChanged;
    private transient boolean imsiChanged;
    private transient boolean imeiChanged;
    private transient boolean gpsFirmwareChanged;
    private transient boolean modemTypeChanged;
    private transient boolean wifiFirmwareChanged;
    private transient boolean wifiMacChanged;
    private transient boolean cardreaderChanged;
    private transient boolean vehicleIdChanged;

    /**
     * Copies the persistent values of the given instance; the unit model is
     * not copied.
     * 
     * @param infomanSetupHistory
     *            the instance to copy from
     */
    public InfomanSetupHistory(InfomanSetupHistory infomanSetupHistory) {
        // The array reference is shared below, not cloned, so writing into the copy's
        // configuration bytes also changes the source. The change flags are not copied and start
        // false.
        this.id = infomanSetupHistory.id;
        this.infomanSn = infomanSetupHistory.infomanSn;
        this.unitId = infomanSetupHistory.unitId;
        this.configurationChecksum = infomanSetupHistory.configurationChecksum;
        this.rootfsVersion = infomanSetupHistory.rootfsVersion;
        this.createTime = infomanSetupHistory.createTime;
        this.softwareVersion = infomanSetupHistory.softwareVersion;
        this.softwareRevision = infomanSetupHistory.softwareRevision;
        this.bootloaderVersion = infomanSetupHistory.bootloaderVersion;
        this.kernelVersion = infomanSetupHistory.kernelVersion;
        this.powerManagementVersion = infomanSetupHistory.powerManagementVersion;
        // Shares the same byte array object as the source instance.
        this.configuration = infomanSetupHistory.configuration;
        this.configurationContentType = infomanSetupHistory.configurationContentType;
        this.configurationChecksumType = infomanSetupHistory.configurationChecksumType;
        this.configurationName = infomanSetupHistory.configurationName;
        this.deviceType = infomanSetupHistory.deviceType;
        this.hardware = infomanSetupHistory.hardware;
        this.javaVmVersion = infomanSetupHistory.javaVmVersion;
        this.hardwareSn = infomanSetupHistory.hardwareSn;
        this.modemFirmwareVersion = infomanSetupHistory.modemFirmwareVersion;
        this.simCardNo = infomanSetupHistory.simCardNo;
        this.imsi = infomanSetupHistory.imsi;
        this.imei = infomanSetupHistory.imei;
        this.gpsFirmware = infomanSetupHistory.gpsFirmware;
        this.modemType = infomanSetupHistory.modemType;
        this.wifiFirmware = infomanSetupHistory.wifiFirmware;
        this.wifiMac = infomanSetupHistory.wifiMac;
        this.cardreader = infomanSetupHistory.cardreader;
        this.vehicleId = infomanSetupHistory.vehicleId;
    }

    // The no-argument constructor, which JPA uses to build instances when it loads rows.
    public InfomanSetupHistory() {
        // mark the bean property configuration as transient
        try {
            // Looks up the bean descriptor for the configuration property through
            // commons-beanutils and sets the java.beans "transient" attribute on it. That
            // attribute is the one java.beans encoders such as XMLEncoder check to skip a
            // property. Any Throwable is swallowed, including a NullPointerException when no
            // descriptor is found, so construction never fails at this step.
            PropertyDescriptor descriptor = new PropertyUtilsBean().getPropertyDescriptor(this, "configuration");
            descriptor.setValue("transient", Boolean.TRUE);
        } catch (Throwable ex) {
        }
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    // Alias for the configuration name, the same value that getConfigurationName returns.
    public String getName() {
        return configurationName;
    }

    /**
     * @see de.seldelia.util.jpa.entity.EntityBase#getPrimaryKey()
     */
    @Override
    public Object getPrimaryKey() {
        // Boxes the long id into a Long for the generic primary key contract of the base class.
        return this.id;
    }

    public long getId() {
        return this.id;
    }

    // Filled in by the persistence provider through the read-only UNIT_ID join, or by setUnitModel
    // in memory; the copy constructor leaves it null.
    public UnitModel getUnitModel() {
        return this.unitModel;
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

    public String getModemFirmwareVersion() {
        return modemFirmwareVersion;
    }

    public void setModemFirmwareVersion(String modemFirmwareVersion) {
        this.modemFirmwareVersion = modemFirmwareVersion;
    }

    public String getModemType() {
        return modemType;
    }

    public void setModemType(String modemType) {
        this.modemType = modemType;
    }

    public String getSimCardNo() {
        return simCardNo;
    }

    public void setSimCardNo(String simCardNo) {
        this.simCardNo = simCardNo;
    }

    public String getWifiFirmware() {
        return wifiFirmware;
    }

    public void setWifiFirmware(String wifiFirmware) {
        this.wifiFirmware = wifiFirmware;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    // Changes only the in-memory association; the stored UNIT_ID follows unitId alone.
    public void setUnitModel(UnitModel unitModel) {
        this.unitModel = unitModel;
    }

    public String getInfomanSn() {
        return infomanSn;
    }

    public void setInfomanSn(String infomanSn) {
        this.infomanSn = infomanSn;
    }

    public long getUnitId() {
        return unitId;
    }

    // Writes the UNIT_ID column. The eagerly loaded unitModel is not updated here and can disagree
    // with it until the row is reloaded.
    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public String getConfigurationChecksum() {
        return configurationChecksum;
    }

    public void setConfigurationChecksum(String configurationChecksum) {
        this.configurationChecksum = configurationChecksum;
    }

    public String getRootfsVersion() {
        return rootfsVersion;
    }

    public void setRootfsVersion(String rootfsVersion) {
        this.rootfsVersion = rootfsVersion;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getBootloaderVersion() {
        return bootloaderVersion;
    }

    public void setBootloaderVersion(String bootloaderVersion) {
        this.bootloaderVersion = bootloaderVersion;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public String getPowerManagementVersion() {
        return powerManagementVersion;
    }

    public void setPowerManagementVersion(String powerManagementVersion) {
        this.powerManagementVersion = powerManagementVersion;
    }

    // Returns the stored array itself, not a copy, so changes to it reach this entity and count in
    // equals and hashCode.
    public byte[] getConfiguration() {
        return configuration;
    }

    // Stores the reference as given; a null value makes getEncodedConfiguration return null.
    public void setConfiguration(byte[] configuration) {
        this.configuration = configuration;
    }

    public String getConfigurationContentType() {
        return configurationContentType;
    }

    public void setConfigurationContentType(String configurationContentType) {
        this.configurationContentType = configurationContentType;
    }

    public String getConfigurationChecksumType() {
        return configurationChecksumType;
    }

    public void setConfigurationChecksumType(String configurationChecksumType) {
        this.configurationChecksumType = configurationChecksumType;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
    }

    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getJavaVmVersion() {
        return javaVmVersion;
    }

    public void setJavaVmVersion(String javaVmVersion) {
        this.javaVmVersion = javaVmVersion;
    }

    public String getHardwareSn() {
        return hardwareSn;
    }

    public void setHardwareSn(String hardwareSn) {
        this.hardwareSn = hardwareSn;
    }

    public String getCardreader() {
        return cardreader;
    }

    public void setCardreader(String cardreader) {
        this.cardreader = cardreader;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Decode the given base-64 string and store the decoded byte-array as
     * raw-byte array into the configuration property
     * 
     * @param encodedConfiguration
     *            the base-64 encoded configuration
     */
    public void setEncodedConfiguration(String encodedConfiguration) {
        // Turns the text into UTF-8 bytes, then Base64-decodes them; for example "AQID" becomes
        // the three bytes 1, 2, 3. A null argument throws NullPointerException, because only the
        // encoding exception is caught. UTF8 is a charset every Java platform must support, so the
        // catch branch, which would leave the old configuration in place, is not reached in
        // practice.
        try {
            setConfiguration(Base64.decodeBase64(encodedConfiguration.getBytes("UTF8")));
        } catch (UnsupportedEncodingException ex) {
            // ignore
        }
    }

    /**
     * Encode the configuration bytes into base-64 and return them as string
     * 
     * @return encoded configuration, or null if there is no configuration
     */
    public String getEncodedConfiguration() {
        // Returns null when there are no bytes, so a stored null survives a round trip through the
        // encoded form as null.
        if (getConfiguration() == null)
            return null;
        try {
            // Base64 output is plain ASCII, so reading it as UTF-8 yields the same characters; the
            // bytes 1, 2, 3 give "AQID", and an empty array gives an empty string.
            return new String(Base64.encodeBase64(getConfiguration()), "UTF8");
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }

    public void setSoftwareRevision(String softwareRevision) {
        this.softwareRevision = softwareRevision;
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }

    // Formats the revision for display next to the version.
    public String getSoftwareRevisionWithBrackets() {
        // Both null and empty produce an empty string, so callers can append the result without
        // checking; "r42" becomes "(r42)".
        if (softwareRevision == null || softwareRevision.length() == 0) {
            return "";
        } else {
            return "(" + softwareRevision + ")";
        }
    }

    // Reports whether markChanges found a different deviceType; the remaining flag accessors below
    // follow the same pattern.
    public boolean isDeviceTypeChanged() {
        return deviceTypeChanged;
    }

    public void setDeviceTypeChanged(boolean deviceTypeChanged) {
        this.deviceTypeChanged = deviceTypeChanged;
    }

    public boolean isPowerManagementVersionChanged() {
        return powerManagementVersionChanged;
    }

    public void setPowerManagementVersionChanged(boolean powerManagementVersionChanged) {
        this.powerManagementVersionChanged = powerManagementVersionChanged;
    }

    public boolean isInfomanSnChanged() {
        return infomanSnChanged;
    }

    public void setInfomanSnChanged(boolean infomanSnChanged) {
        this.infomanSnChanged = infomanSnChanged;
    }

    // True when the version, the revision, or both differed in markChanges.
    public boolean isSoftwareVersionOrRevisionChanged() {
        return softwareVersionOrRevisionChanged;
    }

    public void setSoftwareVersionOrRevisionChanged(boolean softwareVersionOrRevisionChanged) {
        this.softwareVersionOrRevisionChanged = softwareVersionOrRevisionChanged;
    }

    public boolean isBootloaderVersionChanged() {
        return bootloaderVersionChanged;
    }

    public void setBootloaderVersionChanged(boolean bootloaderVersionChanged) {
        this.bootloaderVersionChanged = bootloaderVersionChanged;
    }

    public boolean isKernelVersionChanged() {
        return kernelVersionChanged;
    }

    public void setKernelVersionChanged(boolean kernelVersionChanged) {
        this.kernelVersionChanged = kernelVersionChanged;
    }

    public boolean isRootfsVersionChanged() {
        return rootfsVersionChanged;
    }

    public void setRootfsVersionChanged(boolean rootfsVersionChanged) {
        this.rootfsVersionChanged = rootfsVersionChanged;
    }

    public boolean isJavaVmVersionChanged() {
        return javaVmVersionChanged;
    }

    public void setJavaVmVersionChanged(boolean javaVmVersionChanged) {
        this.javaVmVersionChanged = javaVmVersionChanged;
    }

    public boolean isConfigurationNameChanged() {
        return configurationNameChanged;
    }

    public void setConfigurationNameChanged(boolean configurationNameChanged) {
        this.configurationNameChanged = configurationNameChanged;
    }

    public boolean isHardwareChanged() {
        return hardwareChanged;
    }

    public void setHardwareChanged(boolean hardwareChanged) {
        this.hardwareChanged = hardwareChanged;
    }

    public boolean isHardwareSnChanged() {
        return hardwareSnChanged;
    }

    public void setHardwareSnChanged(boolean hardwareSnChanged) {
        this.hardwareSnChanged = hardwareSnChanged;
    }

    public boolean isModemFirmwareVersionChanged() {
        return modemFirmwareVersionChanged;
    }

    public void setModemFirmwareVersionChanged(boolean modemFirmwareVersionChanged) {
        this.modemFirmwareVersionChanged = modemFirmwareVersionChanged;
    }

    public boolean isSimCardNoChanged() {
        return simCardNoChanged;
    }

    public void setSimCardNoChanged(boolean simCardNoChanged) {
        this.simCardNoChanged = simCardNoChanged;
    }

    public boolean isImsiChanged() {
        return imsiChanged;
    }

    public void setImsiChanged(boolean imsiChanged) {
        this.imsiChanged = imsiChanged;
    }

    public boolean isImeiChanged() {
        return imeiChanged;
    }

    public void setImeiChanged(boolean imeiChanged) {
        this.imeiChanged = imeiChanged;
    }

    public boolean isGpsFirmwareChanged() {
        return gpsFirmwareChanged;
    }

    public void setGpsFirmwareChanged(boolean gpsFirmwareChanged) {
        this.gpsFirmwareChanged = gpsFirmwareChanged;
    }

    public boolean isModemTypeChanged() {
        return modemTypeChanged;
    }

    public void setModemTypeChanged(boolean modemTypeChanged) {
        this.modemTypeChanged = modemTypeChanged;
    }

    public boolean isWifiFirmwareChanged() {
        return wifiFirmwareChanged;
    }

    public void setWifiFirmwareChanged(boolean wifiFirmwareChanged) {
        this.wifiFirmwareChanged = wifiFirmwareChanged;
    }

    public boolean isWifiMacChanged() {
        return wifiMacChanged;
    }

    public void setWifiMacChanged(boolean wifiMacChanged) {
        this.wifiMacChanged = wifiMacChanged;
    }

    public boolean isCardreaderChanged() {
        return cardreaderChanged;
    }

    public void setCardreaderChanged(boolean cardreaderChanged) {
        this.cardreaderChanged = cardreaderChanged;
    }

    public boolean isVehicleIdChanged() {
        return vehicleIdChanged;
    }

    public void setVehicleIdChanged(boolean vehicleIdChanged) {
        this.vehicleIdChanged = vehicleIdChanged;
    }

    // Compares this snapshot field by field with other and raises the flag for each pair that
    // differs. Flags are only raised here, never lowered, so a field that was flagged earlier
    // stays flagged even when it now matches. The other argument must not be null, or the first
    // field access throws NullPointerException.
    public void markChanges(InfomanSetupHistory other) {
        // Guava's Objects.equal treats two nulls as equal, but null and "" as different, so a
        // field going from null to empty still counts as a change.
        if (!Objects.equal(deviceType, other.deviceType))
            deviceTypeChanged = true;
        if (!Objects.equal(powerManagementVersion, other.powerManagementVersion))
            powerManagementVersionChanged = true;
        if (!Objects.equal(infomanSn, other.infomanSn))
            infomanSnChanged = true;
        // One combined test: with versions "2.1" on both sides and revisions "a" against "b", the
        // second comparison fails, so the shared flag is raised.
        if (!Objects.equal(softwareVersion, other.softwareVersion)
                || !Objects.equal(softwareRevision, other.softwareRevision))
            softwareVersionOrRevisionChanged = true;
        if (!Objects.equal(bootloaderVersion, other.bootloaderVersion))
            bootloaderVersionChanged = true;
        if (!Objects.equal(kernelVersion, other.kernelVersion))
            kernelVersionChanged = true;
        if (!Objects.equal(rootfsVersion, other.rootfsVersion))
            rootfsVersionChanged = true;
        if (!Objects.equal(javaVmVersion, other.javaVmVersion))
            javaVmVersionChanged = true;
        if (!Objects.equal(configurationName, other.configurationName))
            configurationNameChanged = true;
        if (!Objects.equal(hardware, other.hardware))
            hardwareChanged = true;
        if (!Objects.equal(hardwareSn, other.hardwareSn))
            hardwareSnChanged = true;
        if (!Objects.equal(modemFirmwareVersion, other.modemFirmwareVersion))
            modemFirmwareVersionChanged = true;
        if (!Objects.equal(simCardNo, other.simCardNo))
            simCardNoChanged = true;
        if (!Objects.equal(imsi, other.imsi))
            imsiChanged = true;
        if (!Objects.equal(imei, other.imei))
            imeiChanged = true;
        if (!Objects.equal(gpsFirmware, other.gpsFirmware))
            gpsFirmwareChanged = true;
        if (!Objects.equal(modemType, other.modemType))
            modemTypeChanged = true;
        if (!Objects.equal(wifiFirmware, other.wifiFirmware))
            wifiFirmwareChanged = true;
        if (!Objects.equal(wifiMac, other.wifiMac))
            wifiMacChanged = true;
        if (!Objects.equal(cardreader, other.cardreader))
            cardreaderChanged = true;
        // The configuration bytes, checksum, content type, checksum type, create time, unit and id
        // are not compared, so no flag tracks them.
        if (!Objects.equal(vehicleId, other.vehicleId))
            vehicleIdChanged = true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, minus cardreader, and hashes the
        // configuration by content. The result depends on mutable fields, including id and
        // unitModel, so an instance changed after it was put into a hash-based collection can no
        // longer be found there.
        return Objects.hashCode(unitId, deviceType, hardware, hardwareSn, infomanSn, configurationName,
                configurationChecksum, id, javaVmVersion, rootfsVersion, createTime, configurationContentType,
                Arrays.hashCode(configuration), softwareVersion, bootloaderVersion, kernelVersion, softwareRevision,
                powerManagementVersion, configurationChecksumType, modemFirmwareVersion, simCardNo, imsi, imei,
                gpsFirmware, modemType, wifiFirmware, wifiMac, vehicleId, unitModel);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison: a subclass instance is never equal to a plain instance, even
        // when every field matches.
        if (getClass() != obj.getClass())
            return false;
        InfomanSetupHistory other = (InfomanSetupHistory) obj;
        // Equality needs every persistent field to match, including id and createTime, so two rows
        // with identical setup data but different IDs are not equal. The unitModel comparison
        // relies on UnitModel's own equals, and the change flags are ignored.
        return Objects.equal(unitId, other.unitId) && Objects.equal(deviceType, other.deviceType)
                && Objects.equal(hardware, other.hardware) && Objects.equal(hardwareSn, other.hardwareSn)
                && Objects.equal(infomanSn, other.infomanSn)
                && Objects.equal(configurationName, other.configurationName)
                && Objects.equal(configurationChecksum, other.configurationChecksum) && Objects.equal(id, other.id)
                && Objects.equal(javaVmVersion, other.javaVmVersion)
                && Objects.equal(rootfsVersion, other.rootfsVersion) && Objects.equal(createTime, other.createTime)
                && Objects.equal(configurationContentType, other.configurationContentType)
                && Arrays.equals(configuration, other.configuration)
                && Objects.equal(softwareVersion, other.softwareVersion)
                && Objects.equal(bootloaderVersion, other.bootloaderVersion)
                && Objects.equal(kernelVersion, other.kernelVersion)
                && Objects.equal(softwareRevision, other.softwareRevision)
                && Objects.equal(powerManagementVersion, other.powerManagementVersion)
                && Objects.equal(configurationChecksumType, other.configurationChecksumType)
                && Objects.equal(modemFirmwareVersion, other.modemFirmwareVersion)
                && Objects.equal(simCardNo, other.simCardNo) && Objects.equal(imsi, other.imsi)
                && Objects.equal(imei, other.imei) && Objects.equal(gpsFirmware, other.gpsFirmware)
                && Objects.equal(modemType, other.modemType) && Objects.equal(wifiFirmware, other.wifiFirmware)
                && Objects.equal(wifiMac, other.wifiMac) && Objects.equal(cardreader, other.cardreader)
                && Objects.equal(vehicleId, other.vehicleId) && Objects.equal(unitModel, other.unitModel);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Lists the values without labels in a fixed order, starting with unitId. The
        // configuration bytes and unitModel are left out, so the output stays short and does not
        // load the related unit.
        return Objects.toStringHelper(this).addValue(unitId).addValue(deviceType).addValue(hardware)
                .addValue(hardwareSn).addValue(infomanSn).addValue(configurationName).addValue(configurationChecksum)
                .addValue(id).addValue(javaVmVersion).addValue(rootfsVersion).addValue(createTime)
                .addValue(configurationContentType).addValue(softwareVersion).addValue(bootloaderVersion)
                .addValue(kernelVersion).addValue(softwareRevision).addValue(powerManagementVersion)
                .addValue(configurationChecksumType).addValue(modemFirmwareVersion).addValue(simCardNo).addValue(imsi)
                .addValue(imei).addValue(gpsFirmware).addValue(modemType).addValue(wifiFirmware).addValue(wifiMac)
                .addValue(cardreader).addValue(vehicleId).toString();
    }
}
