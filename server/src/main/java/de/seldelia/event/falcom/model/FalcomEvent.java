package de.seldelia.event.falcom.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Serializable event for one Falcom message; deviceId mirrors the IMEI part of idSequence once
 * setIdSequence is called.
 */
public class FalcomEvent implements Serializable {

    int msgId;

    int msgCode;

    String deviceId;

    String data;

    long metaReceiveTime;

    IdentificationSequence idSequence;

    public IdentificationSequence getIdSequence() {
        return idSequence;
    }

    /**
     * Also overwrites deviceId with the sequence's IMEI part, so a null sequence throws
     * NullPointerException.
     */
    public void setIdSequence(IdentificationSequence idSequence) {
        this.idSequence = idSequence;
        this.deviceId = idSequence.getPartOfIMEI();
    }

    public long getMetaReceiveTime() {
        return metaReceiveTime;
    }

    public void setMetaReceiveTime(long metaReceiveTime) {
        this.metaReceiveTime = metaReceiveTime;
    }

    public String getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static FalcomEvent parse(String falcomMessage, long receiveTime) {
        FalcomEvent falcomEvent = new FalcomEvent();
        falcomEvent.metaReceiveTime = receiveTime;
        // msgId is two decimal digits; msgCode is two hex digits.
        falcomEvent.msgId = Integer.parseInt(falcomMessage.substring(0, 2));
        falcomEvent.msgCode = Integer.parseInt(falcomMessage.substring(2, 4), 16);
        // short messages carry no data
        if (falcomMessage.length() > 4) {
            // deviceId ends two characters before the first comma, and data keeps those two
            // characters.
            // Without a comma the rest of the message is the deviceId.
            int comma = falcomMessage.indexOf(',');
            if (comma < 0) {
                falcomEvent.deviceId = falcomMessage.substring(4);
            } else {
                int index = comma - 2;
                falcomEvent.deviceId = falcomMessage.substring(4, index);
                falcomEvent.data = falcomMessage.substring(index);
            }
        }
        return falcomEvent;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);

        builder.append("idSequence", idSequence);
        builder.append("msgId", msgId);
        builder.append("msgCode", msgCode);
        builder.append("deviceId", deviceId);
        builder.append("data", data);

        return builder.toString();
    }

    /**
     * bit 0 := 1 means response requested,
     */
    public boolean isResponseRequests() {
        return (msgCode & 1) == 1;
    }

    /**
     * message code:
     * bit 0 := 1 means response requested,
     * bit 2 := 1 means message is acknowledge
     */
    public String getAcknowledgeMessage() {
        // msgId and the hex code are padded to two digits. Example: msgId 2, msgCode 5 gives
        // "02" + "04" + deviceId.
        String msg = msgId < 10 ? "0" + msgId : Integer.toString(msgId);

        // Masking with 0xFE also drops bits above 7, so msgCode 0x113 becomes 0x12, then 0x16.
        int ackMsgCode = msgCode & 0xFE; //all bits except lowest bit
        ackMsgCode |= 4; //set third lowest bit

        msg += ackMsgCode < 0x10 ? "0" + Integer.toHexString(ackMsgCode) : Integer.toHexString(ackMsgCode);
        msg += this.deviceId;

        return msg;
    }

}
