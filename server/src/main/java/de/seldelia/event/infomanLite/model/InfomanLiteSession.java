/*
 * Decodes the identity block a device sends when it opens a session. The IMEI is read as BCD from
 * the start of the buffer, and flag bits come from byte 7. The remote host and port are not read
 * from the buffer; they are set afterwards.
 */
package de.seldelia.event.infomanLite.model;

import de.seldelia.event.util.raw.ByteArrayBigEndianParser;

import java.io.IOException;

import org.apache.commons.lang.builder.ToStringBuilder;

public class InfomanLiteSession
{
    private final String imei;
    boolean[] reservedBits = new boolean[2];
    private final boolean multiCommChannelDevice;
    private final boolean wifiCommChannel;
	private String remoteHost;
	private int remotePort;

    public InfomanLiteSession(byte[] data) throws IOException
    {
    	ByteArrayBigEndianParser parse = new ByteArrayBigEndianParser(data);
        imei = parse.getBCD(0,0, 15);
        multiCommChannelDevice = parse.isSet(7, 4);
        wifiCommChannel    = parse.isSet(7, 5);
        reservedBits[0]        = parse.isSet(7, 6);
        reservedBits[1]        = parse.isSet(7, 7);
    }
    @Override
    public String toString() {
    	ToStringBuilder builder = new ToStringBuilder(this);
    	builder.append("imei", getIMEI());
    	builder.append("reservedBits", reservedBits);
    	return builder.toString();
    }

    public String getIMEI()
    {
        return imei;
    }

    /**
     * Adds a channel suffix to the IMEI only for multi-channel devices: 'w' when the wifi bit is
     * set, 'q' otherwise. A device without the multi-channel bit returns the bare IMEI.
     */
    public String getIMEIConnectionInformation()
    {
        return multiCommChannelDevice
               ? imei + (wifiCommChannel ? 'w' : 'q')
               : imei;
    }

    public boolean multiCommChannelDevice()
    {
        return multiCommChannelDevice;
    }

    public boolean isWifiCommChannel()
    {
        return wifiCommChannel;
    }
    public String getRemoteHost() {
		return remoteHost;
	}
	public void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}
	public int getRemotePort() {
		return remotePort;
	}
	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}
	
}
