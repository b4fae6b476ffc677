/*
 * Holds a unit's position event for the rules. unitId and the source cache value are fixed at
 * construction, and every other field is filled in afterwards through setters. Until a setter
 * runs, a field keeps its Java default of 0, false or null. toString leaves out the cache value
 * and both record strings, so log lines stay short.
 */
package de.seldelia.rules.domain;

import de.seldelia.util.observable.wrapper.GdataCacheValue;

/**
 * A new position of a unit, as event for the rules. The cache value it was made from travels with
 * it.
 */
public class GeoEvent {

	private final long unitId;

	/**
	 * This is kept by reference, so code given the event can reach the cache entry it came from.
	 */
	private final GdataCacheValue cacheValue;

	/**
	 * Both times stay 0 until their setters are called; nothing here checks them against each
	 * other.
	 */
	private long beginTime;

	private long beginReceiveTime;

	/**
	 * Whole-number coordinates are stored exactly as given and are not range-checked.
	 */
	private int latMsec;

	private int longMsec;

	/**
	 * The raw record strings are kept as received and appear only through their getters, not in
	 * toString.
	 */
	private String rmcRec;

	private String ggaRec;

	/**
	 * trusted and reason are independent fields, and the class does not require a reason when
	 * trusted is false.
	 */
	private boolean trusted;

	private String reason;

	/**
	 * This is a boxed Integer so that null can mean no area is known, which an int could not
	 * express. area holds the matching name separately.
	 */
	private Integer areaId;

	private String area;

	public GeoEvent(long unitId, GdataCacheValue cacheValue) {
		this.unitId = unitId;
		this.cacheValue = cacheValue;
	}

	public long getUnitId() {
		return unitId;
	}

	public GdataCacheValue getCacheValue() {
		return cacheValue;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getBeginReceiveTime() {
		return beginReceiveTime;
	}

	public void setBeginReceiveTime(long beginReceiveTime) {
		this.beginReceiveTime = beginReceiveTime;
	}

	public int getLatMsec() {
		return latMsec;
	}

	public void setLatMsec(int latMsec) {
		this.latMsec = latMsec;
	}

	public int getLongMsec() {
		return longMsec;
	}

	public void setLongMsec(int longMsec) {
		this.longMsec = longMsec;
	}

	public String getRmcRec() {
		return rmcRec;
	}

	public void setRmcRec(String rmcRec) {
		this.rmcRec = rmcRec;
	}

	public String getGgaRec() {
		return ggaRec;
	}

	public void setGgaRec(String ggaRec) {
		this.ggaRec = ggaRec;
	}

	public boolean isTrusted() {
		return trusted;
	}

	public void setTrusted(boolean trusted) {
		this.trusted = trusted;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	@Override
	public String toString() {
		return "GeoEvent [unitId=" + unitId + ", beginTime=" + beginTime + ", beginReceiveTime=" + beginReceiveTime
				+ ", latMsec=" + latMsec + ", longMsec=" + longMsec + ", trusted=" + trusted + ", reason=" + reason
				+ ", areaId=" + areaId + ", area=" + area + "]";
	}
}
