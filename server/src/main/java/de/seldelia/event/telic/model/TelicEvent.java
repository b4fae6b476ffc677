package de.seldelia.event.telic.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class TelicEvent implements Serializable
{
	int msgId;
	int msgCode;
	String deviceId;
	String data;
	long metaReceiveTime;
	IdentificationSequence idSequence;
	
	
	public IdentificationSequence getIdSequence()
	{
		return idSequence;
	}

	public void setIdSequence(IdentificationSequence idSequence)
	{
		this.idSequence = idSequence;
		// This replaces any deviceId parsed from the message text.
		this.deviceId = idSequence.getPartOfIMEI();
	}

	public long getMetaReceiveTime()
	{
		return metaReceiveTime;
	}

	public void setMetaReceiveTime(long metaReceiveTime)
	{
		this.metaReceiveTime = metaReceiveTime;
	}

	public String getData()
	{
		return data;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public int getMsgCode()
	{
		return msgCode;
	}

	public int getMsgId()
	{
		return msgId;
	}

	public static TelicEvent parse(String telicMessage, long receiveTime) 
	{
		TelicEvent telicEvent = new TelicEvent();
		telicEvent.metaReceiveTime = receiveTime;
		// msgId is two decimal digits; msgCode is two hex digits.
		telicEvent.msgId = Integer.parseInt(telicMessage.substring(0, 2));
		telicEvent.msgCode = Integer.parseInt(telicMessage.substring(2, 4), 16);
		if (telicMessage.length() > 4) 
		{
			// deviceId ends two characters before the first comma, and data keeps those two
			// characters. For "0503ABC12,x" the comma is at 9, so deviceId is "ABC" and data is
			// "12,x".
			// Without a comma the rest of the message is the deviceId.
			int comma = telicMessage.indexOf(',');
			if (comma < 0)
			{
				telicEvent.deviceId = telicMessage.substring(4);
			}
			else
			{
				int index = comma - 2;
				telicEvent.deviceId = telicMessage.substring(4, index);
				telicEvent.data = telicMessage.substring(index);
			}
		}
		
		return telicEvent;
	}
	
	public String toString()
	{
		ToStringBuilder builder = new ToStringBuilder(this);
		builder.append("idSequence", idSequence);
		builder.append("msgId", msgId);
		builder.append("msgCode", msgCode);
		builder.append("deviceId", deviceId);
		builder.append("data", data);
		return builder.toString();
	}

	public boolean isResponseRequests()
	{
		// Bit 0 of msgCode marks a message that expects an acknowledgement.
		return (msgCode & 0x01) == 1;
	}

	public String getAcknowledgeMessage() 
	{
		String msg = msgId < 10 ? "0" + msgId : Integer.toString(msgId);
		// The ack clears bit 0 and sets bit 2, so msgCode 0x03 gives 0x06, and msgId 5 with
		// deviceId "ABC" gives "0506ABC".
		int ackMsgCode = msgCode & 0xfe;
		ackMsgCode |= 4;
		// the message code is a two-digit hex field
		msg += ackMsgCode < 0x10 ? "0" + Integer.toHexString(ackMsgCode) : Integer.toHexString(ackMsgCode);
		msg += deviceId;
		
		return msg;
	}
}
