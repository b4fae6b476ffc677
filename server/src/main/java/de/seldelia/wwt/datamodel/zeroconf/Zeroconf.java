/*
 * JPA entity for one row of the zeroconf table: a device's hardware and product serial numbers,
 * type, description, status, unit and vehicle ids, software version, two record strings and two
 * pairs of timestamps. Four named JPQL queries read these rows: by serial number and type, by
 * type, all rows, or rows whose last receive time lies before a cutoff. Only the id is generated;
 * every other field is filled through setters. Equality, hashing and toString all cover every
 * field, including the id.
 */
package de.seldelia.wwt.datamodel.zeroconf;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * The queries use positional parameters, so callers must bind them in order: for
 * findBySerialNumberAndType, ?1 is the hardware serial number and ?2 the device type.
 */
@Entity
@Table(name = "zeroconf")
@NamedQueries
( { 
   // This class declares no unique constraint on serial number and type, so
   // findBySerialNumberAndType can match several rows. findByType sorts ascending by
   // lastMessageTimestamp, while findByLastMessageOlderThen filters strictly (<) on
   // lastMessageReceiveTimestamp, so the two timestamp families must not be swapped when changing
   // either query.
   @NamedQuery(name="findBySerialNumberAndType",
           query="SELECT z FROM Zeroconf z WHERE z.hardwareSerialNumber=?1 AND z.deviceType=?2"),
   @NamedQuery(name="findByType",
           query="SELECT z FROM Zeroconf z WHERE z.deviceType=?1 ORDER BY z.lastMessageTimestamp"),
   @NamedQuery(name="findAllZeroConf",
           query="SELECT z FROM Zeroconf z ORDER BY z.deviceType, z.hardwareSerialNumber"), 
   @NamedQuery(name="findByLastMessageOlderThen",
           query="SELECT z FROM Zeroconf z WHERE z.lastMessageReceiveTimestamp<?1")
})
public class Zeroconf extends EntityBase implements Serializable {
  // Hibernate's increment strategy takes the next id from the current maximum in the table; before
  // persisting, the int field holds its default 0.
  @Id
  @Column(name = "ZEROCONF_ID")
  @GenericGenerator(name = "incrementer", strategy = "increment")
  @GeneratedValue(generator = "incrementer")
  private int zeroconfId;

  @Column(name = "HWSN")
  private String hardwareSerialNumber;

  @Column(name = "PRODUCT_SN")
  private String productSerialNumber;

  @Column(name = "DEVICE_TYPE")
  private String deviceType;

  @Column(name = "DESCRIPTION")
  private String description;

  // The four timestamps are primitive longs, so a value never set is stored as 0; such a row has
  // lastMessageReceiveTimestamp 0 and is returned by findByLastMessageOlderThen for any positive
  // cutoff, e.g. 1000.
  @Column(name = "FIRST_MESSAGE_TIME")
  private long firstMessageTimestamp;

  @Column(name = "LAST_MESSAGE_TIME")
  private long lastMessageTimestamp;

  @Column(name = "FIRST_MESSAGE_RECEIVE_TIME")
  private long firstMessageReceiveTimestamp;

  @Column(name = "LAST_MESSAGE_RECEIVE_TIME")
  private long lastMessageReceiveTimestamp;

  // Boxed Long, unlike the timestamps, so a missing unit is stored as null rather than 0.
  @Column(name = "UNIT_ID")
  private Long unitId;
  
  @Column(name = "RMC_REC")
  private String rmcRec;

  @Column(name = "GGA_REC")
  private String ggaRec;

  @Column(name = "VEHICLE_ID")
  private String vehicleId;

  @Column(name = "SOFTWARE_VERSION")
  private String softwareVersion;

  @Column(name = "STATUS")
  private String status;
  
  public Long getUnitId() {
	  return unitId;
  }
	
  public void setUnitId(Long unitId) {
	  this.unitId = unitId;
  }

  public long getFirstMessageReceiveTimestamp() {
    return firstMessageReceiveTimestamp;
  }

  public void setFirstMessageReceiveTimestamp(long firstMessageReceiveTimestamp) {
    this.firstMessageReceiveTimestamp = firstMessageReceiveTimestamp;
  }

  public long getLastMessageReceiveTimestamp() {
    return lastMessageReceiveTimestamp;
  }

  public void setLastMessageReceiveTimestamp(long lastMessageReceiveTimestamp) {
    this.lastMessageReceiveTimestamp = lastMessageReceiveTimestamp;
  }

  @Override
  public Object getPrimaryKey() {
    // Returns the int id autoboxed to Integer, which is 0 for an entity not yet persisted.
    return zeroconfId;
  }

  public String getName() {
    // Plain concatenation, so a null part prints as the text null: type "X" with no serial number
    // gives "X null".
    return deviceType + " " + hardwareSerialNumber;
  }

  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public long getFirstMessageTimestamp() {
    return firstMessageTimestamp;
  }

  public void setFirstMessageTimestamp(long firstMessageTimestamp) {
    this.firstMessageTimestamp = firstMessageTimestamp;
  }

  public String getHardwareSerialNumber() {
    return hardwareSerialNumber;
  }

  public void setHardwareSerialNumber(String hardwareSerialNumber) {
    this.hardwareSerialNumber = hardwareSerialNumber;
  }

  public long getLastMessageTimestamp() {
    return lastMessageTimestamp;
  }

  public void setLastMessageTimestamp(long lastMessageTimestamp) {
    this.lastMessageTimestamp = lastMessageTimestamp;
  }

  public int getZeroconfId() {
    return zeroconfId;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getProductSerialNumber() {
    return productSerialNumber;
  }

  public void setProductSerialNumber(String productSerialNumber) {
    this.productSerialNumber = productSerialNumber;
  }

  public String getRmcRec() {
	return rmcRec;
  }

  public void setRmcRec(String rmcRec) {
	this.rmcRec = rmcRec;
  }

  public String getGgaRec() {
	return ggaRec;
  }

  public void setGgaRec(String ggaRec) {
	this.ggaRec = ggaRec;
  }

  public String getVehicleId() {
      return vehicleId;
  }
  
  public void setVehicleId(String vehicleId) {
      this.vehicleId = vehicleId;
  }

  public String getSoftwareVersion() {
    return softwareVersion;
  }

  public void setSoftwareVersion(String softwareVersion) {
    this.softwareVersion = softwareVersion;
  }

  public String getStatus() {
	return status;
  }

  public void setStatus(String status) {
  	this.status = status;
  }

  @Override
  public int hashCode() {
    // Every field, mutable ones included, feeds the hash, so changing any of them after putting
    // the entity into a hash-based collection leaves it under its old hash and unfindable there.
    return Objects.hashCode(zeroconfId, hardwareSerialNumber, productSerialNumber, deviceType,
            description, firstMessageTimestamp, lastMessageTimestamp, firstMessageReceiveTimestamp,
            lastMessageReceiveTimestamp, unitId, rmcRec, ggaRec, vehicleId, softwareVersion, status);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Exact class comparison, so an instance of a subclass never equals a plain Zeroconf even with
    // identical fields.
    if (getClass() != obj.getClass())
      return false;
    Zeroconf other = (Zeroconf) obj;
    // The id takes part, so two unsaved copies with the same data (both id 0) are equal, but once
    // one is persisted and gets an id they no longer are.
    return Objects.equal(zeroconfId, other.zeroconfId)
    && Objects.equal(hardwareSerialNumber, other.hardwareSerialNumber)
    && Objects.equal(productSerialNumber, other.productSerialNumber)
    && Objects.equal(deviceType, other.deviceType)
    && Objects.equal(description, other.description)
    && Objects.equal(firstMessageTimestamp, other.firstMessageTimestamp)
    && Objects.equal(lastMessageTimestamp, other.lastMessageTimestamp)
    && Objects.equal(firstMessageReceiveTimestamp, other.firstMessageReceiveTimestamp)
    && Objects.equal(lastMessageReceiveTimestamp, other.lastMessageReceiveTimestamp)
    && Objects.equal(unitId, other.unitId)
    && Objects.equal(rmcRec, other.rmcRec)
    && Objects.equal(ggaRec, other.ggaRec)
    && Objects.equal(vehicleId, other.vehicleId)
    && Objects.equal(softwareVersion, other.softwareVersion)
    && Objects.equal(status, other.status);
  }

  @Override
  public String toString() {
    // addValue writes values without field names, so the output can only be read by knowing this
    // field order.
    return 
    Objects.toStringHelper(this)
    .addValue(zeroconfId)
    .addValue(hardwareSerialNumber)
    .addValue(productSerialNumber)
    .addValue(deviceType)
    .addValue(description)
    .addValue(firstMessageTimestamp)
    .addValue(lastMessageTimestamp)
    .addValue(firstMessageReceiveTimestamp)
    .addValue(lastMessageReceiveTimestamp)
    .addValue(unitId)
    .addValue(rmcRec)
    .addValue(ggaRec)
    .addValue(vehicleId)
    .addValue(softwareVersion)
    .addValue(status).toString();
 }
}
