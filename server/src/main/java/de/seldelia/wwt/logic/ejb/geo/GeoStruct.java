package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.wwt.datamodel.area.Area;

import java.io.Serializable;
import java.util.Properties;

/**
 * Serializable value of one geo event, returned through the remote facade. Position comes either
 * as record strings or as lat/long values, where -1 means unset.
 */
public class GeoStruct implements Serializable {
  /**
   * Remote clients deserialize this class, so keep this id fixed only while the serialized fields
   * stay compatible.
   */
  private static final long serialVersionUID = 1432185806661080285L;
  
  
  private Integer	areaId;
  private String	area;
  private String	areaDescription;
  private String	ggaRec;
  private String	rmcRec;
  private long	beginTime;
  private long	endTime;
  private long	beginReceiveTime;
  private long	unitId;
  private long	endReceiveTime;
  private long	historyId;
  private boolean	trusted;
  private String	reason;
  
  /**
   * -1 marks a missing coordinate. Only the two constructors taking coordinate values set anything
   * else.
   */
  private int longMSEC = -1;
  private int latMSEC = -1;
  
  private Area areaValue;

  
  public GeoStruct(long ui, long begin, long beginReceive,
          long end, long endReceive, long historyId, String rmc, 
          String gga, String areaName, String areaDescription,
          boolean seldeliaTrusted, String cause, Area value) {
    this.unitId = ui;
    this.beginTime = begin;
    this.beginReceiveTime = beginReceive;
    this.endTime = end;
    this.endReceiveTime = endReceive;
    this.historyId = historyId;
    this.rmcRec = rmc;
    this.ggaRec = gga;
    this.area = areaName;
    this.areaDescription = areaDescription;
    this.trusted = seldeliaTrusted;
    this.reason = cause;
    this.longMSEC = -1;
    this.latMSEC = -1;
    areaValue = value;
  }
  
  public GeoStruct(long ui, long begin, long beginReceive,
          long end, long endReceive, long historyId, String rmc, 
          String gga, String areaName, String areaDescription,
          boolean seldeliaTrusted, String cause, int longMSEC, int latMSEC, Area value) {
    this.unitId = ui;
    this.beginTime = begin;
    this.beginReceiveTime = beginReceive;
    this.endTime = end;
    this.endReceiveTime = endReceive;
    this.historyId = historyId;
    this.rmcRec = rmc;
    this.ggaRec = gga;
    this.area = areaName;
    this.areaDescription = areaDescription;
    this.trusted = seldeliaTrusted;
    this.reason = cause;
    this.longMSEC = longMSEC;
    this.latMSEC = latMSEC;
    areaValue = value;
  }
  
  /**
   * For record-only events. End times and history id are 0, area names are empty and no area value
   * is attached, so getAreaId returns null.
   */
  public GeoStruct(long ui, long begin, long beginReceive,
          String rmc, String gga,
          boolean seldeliaTrusted, String cause) {
    this.unitId = ui;
    this.beginTime = begin;
    this.beginReceiveTime = beginReceive;
    this.endTime = 0L;
    this.endReceiveTime = 0L;
    this.historyId = 0L;
    this.rmcRec = rmc;
    this.ggaRec = gga;
    this.area = "";
    this.areaDescription = "";
    this.trusted = seldeliaTrusted;
    this.reason = cause;
    this.longMSEC = -1;
    this.latMSEC = -1;
  }
  
  /**
   * Takes lat before long, the reverse of the longMSEC, latMSEC order in the other coordinate
   * constructor. Record strings become "" and no area value is attached.
   */
  public GeoStruct(long ui, long begin, long beginReceive, int latMSEC, int longMSEC,
          boolean seldeliaTrusted, String cause) {
    this.unitId = ui;
    this.beginTime = begin;
    this.beginReceiveTime = beginReceive;
    this.endTime = 0L;
    this.endReceiveTime = 0L;
    this.historyId = 0L;
    this.longMSEC = longMSEC;
    this.latMSEC = latMSEC;
    this.rmcRec = "";
    this.ggaRec = "";
    this.area = "";
    this.areaDescription = "";
    this.trusted = seldeliaTrusted;
    this.reason = cause;
  }

  /**
   * Creates the geo message properties with the keys r,g,v,t,x,u.
   * 
   * @return the message properties
   */
  public Properties generateEventProperties() {
    // Properties is a Hashtable and rejects null values, so rmcRec, ggaRec and reason must be
    // non-null here. Only beginTime is sent; end times are not part of the message.
    Properties properties = new Properties();
    properties.put("r", this.rmcRec);
    properties.put("g", this.ggaRec);
    properties.put("v", this.trusted ? "1" : "0");
    properties.put("t", String.valueOf(this.beginTime));
    properties.put("x", this.reason);
    properties.put("u", String.valueOf(this.unitId));
    return properties;
  }

  /**
   * @return the areaID
   */
  public Integer getAreaId() {
    // The id comes from areaValue when one is attached, else from the areaId field that setAreaId
    // sets.
    if (areaValue != null) {
    return areaValue.getAreaId();
    }
    else {
      return areaId;
    }
  }

  /**
   * @param areaId the areaId to set
   */
  public void setAreaId(Integer areaId) {
    // getAreaId and toString read this field only when areaValue is null.
    this.areaId = areaId;
  }

  /**
   * @return the area
   */
  public String getArea() {
    return area;
  }

  /**
   * @return the areaDescription
   */
  public String getAreaDescription() {
    return areaDescription;
  }

  /**
   * @return the reason
   */
  public String getReason() {
    return reason;
  }

  /**
   * @return the beginTime
   */
  public long getBeginTime() {
    return beginTime;
  }

  /**
   * @return the endTime
   */
  public long getEndTime() {
    return endTime;
  }

  /**
   * @return the beginTime
   */
  public long getBeginStamp() {
    // Alias of getBeginTime; getEndStamp likewise returns the same value as getEndTime.
    return beginTime;
  }

  /**
   * @return the endTime
   */
  public long getEndStamp() {
    return endTime;
  }

  /**
   * @return the beginEventDelay
   */
  public long getBeginEventDelay() {
    // Delay from event time to receipt. For example, begin 1000 and received 1250 give 250. The
    // result is negative if the receive time is earlier.
    return beginReceiveTime - beginTime;
  }

  /**
   * @return the endEventDelay
   */
  public long getEndEventDelay() {
    // Both end times are 0 after the short constructors, which gives a delay of 0.
    return endReceiveTime - endTime;
  }

  /**
   * @return the ggaRec
   */
  public String getGgaRec() {
    return ggaRec;
  }

  /**
   * @return the beginReceiveTime
   */
  public long getBeginReceiveTime() {
    return beginReceiveTime;
  }

  /**
   * @return the rmcRec
   */
  public String getRmcRec() {
    return rmcRec;
  }

  /**
   * @param ggaRec the ggaRec to set
   */
  public void setGgaRec(String ggaRec) {
    this.ggaRec = ggaRec;
  }

  /**
   * @param rmcRec the rmcRec to set
   */
  public void setRmcRec(String rmcRec) {
    this.rmcRec = rmcRec;
  }

  /**
   * @return the unitId
   */
  public long getUnitId() {
    return unitId;
  }

  /**
   * @return the endReceiveTime
   */
  public long getEndReceiveTime() {
    return endReceiveTime;
  }

  /**
   * @return the pkGdataPrevious
   */
  public long getHistoryId() {
    return historyId;
  }

  /**
   * @param pkGdataPrevious the pkGdataPrevious to set
   */
  public void setPkGdataPrevious(long pkGdataPrevious) {
    // Writes historyId, which toString prints under the label pkGdataPrevious.
    this.historyId = pkGdataPrevious;
  }

  /**
   * @return the trusted
   */
  public boolean isTrusted() {
    return trusted;
  }

  /**
   * @param areaValue the areaValue to set
   */
  public void setAreaValue(Area areaValue) {
    this.areaValue = areaValue;
  }
  
  
  /**
   * @return the areaValue
   */
  public Area getAreaValue() {
    return areaValue;
  }
  /**
   * @return a single line short dump as String
   */
  @Override
  public String toString() {
    StringBuilder dump = new StringBuilder("{");
    dump.append("unitId:'");
    dump.append(this.unitId);
    dump.append("' ");
    dump.append("beginTime:'");
    dump.append(this.beginTime);
    dump.append("' ");
    dump.append("beginReceiveTime:'");
    dump.append(this.beginReceiveTime);
    dump.append("' ");
    dump.append("endTime:'");
    dump.append(this.endTime);
    dump.append("' ");
    dump.append("endReceiveTime:'");
    dump.append(this.endReceiveTime);
    dump.append("' ");
    dump.append("pkGdataPrevious:'");
    dump.append(this.historyId);
    dump.append("' ");
    dump.append("rmcRec:'");
    dump.append(this.rmcRec);
    dump.append("' ");
    dump.append("ggaRec:'");
    dump.append(this.ggaRec);
    dump.append("' ");
    // Prefers the attached area's id and falls back to the areaId field, as getAreaId does.
    if (this.areaValue != null) {
      dump.append("areaId:'");
      dump.append(this.areaValue.getAreaId());
    }
    else {
      dump.append("areaId:'");
      dump.append(this.areaId);
    }
    dump.append("' ");
    dump.append("trusted:'");
    dump.append(this.trusted);
    dump.append("}");
      
      return dump.toString();
  }

  /**
   * @param reason the reason to set
   */
  public void setReason(String reason) {
    this.reason = reason;
  }

  /**
   * @param trusted the trusted to set
   */
  public void setTrusted(boolean trusted) {
    this.trusted = trusted;
  }

  /**
   * @param beginReceiveTime the beginReceiveTime to set
   */
  public void setBeginReceiveTime(long beginReceiveTime) {
    this.beginReceiveTime = beginReceiveTime;
  }

  /**
   * @param beginTime the beginTime to set
   */
  public void setBeginTime(long beginTime) {
    this.beginTime = beginTime;
  }

  /**
   * @return the latMSEC
   */
  public int getLatMSEC() {
    return latMSEC;
  }

  /**
   * @return the longMSEC
   */
  public int getLongMSEC() {
    return longMSEC;
  }
}
