/*
 * Carries the reply to an event: eight boolean flags held in one array and a map of named
 * payloads. Each flag has its own getter and setter that reach the array through an index
 * constant, and payloads are keyed by their name. The codec subclasses turn the flag array into
 * one byte, with bit i holding the flag at index i, followed by the payload blocks.
 * ResponseEncoder.create copies a plain instance into an encoder.
 */
package de.seldelia.eventbase;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EventResponse implements Serializable{
	
	/**
	 * These are also bit positions in the encoded flag byte; for example, with only EVENT_RESPONSE
	 * and RESET set the byte is 1 + 64 = 65.
	 */
	protected static final int EVENT_RESPONSE_INDEX=0;
	
	protected static final int VPN_INDEX=1;
	
	protected static final int USER_ACL_CHANGED_INDEX=2;
	
	protected static final int GEO_AREAS_CHANGED_INDEX=3;
	
	protected static final int SOFTWARE_UPDATE_AVAILABLE_INDEX=4;
	
	protected static final int CONFIGURATION_UPDATE_AVAILABLE_INDEX=5;
	
	protected static final int RESET_INDEX=6;
	
	protected static final int SLOW_DOWN_EVENTS_INDEX=7;
	
	/**
	 * Raw map from payload name to EventPayload; a second payload with the same name replaces the
	 * first.
	 */
	protected final Map payloads=new HashMap();
	
	/**
	 * Eight entries, one per index constant, so all flags fit in one byte.
	 */
	protected boolean[]flags=new boolean[8];
	
	public boolean equals(Object obj) {
		if(obj==null)
			return false;
		// Compares the runtime class name with that of EventResponse, which is loaded once and
		// cached in eventResponseClass, so an instance of any subclass is never equal to a plain
		// EventResponse here.
		if(!obj.getClass().getName().equals(
				(eventResponseClass==null?
					eventResponseClass=loadClass(
						"de.seldelia.eventbase.EventResponse")
					:eventResponseClass).getName()))
			return false;
		if (this == obj)
			return true;
		EventResponse that = (EventResponse)obj;
		EqualsBuilder eqBuilder = new EqualsBuilder();
		eqBuilder.append(this.flags,that.flags);
		eqBuilder.append(this.payloads,that.payloads);
		return eqBuilder.isEquals();
	}
	public int hashCode() {
		HashCodeBuilder hq = new HashCodeBuilder();
		hq.append(this.flags);
		hq.append(this.payloads);
		return hq.toHashCode();
	}
	public String toString(){
		ToStringBuilder toStringBuilder=new ToStringBuilder(this);
		toStringBuilder.append("eventResponse",this.isEventResponse());
		toStringBuilder.append("vpn",this.isVPN());
		toStringBuilder.append("userACLchanged",this.isUserACLChanged());
		toStringBuilder.append("geoAreasChanged",this.isGeoAreasChanged());
		toStringBuilder.append("softwareUpdateAvailable"
				,this.isSoftwareUpdateAvailable());
		toStringBuilder.append("configurationUpdateAvailable"
				,this.isConfigurationUpdateAvailable());
		toStringBuilder.append("reset",this.isReset());
		toStringBuilder.append("slowDownEvents",this.isSlowDownEvents());
		toStringBuilder.append("payloads",this.getPayloads());
		return toStringBuilder.toString();
	}
	public void addPayload(EventPayload payload){
		payloads.put(payload.getName(),payload);
	}
	
	public EventPayload getPayload(String name){
		return (EventPayload)payloads.get(name);
	}
	
	public Collection getPayloads(){
		// Returns the map's live values view, not a copy; passing it back to setPayloads on the
		// same object would clear it before the loop reads it.
		return payloads.values();
	}
	
	public void setPayloads(Collection values){
		// Clears the map first, so the result holds exactly the given payloads; for duplicate
		// names, the last one in iteration order wins.
		payloads.clear();
		for(Iterator it=values.iterator();it.hasNext();){
			EventPayload eventPayload=(EventPayload)it.next();
			payloads.put(eventPayload.getName(),eventPayload);
		}
	}
	
	public boolean isConfigurationUpdateAvailable(){
		return flags[CONFIGURATION_UPDATE_AVAILABLE_INDEX];
	}
	
	public boolean isEventResponse(){
		return flags[EVENT_RESPONSE_INDEX];
	}
	
	public boolean isGeoAreasChanged(){
		return flags[GEO_AREAS_CHANGED_INDEX];
	}
	
	public boolean isPayloadEmpty(){
		return payloads.isEmpty();
	}
	
	public boolean isReset(){
		return flags[RESET_INDEX];
	}
	
	public boolean isSlowDownEvents(){
		return flags[SLOW_DOWN_EVENTS_INDEX];
	}
	
	public boolean isResponseValid(byte[] response){
		return true;
	}
	
	public boolean isSoftwareUpdateAvailable(){
		return flags[SOFTWARE_UPDATE_AVAILABLE_INDEX];
	}
	
	public boolean isUserACLChanged(){
		return flags[USER_ACL_CHANGED_INDEX];
	}
	
	public boolean isVPN(){
		return flags[VPN_INDEX];
	}
	
	public void removePayload(String name){
		payloads.remove(name);
	}
	
	public void setConfigurationUpdateAvailable(
			boolean configurationUpdateAvailable){
		flags[CONFIGURATION_UPDATE_AVAILABLE_INDEX]=
			configurationUpdateAvailable;
	}
	
	public void setEventResponse(boolean eventResponseValue){
		flags[EVENT_RESPONSE_INDEX]=eventResponseValue;
	}
	
	public void setGeoAreasChanged(boolean geoAreasChanged){
		flags[GEO_AREAS_CHANGED_INDEX]=geoAreasChanged;
	}
	
	public void setReset(boolean reset){
		flags[RESET_INDEX]=reset;
	}
	
	public void setSoftwareUpdateAvailable(boolean softwareUpdateAvailable){
		flags[SOFTWARE_UPDATE_AVAILABLE_INDEX]=softwareUpdateAvailable;
	}
	
	public void setUserACLChanged(boolean userACLChanged){
		flags[USER_ACL_CHANGED_INDEX]=userACLChanged;
	}
	
	public void setVPN(boolean eventVPNValue){
		flags[VPN_INDEX]=eventVPNValue;
	}
	
    static Class eventResponseClass;
    
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so callers such as
	 * equals need no try block.
	 */
	static Class loadClass(String className){
		try{
			return java.lang.Class.forName(className);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * @param slowDownEvents the slowDownEvents to set
	 */
	public void setSlowDownEvents(boolean slowDownEvents) {
		// This is bit 7 of the flag byte, so when it is set the byte written by
		// ResponseCodec.encode is negative.
		flags[SLOW_DOWN_EVENTS_INDEX]=slowDownEvents;
	}
}
