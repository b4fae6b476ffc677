/*
 * Copies the entity's persistent fields to and from a KeepAliveHistoryValue. The getter builds a
 * value from unitId, timeStamp and id; the setter writes back only unitId and timeStamp, so id
 * stays as ejbCreate assigned it.
 */
package de.seldelia.wwt.logic.ejb.dataIn.keepalive.history;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * Klasse: KeepAliveHistoryCMP
 *
 * KeepAliveHistory entity bean
 */
public abstract class KeepAliveHistoryCMP
   extends KeepAliveHistoryBean
   implements EntityBean
{

   // Fields ----------------------------------------------------------------
   private KeepAliveHistoryValue KeepAliveHistoryValue = null;


   // Public Methods --------------------------------------------------------

   /**
    * Method getKeepAliveHistoryValue
    *
    * @return     A new value object filled from the persistent fields
    */
public KeepAliveHistoryValue getKeepAliveHistoryValue()
   {
      // Each call makes a new object, so a value returned earlier does not change on later calls.
      KeepAliveHistoryValue = new KeepAliveHistoryValue();
      try
      {
         KeepAliveHistoryValue.setUnitId(getUnitId());
         KeepAliveHistoryValue.setTimeStamp(getTimeStamp());
         // The value's setId also updates the primary key that its default constructor created.
         KeepAliveHistoryValue.setId(getId());
      }
      catch (Exception e)
      {
         // Any failure in the accessors is rethrown unchecked as EJBException.
         throw new EJBException(e);
      }
      return KeepAliveHistoryValue;
   }


   /**
    * Method setKeepAliveHistoryValue
    *
    * @param  valueHolder
    */
   public void setKeepAliveHistoryValue(KeepAliveHistoryValue valueHolder)
   {
      try
      {
         // A null valueHolder fails here with NullPointerException, which the catch wraps in
         // EJBException.
         setUnitId(valueHolder.getUnitId());
         setTimeStamp(valueHolder.getTimeStamp());
      }
      catch (Exception e)
      {
         throw new EJBException(e);
      }
   }


   // Getter & Setter ----------------------------------------------------------

   public abstract long getUnitId();
   public abstract void setUnitId(long id);
   public abstract long getTimeStamp();
   public abstract void setTimeStamp(long id);
   public abstract long getId();
   public abstract void setId(long groupId);

}
