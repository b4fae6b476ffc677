/*
 * Holds one position report as a state report with the raw rmc and gga record strings, a trust
 * flag, a reason and area data. The constructor derives a GPSPosition from the records. Speed,
 * course, altitude and the position string are all read from that GPSPosition rather than parsed
 * here. copy rebuilds the object through the constructor and carries the attachables over.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.util.geo.GPSPosition;
import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;

public class PositionDTO extends StateReportDTO implements IDTOAttachable{

	private boolean trusted;

	private String ggaRec;
	private int latMSEC;
	private int longMSEC;
	private String rmcRec;
	private String reason;
	private String area;
	private String areaDescr;
	
	
	private GPSPosition gpsPosition;
	
	public PositionDTO(
		long id,
		long beginTime,
		long endTime,
		long beginReceiveTime,
		long endReceiveTime,
		long actualBeginTime,
		long actualEndTime,
		boolean trusted,
		String ggaRec,
		int latMSEC,
		int longMSEC,
		String rmcRec,
		String reason,
		String area,
		String areaDescr
	) {
		
		super(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime);
	
		this.trusted = trusted;
		this.ggaRec = ggaRec;
		this.latMSEC = latMSEC;
		this.longMSEC = longMSEC;
		this.rmcRec = rmcRec;
		this.reason = reason;
		this.area = area;
		this.areaDescr = areaDescr;
			
		// When ggaRec is null both records are replaced by empty strings, so an rmcRec on its own
		// is never handed to GPSPosition.
		this.gpsPosition = ggaRec == null ? new GPSPosition("", "", trusted) : new GPSPosition(rmcRec, ggaRec, trusted);
	}
	
	
	@Override
	public PositionDTO copy() {
		// Going through the constructor makes the copy derive its own GPSPosition from the same
		// strings instead of reusing this one.
		PositionDTO copy = new PositionDTO(this.id, this.beginTime, this.endTime, this.beginReceiveTime, this.endReceiveTime, this.actualBeginTime, this.actualEndTime, this.trusted, this.ggaRec, this.latMSEC, this.longMSEC, this.rmcRec, this.reason, this.area, this.areaDescr);
		// The copy gets the same attachables reference as the original, so changes to that
		// collection show in both.
		copy.attachables = this.attachables;
		return copy;
	}
	
	@Override
	public long getEndDelay() {
		// Negative end delays are reported as zero, e.g. -2000 becomes 0.
		return super.getEndDelay() < 0 ? 0 : super.getEndDelay();
	}
	
	public boolean isTrusted() {
		return trusted;
	}
	public void setTrusted(boolean trusted) {
		this.trusted = trusted;
	}
	public String getGgaRec() {
		return ggaRec;
	}
	public int getLatMSEC() {
		return latMSEC;
	}
	public int getLongMSEC() {
		return longMSEC;
	}
	public String getRmcRec() {
		return rmcRec;
	}
	public String getReason() {
		return reason;
	}
	@Override
	public String getAreaName() {
		return area;
	}
	@Override
	public String getAreaDescription(){
		return areaDescr;
	}
	
	public int getSpeedMph(){
		return gpsPosition.getSpeedMphIntValue();
	}
	public int getSpeedKmh() {
		return gpsPosition.getSpeedKmhIntValue();
	}
	public String getPositionString(){
		return gpsPosition.getPositionString();
	}
	
	public float getAltitude() {
		return gpsPosition.getAltitude();
	}
	
	/**
	 * The rmc record comes first, then a newline, then the gga record. A null record is appended
	 * as the text "null".
	 */
	public String getRmcAndGgaRec(){
		StringBuilder sb = new StringBuilder();
		
		sb.append(getRmcRec());
		sb.append("\n");
		sb.append(getGgaRec());
		
		return sb.toString();
		
	}

	public int getCourse() {
		return gpsPosition.getCourseIntValue();
	}
	public GPSPosition getGPSPosition(){
		return gpsPosition;
	}

}
