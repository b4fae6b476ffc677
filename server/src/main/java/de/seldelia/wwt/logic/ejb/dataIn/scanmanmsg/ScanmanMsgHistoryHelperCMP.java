package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
* Concrete implementation of the 
* ScanmanMsgHistoryHelper entity bean. 
* This bean is designed for <b>container managed persistence</b>. <p>
* Do not modify or add any methods in this implementation.
* You only need to modify the higher level concrete implementation: 
* {@link ScanmanMsgHistoryHelperBean}.
*/
public abstract class ScanmanMsgHistoryHelperCMP extends ScanmanMsgHistoryHelperBean
    implements EntityBean {
      /**
      * Value object filled in 
      * getScanmanMsgHistoryHelperValue()
      */
  private ScanmanMsgHistoryHelperValue ScanmanMsgHistoryHelperValue = null;

  //************************************************************************
  //abstract methods: accessor methods of the class  
  //************************************************************************
  
  public void ejbPostCreate(
    long scanmanMsgHistoryId, 
    long dayStamp, 
    long unitId, 
    long groupHistoryId
  ) {
    //unused
  }

  /**
   * A fresh object is built on every call. The value constructor creates an empty key, and
   * setDayStamp and setScanmanMsgHistoryId write into it. The returned key therefore matches the
   * two getters.
   */
  public ScanmanMsgHistoryHelperValue 
    getScanmanMsgHistoryHelperValue() {
    ScanmanMsgHistoryHelperValue = new ScanmanMsgHistoryHelperValue();
    
    try {
      ScanmanMsgHistoryHelperValue.setDayStamp(getDayStamp());
      ScanmanMsgHistoryHelperValue.setScanmanMsgHistoryId(getScanmanMsgHistoryId());
      ScanmanMsgHistoryHelperValue.setUnitId(getUnitId());
      ScanmanMsgHistoryHelperValue.setGroupHistoryId(getGroupHistoryId());
    }
    catch (Exception e) {
      // Any failure while reading the fields becomes a system exception, so the container rolls
      // back.
      throw new EJBException(e);
    }
    return ScanmanMsgHistoryHelperValue;
  }
  
  /**
   * The container's generated subclass implements these persistent-field accessors. The field
   * names must match the names used in the deployment configuration.
   */
  @Override
  public abstract long getDayStamp();
  @Override
  public abstract void setDayStamp(long dayStamp);

  @Override
  public abstract long getScanmanMsgHistoryId();
  @Override
  public abstract void setScanmanMsgHistoryId(long scanmanMsgHistoryId);
  @Override
  public abstract long getUnitId();
  @Override
  public abstract void setUnitId(long unitId);
  @Override
  public abstract long getGroupHistoryId();
  @Override
  public abstract void setGroupHistoryId(long groupHistoryId);

}
