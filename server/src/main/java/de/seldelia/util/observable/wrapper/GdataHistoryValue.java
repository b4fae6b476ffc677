/*
 * Serializable bean for one history record of a unit: an id, a begin and an end time each paired
 * with a receive time, two ints, two string records, a trusted flag with a reason, and an area
 * given as both an id and a name. It has no logic, since every accessor reads or writes its field
 * directly. SerializableEventWrapper holds one in its gdataHistoryValue slot, and @XmlRootElement
 * lets JAXB marshal it as its own root element.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GdataHistoryValue implements Serializable {


	/**
	 * Changing this value makes Java serialization reject streams written with the old value, so
	 * keep it while the field layout stays compatible.
	 */
	private static final long serialVersionUID = -331900040923872387L;

	private long id;
	private long unitId;
	private long beginTime;
	private long beginReceiveTime;
	private long endTime;
	private long endReceiveTime;
	private int latMsec;
	private int longMsec;
	private String rmcRec;
	private String ggaRec;
	private boolean trusted;
	private String reason;
	/**
	 * Integer rather than int, so an unset area can be null, while the primitive fields above
	 * default to 0 and false.
	 */
	private Integer areaId;
	private String area;

	public GdataHistoryValue() {
	}


	public long getId() {
	return id;
}
	public void setId(long id) {
	this.id = id;
}
	public long getUnitId() {
	return unitId;
}
	public void setUnitId(long unitId) {
	this.unitId = unitId;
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
	public long getEndTime() {
	return endTime;
}
	public void setEndTime(long endTime) {
	this.endTime = endTime;
}
	public long getEndReceiveTime() {
	return endReceiveTime;
}
	public void setEndReceiveTime(long endReceiveTime) {
	this.endReceiveTime = endReceiveTime;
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



}
