/*
 * Maps one row of the zeroconf table: a device identified by hardware serial, product serial and
 * type, with a description, the timestamps of its first and last messages, when those messages
 * were received, and an optional unit id. Three named queries look rows up by serial and type, by
 * type, or list all of them. toString, equals and hashCode are written out by hand over the same
 * ten fields. Adding a field therefore means updating all three methods along with the field's
 * annotations.
 */
package de.seldelia.wwt.datamodel.zeroconf;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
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
 * The model for the ZeroConf table
 */

@Entity
@Table(
		name = "zeroconf"
)
@NamedQueries({
	// Parameters are positional, so callers must bind the hardware serial as ?1 and the device
	// type as ?2. findByType returns rows oldest last message first, and findAllZeroConf sorts by
	// type, then serial.
	@NamedQuery(
		name = "findBySerialNumberAndType",
		query = "SELECT z FROM Zeroconf z WHERE z.hardwareSerialNumber=?1 AND z.deviceType=?2"
),
	@NamedQuery	(
		name = "findByType",
		query = "SELECT z FROM Zeroconf z WHERE z.deviceType=?1 ORDER BY z.lastMessageTimestamp"
),
	@NamedQuery	(
		name = "findAllZeroConf",
		query = "SELECT z FROM Zeroconf z ORDER BY z.deviceType, z.hardwareSerialNumber"
)
})
public class Zeroconf extends EntityBase implements Serializable
{	
	// Hibernate's increment strategy takes the next value after the highest id it knows of. A new,
	// unsaved entity keeps the int default 0 until it is persisted.
	@Id
	@Column(name="ZEROCONF_ID")
	@GenericGenerator(name="incrementer", strategy = "increment")
	@GeneratedValue(generator="incrementer")  // numeric
	@Equals
	@ToString
	private int zeroconfId;
	
	@Column(name="HWSN")
	@Equals
	@ToString
	private String hardwareSerialNumber;
	
	@Column(name="PRODUCT_SN")
	@Equals
	@ToString
	private String productSerialNumber;
	
	@Column(name="DEVICE_TYPE")
	@Equals
	@ToString
	private String deviceType;
	
	@Column(name="DESCRIPTION")
	@Equals
	@ToString
	private String description;
	
	// The four timestamps are primitive longs, so a missing value reads as 0 rather than null.
	// This differs from unitId.
	@Column(name="FIRST_MESSAGE_TIME")
	@Equals
	@ToString
	private long firstMessageTimestamp;
	
	@Column(name="LAST_MESSAGE_TIME")
	@Equals
	@ToString
	private long lastMessageTimestamp;
	
	@Column(name="FIRST_MESSAGE_RECEIVE_TIME")
	@Equals
	@ToString
	private long firstMessageReceiveTimestamp;
	
	@Column(name="LAST_MESSAGE_RECEIVE_TIME")
	@Equals
	@ToString
	private long lastMessageReceiveTimestamp;
	
	// Boxed Long, so the column may be null; equals, hashCode and toString each handle that case.
	@Column(name="UNIT_ID")
	@Equals
	@ToString
	private Long unitId;

	
	public Long getUnitId()
	{
		return unitId;
	}
	public void setUnitId(Long unitId)
	{
		this.unitId = unitId;
	}
	
	public long getFirstMessageReceiveTimestamp()
	{
		return firstMessageReceiveTimestamp;
	}
	public void setFirstMessageReceiveTimestamp(long firstMessageReceiveTimestamp)
	{
		this.firstMessageReceiveTimestamp = firstMessageReceiveTimestamp;
	}
	
	public long getLastMessageReceiveTimestamp()
	{
		return lastMessageReceiveTimestamp;
	}
	public void setLastMessageReceiveTimestamp(long lastMessageReceiveTimestamp)
	{
		this.lastMessageReceiveTimestamp = lastMessageReceiveTimestamp;
	}

	
	// The int id is autoboxed to an Integer here.
	@Override
	public Object getPrimaryKey()
	{
		return zeroconfId;
	}

	// Joins type and hardware serial with a single space, e.g. type "sensor" and serial "A1" give
	// "sensor A1". A null part is rendered as the text "null" by string concatenation.
	public String getName()
	{
		return deviceType + " " + hardwareSerialNumber;
	}
	
	public String getDeviceType()
	{
		return deviceType;
	}
	public void setDeviceType(String deviceType)
	{
		this.deviceType = deviceType;
	}
	public long getFirstMessageTimestamp()
	{
		return firstMessageTimestamp;
	}
	public void setFirstMessageTimestamp(long firstMessageTimestamp)
	{
		this.firstMessageTimestamp = firstMessageTimestamp;
	}
	public String getHardwareSerialNumber()
	{
		return hardwareSerialNumber;
	}
	public void setHardwareSerialNumber(String hardwareSerialNumber)
	{
		this.hardwareSerialNumber = hardwareSerialNumber;
	}
	public long getLastMessageTimestamp()
	{
		return lastMessageTimestamp;
	}
	public void setLastMessageTimestamp(long lastMessageTimestamp)
	{
		this.lastMessageTimestamp = lastMessageTimestamp;
	}
	public int getZeroconfId()
	{
		return zeroconfId;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getProductSerialNumber()
	{
		return productSerialNumber;
	}

	public void setProductSerialNumber(String productSerialNumber)
	{
		this.productSerialNumber = productSerialNumber;
	}


	// Produces "Zeroconf (zeroconfId = 5, hardwareSerialNumber = [null], ...)". Null strings and a
	// null unitId print as "[null]", and primitive fields print their value directly.
	@Override
public  String toString()  
{  
	StringBuilder builder = new StringBuilder();  
    builder.append( "Zeroconf" );  
    builder.append( " (" );  
  
    builder.append( "zeroconfId = " ).append(this.zeroconfId );  
    builder.append( ", " );  
  
    builder.append( "hardwareSerialNumber = " ).append(this.hardwareSerialNumber == null ? "[null]" : this.hardwareSerialNumber.toString() );  
    builder.append( ", " );  
  
    builder.append( "productSerialNumber = " ).append(this.productSerialNumber == null ? "[null]" : this.productSerialNumber.toString() );  
    builder.append( ", " );  
  
    builder.append( "deviceType = " ).append(this.deviceType == null ? "[null]" : this.deviceType.toString() );  
    builder.append( ", " );  
  
    builder.append( "description = " ).append(this.description == null ? "[null]" : this.description.toString() );  
    builder.append( ", " );  
  
    builder.append( "firstMessageTimestamp = " ).append(this.firstMessageTimestamp );  
    builder.append( ", " );  
  
    builder.append( "lastMessageTimestamp = " ).append(this.lastMessageTimestamp );  
    builder.append( ", " );  
  
    builder.append( "firstMessageReceiveTimestamp = " ).append(this.firstMessageReceiveTimestamp );  
    builder.append( ", " );  
  
    builder.append( "lastMessageReceiveTimestamp = " ).append(this.lastMessageReceiveTimestamp );  
    builder.append( ", " );  
  
    builder.append( "unitId = " ).append(this.unitId == null ? "[null]" : this.unitId.toString() );  
  
    builder.append( ")" );  
  
    return builder.toString();  
}  

@Override
public boolean equals(Object object)
{
	if (this == object)
		return true;

	// Comparing exact classes means an instance of a subclass is never equal to a plain Zeroconf,
	// even with identical fields.
	if (object == null || this.getClass() != object.getClass())
		return false;

	Zeroconf other = (Zeroconf) object;

	// Every field takes part, the id included, so two records that differ only in id are not
	// equal.
	if (zeroconfId != other.zeroconfId)
		return false;
	if (hardwareSerialNumber == null)
	{
		if (other.hardwareSerialNumber != null)
			return false;
	}
	else if (!hardwareSerialNumber.equals(other.hardwareSerialNumber))
		return false;
	if (productSerialNumber == null)
	{
		if (other.productSerialNumber != null)
			return false;
	}
	else if (!productSerialNumber.equals(other.productSerialNumber))
		return false;
	if (deviceType == null)
	{
		if (other.deviceType != null)
			return false;
	}
	else if (!deviceType.equals(other.deviceType))
		return false;
	if (description == null)
	{
		if (other.description != null)
			return false;
	}
	else if (!description.equals(other.description))
		return false;
	if (firstMessageTimestamp != other.firstMessageTimestamp)
		return false;
	if (lastMessageTimestamp != other.lastMessageTimestamp)
		return false;
	if (firstMessageReceiveTimestamp != other.firstMessageReceiveTimestamp)
		return false;
	if (lastMessageReceiveTimestamp != other.lastMessageReceiveTimestamp)
		return false;
	// The boxed Long is compared with equals, not ==, so equal values held in different Long
	// objects still match.
	if (unitId == null)
	{
		if (other.unitId != null)
			return false;
	}
	else if (!unitId.equals(other.unitId))
		return false;
	return true;
}

@Override
public int hashCode()
{
	// Uses the usual 31-multiplier scheme over exactly the fields equals compares, which keeps
	// equal objects on equal hash codes. Overflow simply wraps.
	int hashCode = 1;

	hashCode = 31 * hashCode + zeroconfId;
	hashCode = 31 * hashCode + (hardwareSerialNumber == null ? 0 : hardwareSerialNumber.hashCode());
	hashCode = 31 * hashCode + (productSerialNumber == null ? 0 : productSerialNumber.hashCode());
	hashCode = 31 * hashCode + (deviceType == null ? 0 : deviceType.hashCode());
	hashCode = 31 * hashCode + (description == null ? 0 : description.hashCode());
	// Each long is folded to an int by XOR-ing its high and low 32 bits, e.g. 0x0000000100000001
	// folds to 1 ^ 1 = 0.
	hashCode = 31 * hashCode + (int) (firstMessageTimestamp ^ (firstMessageTimestamp >>> 32));
	hashCode = 31 * hashCode + (int) (lastMessageTimestamp ^ (lastMessageTimestamp >>> 32));
	hashCode = 31 * hashCode + (int) (firstMessageReceiveTimestamp ^ (firstMessageReceiveTimestamp >>> 32));
	hashCode = 31 * hashCode + (int) (lastMessageReceiveTimestamp ^ (lastMessageReceiveTimestamp >>> 32));
	hashCode = 31 * hashCode + (unitId == null ? 0 : unitId.hashCode());

	return hashCode;
}

}
