/*
 * Converts between the container-managed fields and KeepAliveHistoryValue transfer objects.
 * Reading builds a fresh value from the unit id, both timestamps and the id; writing copies the
 * unit id and both timestamps back but leaves the id alone, because ejbCreate sets it from the
 * sequence.
 */
package de.seldelia.wwt.logic.ejb.keepalive.history;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class KeepAliveHistoryCMP extends KeepAliveHistoryBean
	implements EntityBean {
 
  /**
   * Empty because nothing needs to be set after the row and its key exist.
   */
  public void ejbPostCreate(KeepAliveHistoryValue keepAliveHistoryValue) 
  {
  }
  
  /**
   * Replaced on every getKeepAliveHistoryValue call, so each caller gets its own object and never
   * one handed out earlier.
   */
  private KeepAliveHistoryValue KeepAliveHistoryValue = null;

  public KeepAliveHistoryValue getKeepAliveHistoryValue()
  {
    this.KeepAliveHistoryValue = new KeepAliveHistoryValue();
 
    try 
    {
      KeepAliveHistoryValue.setUnitId(getUnitId());
      KeepAliveHistoryValue.setReceiveTimeStamp(getReceiveTimeStamp());  
      KeepAliveHistoryValue.setCreateTimeStamp(getCreateTimeStamp());
      KeepAliveHistoryValue.setId(getId());        
    }
    catch (Exception e)
    {
      // Any failure from an accessor surfaces as an unchecked EJBException, so the method can keep
      // its exception-free signature.
      throw new EJBException(e);
    }

    return KeepAliveHistoryValue;
  }
  
  public void setKeepAliveHistoryValue(KeepAliveHistoryValue valueHolder)
  {
    try 
    {
      setUnitId(valueHolder.getUnitId());
      setReceiveTimeStamp(valueHolder.getReceiveTimeStamp());
      setCreateTimeStamp(valueHolder.getCreateTimeStamp());    
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
  }

  // Abstract accessor methods for persistent fields      
  
  public abstract long getUnitId();

  public abstract void setUnitId(long unitId);

  public abstract long getReceiveTimeStamp();

  public abstract void setReceiveTimeStamp(long timeStamp);

  public abstract long getCreateTimeStamp();

  public abstract void setCreateTimeStamp(long createTime);

  public abstract long getId();

  public abstract void setId(long id);

  
}
