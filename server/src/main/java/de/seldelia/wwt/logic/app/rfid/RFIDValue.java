/*
 * Carries one RFID reading (unit id, tag number, timestamp and an optional tag name) and renders
 * it as text, showing the tag name in place of the number when one is set.
 */
package de.seldelia.wwt.logic.app.rfid;

import java.text.MessageFormat;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/*
 * Holds rfid values for one time
 * 
 */

public class RFIDValue {
	private long unitID = 0;
	private long timeStamp = 0;
	private long rfidTag = 0;
	/**
	 * Pads to ten digits in groups of three, so tag 42 prints as 0,000,000,042 where the default
	 * locale groups with commas.
	 */
	private static final MessageFormat rfidTagIdpattern = new MessageFormat("{0,number,#0,000,000,000}");
	private String tagName;
	
	public RFIDValue(long unitID, long rfidTag, long timeStamp) {
		this.unitID = unitID;
		this.rfidTag = rfidTag;
		this.timeStamp = timeStamp;
	}
	
	public long getRfidTag() {
		return rfidTag;
	}

	public void setRfidTag(long rfidTag) {
		this.rfidTag = rfidTag;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public long getUnitID() {
		return unitID;
	}

	public void setUnitID(long unitID) {
		this.unitID = unitID;
	}
	
	public String getTagName() {
		return tagName;
	}

	public void setTagName(String description) {
		this.tagName = description;
	}


	private String formatTagId(long rfidTagId) {
		if (tagName != null){
			return tagName;
		}
		// The one static MessageFormat is shared by every instance and is not thread-safe, so
		// calls on it are serialized.
		synchronized (rfidTagIdpattern) {
			return rfidTagIdpattern.format(new Object[] {rfidTagId} );
		}
	}

	@Override
	public String toString(){
		ToStringBuilder toStringBuilder = new ToStringBuilder(this);
		toStringBuilder.append("unitId", this.unitID );
		// The Date constructor reads the timestamp as epoch milliseconds.
		toStringBuilder.append("timeStamp", this.timeStamp+" "+new Date(timeStamp));
		toStringBuilder.append("TagID", formatTagId(this.rfidTag));
		toStringBuilder.append("Description", this.tagName);
		return toStringBuilder.toString();
	}

}
