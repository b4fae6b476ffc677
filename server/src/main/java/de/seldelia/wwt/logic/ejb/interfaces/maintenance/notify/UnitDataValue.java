/*
 * Holds one unit's name, customer unit id and send flag, together with the time they were fetched,
 * as cached by UnitHelper.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify;

public class UnitDataValue {
	/**
	 * Milliseconds since the epoch when the values were read; UnitHelper refetches the entry once
	 * it is more than VALIDITY_DURATION old.
	 */
	private long timestamp;
	private String customerUnitId;
	private boolean sendData;
	private String unitName;

	/**
	 * The unit name parameter comes before the customer unit id.
	 */
	public UnitDataValue(long timestamp, String unitName, String customerUnitId, boolean sendData) {
		super();
		this.timestamp = timestamp;
		this.unitName = unitName;
		this.customerUnitId = customerUnitId;
		this.sendData = sendData;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getCustomerUnitId() {
		return customerUnitId;
	}
	public void setCustomerUnitId(String customerUnitId) {
		this.customerUnitId = customerUnitId;
	}
	public boolean isSendData() {
		return sendData;
	}
	public void setSendData(boolean sendData) {
		this.sendData = sendData;
	}
}
