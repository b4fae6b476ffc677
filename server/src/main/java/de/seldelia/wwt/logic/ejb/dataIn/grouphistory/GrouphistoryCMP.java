/*
 * Implements the value-object accessors that GrouphistoryBean leaves abstract by copying between a
 * GrouphistoryValue and the four CMP fields. The accessors for those four fields stay abstract for
 * the container. Any exception raised while copying is wrapped in EJBException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.grouphistory;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * Turns abstract accessors for CMP into simple POJO access for CMP.
 */
public abstract class GrouphistoryCMP extends GrouphistoryBean
   implements EntityBean
{
   /**
    * Holds the snapshot built by the most recent getGrouphistoryValue call; each call replaces it.
    */
   private GrouphistoryValue GrouphistoryValue = null;

   // Implemente Bean Methods
   public GrouphistoryValue getGrouphistoryValue()
   {
      // A new object is created on every call, so two callers never receive the same instance.
      GrouphistoryValue = new GrouphistoryValue();
      try
      {
         GrouphistoryValue.setGroupHistoryId(getGroupHistoryId());
         GrouphistoryValue.setBasicUnitId(getBasicUnitId());
         GrouphistoryValue.setBeginTime(getBeginTime());
         GrouphistoryValue.setEndTime(getEndTime());
      }
      catch(Exception e)
      {
         throw new EJBException(e);
      }
      return GrouphistoryValue;
   }

   /**
    * The id is not copied, because groupHistoryId is the primary key, which ejbCreate sets once
    * from the generator. A null vt raises NullPointerException, which surfaces as EJBException.
    */
   public void setGrouphistoryValue(GrouphistoryValue vt)
   {
      try
      {
         setBasicUnitId(vt.getBasicUnitId());
         setBeginTime(vt.getBeginTime());
         setEndTime(vt.getEndTime());
      }
      catch(Exception e)
      {
         throw new EJBException(e);
      }
   }
   public abstract long getGroupHistoryId();

   public abstract void setGroupHistoryId(long groupHistoryId);

   public abstract long getBasicUnitId();

   public abstract void setBasicUnitId(long basicUnitId);

   public abstract long getBeginTime();

   public abstract void setBeginTime(long beginTime);

   public abstract long getEndTime();

   public abstract void setEndTime(long endTime);


}

// Bean Class GrouphistoryCMP
