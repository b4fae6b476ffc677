/*
 * Stores one snapshot of a device's reported setup as a JPA entity in the infoman_setup_history
 * table: software, kernel, firmware, modem, SIM and network identifiers, plus a raw configuration
 * blob. Each row is tied to a unit through UNIT_ID and stamped with createTime, and the two named
 * queries use these columns to list a unit's rows newest first. The configuration bytes can also
 * be read and written as Base64 text through the encoded accessors, which wrap the plain byte
 * accessors. Equality and hashing compare the stored column values rather than object identity, so
 * two loaded copies of the same row compare equal.
 */
package de.seldelia.wwt.datamodel.infoman.setup;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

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

/**
 * <p>
 * <B>Description:</B> Setup history for infoman devicess
 * </p>
 * 
 * 
 */
@Entity
@Table(name = "infoman_setup_history")
@NamedQueries({
        // The first query keeps rows of one unit whose createTime lies in the inclusive range
        // since..until, because JPQL BETWEEN includes both ends. The second query returns every
        // row of the unit; both sort by createTime descending so the newest snapshot comes first.
        @NamedQuery(name = "findInfomanSetupHistoryByUnit", query = "SELECT h FROM InfomanSetupHistory h WHERE h.unitId = :unitId AND h.createTime BETWEEN :since AND :until ORDER BY h.createTime DESC"),
        @NamedQuery(name = "findByUnitId", query = "SELECT h FROM InfomanSetupHistory h WHERE h.unitId = :unitId ORDER BY h.createTime DESC") })
public class InfomanSetupHistory extends EntityBase
{
    /** serialVersionUID long Fields */
    private static final long serialVersionUID = 4565057321163443817L;
    
    // Used only as the column length of the configuration LOB; being static, it is never a
    // persistent field whatever its annotation.
    @Transient
    private static final int BLOB_SIZE = Integer.MAX_VALUE;
    
    // Hibernate's increment strategy assigns the next id in memory from the highest id already in
    // the table, so the field stays 0 until the entity is saved.
    @Id
    @Column(name = "ID")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    private long id;
    
    @Column(name = "INFOMAN_SN")
    private String infomanSn;
    
    // This field is the one that writes UNIT_ID; the unitModel mapping below reads the same column
    // but is excluded from inserts and updates.
    @Column(name = "UNIT_ID")
    private long unitId;
    
    // Eager fetching loads the linked unit together with each history row, including every row
    // returned by the named queries.
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;
    
    @Column(name = "CONFIGURATION_CHECKSUM")
    private String configurationChecksum;
    
    @Column(name = "ROOTFS_VERSION")
    private String rootfsVersion;
    
    // Stored as a plain long; the named queries compare and sort on it numerically, so callers
    // must pass since and until in the same units the writer used.
    @Column(name = "CREATE_TIME")
    private long createTime;
    
    @Column(name = "SOFTWARE_VERSION")
    private String softwareVersion;
    
    @Column(name = "SOFTWARE_REVISION")
    private String softwareRevision;
    
    @Column(name = "KERNEL_VERSION")
    private String kernelVersion;
    
    @Column(name = "PM_VERSION")
    private String powerManagementVersion;
    
    // Raw configuration bytes, stored as a large object; the encoded accessors convert this array
    // to and from Base64 text.
    @Lob
    @Column(length = BLOB_SIZE)
    private byte[] configuration;
    
    @Column(name = "CONFIGURATION_CONTENT_TYPE")
    private String configurationContentType;
    
    @Column(name = "CONFIGURATION_CHECKSUM_TYPE")
    private String configurationChecksumType;
    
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
    
    @Column(name = "VEHICLE_ID")
    private String vehicleId;
    
    /**
     * <p>
     * Copy constructor; the unit model is not copied.
     * </p>
     */
    public InfomanSetupHistory(InfomanSetupHistory infomanSetupHistory)
    {
        // The id is copied too, so the copy points at the same row key and, with every other
        // compared field copied, equals the source.
        id = infomanSetupHistory.id;
        infomanSn = infomanSetupHistory.infomanSn;
        unitId = infomanSetupHistory.unitId;
        configurationChecksum = infomanSetupHistory.configurationChecksum;
        rootfsVersion = infomanSetupHistory.rootfsVersion;
        createTime = infomanSetupHistory.createTime;
        softwareVersion = infomanSetupHistory.softwareVersion;
        softwareRevision = infomanSetupHistory.softwareRevision;
        kernelVersion = infomanSetupHistory.kernelVersion;
        powerManagementVersion = infomanSetupHistory.powerManagementVersion;
        // The array is assigned by reference, so the copy and the source share one byte array and
        // a change through one is seen by the other.
        configuration = infomanSetupHistory.configuration;
        configurationContentType = infomanSetupHistory.configurationContentType;
        configurationChecksumType = infomanSetupHistory.configurationChecksumType;
        configurationName = infomanSetupHistory.configurationName;
        deviceType = infomanSetupHistory.deviceType;
        hardware = infomanSetupHistory.hardware;
        javaVmVersion = infomanSetupHistory.javaVmVersion;
        hardwareSn = infomanSetupHistory.hardwareSn;
        modemFirmwareVersion = infomanSetupHistory.modemFirmwareVersion;
        simCardNo = infomanSetupHistory.simCardNo;
        imsi = infomanSetupHistory.imsi;
        imei = infomanSetupHistory.imei;
        gpsFirmware = infomanSetupHistory.gpsFirmware;
        modemType = infomanSetupHistory.modemType;
        wifiFirmware = infomanSetupHistory.wifiFirmware;
        wifiMac = infomanSetupHistory.wifiMac;
        vehicleId = infomanSetupHistory.vehicleId;
    }
    
    /**
     * <p>
     * Constructor for InfomanSetupHistory.java.
     * </p>
     */
    public InfomanSetupHistory()
    {
        // Sets the "transient" attribute on the bean descriptor of the configuration property,
        // which java.beans encoders such as XMLEncoder read as a signal to skip that property. Any
        // failure is caught and dropped, so construction never fails because of this step. The
        // copy constructor does not run it.
        try
        {
            (new PropertyUtilsBean()).getPropertyDescriptor(this, "configuration").setValue("transient", Boolean.TRUE);
        }
        catch (Throwable ex)
        {
            // ignore
        }
    }
    
    /**
     * <p>
     * Getter for the field <code>deviceType</code>.
     * </p>
     * 
     * @return a {@link java.lang.String} object.
     */
    public String getDeviceType()
    {
        return deviceType;
    }
    
    /**
     * <p>
     * Setter for the field <code>deviceType</code>.
     * </p>
     * 
     * @param deviceType
     *            a {@link java.lang.String} object.
     */
    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }
    
    /**
     * <p>
     * Returns the configuration name.
     * </p>
     * 
     * @return a {@link java.lang.String} object.
     */
    public String getName()
    {
        // Same value as getConfigurationName; both read configurationName.
        return configurationName;
    }
    
    @Override
    public Object getPrimaryKey()
    {
        // The long id is boxed to a Long; it is 0 for an entity that has not yet been saved.
        return id;
    }
    
    public long getId()
    {
        return id;
    }
    
    public UnitModel getUnitModel()
    {
        // Filled in by the persistence provider from UNIT_ID when the row is loaded, or by
        // setUnitModel; the copy constructor leaves it null.
        return unitModel;
    }
    
    public String getGpsFirmware()
    {
        return gpsFirmware;
    }
    
    public void setGpsFirmware(String gpsFirmware)
    {
        this.gpsFirmware = gpsFirmware;
    }
    
    public String getImei()
    {
        return imei;
    }
    
    public void setImei(String imei)
    {
        this.imei = imei;
    }
    
    public String getImsi()
    {
        return imsi;
    }
    
    public void setImsi(String imsi)
    {
        this.imsi = imsi;
    }
    
    public String getModemFirmwareVersion()
    {
        return modemFirmwareVersion;
    }
    
    public void setModemFirmwareVersion(String modemFirmwareVersion)
    {
        this.modemFirmwareVersion = modemFirmwareVersion;
    }
    
    public String getModemType()
    {
        return modemType;
    }
    
    public void setModemType(String modemType)
    {
        this.modemType = modemType;
    }
    
    public String getSimCardNo()
    {
        return simCardNo;
    }
    
    public void setSimCardNo(String simCardNo)
    {
        this.simCardNo = simCardNo;
    }
    
    public String getWifiFirmware()
    {
        return wifiFirmware;
    }
    
    public void setWifiFirmware(String wifiFirmware)
    {
        this.wifiFirmware = wifiFirmware;
    }
    
    public String getWifiMac()
    {
        return wifiMac;
    }
    
    public void setWifiMac(String wifiMac)
    {
        this.wifiMac = wifiMac;
    }
    
    public void setUnitModel(UnitModel unitModel)
    {
        // Changes only the in-memory reference; the stored UNIT_ID follows unitId, because this
        // association is not insertable or updatable.
        this.unitModel = unitModel;
    }
    
    public String getInfomanSn()
    {
        return infomanSn;
    }
    
    public void setInfomanSn(String infomanSn)
    {
        this.infomanSn = infomanSn;
    }
    
    public long getUnitId()
    {
        return this.unitId;
    }
    
    public void setUnitId(long unitId)
    {
        // This is the value the named queries filter on and the one written to UNIT_ID; it does
        // not reload unitModel.
        this.unitId = unitId;
    }
    
    public String getConfigurationChecksum()
    {
        return configurationChecksum;
    }
    
    public void setConfigurationChecksum(String configurationChecksum)
    {
        this.configurationChecksum = configurationChecksum;
    }
    
    public String getRootfsVersion()
    {
        return rootfsVersion;
    }
    
    public void setRootfsVersion(String rootfsVersion)
    {
        this.rootfsVersion = rootfsVersion;
    }
    
    public long getCreateTime()
    {
        return createTime;
    }
    
    public void setCreateTime(long createTime)
    {
        // Part of equals and hashCode, so changing it on an object already held in a hash-based
        // collection makes that entry impossible to find again.
        this.createTime = createTime;
    }
    
    public String getSoftwareVersion()
    {
        return softwareVersion;
    }
    
    public void setSoftwareVersion(String softwareVersion)
    {
        this.softwareVersion = softwareVersion;
    }
    
    public String getKernelVersion()
    {
        return kernelVersion;
    }
    
    public void setKernelVersion(String kernelVersion)
    {
        this.kernelVersion = kernelVersion;
    }
    
    public String getPowerManagementVersion()
    {
        return powerManagementVersion;
    }
    
    public void setPowerManagementVersion(String powerManagementVersion)
    {
        this.powerManagementVersion = powerManagementVersion;
    }
    
    public byte[] getConfiguration()
    {
        return configuration;
    }
    
    public void setConfiguration(byte[] configuration)
    {
        // Keeps the caller's array as it is, without copying, so later changes to that array
        // change this entity's configuration.
        this.configuration = configuration;
    }
    
    public String getConfigurationContentType()
    {
        return configurationContentType;
    }
    
    public void setConfigurationContentType(String configurationContentType)
    {
        this.configurationContentType = configurationContentType;
    }
    
    public String getConfigurationChecksumType()
    {
        return configurationChecksumType;
    }
    
    public void setConfigurationChecksumType(String configurationChecksumType)
    {
        this.configurationChecksumType = configurationChecksumType;
    }
    
    public String getConfigurationName()
    {
        return configurationName;
    }
    
    public void setConfigurationName(String configurationName)
    {
        this.configurationName = configurationName;
    }
    
    public String getHardware()
    {
        return hardware;
    }
    
    public void setHardware(String hardware)
    {
        this.hardware = hardware;
    }
    
    public String getJavaVmVersion()
    {
        return javaVmVersion;
    }
    
    public void setJavaVmVersion(String javaVmVersion)
    {
        this.javaVmVersion = javaVmVersion;
    }
    
    public String getHardwareSn()
    {
        return hardwareSn;
    }
    
    // Stores the value in hardwareSn; only the parameter name differs from the field name.
    public void setHardwareSn(String hardwareSerialNumber)
    {
        this.hardwareSn = hardwareSerialNumber;
    }
    
    public String getVehicleId()
    {
        return vehicleId;
    }
    
    public void setVehicleId(String vehicleId)
    {
        this.vehicleId = vehicleId;
    }
    
    /**
     * <p>
     * setEncodedConfiguration.
     * </p>
     * 
     * @param encodedConfiguration
     *            a {@link java.lang.String} object.
     */
    public void setEncodedConfiguration(String encodedConfiguration)
    {
        try
        {
            // The text is turned into bytes and Base64-decoded; for example, "AQID" becomes the
            // three bytes 1, 2, 3. A null argument throws NullPointerException from getBytes.
            // Commons-codec decoding skips characters outside the Base64 alphabet instead of
            // rejecting them.
            setConfiguration(Base64.decodeBase64(encodedConfiguration.getBytes("UTF8")));
        }
        catch (UnsupportedEncodingException ex)
        {
            
        }
        
    }
    
    /**
     * <p>
     * getEncodedConfiguration.
     * </p>
     * 
     * @return a {@link java.lang.String} object.
     */
    public String getEncodedConfiguration()
    {
        // A missing configuration gives null rather than an empty string, while an empty array
        // encodes to "".
        if (getConfiguration() == null)
        {
            return null;
        }
        try
        {
            // Encodes without line breaks, so passing the result to setEncodedConfiguration gives
            // back the same bytes; for example, bytes 1, 2, 3 give "AQID".
            return new String(Base64.encodeBase64(getConfiguration()), "UTF8");
        }
        catch (UnsupportedEncodingException ex)
        {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            return null;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        final String TAB = "    ";
        
        StringBuilder retValue = new StringBuilder();
        
        // Starts with the EntityBase text, then lists the scalar fields separated by four spaces.
        // The configuration bytes and unitModel are left out, so a large blob never ends up in the
        // string. The labels from modemFirmwareVersion on have no " = " between label and value.
        retValue.append("InfomanSetupHistory ( ").append(super.toString()).append(TAB)
                .append("configurationChecksum = ").append(this.configurationChecksum).append(TAB)
                .append("configurationChecksumType = ").append(this.configurationChecksumType).append(TAB)
                .append("configurationContentType = ").append(this.configurationContentType).append(TAB)
                .append("configurationName = ").append(this.configurationName).append(TAB).append("createTime = ")
                .append(this.createTime).append(TAB).append("deviceType = ").append(this.deviceType).append(TAB)
                .append("hardware = ").append(this.hardware).append(TAB).append("hardwareSn = ").append(this.hardwareSn)
                .append(TAB).append("id = ").append(this.id).append(TAB).append("infomanSn = ").append(this.infomanSn)
                .append(TAB).append("javavmVersion = ").append(this.javaVmVersion).append(TAB).append("kernelVersion = ")
                .append(this.kernelVersion).append(TAB).append("pmVersion = ").append(this.powerManagementVersion)
                .append(TAB).append("rootfsVersion = ").append(this.rootfsVersion).append(TAB).append("softwareVersion = ")
                .append(this.softwareVersion).append(TAB).append("softwareRevision = ").append(this.softwareRevision).append(TAB)
                .append("unitId = ").append(this.unitId).append(TAB).append("modemFirmwareVersion")
                .append(this.modemFirmwareVersion).append(TAB).append("simCardNo").append(this.simCardNo).append(TAB)
                .append("imsi").append(this.imsi).append(TAB).append("imei").append(this.imei).append(TAB)
                .append("gpsFirmware").append(this.gpsFirmware).append(TAB).append("modemType").append(this.modemType)
                .append(TAB).append("wifiFirmware").append(this.wifiFirmware).append(TAB).append("wifiMac")
                .append(this.wifiMac).append(TAB).append("vehicleId").append(this.vehicleId).append(TAB).append(" )");
        return retValue.toString();
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Standard 31-multiplier accumulation: each field's hash is added to 31 times the running
        // result, so field order changes the value, and a null field adds 0.
        final int prime = 31;
        int result = 1;
        // Hashes the array's contents rather than its identity, which matches the Arrays.equals
        // check in equals.
        result = prime * result + Arrays.hashCode(configuration);
        result = prime * result + ((configurationChecksum == null) ? 0 : configurationChecksum.hashCode());
        result = prime * result + ((configurationChecksumType == null) ? 0 : configurationChecksumType.hashCode());
        result = prime * result + ((configurationContentType == null) ? 0 : configurationContentType.hashCode());
        result = prime * result + ((configurationName == null) ? 0 : configurationName.hashCode());
        // A long is folded to an int by XOR-ing its high and low halves; for example, createTime
        // 4294967297 (0x100000001) gives 0x100000001 ^ 0x1 = 0x100000000, which casts to 0.
        result = prime * result + (int) (createTime ^ (createTime >>> 32));
        result = prime * result + ((deviceType == null) ? 0 : deviceType.hashCode());
        result = prime * result + ((hardware == null) ? 0 : hardware.hashCode());
        result = prime * result + ((hardwareSn == null) ? 0 : hardwareSn.hashCode());
        // The id is included, so an unsaved entity (id 0) and its saved form hash differently once
        // Hibernate assigns an id.
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + ((infomanSn == null) ? 0 : infomanSn.hashCode());
        result = prime * result + ((javaVmVersion == null) ? 0 : javaVmVersion.hashCode());
        result = prime * result + ((kernelVersion == null) ? 0 : kernelVersion.hashCode());
        result = prime * result + ((powerManagementVersion == null) ? 0 : powerManagementVersion.hashCode());
        result = prime * result + ((rootfsVersion == null) ? 0 : rootfsVersion.hashCode());
        result = prime * result + ((softwareVersion == null) ? 0 : softwareVersion.hashCode());
        result = prime * result + (int) (unitId ^ (unitId >>> 32));
        result = prime * result + ((modemFirmwareVersion == null) ? 0 : modemFirmwareVersion.hashCode());
        result = prime * result + ((simCardNo == null) ? 0 : simCardNo.hashCode());
        result = prime * result + ((imsi == null) ? 0 : imsi.hashCode());
        result = prime * result + ((imei == null) ? 0 : imei.hashCode());
        result = prime * result + ((gpsFirmware == null) ? 0 : gpsFirmware.hashCode());
        result = prime * result + ((modemType == null) ? 0 : modemType.hashCode());
        result = prime * result + ((wifiFirmware == null) ? 0 : wifiFirmware.hashCode());
        result = prime * result + ((wifiMac == null) ? 0 : wifiMac.hashCode());
        // softwareRevision is not hashed even though equals compares it. Equal objects still get
        // equal hashes, but rows that differ only in revision share one hash.
        result = prime * result + ((vehicleId == null) ? 0 : vehicleId.hashCode());
        return result;
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        // Same reference is a quick true before any field is compared.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof rather than a class comparison, so a subclass instance with the same field
        // values also compares equal.
        if (!(obj instanceof InfomanSetupHistory))
            return false;
        InfomanSetupHistory other = (InfomanSetupHistory) obj;
        // Compares the configuration bytes element by element; two null arrays count as equal,
        // while null versus an empty array does not.
        if (!Arrays.equals(configuration, other.configuration))
            return false;
        // Each string field below follows the same pattern: both null counts as a match, one null
        // is a mismatch, and otherwise String.equals decides.
        if (configurationChecksum == null)
        {
            if (other.configurationChecksum != null)
                return false;
        }
        else if (!configurationChecksum.equals(other.configurationChecksum))
            return false;
        if (configurationChecksumType == null)
        {
            if (other.configurationChecksumType != null)
                return false;
        }
        else if (!configurationChecksumType.equals(other.configurationChecksumType))
            return false;
        if (configurationContentType == null)
        {
            if (other.configurationContentType != null)
                return false;
        }
        else if (!configurationContentType.equals(other.configurationContentType))
            return false;
        if (configurationName == null)
        {
            if (other.configurationName != null)
                return false;
        }
        else if (!configurationName.equals(other.configurationName))
            return false;
        if (createTime != other.createTime)
            return false;
        if (deviceType == null)
        {
            if (other.deviceType != null)
                return false;
        }
        else if (!deviceType.equals(other.deviceType))
            return false;
        if (hardware == null)
        {
            if (other.hardware != null)
                return false;
        }
        else if (!hardware.equals(other.hardware))
            return false;
        if (hardwareSn == null)
        {
            if (other.hardwareSn != null)
                return false;
        }
        else if (!hardwareSn.equals(other.hardwareSn))
            return false;
        // The id takes part in equality, so two rows with identical content but different ids are
        // not equal.
        if (id != other.id)
            return false;
        if (infomanSn == null)
        {
            if (other.infomanSn != null)
                return false;
        }
        else if (!infomanSn.equals(other.infomanSn))
            return false;
        if (javaVmVersion == null)
        {
            if (other.javaVmVersion != null)
                return false;
        }
        else if (!javaVmVersion.equals(other.javaVmVersion))
            return false;
        if (kernelVersion == null)
        {
            if (other.kernelVersion != null)
                return false;
        }
        else if (!kernelVersion.equals(other.kernelVersion))
            return false;
        if (powerManagementVersion == null)
        {
            if (other.powerManagementVersion != null)
                return false;
        }
        else if (!powerManagementVersion.equals(other.powerManagementVersion))
            return false;
        if (rootfsVersion == null)
        {
            if (other.rootfsVersion != null)
                return false;
        }
        else if (!rootfsVersion.equals(other.rootfsVersion))
            return false;
        if (softwareVersion == null)
        {
            if (other.softwareVersion != null)
                return false;
        }
        else if (!softwareVersion.equals(other.softwareVersion))
            return false;
        if (softwareRevision == null)
        {
            if (other.softwareRevision != null)
                return false;
        }
        else if (!softwareRevision.equals(other.softwareRevision))
            return false;
        // Only the unitId column is compared; the loaded unitModel object never affects equality.
        if (unitId != other.unitId)
            return false;
        if (modemFirmwareVersion == null)
        {
            if (other.modemFirmwareVersion != null)
                return false;
        }
        else if (!modemFirmwareVersion.equals(other.modemFirmwareVersion))
            return false;
        if (simCardNo == null)
        {
            if (other.simCardNo != null)
                return false;
        }
        else if (!simCardNo.equals(other.simCardNo))
            return false;
        if (imsi == null)
        {
            if (other.imsi != null)
                return false;
        }
        else if (!imsi.equals(other.imsi))
            return false;
        if (imei == null)
        {
            if (other.imei != null)
                return false;
        }
        else if (!imei.equals(other.imei))
            return false;
        if (gpsFirmware == null)
        {
            if (other.gpsFirmware != null)
                return false;
        }
        else if (!gpsFirmware.equals(other.gpsFirmware))
            return false;
        if (modemType == null)
        {
            if (other.modemType != null)
                return false;
        }
        else if (!modemType.equals(other.modemType))
            return false;
        if (wifiFirmware == null)
        {
            if (other.wifiFirmware != null)
                return false;
        }
        else if (!wifiFirmware.equals(other.wifiFirmware))
            return false;
        if (wifiMac == null)
        {
            if (other.wifiMac != null)
                return false;
        }
        else if (!wifiMac.equals(other.wifiMac))
            return false;
        if (vehicleId == null)
        {
            if (other.vehicleId != null)
                return false;
        }
        else if (!vehicleId.equals(other.vehicleId))
            return false;
        // Reached only when every compared field matches; unitModel is the one field that equals
        // never looks at.
        return true;
    }
    
    // softwareRevision is compared in equals and copied by the copy constructor, but hashCode does
    // not use it.
    public void setSoftwareRevision(String softwareRevision)
    {
        this.softwareRevision = softwareRevision;
    }
    
    public String getSoftwareRevision()
    {
        return softwareRevision;
    }
    
}
