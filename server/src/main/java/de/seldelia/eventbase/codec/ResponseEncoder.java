/*
 * Makes ResponseCodec's encoding public. The create method copies a plain EventResponse into an
 * encoder, and encode then turns its flags and payloads into bytes: one flag byte first, then one
 * header and body per payload.
 */
package de.seldelia.eventbase.codec;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;

import java.util.Collection;

public class ResponseEncoder extends ResponseCodec{

    /**
     * Copies all eight flags one by one, then the payloads into the encoder's own map; the
     * EventPayload objects themselves are shared with the source.
     */
    public static ResponseEncoder create(EventResponse eventResponse){
        ResponseEncoder encoder=new ResponseEncoder();
        encoder.setEventResponse(eventResponse.isEventResponse());
        encoder.setConfigurationUpdateAvailable(eventResponse
                .isConfigurationUpdateAvailable());
        encoder.setGeoAreasChanged(eventResponse.isGeoAreasChanged());
        encoder.setReset(eventResponse.isReset());
        encoder.setSoftwareUpdateAvailable(eventResponse
                .isSoftwareUpdateAvailable());
        encoder.setUserACLChanged(eventResponse.isUserACLChanged());
        encoder.setVPN(eventResponse.isVPN());
        encoder.setSlowDownEvents(eventResponse.isSlowDownEvents());
        encoder.setPayloads(eventResponse.getPayloads());
        return encoder;
    }
	
    public void addPayload(EventPayload payload){
        super.addPayload(payload);
    }
    
    /**
     * With no payloads the result is the single flag byte. The base payloadCompression is not
     * overridden here and returns its input, so no payload is marked compressed. A payload named a
     * with three bytes is written as a newline, HEADER, a newline, name=a length=3, a space, a
     * newline, then the three bytes. Payload order follows HashMap iteration.
     */
    public byte[]encode(){
        return super.encode();
    }
    
    public EventPayload getPayload(String name){
        return super.getPayload(name);
    }
    
    public Collection getPayloads(){
        return super.getPayloads();
    }
    
    public boolean isEventResponse(){
        return super.isEventResponse();
    }
    
    public boolean isPayloadEmpty(){
        return super.isPayloadEmpty();
    }
    
    public boolean isUserACLChanged(){
        return super.isUserACLChanged();
    }
    
    public boolean isVPN(){
        return super.isVPN();
    }
    
    /**
     * Removes by name; nothing changes if no payload has that name.
     */
    public void removePayload(String name){
        super.removePayload(name);
    }
    
    public void setConfigurationUpdateAvailable(
            boolean configurationUpdateAvailable){
        super.setConfigurationUpdateAvailable(configurationUpdateAvailable);
    }
    
    public void setEventResponse(boolean eventResponse){
        super.setEventResponse(eventResponse);
    }
    
    public void setGeoAreasChanged(boolean geoAreasChanged){
        super.setGeoAreasChanged(geoAreasChanged);
    }
    
    public void setReset(boolean reset){
        super.setReset(reset);
    }
    
    public void setSoftwareUpdateAvailable(boolean softwareUpdateAvailable){
        super.setSoftwareUpdateAvailable(softwareUpdateAvailable);
    }
    
    public void setUserACLChanged(boolean userACLChanged){
        super.setUserACLChanged(userACLChanged);
    }
    
    public void setVPN(boolean eventVPN){
        super.setVPN(eventVPN);
    }
    
    public boolean isSlowDownEvents(){
        return super.isSlowDownEvents();
    }
    
    public void setSlowDownEvents(boolean slowDownEvents){
        super.setSlowDownEvents(slowDownEvents);
    }
}
