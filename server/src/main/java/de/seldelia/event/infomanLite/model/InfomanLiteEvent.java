/*
 * Describes one frame of a byte protocol: a start byte of 0xe0, a length byte, the payload and a
 * checksum byte. parseHeader checks the two header bytes and returns the length, which callers use
 * to build an event from the payload and checksum. toByteArray writes the same layout back out.
 * The serial number and session are set separately after construction.
 */
package de.seldelia.event.infomanLite.model;

import de.seldelia.event.util.raw.ByteArrayLittleEndianParser;
import de.seldelia.event.util.raw.ByteUtil;

import java.io.IOException;

import org.apache.commons.lang.builder.ToStringBuilder;

public class InfomanLiteEvent {

	final byte[] data;
	final int checksum;
	final int length;
	private String serialNumber;
	public static final int FRAME_HEADER_START_BYTE= 0xe0;
	public static final byte SESSION_IMEI_START_BYTE = 'S';
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	private InfomanLiteSession session;
	public InfomanLiteEvent(byte[] data, int length, int checksum){
		this.data = data;
		this.checksum = checksum;
		this.length = length;
	}
	/**
	 * Rejects values above 255, since the length must fit in one header byte. Input from
	 * parseHeader is always an unsigned byte (0 to 255), so it always passes here.
	 */
	protected static int checkDataLength(int length) throws IOException {
		if (length > 0xff) {
			throw new IOException("packets with a length more then 255 are not supported");
		}
		if(length <0){
			throw new IllegalArgumentException("length cannot be less then zero");
			
		}
		return length;
	}
	public static int parseHeader(ByteArrayLittleEndianParser bleHeaderParser) throws IOException {
		// The header must be exactly two bytes: the start marker, then the length.
		if(bleHeaderParser.size()!=2){
			throw new IllegalArgumentException("unexpected header length: "+bleHeaderParser.size());
		}
		int start = bleHeaderParser.getUnsignedByte(0);
		if(start != FRAME_HEADER_START_BYTE){
			throw new IOException("wrong start byte:"+bleHeaderParser.getUnsignedByte(0));
		}
		return checkDataLength(bleHeaderParser.getUnsignedByte(1));
	}
	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this);
		builder.append("imei", serialNumber);
		builder.append("length", length);
		builder.append("checksum", checksum);
		// Writes the payload as hex, 16 bytes per line; for example, 40 bytes gives lines of 16,
		// 16 and 8.
		StringBuffer dataStr  = new StringBuffer("\n");
		for(int i=0;i<data.length;i+=16){
			int size=16;
			if(i+size>data.length){
				size=data.length-i;
			}
			dataStr.append(ByteUtil.toHexString(data, i,size));
			dataStr.append("\n");
		}
		builder.append("data", dataStr);
		return builder.toString();
	}
	public int getChecksum() {
		return checksum;
	}
	public byte[] getData() {
		return data;
	}
	public byte[] toByteArray() {
		// Builds an array of 2 + length bytes: the header, then the data copied from offset 2. The
		// checksum goes into the final slot after the copy, so it overwrites whatever the copy
		// left there.
		byte[] arr = new byte[2+length];
		arr[0]=(byte) 0xe0;
		arr[1]=(byte) length;
		if(data.length>0){
			System.arraycopy(data, 0, arr, 2, data.length);
		}
		arr[arr.length-1] = (byte) checksum;
		return arr;
	}
	public void setSession(InfomanLiteSession session) {
		this.session = session;		
	}
	public InfomanLiteSession getSession() {
		return session;
	}
	
}
