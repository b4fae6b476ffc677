package de.seldelia.wwt.logic.app.geo;

import java.io.Serializable;

/**
 * Übergabe GPS-Info.<br>
 * Speichert im Objekt die Zeitstempel (long), sowie die NMEA-Daten als String im Java-Format<br>
 * <br>
 * Außerdem wird hier aus dem long-Zeitstempel der long-Tagesstempel errechnet.<br>
 * <br>
 * Enthält zusätzlich longMSEC und latMSEC.
 */
public class GeoStruct implements Serializable  {
	/**
	 * Fixed so that serialized instances stay readable; changing it makes existing serialized
	 * forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1432185806661080285L;
	
	// Eine Datum + Zeit durch long
	private long beginTime, endTime, beginReceiveTime, unitId, endReceiveTime;
	private String rmcRec, ggaRec;
	private String area, areaDescription;
	private String reason;
	
	// geographische long+lat
	// Der Wert -1 ist absichtlich (statt 0 wie sonst üblich) !
	private int longMSEC=-1, latMSEC=-1;
	
	private long pkGdataPrevious; // previous PK in GdataHistory
	
	// IF TRUE ALL VALID 
	private boolean trusted;
	
	// Zusatzfelder: Tagesstempel
	private long beginStamp, endStamp;

	/**
	 * Full constructor without coordinates: longMSEC and latMSEC stay -1, so such a struct never
	 * matches the zero-coordinate check in GdataFacadeBean.event().
	 */
	public GeoStruct(long ui, long begin, long beginReceive, 
			long end, long endReceive, long pkPrev,
					String rmc, String gga, String areaName, 
					String areaDescription, boolean seldeliaTrusted, String cause) {
		this.unitId = ui; this.beginTime = begin; this.beginReceiveTime = beginReceive;
		this.endTime = end; this.endReceiveTime = endReceive;
		this.pkGdataPrevious = pkPrev;
		this.rmcRec = rmc; this.ggaRec = gga; this.area = areaName;
		this.areaDescription = areaDescription;
		this.trusted = seldeliaTrusted;
		this.reason = cause;
		
		// inital mit -1 belegt, siehe Erklärung bei longMSEC und latMSEC
		this.longMSEC = -1;this.latMSEC = -1;
		
		// Millisekunden => 'Tage'
		// Math.round ist wohl nicht bedingt notwendig, soll hier aber trotzdem drin sein
		
		// BeginStamp herunter
		this.beginStamp = Math.round(Math.floor((begin/86400000L)) 
				* 8.64E07);
		
		// EndStamp
		this.endStamp = Math.round(Math.ceil((end/8.64E07)) 
				* 8.64E07);
		
	}
	
	/**
	 * Coordinates here are ordered longMSEC, latMSEC. GdataFacadeBean builds history entries with
	 * this form so the cached coordinates carry over.
	 */
	public GeoStruct(long ui, long begin, long beginReceive, 
			long end, long endReceive, long pkPrev,
					String rmc, String gga, String areaName, 
					String areaDescription, boolean seldeliaTrusted, String cause, 
					int longMSEC, int latMSEC) {
		this.unitId = ui; this.beginTime = begin; this.beginReceiveTime = beginReceive;
		this.endTime = end; this.endReceiveTime = endReceive;
		this.pkGdataPrevious = pkPrev;
		this.rmcRec = rmc; this.ggaRec = gga; this.area = areaName;
		this.areaDescription = areaDescription;
		this.trusted = seldeliaTrusted;
		this.reason = cause;
		
		this.longMSEC = longMSEC;
		this.latMSEC = latMSEC;
		
		// Millisekunden => 'Tage'
		// Math.round ist wohl nicht bedingt notwendig, soll hier aber trotzdem drin sein
		
		// BeginStamp herunter
		this.beginStamp = Math.round(Math.floor((begin/86400000L)) 
				* 8.64E07);
		
		// EndStamp
		this.endStamp = Math.round(Math.ceil((end/8.64E07)) 
				* 8.64E07);
		
	}
	
	// *Keine* pkGdataPrevious, kein Area 
	public GeoStruct(long ui, long begin, long beginReceive, 
					 String rmc, String gga, boolean seldeliaTrusted, String cause) {
		// endTime, endReceiveTime and pkGdataPrevious are 0, and endStamp keeps its default 0. rmc
		// and gga must not be null if the struct is passed to GdataFacadeBean.event(), which calls
		// length() on them.
		this.unitId = ui; this.beginTime = begin; this.beginReceiveTime = beginReceive;
		this.endTime = 0; this.endReceiveTime = 0;
		this.pkGdataPrevious = 0;
		this.rmcRec = rmc; this.ggaRec = gga; this.area = "";
		this.areaDescription = "";
		this.trusted = seldeliaTrusted;
		this.reason = cause;
		
		this.longMSEC = -1;
		this.latMSEC = -1;
		
		// Millisekunden => 'Tage'
		// Math.round ist wohl nicht bedingt notwendig, soll hier aber trotzdem drin sein
		
		// BeginStamp herunter
		this.beginStamp = Math.round(Math.floor((begin/86400000L)) 
				* 8.64E07);
	}
	
	// Caution, parameter order is latMSEC, longMSEC (reversed to the long constructor)
	public GeoStruct(long ui, long begin, long beginReceive, 
			int latMSEC, int longMSEC, 
			boolean seldeliaTrusted, String cause) {
		// rmc and gga are set to empty strings, so with zero coordinates and untrusted this is the
		// form event() treats as "no valid data".
		this.unitId = ui; this.beginTime = begin; this.beginReceiveTime = beginReceive;
		this.endTime = 0; this.endReceiveTime = 0;
		this.pkGdataPrevious = 0;
		this.longMSEC = longMSEC;
		this.latMSEC = latMSEC;
		this.rmcRec = ""; this.ggaRec = ""; this.area = "";
		this.areaDescription = "";
		this.trusted = seldeliaTrusted;
		this.reason = cause;
		
		// Millisekunden => 'Tage'
		// Math.round ist wohl nicht bedingt notwendig, soll hier aber trotzdem drin sein
		
		// BeginStamp herunter
		this.beginStamp = Math.round(Math.floor((begin/86400000L)) 
				* 8.64E07);
	}
	
	/**
	 * Get area
	 *
	 * @return the area
	 */
	public String getArea() {
		return this.area;
	}
	
	/**
	 * Get AreaDescription
	 *
	 * @return the area description
	 */
	public String getAreaDescription() {
		return this.areaDescription;
	}
	
	/**
	 * Get reason
	 *
	 * @return the reason
	 */
	public String getReason() {
		return this.reason;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}
	
	public long getBeginStamp() {
		return beginStamp;
	}

	public long getEndStamp() {
		return endStamp;
	}
	
	/**
	 * Receive time minus event time. For structs built without end data both end fields are 0, so
	 * getEndEventDelay() returns 0.
	 */
	public long getBeginEventDelay() {
		return (this.beginReceiveTime-this.beginTime);
	}
	
	public long getEndEventDelay() {
		return (this.endReceiveTime-this.endTime);
	}
	

	public String getGgaRec() {
		return ggaRec;
	}

	public long getBeginReceiveTime() {
		return beginReceiveTime;
	}

	public String getRmcRec() {
		return rmcRec;
	}


	/**
	 * set ggaRec
	 *
	 * @param ggaRec
	 */
	public void setGgaRec(String ggaRec) {
		this.ggaRec = ggaRec;
	}

	/**
	 * set rmcRec
	 *
	 * @param rmcRec
	 */
	public void setRmcRec(String rmcRec) {
		this.rmcRec = rmcRec;
	}

	/**
	 * Get unitId
	 *
	 * @return the unitId
	 */
	public long getUnitId() {
		return this.unitId;
	}

	public long getEndReceiveTime() {
		return endReceiveTime;
	}

	/**
	 * Get pkGdataPrevious
	 *
	 * @return the pkGdataPrevious
	 */
	public long getPkGdataPrevious() {
		return this.pkGdataPrevious;
	}
	
	/**
	 * set pkGdataPrevious
	 *
	 * @param pkGdataPrevious
	 */
	public void setPkGdataPrevious(long pkGdataPrevious) {
		this.pkGdataPrevious = pkGdataPrevious;
	}

	/**
	 * Method: isTrusted 
	 * 
	 * @return the trusted flag
	 */
	public boolean isTrusted() {
		return trusted;
	}

	/**
	 * Output leaves out areaDescription, reason, coordinates and the day stamps.
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer("{");
		buf.append("unitId:'");buf.append(this.unitId);buf.append("' ");
		buf.append("beginTime:'");buf.append(this.beginTime);buf.append("' ");
		buf.append("beginReceiveTime:'");buf.append(this.beginReceiveTime);buf.append("' ");
		buf.append("endTime:'");buf.append(this.endTime);buf.append("' ");
		buf.append("endReceiveTime:'");buf.append(this.endReceiveTime);buf.append("' ");
		buf.append("pkGdataPrevious:'");buf.append(this.pkGdataPrevious);buf.append("' ");
		buf.append("rmcRec:'");buf.append(this.rmcRec);buf.append("' ");
		buf.append("ggaRec:'");buf.append(this.ggaRec);buf.append("' ");
		buf.append("area:'");buf.append(this.area);buf.append("' ");
		buf.append("trusted:'");buf.append(this.trusted);buf.append("}");
		return buf.toString();
	}

	/**
	 * set reason
	 *
	 * @param reason
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * set trusted
	 *
	 * @param trusted
	 */
	public void setTrusted(boolean trusted) {
		this.trusted = trusted;
	}
	
	/**
	 * set beginReceiveTime
	 * 
	 * @param beginReceiveTime 
	 */
	public void setBeginReceiveTime(long beginReceiveTime){
		this.beginReceiveTime = beginReceiveTime;
	}
	
	/**
	 * Recomputes beginStamp so it stays consistent with beginTime. The division is integer
	 * division, so 90,000,000 ms becomes 86,400,000. setBeginReceiveTime() leaves the stamps
	 * unchanged.
	 */
	public void setBeginTime(long beginTime){
		this.beginTime = beginTime;
		
		// Millisekunden => 'Tage'
		// Math.round ist wohl nicht bedingt notwendig, soll hier aber trotzdem drin sein
		
		// BeginStamp herunter
		this.beginStamp = Math.round(Math.floor((beginTime/86400000L)) 
				* 8.64E07);
	}

	/**
	 * @return the latitude
	 */
	public int getLatMSEC() {
		return latMSEC;
	}

	/**
	 * @return the longitude
	 */
	public int getLongMSEC() {
		return longMSEC;
	}
}
