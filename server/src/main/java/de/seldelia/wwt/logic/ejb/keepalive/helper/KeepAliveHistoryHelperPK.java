/*
 * Composite primary key of the keep-alive history helper entity, made of dayStamp and id. Its
 * public fields and no-argument constructor let the fields be filled after construction. equals
 * and hashCode compare only these two values.
 */
package de.seldelia.wwt.logic.ejb.keepalive.helper;

import java.io.Serializable;

public class KeepAliveHistoryHelperPK
   implements Serializable
{
   public long dayStamp;

   public long id;

   public KeepAliveHistoryHelperPK()
   {
   }

   public KeepAliveHistoryHelperPK(long dayStamp, long id)
   {
      this.dayStamp = dayStamp;
      this.id = id;
   }

   public long getDayStamp()
   {
      return dayStamp;
   }

   public long getId()
   {
      return id;
   }

    public void setDayStamp(long dayStamp)
    {
        this.dayStamp = dayStamp;
    }

    public void setId(long id)
    {
        this.id = id;
    }

   @Override
   public int hashCode()
   {
      int _hashCode = 0;
      // The int cast keeps only the low 32 bits of each field. For example, dayStamp 5 and id 7
      // give 12, and swapped values give the same hash, so equals must tell them apart.
      _hashCode += (int )this.dayStamp;
      _hashCode += (int )this.id;
      return _hashCode;
   }

   @Override
   public boolean equals(Object obj)
   {
        // A null argument fails instanceof and returns false here.
        if(!(obj instanceof KeepAliveHistoryHelperPK))
            return false;
      KeepAliveHistoryHelperPK pk = (KeepAliveHistoryHelperPK) obj;
      boolean eq = true;
      if (obj == null)
      {
         eq = false;
      }
      else
      {
         eq = eq && (this.dayStamp == pk.dayStamp);
         eq = eq && (this.id == pk.id);
      }
      return eq;
   }

   @Override
   public String toString()
   {
      // Builds, for example, "[.5.7.]" for dayStamp 5 and id 7.
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append(this.dayStamp).append('.');
      toStringValue.append(this.id).append('.');
      toStringValue.append(']');
      return toStringValue.toString();
   }
}
