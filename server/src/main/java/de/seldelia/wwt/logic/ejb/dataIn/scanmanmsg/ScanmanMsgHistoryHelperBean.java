package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* Abstract base implementation of the entity bean. <p>
* Do not alter or add any methods in this implementation.
* You only need to modify the higher level concrete implementation: 
* {@link ScanmanMsgHistoryHelperBean}.
*/
public abstract class ScanmanMsgHistoryHelperBean extends BaseEntityBean
    implements EntityBean {

  private static final Log log = LogFactory.getLog(ScanmanMsgHistoryHelperBean.class);
  

  /**
   * Both key parts, dayStamp and scanmanMsgHistoryId, must be set here. After creation the
   * container derives ScanmanMsgHistoryHelperPK from these fields and they must not change. The
   * null return is required for container-managed persistence.
   */
  public ScanmanMsgHistoryHelperPK ejbCreate(
    long scanmanMsgHistoryId, 
    long dayStamp, 
    long unitId, 
    long groupHistoryId
  ) throws CreateException {

    setScanmanMsgHistoryId(scanmanMsgHistoryId);
    setDayStamp(dayStamp);
    setUnitId(unitId);
    setGroupHistoryId(groupHistoryId);
    
    return null;
  }
  
  /**
   * This no-argument version does not match the four-argument create. The matching ejbPostCreate
   * is in ScanmanMsgHistoryHelperCMP.
   */
  public void ejbPostCreate() {
    //not used
  }
  

  //************************************************************************
  //public abstract methods: the accessor methods of the class
  //************************************************************************
  public abstract long getDayStamp();  

  /**
   * The setters for the key fields belong in ejbCreate only.
   */
  public abstract void setDayStamp(long dayStamp);  
  public abstract long getScanmanMsgHistoryId();  

  public abstract void setScanmanMsgHistoryId(long scanmanMsgHistoryId);  
  public abstract long getUnitId();  

  public abstract void setUnitId(long unitId);  
  public abstract long getGroupHistoryId();  

  public abstract void setGroupHistoryId(long groupHistoryId);  

}
