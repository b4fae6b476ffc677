package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/** 
 * Object GdataCacheValue, to store history records of a unit.
 */
@XmlRootElement
public class GdataCacheValue implements Serializable {

	/** possibly for version compatibility */
	private static final long serialVersionUID = 3371234402648828773L;
	
	/** id of unit this history entry belongs to */
	private long unitId;

	/** time of timepoint when item became valid */
	private long beginTime;

	/** receive time of timepoint, when this item became valid */
	private long beginReceiveTime;

	/** latitude of unit-position */
	private int latMsec;

	/** longitude of unit-position */
	private int longMsec;

	/** gprmc-Record belonging to this history record */
	private String rmcRec;

	/** gga-Record belonging to this history record */
	private String ggaRec;

	/** whether the record is trusted */
	private boolean trusted;

	/** reason */
	private String reason;

	/** AreaId */
	private Integer areaId;

	/** Area */
	private String area;

	/** HistoryId */
	private Long historyId;

	/**
	 * 
	 * @return long
	 */
	public long getUnitId() {
		return this.unitId;
	}

	/**
	 * 
	 * @param unitId
	 *            long
	 */
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * 
	 * @return long
	 */
	public long getBeginTime() {
		return this.beginTime;
	}

	/**
	 * 
	 * @param beginTime
	 *            long
	 */
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * 
	 * @return long
	 */
	public long getBeginReceiveTime() {
		return this.beginReceiveTime;
	}

	/**
	 * 
	 * @param beginReceiveTime
	 *            long
	 */
	public void setBeginReceiveTime(long beginReceiveTime) {
		this.beginReceiveTime = beginReceiveTime;
	}

	/**
	 * 
	 * @return int
	 */
	public int getLatMsec() {
		return this.latMsec;
	}

	/**
	 * 
	 * @param latMsec
	 *            int
	 */
	public void setLatMsec(int latMsec) {
		this.latMsec = latMsec;
	}

	/**
	 * 
	 * @return int
	 */
	public int getLongMsec() {
		return this.longMsec;
	}

	/**
	 * 
	 * @param longMsec
	 *            int
	 */
	public void setLongMsec(int longMsec) {
		this.longMsec = longMsec;
	}

	/**
	 * 
	 * @return String
	 */
	public String getRmcRec() {
		return this.rmcRec;
	}

	/**
	 * 
	 * @param rmcRec
	 *            String
	 */
	public void setRmcRec(String rmcRec) {
		this.rmcRec = rmcRec;
	}

	/**
	 * 
	 * @return String
	 */
	public String getGgaRec() {
		return this.ggaRec;
	}

	/**
	 * 
	 * @param ggaRec
	 *            String
	 */
	public void setGgaRec(String ggaRec) {
		this.ggaRec = ggaRec;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean isTrusted() {
		return this.trusted;
	}

	/**
	 * 
	 * @param trusted
	 *            boolean
	 */
	public void setTrusted(boolean trusted) {
		this.trusted = trusted;
	}

	/**
	 * 
	 * @return String
	 */
	public String getReason() {
		return this.reason;
	}

	/**
	 * 
	 * @param reason
	 *            String
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * 
	 * @return Integer
	 */
	public Integer getAreaId() {
		return this.areaId;
	}

	/**
	 * 
	 * @param areaId
	 *            Integer
	 */
	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	/**
	 * 
	 * @return String
	 */
	public String getArea() {
		return this.area;
	}

	/**
	 * 
	 * @param area
	 *            String
	 */
	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * 
	 * @return Long
	 */
	public Long getHistoryId() {
		return this.historyId;
	}

	/**
	 * 
	 * @param historyId
	 *            Long
	 */
	public void setHistoryId(Long historyId) {
		this.historyId = historyId;
	}

}
