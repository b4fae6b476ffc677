package de.seldelia.wwt.logic.ejb.dataIn.notify.history;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * CMP layer mapping the persistent fields of NotifyHistory to its value object.
 */
public abstract class NotifyHistoryCMP extends NotifyHistoryBean implements EntityBean
{
 
private NotifyHistoryValue NotifyHistoryValue = null;

    /**
     * getNotifyHistoryValue
     *
     * @return a value object representing the field values.
     * @generated
     */
    public NotifyHistoryValue getNotifyHistoryValue()
    {
        NotifyHistoryValue = new NotifyHistoryValue();
        try
        {

           NotifyHistoryValue.setId( getId() );
           NotifyHistoryValue.setUnitId( getUnitId() );    
           NotifyHistoryValue.setMessageId( getMessageId() );  
           NotifyHistoryValue.setCreateTime( getCreateTime() ); 
           NotifyHistoryValue.setEntry( getEntry() );   
           NotifyHistoryValue.setRemark( getRemark() );   
           NotifyHistoryValue.setReceiveTime(getReceiveTime());
                      
        }
        catch ( Exception e )
        {
           throw new EJBException( e );
        }

        return NotifyHistoryValue;
    }


    /**
     * setNotifyHistoryValue takes in a value object, and applies it to the set()
     * method for each non-key field.
     *
     * @generated
     */
    public void setNotifyHistoryValue(NotifyHistoryValue valueHolder)
    {
        try
        {
        		   setUnitId( valueHolder.getUnitId() );    
                   setMessageId( valueHolder.getMessageId() );  
                   setCreateTime( valueHolder.getCreateTime() ); 
                   setEntry( valueHolder.getEntry() );       
                   setRemark( valueHolder.getRemark() );  
                   setReceiveTime(valueHolder.getReceiveTime());
        }
        catch ( Exception e )
        {
           throw new EJBException( e );
        }
    }

    public abstract long getId();

    public abstract void setId(long id);

    public abstract long getUnitId();

    public abstract void setUnitId(long unitId);

    public abstract long getMessageId();

    public abstract void setMessageId(long messageId);

    public abstract long getCreateTime();

    public abstract void setCreateTime(long createTime);

    public abstract boolean getEntry();

    public abstract void setEntry(boolean entry);

    public abstract String getRemark();

    public abstract void setRemark(String remark);

   public abstract long getReceiveTime();

  public abstract void setReceiveTime(long receiveTime);
    
}
