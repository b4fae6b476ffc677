/*
 * JPA entity holding one row per unit of device inventory and configuration state: hardware and
 * serial numbers, software and firmware versions, modem and SIM identifiers, configuration and ACL
 * checksums, and the configuration itself as a byte blob. Its primary key UNIT_ID also serves as
 * the join column to the eagerly loaded UnitModel, so each setup is tied one-to-one to the unit
 * model with the same id. The two named queries load setups together with the unit model and
 * several of its associations, either all rows or filtered by vehicle id. The blob can be accessed
 * as raw bytes or as Base64 text, and equality, hashing and toString are built from the scalar
 * columns.
 */
package de.seldelia.wwt.datamodel.infoman.setup;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.io.UnsupportedEncodingException;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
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
 * Both queries use LEFT JOIN FETCH so the unit model and its geofence, data cache, use cache,
 * identity and keep-alive associations arrive in the same select rather than as later lazy loads.
 * Only findInfomanSetupAll carries the Hibernate cacheable hint, so its result list can be served
 * from the query cache. The vehicle-id query can return several rows when more than one setup has
 * the same vehicleId. Entity instances sit in the second-level cache with read-write concurrency.
 */
@Entity
@Table(name = "infoman_setup")
@NamedQueries({
    @NamedQuery(name = "findInfomanSetupAll", query = "SELECT s FROM InfomanSetup s "
        + "LEFT JOIN FETCH s.unitModel um "
        + "LEFT JOIN FETCH um.geofUnitModel "
        + "LEFT JOIN FETCH um.gdataCache "
        + "LEFT JOIN FETCH um.useCache "
        + "LEFT JOIN FETCH um.unitIdentity "
        + "LEFT JOIN FETCH um.keepAliveCache",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),
    @NamedQuery(name = "infomanSetup.findInfomanSetupByVehicleId", query = "SELECT s FROM InfomanSetup s "
        + "LEFT JOIN FETCH s.unitModel um "
        + "LEFT JOIN FETCH um.geofUnitModel "
        + "LEFT JOIN FETCH um.gdataCache "
        + "LEFT JOIN FETCH um.useCache "
        + "LEFT JOIN FETCH um.unitIdentity "
        + "LEFT JOIN FETCH um.keepAliveCache WHERE s.vehicleId = :vehicleId")
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class InfomanSetup extends EntityBase {

   private static final long serialVersionUID = -2151888792909025366L;

   // Used only as the declared column length of the configuration blob, so generated schemas pick
   // a LOB type large enough for any byte array Java can hold.
   @Transient
   private static final int BLOB_SIZE = Integer.MAX_VALUE;

   // Primary key, returned boxed by getPrimaryKey, and the same column that links unitModel.
   @Id
   @Column(name = "UNIT_ID")
   private long unitId;

   @Column(name = "DEVICE_TYPE")
   private String deviceType; // device type of the unit

   @Column(name = "HARDWARE")
   private String hardware; // hardware description of unit

   @Column(name = "HARDWARE_SN")
   private String hardwareSn; // hardware serial number

   @Column(name = "INFOMAN_SN")
   private String infomanSn; // Infoman serial number

   @Column(name = "CONFIGURATION_NAME")
   private String configurationName; // name of currently active configuration in target device

   @Column(name = "CONFIGURATION_CHECKSUM")
   private String configurationChecksum; // checksum of current configuration in target device

   @Column(name = "CONFIGURATION_UP_TO_DATE")
   private boolean configurationUpToDate; // true if Infoman configuration is up to date else false

   @Column(name = "JAVAVM_VERSION")
   private String javaVmVersion; // Java vm version

   @Column(name = "ROOTFS_VERSION")
   private String rootfsVersion; // root filesystem version

   @Column(name = "REQUEST_CONFIG_TIME")
   private long requestConfigTime; // time of last incoming request of configuration

   @Column(name = "CONFIGURATION_CONTENT_TYPE")
   private String configurationContentType; // content type of binary blob entry CONFIGURATION

   // No column name is given, so JPA derives it from the field name. Its format is described by
   // configurationContentType. The array is left out of hashCode, equals and toString, so two
   // setups with different blobs can still compare equal.
   @Column(length=BLOB_SIZE)
   @Lob
   private byte[] configuration;

   @Column(name = "SYNC_TIME")
   private long syncTime;

   @Column(name = "SOFTWARE_VERSION")
   private String softwareVersion; // Infoman software version

   @Column(name = "BOOTLOADER_VERSION")
   private String bootloaderVersion; // Infoman bootloader version

   @Column(name = "KERNEL_VERSION")
   private String kernelVersion; // Infoman kernel version

   @Column(name = "SOFTWARE_REVISION")
   private String softwareRevision;

   @Column(name = "PM_VERSION")
   private String pmVersion; // power management version

   @Column(name = "HISTORY_PK")
   private long historyPk; // history pk

   @Column(name = "CONFIGURATION_CHECKSUM_TYPE")
   private String configurationChecksumType; // type of the configuration checksum

   @Column(name = "MODEM_FIRMWARE_VERSION")
   private String modemFirmwareVersion; // modem firmware version

   @Column(name = "SIM_CARD_NO")
   private String simCardNo; // Number of the SIM card

   @Column(name = "IMSI")
   private String imsi;

   @Column(name = "IMEI")
   private String imei;

   @Column(name = "GPS_FIRMWARE")
   private String gpsFirmware; // GPS firmware version

   @Column(name = "MODEM_TYPE")
   private String modemType; // Modem type name

   @Column(name = "WIFI_FIRMWARE")
   private String wifiFirmware; // WiFi firmware version

   @Column(name = "WIFI_MAC")
   private String wifiMac; // WiFi MAC address

   @Column(name = "CARDREADER")
   private String cardreader;

   // Bound to the :vehicleId parameter of infomanSetup.findInfomanSetupByVehicleId.
   @Column(name = "VEHICLE_ID")
   private String vehicleId;

   // Kept as a pair with currentACLChecksumType, in the same way configurationChecksum pairs with
   // configurationChecksumType.
   @Column(name = "ACL_CHECKSUM")
   private String currentACLChecksum;

   @Column(name = "ACL_CHECKSUM_TYPE")
   private String currentACLChecksumType;

   // Shares the UNIT_ID column with unitId. Because it is marked not insertable and not updatable,
   // only unitId writes that column, and calling setUnitModel never changes which unit is stored.
   // optional = false declares that every setup must have a matching unit model.
   @OneToOne(targetEntity=UnitModel.class, fetch = FetchType.EAGER, optional = false)
   @JoinColumn(name="UNIT_ID", updatable = false, insertable = false)
   private UnitModel unitModel;

   // Field-by-field copy of every persistent field. The configuration array and the unitModel are
   // copied by reference, so changing bytes inside one copy's array also changes the other copy.
   public InfomanSetup(InfomanSetup is) {
      this.unitId = is.unitId;
      this.deviceType = is.deviceType;
      this.hardware = is.hardware;
      this.hardwareSn = is.hardwareSn;
      this.infomanSn = is.infomanSn;
      this.configurationName = is.configurationName;
      this.configurationChecksum = is.configurationChecksum;
      this.configurationUpToDate = is.configurationUpToDate;
      this.javaVmVersion = is.javaVmVersion;
      this.rootfsVersion = is.rootfsVersion;
      this.requestConfigTime = is.requestConfigTime;
      this.configurationContentType = is.configurationContentType;
      this.configuration = is.configuration;
      this.syncTime = is.syncTime;
      this.softwareVersion = is.softwareVersion;
      this.bootloaderVersion = is.bootloaderVersion;
      this.kernelVersion = is.kernelVersion;
      this.softwareRevision = is.softwareRevision;
      this.pmVersion = is.pmVersion;
      this.historyPk = is.historyPk;
      this.configurationChecksumType = is.configurationChecksumType;
      this.unitModel = is.unitModel;
      this.modemFirmwareVersion = is.modemFirmwareVersion;
      this.simCardNo = is.simCardNo;
      this.imsi = is.imsi;
      this.imei = is.imei;
      this.gpsFirmware = is.gpsFirmware;
      this.modemType = is.modemType;
      this.wifiFirmware = is.wifiFirmware;
      this.wifiMac = is.wifiMac;
      this.cardreader = is.cardreader;
      this.vehicleId = is.vehicleId;
      this.currentACLChecksum = is.currentACLChecksum;
      this.currentACLChecksumType = is.currentACLChecksumType;
   }
   
   // No-argument constructor, which JPA needs to create instances. It asks commons-beanutils for
   // the descriptor of the configuration property and flags it with the java.beans "transient"
   // attribute, so bean encoders that honour that attribute, such as XMLEncoder, leave the blob
   // out. Any failure, including a missing descriptor, is swallowed, and the object is still
   // built.
   public InfomanSetup() {
      try {
         new PropertyUtilsBean().getPropertyDescriptor(this, "configuration").setValue("transient", Boolean.TRUE);
      }
      catch (Throwable ex) {
         // ignore
      }
   }

   public String getDeviceType() {
      return deviceType;
   }

   public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
   }

   // Alias that returns configurationName, not a separate name field.
   public String getName() {
      return configurationName;
   }
   
   /*
    * (non-Javadoc)
    * @see de.seldelia.util.jpa.entity.EntityBase#getPrimaryKey()
    */
   @Override
   public Object getPrimaryKey() {
      return unitId;
   }

   public long getUnitId() {
      return unitId;
   }

   public void setUnitId(long unitId) {
      this.unitId = unitId;
   }

   public String getHardware() {
      return hardware;
   }

   public void setHardware(String hardware) {
      this.hardware = hardware;
   }

   public String getGpsFirmware() {
      return gpsFirmware;
   }

   // Writes the same field as setGpsFirmware. The two setters are interchangeable.
   public void setGpsFimrware(String gpsFirmware) {
      this.gpsFirmware = gpsFirmware;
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

   public String getPmVersion() {
      return pmVersion;
   }

   public void setPmVersion(String pmVersion) {
      this.pmVersion = pmVersion;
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

   public String getHardwareSn() {
      return hardwareSn;
   }

   public void setHardwareSn(String hardwareSn) {
      this.hardwareSn = hardwareSn;
   }

   public String getInfomanSn() {
      return infomanSn;
   }

   public void setInfomanSn(String infomanSn) {
      this.infomanSn = infomanSn;
   }

   public String getConfigurationName() {
      return configurationName;
   }

   public void setConfigurationName(String configurationName) {
      this.configurationName = configurationName;
   }

   public String getConfigurationChecksum() {
      return configurationChecksum;
   }

   public void setConfigurationChecksum(String configurationChecksum) {
      this.configurationChecksum = configurationChecksum;
   }

   // The getter uses the get prefix rather than is, so bean tools see the property
   // configurationUpToDate through this accessor.
   public boolean getConfigurationUpToDate() {
      return configurationUpToDate;
   }

   public void setConfigurationUpToDate(boolean configurationUpToDate) {
      this.configurationUpToDate = configurationUpToDate;
   }

   public String getJavaVmVersion() {
      return javaVmVersion;
   }

   public void setJavaVmVersion(String javaVmVersion) {
      this.javaVmVersion = javaVmVersion;
   }

   public String getRootfsVersion() {
      return rootfsVersion;
   }

   public void setRootfsVersion(String rootfsVersion) {
      this.rootfsVersion = rootfsVersion;
   }

   public long getRequestConfigTime() {
      return requestConfigTime;
   }

   public void setRequestConfigTime(long requestConfigTime) {
      this.requestConfigTime = requestConfigTime;
   }

   public String getConfigurationContentType() {
      return configurationContentType;
   }

   public void setConfigurationContentType(String configurationContentType) {
      this.configurationContentType = configurationContentType;
   }
 
   public byte[] getConfiguration() {
      return configuration;
   }

   public void setConfiguration(byte[] configuration) {
      this.configuration = configuration;
   }

   public long getSyncTime() {
      return syncTime;
   }

   public void setSyncTime(long syncTime) {
      this.syncTime = syncTime;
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

   // Alias accessor for pmVersion. getPmVersion and setPmVersion read and write the same field.
   public String getPowerManagementVersion() {
      return pmVersion;
   }

   public void setPowerManagementVersion(String powerManagementVersion) {
      this.pmVersion = powerManagementVersion;
   }

   public long getHistoryPk() {
      return historyPk;
   }

   public void setHistoryPk(long historyPk) {
      this.historyPk = historyPk;
   }

   public String getConfigurationChecksumType() {
      return configurationChecksumType;
   }

   public void setConfigurationChecksumType(String configurationChecksumType) {
      this.configurationChecksumType = configurationChecksumType;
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

   public UnitModel getUnitModel() {
      return unitModel;
   }

   public void setUnitModel(UnitModel unitModel) {
      this.unitModel = unitModel;
   }

   // Encodes the text as UTF-8 bytes, decodes them from Base64 and stores the result as the
   // configuration. For example, "AQID" splits into the 6-bit groups 0, 16, 8, 3, which decode to
   // the bytes 1, 2, 3. A null argument throws from getBytes before anything is stored. UTF-8
   // support is required of every Java platform, so the catch branch leaves the configuration
   // unchanged only in theory.
   public void setEncodedConfiguration(String encodedConfiguration) {
      try {
         setConfiguration(Base64.decodeBase64(encodedConfiguration.getBytes("UTF8")));
      } catch (UnsupportedEncodingException e) {
   // do nothing
      }
   }
   
   // Returns null when no configuration is stored. Otherwise it returns the unchunked Base64 text
   // of the bytes, so bytes 1, 2, 3 give "AQID". Passing that result to setEncodedConfiguration
   // restores the same bytes.
   public String getEncodedConfiguration() {
      if (getConfiguration() == null)
         return null;
      try {
     return new String(Base64.encodeBase64(getConfiguration()), "UTF8");
      } catch (UnsupportedEncodingException e) {
     return null;
      }
   }

   public String getSoftwareRevision() {
      return softwareRevision;
   }
   
   // Formats the revision for display next to a version. "42" becomes "(42)", while null or an
   // empty revision yields an empty string, so callers can append the result without checking for
   // a missing revision.
   public String getSoftwareRevisionWithBrackets() {
      if (softwareRevision == null || softwareRevision.length() == 0)
         return "";
      else
    return "(" + softwareRevision + ")";
   }

   public void setSoftwareRevision(String softwareRevision) {
      this.softwareRevision = softwareRevision;
   }
   
   /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode() {
      // Hashes the boxed primitives and objects in this fixed order. Configuration and cardreader
      // are not included. Every field hashed here is also compared in equals, so setups that are
      // equal always produce the same hash. Changing any hashed field after the entity is placed
      // in a hash-based collection moves it to a different bucket.
      return Objects.hashCode(new Object[] { unitId, deviceType, hardware, hardwareSn, infomanSn,
            configurationName, configurationChecksum, configurationUpToDate, javaVmVersion, rootfsVersion, requestConfigTime,
            configurationContentType, syncTime, softwareVersion, bootloaderVersion, kernelVersion, softwareRevision,
            pmVersion, historyPk, configurationChecksumType, modemFirmwareVersion, simCardNo, imsi, imei,
            gpsFirmware, modemType, wifiFirmware, wifiMac, vehicleId, unitModel, currentACLChecksum, currentACLChecksumType });
   }

   /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      // Requires exactly the same runtime class, so an instance of any subclass never equals a
      // plain InfomanSetup, even when all fields match.
      if (getClass() != obj.getClass()) {
         return false;
      }
      InfomanSetup other = (InfomanSetup) obj;

      // Compares every persistent column except the configuration bytes, then the associated unit
      // model through its own equals. The comparison stops at the first field that differs.
      return Objects.equal(unitId, other.unitId) &&
            Objects.equal(deviceType, other.deviceType) &&
            Objects.equal(hardware, other.hardware) && 
            Objects.equal(hardwareSn, other.hardwareSn) &&
            Objects.equal(infomanSn, other.infomanSn) &&
            Objects.equal(configurationName, other.configurationName) &&
            Objects.equal(configurationChecksum, other.configurationChecksum) && 
            Objects.equal(configurationUpToDate, other.configurationUpToDate) && 
            Objects.equal(javaVmVersion, other.javaVmVersion) &&
            Objects.equal(rootfsVersion, other.rootfsVersion) && 
            Objects.equal(requestConfigTime, other.requestConfigTime) && 
            Objects.equal(configurationContentType, other.configurationContentType) &&
            Objects.equal(syncTime, other.syncTime) && 
            Objects.equal(softwareVersion, other.softwareVersion) && 
            Objects.equal(bootloaderVersion, other.bootloaderVersion) &&
            Objects.equal(kernelVersion, other.kernelVersion) &&
            Objects.equal(softwareRevision, other.softwareRevision) &&
            Objects.equal(pmVersion, other.pmVersion) && 
            Objects.equal(historyPk, other.historyPk) && 
            Objects.equal(configurationChecksumType, other.configurationChecksumType) && 
            Objects.equal(modemFirmwareVersion, other.modemFirmwareVersion) && 
            Objects.equal(simCardNo, other.simCardNo) && 
            Objects.equal(imsi, other.imsi) &&
            Objects.equal(imei, other.imei) &&
            Objects.equal(gpsFirmware, other.gpsFirmware) && 
            Objects.equal(modemType, other.modemType) && 
            Objects.equal(wifiFirmware, other.wifiFirmware) &&
            Objects.equal(wifiMac, other.wifiMac) &&
            Objects.equal(cardreader, other.cardreader) &&
            Objects.equal(vehicleId, other.vehicleId) &&
            Objects.equal(currentACLChecksum, other.currentACLChecksum) &&
            Objects.equal(currentACLChecksumType, other.currentACLChecksumType) &&
            Objects.equal(unitModel, other.unitModel);
   }

   /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString() {
      // Lists the values in declaration order without field names, for example InfomanSetup{5,
      // null, ...}. The configuration bytes and the unit model are omitted, so printing a setup
      // never prints the blob or triggers output from the association.
      return Objects.toStringHelper(this)
            .addValue(unitId)
            .addValue(deviceType)
            .addValue(hardware)
            .addValue(hardwareSn)
            .addValue(infomanSn)
            .addValue(configurationName)
            .addValue(configurationChecksum)
            .addValue(configurationUpToDate)
            .addValue(javaVmVersion)
            .addValue(rootfsVersion)
            .addValue(requestConfigTime)
            .addValue(configurationContentType)
            .addValue(syncTime)
            .addValue(softwareVersion)
            .addValue(bootloaderVersion)
            .addValue(kernelVersion)
            .addValue(softwareRevision)
            .addValue(pmVersion)
            .addValue(historyPk)
            .addValue(configurationChecksumType)
            .addValue(modemFirmwareVersion)
            .addValue(simCardNo)
            .addValue(imsi)
            .addValue(imei)
            .addValue(gpsFirmware)
            .addValue(modemType)
            .addValue(wifiFirmware)
            .addValue(wifiMac)
            .addValue(cardreader)
            .addValue(vehicleId)
            .addValue(currentACLChecksum)
            .addValue(currentACLChecksumType)
            .toString();
   }

   // ACL checksum type accessor. Like the other setters, setCurrentACLChecksumType only changes
   // the field in memory, and the value reaches the ACL_CHECKSUM_TYPE column when the persistence
   // context flushes.
   public String getCurrentACLChecksumType() {
      return currentACLChecksumType;
   }

   public void setCurrentACLChecksumType(String currentACLChecksumType) {
      this.currentACLChecksumType = currentACLChecksumType;
   }

   public String getCurrentACLChecksum() {
      return currentACLChecksum;
   }

   public void setCurrentACLChecksum(String currentACLChecksum) {
      this.currentACLChecksum = currentACLChecksum;
   }
}
