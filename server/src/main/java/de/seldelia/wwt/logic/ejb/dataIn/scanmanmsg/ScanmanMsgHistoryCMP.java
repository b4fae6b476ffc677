package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
* Concrete implementation of the ScanmanMsgHistory entity bean. 
* This bean is designed for <b>container managed persistence</b>. <p>
* Do not modify or add any methods in this implementation.
* You only need to modify the higher level concrete implementation: 
* {@link ScanmanMsgHistoryBean}.
*/
public abstract class ScanmanMsgHistoryCMP extends ScanmanMsgHistoryBean 
  implements EntityBean {

  /**
  * Value object filled in getScanmanMsgHistoryValue()
  */
  private ScanmanMsgHistoryValue ScanmanMsgHistoryValue = null;

  //************************************************************************
  //abstract methods: accessor methods of the class  
  //************************************************************************
  /**
  * {@inheritDoc}
  */
  @Override
  public ScanmanMsgHistoryValue getScanmanMsgHistoryValue() {
    // Each call builds a new snapshot and replaces the field. A caller that holds an earlier
    // result does not see later changes. The group history and unit model relationships are not
    // included.
    ScanmanMsgHistoryValue = new ScanmanMsgHistoryValue();
    try {
      ScanmanMsgHistoryValue.setScanmanMsgHistoryId(getScanmanMsgHistoryId());
      ScanmanMsgHistoryValue.setUnitId(getUnitId());
      ScanmanMsgHistoryValue.setCreateTime(getCreateTime());
      ScanmanMsgHistoryValue.setMsgToString(getMsgToString());
      ScanmanMsgHistoryValue.setType(getType());
    }
    catch (Exception e) {
      // Any failure while reading the persistent fields surfaces as a system exception.
      throw new EJBException(e);
    }
    return ScanmanMsgHistoryValue;
  }
  

  /**
  * {@inheritDoc}
  */
  @Override
  public void setScanmanMsgHistoryValue(ScanmanMsgHistoryValue valueHolder) {
    // Only the four non-key attributes are written. The key and the relationships are left
    // unchanged. A null valueHolder causes a NullPointerException here, which is rethrown wrapped
    // in an EJBException.
    try {
      //the primary key(s) of valueHolder can not be set
      setUnitId(valueHolder.getUnitId());
      setCreateTime(valueHolder.getCreateTime());
      setMsgToString(valueHolder.getMsgToString());
      setType(valueHolder.getType());
    }
    catch (Exception e) {
      // The wrapping turns any setter failure into a system exception, so the container rolls back
      // the transaction.
      throw new EJBException(e);
    }
  }



  /** The primary key fields. */ 
  /**
  * Returns the scanmanMsgHistoryId of the EJB.
  *
  * @return the primary key <br>
  * Please see also {@link ScanmanMsgHistoryBean#getScanmanMsgHistoryId()}
  */
  @Override
  public abstract long getScanmanMsgHistoryId();

  /**
  * Sets the scanmanMsgHistoryId of the EJB to the actual value. <br>
  * The primary key is generated in ejbCreate and should not be changed
  * after the entity is created.
  * 
  * Please see also {@link ScanmanMsgHistoryBean#setScanmanMsgHistoryId(long)}
  * @param scanmanMsgHistoryId  the actual scanmanMsgHistoryId
  */
  @Override
  public abstract void setScanmanMsgHistoryId(long scanmanMsgHistoryId);

  /** The normal attributes. */

  /**
  * Returns the unitId of the EJB.
  *
  * @return the field with the name unitId
  * Please see also {@link ScanmanMsgHistoryBean#getUnitId()}
  */
  @Override
  public abstract long getUnitId();  

  /**
  * Sets the unitId of the EJB. <br>
  * 
  * @param unitId  the actual unitId
  * Please see also {@link ScanmanMsgHistoryBean#setUnitId(long)}
  */
  @Override
  public abstract void setUnitId(long unitId);  
  /**
  * Returns the createTime of the EJB.
  *
  * Please see also {@link ScanmanMsgHistoryBean#getCreateTime()}
  */
  @Override
  public abstract long getCreateTime();  

  /**
  * Sets the createTime of the EJB. <br>
  * 
  * @param createTime  the actual createTime
  * Please see also {@link ScanmanMsgHistoryBean#setCreateTime(long)}
  */
  @Override
  public abstract void setCreateTime(long createTime);  
  /**
  * Returns the msgToString of the EJB.
  *
  * @return the field with the name msgToString
  * Please see also {@link ScanmanMsgHistoryBean#getMsgToString()}
  */
  @Override
  public abstract String getMsgToString();  

  /**
  * Sets the msgToString of the EJB. <br>
  * 
  * @param msgToString  the actual msgToString
  * Please see also {@link ScanmanMsgHistoryBean#setMsgToString(String)}
  */
  @Override
  public abstract void setMsgToString(String msgToString);  
  /**
  * Returns the type of the EJB.
  *
  * @return the field with the name type
  * Please see also {@link ScanmanMsgHistoryBean#getType()}
  */
  @Override
  public abstract int getType();  

  /**
  * Sets the type of the EJB. <br>
  * 
  * @param type  the actual type
  * Please see also {@link ScanmanMsgHistoryBean#setType(int)}
  */
  @Override
  public abstract void setType(int type);  

}
