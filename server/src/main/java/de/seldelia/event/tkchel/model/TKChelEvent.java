/*
 * Holds one framed message as fields and converts between them and raw bytes. parseHeader fills an
 * instance from a 19-byte header and returns the body length, so the caller can read that many
 * data bytes and set them. toByteArray rebuilds the frame as header, data, then one checksum byte.
 * toString and toByteArray both read data, so it must be set first.
 */
package de.seldelia.event.tkchel.model;

import de.seldelia.event.util.raw.ByteUtil;

import java.io.IOException;

import org.apache.commons.lang.builder.ToStringBuilder;

public class TKChelEvent {

	long   serialNumber;  // 4
	int    messageType;   // 1
	int    ordinalPosition; // 1
	String password;        // 8
	byte[] data;            // n
	int    checksum;        // 1
	/**
	 * Raw header kept as received so toByteArray can emit it again unchanged.
	 */
	byte[] header;	// store header bytes

	/**
	 * The length is read as an unsigned 32-bit value, so it can exceed int range; for example,
	 * 2147483648 fails here with an IOException.
	 */
	protected static int checkDataLength(long serverLength)
			throws IOException {
			
		if( serverLength > Integer.MAX_VALUE ){
			throw new IOException( "packets with a length more then "+Integer.MAX_VALUE+" are not supported");		
		}
		
		if( serverLength < 0 ){
			throw new IllegalArgumentException( "length cannot be less then zero");
		}

		return (int) (serverLength);
	}	
	
	public static int parseHeader( TKChelEvent message, byte[] header ) 
		throws IOException{
		if( header.length != 19 ){
			throw new IllegalArgumentException( "unexpected header length: "+header.length );
		}
		// start byte '$'
		if( header[0] != 36 ){
			throw new IOException( "wrong start byte:"+header[0]);		
		}
    	message.setHeader( header );
		// Frame layout: bytes 1–4 hold the data length (least significant byte first), 5–8 the
		// serial number, 9 the type, 10 the ordinal position and 11–18 the password.
		int dataLength = checkDataLength( ByteUtil.getUnsignedIntegerLSB(header, 1, 4) );
		message.setSerialNumber( ByteUtil.getUnsignedIntegerLSB(header, 5, 4) );
		message.setMessageType( ByteUtil.getInteger( header[9] ) );
		message.setOrdinalPosition( ByteUtil.getInteger( header[10] ) );
		// The eight password bytes are decoded with the platform default charset.
		message.setPassword( new String(header, 11, 8 ));
		return dataLength;
	}
	
	
	/**
	 * @return the header
	 */
	public byte[] getHeader() {
		return header;
	}
	
	/**
	 * @param header the header to set
	 */
	public void setHeader(byte[] header) {
		this.header = header;
	}
	public String toString(){
		ToStringBuilder builder = new ToStringBuilder( this );
		
		builder.append("serialNumber", this.serialNumber);
		builder.append("messageType", this.messageType);
		builder.append("ordinalPosition", this.ordinalPosition );
		builder.append("password", this.password );
		builder.append("checksum", this.checksum);
		builder.append("\nheader", ByteUtil.toHexString(this.header) );
		final int MAX_BYTES_PER_LINE = 16;
		// Splits data into 16-byte rows; for example, 40 bytes gives rows 00, 01 and 02 of 16, 16
		// and 8 bytes.
		for( int index = 0; index < this.data.length; index+= MAX_BYTES_PER_LINE ){
			StringBuffer value = new StringBuffer();
			int len = (index+MAX_BYTES_PER_LINE < this.data.length) ? MAX_BYTES_PER_LINE : this.data.length - index;
			value.append( ByteUtil.toHexString(  this.data, index, len ));
			int number = index/MAX_BYTES_PER_LINE;
			String numberStr = (number <10) ? "0"+number : Integer.toString( number );
			builder.append( "\ndata["+numberStr+"]", value );
		}
		return builder.toString();				
	}

	public int getChecksum() {
		return checksum;
	}

	public void setChecksum(int checksum) {
		this.checksum = checksum;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getOrdinalPosition() {
		return ordinalPosition;
	}

	public void setOrdinalPosition(int ordinalPosition) {
		this.ordinalPosition = ordinalPosition;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public long getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(long serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	
	public byte[] toByteArray(){
		// 20 is the 19 header bytes plus the trailing checksum byte, so data is copied at offset
		// 19; this assumes a 19-byte header, as parseHeader enforces.
		byte  arr[] = new byte[20+data.length];
		System.arraycopy( header, 0, arr, 0, header.length );
		System.arraycopy( data, 0, arr, 19, data.length );
		arr[arr.length-1] = (byte) checksum;
		return arr;	
	}	
	
}
