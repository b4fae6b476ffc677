/*
 * Composite key of a helper row, built from a day stamp and a scanmanMsgHistoryId; the value class
 * keeps one of these in step through its key setters, and equals and hashCode let keys be
 * compared.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.io.Serializable;

/**
* The PrimaryKey (java.io.Serializable) for the ScanmanMsgHistoryHelper instances. <p>
* This class is constructible and is used in a remote interface.
*/
public class ScanmanMsgHistoryHelperPK implements Serializable {

  public long dayStamp ;
  public long scanmanMsgHistoryId ;

  /**
   * The no-argument constructor and public fields let the key be filled in after construction.
   */
  public ScanmanMsgHistoryHelperPK() {
  }

  public ScanmanMsgHistoryHelperPK(
    long dayStamp 
    , 
    long scanmanMsgHistoryId 
    ) {
    this.dayStamp= dayStamp;
    this.scanmanMsgHistoryId= scanmanMsgHistoryId;
  }



  public long getDayStamp(){
    return dayStamp;
  }  

  public long getScanmanMsgHistoryId(){
    return scanmanMsgHistoryId;
  }  
  public void setDayStamp(long dayStamp){
    this.dayStamp=dayStamp;
  }  

  public void setScanmanMsgHistoryId(long scanmanMsgHistoryId){
    this.scanmanMsgHistoryId=scanmanMsgHistoryId;
  }  

  @Override
  public int hashCode() {
    int _hashCode = 0;
    // Each long is cut to its low 32 bits and the two are summed, so keys (1, 2) and (2, 1) both
    // hash to 3; equal keys still hash alike.
    _hashCode += (int)dayStamp;

    _hashCode += (int)scanmanMsgHistoryId;

    return _hashCode;
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof is false for null, so a null argument returns false here.
    if (!(obj instanceof ScanmanMsgHistoryHelperPK))
      return false;

    ScanmanMsgHistoryHelperPK pk = (ScanmanMsgHistoryHelperPK)obj;
    boolean eq = true;

    if (obj == null) {
      eq = false;
    }
    else {
      eq = eq && (this.dayStamp == pk.dayStamp);
      eq = eq && (this.scanmanMsgHistoryId == pk.scanmanMsgHistoryId);
    }

    return eq;
  }

  @Override
  public String toString(){
    // For dayStamp 20 and id 7 this builds "[.20.7.]".
    StringBuffer toStringValue = new StringBuffer("[.");

    toStringValue.append(dayStamp).append('.');
    toStringValue.append(scanmanMsgHistoryId).append('.');

    toStringValue.append(']');
    return toStringValue.toString();
  }

}
