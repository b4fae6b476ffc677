/*
 * Serializable message carrying one unit's ACL checksum and the name of the digest algorithm that
 * produced it. It is the payload type the ACL checksum listener converts incoming text into.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ACLChecksumMessage implements Serializable {

	private String checksum;
	private long unitId;
	private String checksumType;

	/**
	 * The no-argument constructor and the setters let the message be rebuilt from its serialized
	 * or XML form.
	 */
	public ACLChecksumMessage() {

	}

	/**
	 * Note the argument order: checksum, then checksum type, then unit ID.
	 */
	public ACLChecksumMessage(String checksum, String checksumType, long unitId) {
		this.checksum = checksum;
		this.checksumType = checksumType;
		this.unitId = unitId;
	}

	public String getChecksum() {
		return checksum;
	}

	public String getChecksumType() {
		return checksumType;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public void setChecksumType(String checksumType) {
		this.checksumType = checksumType;
	}
	
}
