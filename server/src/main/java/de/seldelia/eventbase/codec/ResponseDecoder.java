/*
 * Exposes ResponseCodec's decoding as public: decode fills the flags and payloads from a byte
 * array, and the getters then read them.
 */
package de.seldelia.eventbase.codec;

import de.seldelia.eventbase.EventPayload;

import java.util.Collection;

/**
 * Concrete Decoder
 */
public class ResponseDecoder extends ResponseCodec{
    
    /**
     * Byte 0 is read without a length check, so an empty array throws. Payloads are cleared, then
     * the bytes after byte 0 are scanned for header blocks, and those marked compress=gzip are
     * inflated.
     */
    public void decode(byte[]response){
        super.decode(response);
    }
    
    public EventPayload getPayload(String name){
        return super.getPayload(name);
    }
    
    public Collection getPayloads(){
        return super.getPayloads();
    }
    
    public boolean isConfigurationUpdateAvailable(){
        return super.isConfigurationUpdateAvailable();
    }
    
    public boolean isEventResponse(){
        return super.isEventResponse();
    }
    
    public boolean isGeoAreasChanged(){
        return super.isGeoAreasChanged();
    }
    
    public boolean isPayloadEmpty(){
        return super.isPayloadEmpty();
    }
    
    public boolean isReset(){
        return super.isReset();
    }
    
    public boolean isResponseValid(byte[]response){
        return super.isResponseValid(response);
    }
    
    public boolean isSoftwareUpdateAvailable(){
        return super.isSoftwareUpdateAvailable();
    }
    
    public boolean isUserACLChanged(){
        return super.isUserACLChanged();
    }
    
    public boolean isVPN(){
        return super.isVPN();
    }

    
}
