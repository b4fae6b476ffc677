/*
 * Persists one SMS with its routing ids, device id, coding flags, delivery status and payload, and
 * converts the payload between a string form and the stored bytes. Text and Unicode payloads are
 * stored as the Base64 bytes of the string, and binary payloads as bytes parsed from a hex string.
 * The type field records which of these applies, so data and type must be set together through the
 * paired setters here. The named queries look messages up by device, by message reference or by
 * both.
 */
package de.seldelia.wwt.datamodel.sms;

import com.google.common.base.Objects;

import de.seldelia.util.ByteUtil;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.apache.commons.codec.binary.Base64;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 * Entity representing an sms
 */
@Entity
@Table(name="sms")
@NamedQueries({
	// The queries use positional parameters: in findByDeviceAndMessageReferenceId, ?1 takes the
	// device id and ?2 the message reference.
	@NamedQuery(name="sms.findAll", query="SELECT s FROM SMS s"),
	@NamedQuery(name="sms.findByDeviceId", query="SELECT s FROM SMS s WHERE s.deviceId = ?1"),
	@NamedQuery(name="sms.findByMessageReference", query="SELECT s FROM SMS s WHERE s.messageReference = ?1"),
	@NamedQuery(name="sms.findByDeviceAndMessageReferenceId", query="SELECT s FROM SMS s WHERE s.deviceId = ?1 AND s.messageReference = ?2")
})
@Cache(usage=CacheConcurrencyStrategy.READ_WRITE)
public class SMS extends AuditEntityBase implements Serializable {

	// Stored by constant name, so renaming a constant leaves existing rows unreadable as that
	// type; TEXT and UNICODE share the Base64 encoding.
	public enum Type {
		TEXT,
		UNICODE,
		BINARY;
	}
	
	// Also stored by name in STATUS, and stays null until a status is set.
	public enum Status {
		DELIVERED,
		UNDELIVERED,
		EXPIRED;
	}
	
	// Set by Hibernate's increment generator; setId lets callers overwrite it.
	@Id
	@AuditRelevant
	@GenericGenerator(name="incrementer", strategy = "increment")
	@GeneratedValue(generator="incrementer")
	@Column(name="ID")
	private int id;
	
	@Column(name="DEVICE_ID")
	@AuditRelevant
	private String deviceId;
	
	@Column(name="SOURCE_ID")
	@AuditRelevant
	private String sourceId;
	
	@Column(name="DESTINATION_ID")
	@AuditRelevant
	private String destinationId;
	
	// Holds the encoded payload, not the clear text: for TEXT the string "Hi" is stored as the
	// four Base64 bytes SGk=, so the column length counts encoded bytes.
	@Lob
	@Column(name="MESSAGE_DATA", length=250)
	@AuditRelevant
	private byte[] messageData;
	
	@Column(name="MESSAGE_TYPE")
	@Enumerated(EnumType.STRING)
	@AuditRelevant
	private Type type;
	
	@Column(name="USER_DATA_HEADER")
	@AuditRelevant
	private boolean userDataHeader;
	
	@Column(name="MESSAGE_PRIORITY")
	@AuditRelevant
	private int priority;
	
	@Column(name="VALID_PERIOD")
	@AuditRelevant
	private String validPeriod;
	
	@Column(name="REPLACE_IF_PRESENT")
	@AuditRelevant
	private boolean replaceIfPresent;
	
	@Column(name="DATA_CODING_SCHEME")
	@AuditRelevant
	private String dataCodingScheme;
	
	@Column(name="MESSAGE_REFERENCE")
	@AuditRelevant
	private String messageReference;
	
	@Column(name="STATUS")
	@Enumerated(EnumType.STRING)
	@AuditRelevant
	private Status status;
	 
	
	@Override
	public Object getPrimaryKey() {
		
		return getId();
	}

	public String getName() {
		
		// Uses the id as the name, so a message that has not yet been assigned an id is named "0".
		return getPrimaryKey().toString();
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public byte[] getMessageData() {
		return messageData;
	}

	public void setMessageData(byte[] messageData) {
		this.messageData = messageData;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public boolean isUserDataHeader() {
		return userDataHeader;
	}

	public void setUserDataHeader(boolean userDataHeader) {
		this.userDataHeader = userDataHeader;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getValidPeriod() {
		return validPeriod;
	}

	public void setValidPeriod(String validPeriod) {
		this.validPeriod = validPeriod;
	}

	public String getDataCodingScheme() {
		return dataCodingScheme;
	}

	public void setDataCodingScheme(String dataCodingScheme) {
		this.dataCodingScheme = dataCodingScheme;
	}

	public boolean isReplaceIfPresent() {
		return replaceIfPresent;
	}

	public void setReplaceIfPresent(boolean replaceIfPresent) {
		this.replaceIfPresent = replaceIfPresent;
	}

	public String getMessageReference() {
		return messageReference;
	}

	public void setMessageReference(String messageReference) {
		this.messageReference = messageReference;
	}
	
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
	
	/**
	 * Method which sets the clear message data and state correctly.
	 * 
	 * @param formatedData message as string
	 * @param type the encoding type as defined in {@link Type}
	 */
	public void setMessageFormatedData(String formatedData, Type type) {
		// The type must not be null, since switching on a null enum throws NullPointerException
		// before messageData changes.
		switch(type) {
		case TEXT:
		case UNICODE:
			// Encodes with the platform default charset, and getMessageFormatedData decodes with
			// the same default, so both sides must run with the same charset for the text to
			// round-trip.
			messageData = Base64.encodeBase64(formatedData.getBytes());
			break;
		case BINARY:
			messageData = ByteUtil.parseHexString(formatedData);
			break;
		default:
			throw new IllegalStateException("unkown message type: " + type);
		}
		// The type is set only after the data has been converted, so an exception from the
		// conversion leaves both data and type unchanged.
		setType(type);
	}
	
	/**
	 * Method for getting the message data according to the message type.
	 * 
	 * @return message as string
	 */
	public String getMessageFormatedData() {
		// Returns null rather than failing when either half of the payload state is missing, for
		// example after only setMessageData or only setType.
		if(type == null || messageData == null) return null;
		
		switch(type) {
		case TEXT:
		case UNICODE:
			return new String(Base64.decodeBase64(messageData));
		case BINARY:
			// Converts the whole array back into hex, the inverse of the BINARY branch of
			// setMessageFormatedData.
			return ByteUtil.toHexString(messageData, 0, messageData.length);
		default:
			throw new IllegalStateException("unkown message type: " + type);
		}
	}
	
	/**
	 * Method which encodes a text message and sets the corresponding state.
	 * Text messages are encoded using Base64
	 * 
	 * @param text clear text data
	 */
	public void setTextMessage(String text) {
		// Uses the same encoding as the TEXT branch of setMessageFormatedData, including the
		// default charset.
		messageData = Base64.encodeBase64(text.getBytes());
		type = Type.TEXT;
	}
	
	/**
	 * Method which sets the binary message and sets the corresponding state.
	 * 
	 * @param data binary message
	 */
	public void setBinaryMessage(byte[] data) {
		// Copies the array so that later changes to the caller's array do not alter the stored
		// payload; a null array throws NullPointerException.
		byte[] dataInternal = new byte[data.length];
		System.arraycopy(data, 0, dataInternal, 0, data.length);
		messageData = dataInternal;
		type = Type.BINARY;
	}

	@Override
	public int hashCode() {
		// Covers every persistent field, id included, so the hash of a new entity changes once an
		// id is assigned.
		return Objects.hashCode(id, deviceId, sourceId, destinationId, messageData, type, userDataHeader, 
								priority, validPeriod, replaceIfPresent, dataCodingScheme, messageReference, status);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SMS other = (SMS) obj;
		return Objects.equal(id, other.id) 
				&& Objects.equal(deviceId, other.deviceId)
				&& Objects.equal(sourceId, other.sourceId)
				&& Objects.equal(destinationId, other.destinationId)
				&& Objects.equal(messageData, other.messageData)
				&& Objects.equal(type, other.type)
				&& Objects.equal(userDataHeader, other.userDataHeader)
				&& Objects.equal(priority, other.priority)
				&& Objects.equal(validPeriod, other.validPeriod)
				&& Objects.equal(replaceIfPresent, other.replaceIfPresent)
				&& Objects.equal(dataCodingScheme, other.dataCodingScheme)
				&& Objects.equal(messageReference, other.messageReference)
				&& Objects.equal(status, other.status);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(id)
				.addValue(deviceId)
				.addValue(sourceId)
				.addValue(destinationId)
				.addValue(messageData)
				.addValue(type)
				.addValue(userDataHeader)
				.addValue(priority)
				.addValue(validPeriod)
				.addValue(replaceIfPresent)
				.addValue(dataCodingScheme)
				.addValue(messageReference)
				.addValue(status).toString();
				
	}
	
}
