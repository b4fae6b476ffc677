/*
 * Holds one named block of raw bytes that EventResponse keeps by name and the codec classes write
 * and read. Equality and hashing compare the array contents rather than its identity, so two
 * payloads with the same name and bytes match.
 */
package de.seldelia.eventbase;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EventPayload implements Serializable{
	
	private String name;
	private byte[] payload;
	
	public boolean equals(Object obj) {
		if (!(obj instanceof EventPayload))
			return false;
		if (this == obj)
			return true;
		EventPayload that = (EventPayload)obj;
		EqualsBuilder eqBuilder = new EqualsBuilder();
		eqBuilder.append(this.name,that.name);
		eqBuilder.append(this.payload,that.payload);
		return eqBuilder.isEquals();
	}
	
	public String getName(){
		return name;
	}
	
	public byte[] getPayload(){
		return payload;
	}
	public int hashCode() {
		HashCodeBuilder hc = new HashCodeBuilder();
		hc.append(name);
		hc.append(payload);
		return hc.toHashCode();		
	}
	public void setName(String name){
		this.name=name;
	}
	
	/**
	 * Keeps the given array itself, so later writes by the caller show through getPayload and
	 * change the hash.
	 */
	public void setPayload(byte[] payload){
		this.payload=payload;
	}
	
	public String toString(){
		ToStringBuilder toStringBuilder=
			new ToStringBuilder(this);
		toStringBuilder.append("name",name);
		toStringBuilder.append("payload(RAW)",payload);
		if(payload!=null){
			// Decodes the bytes with the platform default charset.
			toStringBuilder.append("payload(ASCII)",new String(payload));
		}
		return toStringBuilder.toString();
	}
}
