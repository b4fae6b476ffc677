package de.seldelia.eventbase.codec;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An encoder and decoder for the event responses.
 * <pre>
 * { 1 Byte Status }
 * \nHEADER\n
 * name=(.*) length=(.*) [compress=gzip] \n
 * { length bytes payload }
 * . . .
 * \nHEADER\n
 * name=(.*) length=(.*) [compress=gzip] \n
 * { length bytes payload }
 * </pre>
 * A payload is only marked as compressed if compression reduced its size.
 */
abstract class ResponseCodec extends EventResponse{
	
	private static final Log log=LogFactory.getLog(
			ResponseCodec.responseCodecClass==null?
					ResponseCodec.responseCodecClass=loadClass(
							"de.seldelia.eventbase.codec.ResponseCodec")
					:ResponseCodec.responseCodecClass);
	
	/** Payload header name */
	protected static final String PAYLOAD_HEADER_NAME="name";	
	/** Payload header length */
	protected static final String PAYLOAD_HEADER_LENGTH="length";
	/** Payload header compression */
	protected static final String PAYLOAD_HEADER_COMPRESSION="compress";
	/** Payload header compression type */
	protected static final String PAYLOAD_HEADER_COMPRESSION_TYPE="gzip";	
	/** Start of each header */
	protected static final String HEADER_PREFIX="\nHEADER\n";

    public boolean equals(Object obj){
    	if(obj==null||!obj.getClass().getName().equals(getClass().getName()))
    		return false;
    	if(this == obj)
    		return true;
    	ResponseCodec that = (ResponseCodec)obj;
    	EqualsBuilder eqBuilder = new EqualsBuilder();
    	eqBuilder.append(this.flags,that.flags);
    	eqBuilder.append(this.payloads,that.payloads);
    	return eqBuilder.isEquals();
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
        toStringBuilder.append("payloads",this.getPayloads());
        return toStringBuilder.toString();
    }
    
    /**
	 * Decodes the flags and payloads of the response.
	 * @param response the encoded response with flags 
	 * and payloads
	 */
	protected void decode(byte[]response){
		// 1.Step: decode flags
		for(int i=0;i<flags.length;i++){
			boolean value=(response[0]&(1<<i))==(1<<i);
			switch(i){
				case EVENT_RESPONSE_INDEX:{
					setEventResponse(value);
					break;
				}
				case VPN_INDEX:{
					setVPN(value);
					break;
				}
				case USER_ACL_CHANGED_INDEX:{
					setUserACLChanged(value);
					break;
				}
				case GEO_AREAS_CHANGED_INDEX:{
					setGeoAreasChanged(value);
					break;
				}
				case SOFTWARE_UPDATE_AVAILABLE_INDEX:{
					setSoftwareUpdateAvailable(value);
					break;
				}
				case CONFIGURATION_UPDATE_AVAILABLE_INDEX:{
					setConfigurationUpdateAvailable(value);
					break;
				}
				case RESET_INDEX:{
					setReset(value);
				}
				case SLOW_DOWN_EVENTS_INDEX:{
					setSlowDownEvents(value);
				}
			}
		}
		// 2.Step: decode payload if any
		payloads.clear();
		if(response.length>1){
			// ok, we have payloads.
			parsePayloads(response);
		}
	}
	
	/**
	 * Encodes the flags and payloads.
	 * @return the byte encoded response
	 */
	protected byte[]encode(){
		ByteArrayOutputStream response=new ByteArrayOutputStream();
		// 1. Step fill the flags
		byte flagValue=0;
		for(int i=0;i<flags.length;i++){
			if(flags[i]){
				flagValue|=(byte)(0X1<<i);
			}else{
				flagValue|=(byte)(0X0<<i);
			}			
		}
		response.write(flagValue);
		// 2. Step fill the payloads
		if(!isPayloadEmpty()){
			// we have something to encode
			for(Iterator it=getPayloads().iterator();it.hasNext();){
				EventPayload payload=(EventPayload)it.next();
				try{
					encodePayload(response,payload);					
				}catch(IOException ex){
                    log.error("runs during encode payload into",ex);
				}
			}
		}
		return response.toByteArray();
	}
	
	/**
	 * Encodes one payload as a single entity into the response
	 * output stream.
	 * @param response the output stream to write to
	 * @param payload the payload itself
	 * @throws IOException something went wrong with IO writes
	 */
	protected void encodePayload(ByteArrayOutputStream response
            ,EventPayload payload) throws IOException{
		// 1. Create the header
		Properties payloadHeader=new Properties();
		payloadHeader.setProperty(PAYLOAD_HEADER_NAME,payload.getName());
		// 2. Compress the entity if possible
		byte[]transmissionPayload=
         transparentPayloadCompression(payloadHeader,payload.getPayload());
		// 3. Set the correct length
		payloadHeader.setProperty(PAYLOAD_HEADER_LENGTH,Integer.toString(
				transmissionPayload.length));
		// 4. Write it out
		response.write(getHeaderString(payloadHeader).getBytes());
		response.write(transmissionPayload);
	}
	
	/**
	 * Creates the prefixed header string
	 * @param payloadHeader the header as property
	 * @return the string represenation with correct prefix and structure
	 */
	protected String getHeaderString(Properties payloadHeader){
		StringBuilder header=new StringBuilder(HEADER_PREFIX);
		header.append(PAYLOAD_HEADER_NAME);
		header.append("=");
		header.append(payloadHeader.getProperty(PAYLOAD_HEADER_NAME));
		header.append(" ");
		for(Iterator it=payloadHeader.entrySet().iterator();it.hasNext();){
			Map.Entry entry=(Map.Entry)it.next();
			if(!entry.getKey().equals(PAYLOAD_HEADER_NAME)){
				header.append(entry.getKey());
				header.append("=");
				header.append(entry.getValue());
				header.append(" ");
			}
		}
		header.append("\n");
		return header.toString();
	}
	
	/**
	 * Find next occurence in the byte buffer delimited 
	 * by the start position and the specified target value.
	 * @param response the response as byte buffer
	 * @param startPosition inclusive
	 * @param target the needle.
	 * @return if found the position index, otherwise -1
	 */
	protected int indexOf(byte[]response,int startPosition,byte target){
		for(int i=startPosition;i<response.length;i++){
			if(response[i]==target){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Check if the supplied byte buffer with an index
	 * indicate that there comes a payload.
	 * @param response the buffer
	 * @param index starting point
	 * @return true on match otherwise false
	 */
	protected boolean isHeaderStart(byte[]response, int index){	
		byte[]pattern=HEADER_PREFIX.getBytes();
		try{
			for(int patternIndex=0;patternIndex<pattern.length;patternIndex++){
				if(pattern[patternIndex]!=response[index+patternIndex]){
					return false;
				}
			}
			return true;
		}catch(Throwable ex){
			// array out of bounds -> no header
		}
		return false;
	}
	
	/**
	 * Decodes a payload
	 * @param index the start index of the header first character.
	 * @param response the response
	 * @return the index of the last byte of the payload
	 */
	protected int parsePayload(byte[]response,int index){
		// 1. Set on the begin of Header
		index+=HEADER_PREFIX.getBytes().length;
		// 2. Find header boundaries
		int headerEnd=indexOf(response,index,(byte)'\n');
		StringTokenizer tokenizer=
			new StringTokenizer(new String(response,index,headerEnd-index));
		// 3. Collect the header
		Properties header=new Properties();
		while(tokenizer.hasMoreTokens()){
			String keyValue=tokenizer.nextToken();
			int delim=keyValue.indexOf((int)'=');
			String key=keyValue.substring(0,delim);
			String value=keyValue.substring(delim+1);
			header.setProperty(key,value);
		}
		// 4. Transfer the payload
		EventPayload eventPayload=new EventPayload();
		eventPayload.setName(header.getProperty("name"));
		// read it as bytes
		int size=Integer.parseInt(header.getProperty("length"));
		byte[]payload=new byte[size];
		System.arraycopy(response,headerEnd+1,payload,0,size);
		// do we need decompression
		if(header.containsKey(PAYLOAD_HEADER_COMPRESSION)&&
				header.getProperty(
						PAYLOAD_HEADER_COMPRESSION).equals(
								PAYLOAD_HEADER_COMPRESSION_TYPE)){
			try{
				// need decompression
				ByteArrayOutputStream uncompressedPayload=
					new ByteArrayOutputStream();
				byte[]buffer=new byte[1024];
				GZIPInputStream compressedPayload=
					new GZIPInputStream(new ByteArrayInputStream(payload));		
				try{
					for(int readed=0;readed>-1;){
						readed=compressedPayload.read(buffer);
						if(readed>0){
							uncompressedPayload.write(buffer,0,readed);
						}
					}
				}finally{
					compressedPayload.close();
				}
				payload=uncompressedPayload.toByteArray();
			}catch(IOException ex){
                log.error(
						"runs during decompress payload into",ex);
				payload=null;
			}
		}
		if(payload!=null){
			eventPayload.setPayload(payload);
			payloads.put(eventPayload.getName(),eventPayload);
		}
		return headerEnd+size;
	}
	
	/**
	 * Parses all payloads of the supplied response into this response.
	 * @param response the encoded response
	 */
	protected void parsePayloads(byte[]response){
		for(int index=0;index<response.length;index++){
			// 1. find possible header start
			index=indexOf(response,index,(byte)'\n');
			if(index>-1){
				// 2. check if a header will follow
				if(isHeaderStart(response,index)){
					index=parsePayload(response,index);
				}
			}else{
				break;
			}
		}
	}
	
	/**
	 * Overwrite this method to make a payload compression with
	 * gzip compatibility. Returns the payload unchanged.
	 * @param payload the payload itself
	 * @return "compressed" respective "gzipped" output
	 */
	protected byte[]payloadCompression(byte[]payload) throws IOException{
		return payload;
	}
	
	/**
	 * Performs the transparent payload compression, which means
	 * if the compressed output is not smaller than the original 
	 * payload we pass the original payload without compression.
	 * @param payloadHeader the header to setup to mark the
	 * compressed payload.
	 * @param payload the payload itself
	 * @return the compressed or the original payload
	 */
	protected byte[]transparentPayloadCompression(
	       Properties payloadHeader,byte[]payload){
		try{
			byte[]compressedPayload=payloadCompression(payload);
			if(compressedPayload.length>=payload.length){
				// fallback to the uncompressed payload
				return payload;
			}
			// tell header to be compressed
			payloadHeader.setProperty(PAYLOAD_HEADER_COMPRESSION
                   ,PAYLOAD_HEADER_COMPRESSION_TYPE);
			// use the compressed payload
			return compressedPayload;
		}catch(IOException ex){
          log.error("runs during payload compression into",ex);
		}
		return payload;
	}
	
    static Class responseCodecClass;
    
    static Class loadClass(String className){
        try{
            return java.lang.Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }}
}
