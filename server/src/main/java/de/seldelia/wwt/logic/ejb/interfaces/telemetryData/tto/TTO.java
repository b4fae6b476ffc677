package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.tto;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;

/**
 * Transfer object for one history entry sent over the telemetry data interface. Holds what
 * every message carries about the unit and the entry; subclasses add the event's own data.
 */
public abstract class TTO {

	/** configuration of the telemetry data interface */
	protected TDIConfiguration config = TDIConfiguration.getInstance();

	protected long historyId;
	protected long unitId;
	protected String customerUnitId;
	protected String unitName;
	protected String modelType;
	protected Enums.EventType eventType = Enums.EventType.UNKNOWN;

	/**
	 * Round a double to given decimal places.
	 * 
	 * @param number the number to round
	 * @param decimals the number of decimals to use for rounding
	 * @return the rounded number
	 */
	protected double round(double number, int decimals) {
		return Math.round(number * Math.pow(10, decimals)) / Math.pow(10, decimals);
	}

	public long getHistoryId() {
		return historyId;
	}

	public void setHistoryId(long historyId) {
		this.historyId = historyId;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public String getCustomerUnitId() {
		return customerUnitId;
	}

	public void setCustomerUnitId(String customerUnitId) {
		this.customerUnitId = customerUnitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public Enums.EventType getEventType() {
		return eventType;
	}

}
