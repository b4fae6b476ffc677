/*
 * Holds one record of four long fields (dayStamp, id, unitId, groupHistoryId) as a serializable
 * value, with dayStamp and id mirrored into a NotifyHistoryHelperPK key object. Each setter marks
 * in a matching flag that its field was given. The setters for dayStamp and id also write through
 * to the key, so the key stays in step with the fields. equals and hashCode cover all four fields,
 * while isIdentical compares only the two non-key fields. An inner read-only view exposes the same
 * fields without setters.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.helper;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class NotifyHistoryHelperValue implements Serializable,Cloneable 
{
   private long dayStamp;
   /**
    * Tells an unset dayStamp apart from one set to 0; the other three flags follow the same
    * pattern.
    */
   private boolean dayStampHasBeenSet = false;
   
   private long id;
   private boolean idHasBeenSet = false;
   
   private long unitId;
   private boolean unitIdHasBeenSet = false;
   
   private long groupHistoryId;
   private boolean groupHistoryIdHasBeenSet = false;
   

   private NotifyHistoryHelperPK primaryKey;


   public NotifyHistoryHelperValue() 
   {
      // The key starts with its own defaults, and all four flags stay false until a setter runs.
      this.primaryKey = new NotifyHistoryHelperPK();
   }

   public NotifyHistoryHelperValue(
      long dayStamp,
      long id,
      long unitId,
      long groupHistoryId
      )
   {

      // The key is built before the setters run, while dayStamp and id are still 0, so that
      // setDayStamp and setId below find a non-null key and copy the real values into it.
      this.primaryKey = new NotifyHistoryHelperPK(
         getDayStamp(),
         getId()
      );

      setDayStamp( dayStamp );
      setId( id );
      setUnitId( unitId );
      setGroupHistoryId( groupHistoryId );
   }

   public NotifyHistoryHelperValue (
      NotifyHistoryHelperValue otherValue
      ) 
   {

      // All four flags become true whatever otherValue's flags were, and the key is rebuilt from
      // the copied values rather than shared with otherValue.
      this.dayStamp = otherValue.dayStamp;
      this.dayStampHasBeenSet = true;
      this.id = otherValue.id;
      this.idHasBeenSet = true;
      this.unitId = otherValue.unitId;
      this.unitIdHasBeenSet = true;
      this.groupHistoryId = otherValue.groupHistoryId;
      this.groupHistoryIdHasBeenSet = true;
      
      this.primaryKey = new NotifyHistoryHelperPK(
         getDayStamp(),
         getId()
      );

   }


   public NotifyHistoryHelperPK getPrimaryKey() 
   {
      return primaryKey;
   }

   public void setPrimaryKey(NotifyHistoryHelperPK primaryKey)
   {
      // primaryKey must not be null, because its fields are read directly; the setters then copy
      // both key values into this object and back into the same key.
      this.primaryKey = primaryKey;
      setDayStamp(primaryKey.dayStamp);
      setId(primaryKey.id);
   }




   public long getDayStamp()
   {
      return dayStamp;
   }

   public void setDayStamp(long dayStamp)
   {
      this.dayStamp = dayStamp;
      this.dayStampHasBeenSet = true;

      // Keeps the key's dayStamp equal to this field, so getPrimaryKey reflects the change.
      if ( primaryKey != null ) 
      {
         primaryKey.setDayStamp( dayStamp );
      }

   }

   public boolean dayStampHasBeenSet()
   {
      return dayStampHasBeenSet;
   }



   public long getId()
   {
      return id;
   }

   public void setId(long id)
   {
      this.id = id;
      this.idHasBeenSet = true;

      if ( primaryKey != null ) 
      {
         primaryKey.setId( id );
      }

   }

   public boolean idHasBeenSet()
   {
      return idHasBeenSet;
   }



   public long getUnitId()
   {
      return unitId;
   }

   public void setUnitId(long unitId)
   {
      this.unitId = unitId;
      this.unitIdHasBeenSet = true;

   }

   public boolean unitIdHasBeenSet()
   {
      return unitIdHasBeenSet;
   }



   public long getGroupHistoryId()
   {
      return groupHistoryId;
   }

   public void setGroupHistoryId(long groupHistoryId)
   {
      this.groupHistoryId = groupHistoryId;
      this.groupHistoryIdHasBeenSet = true;

   }

   public boolean groupHistoryIdHasBeenSet()
   {
      return groupHistoryIdHasBeenSet;
   }


    public String toString()
    {
        // For field values 1, 2, 3 and 4 in order this yields {dayStamp=1 id=2 unitId=3
        // groupHistoryId=4}.
        StringBuffer str = new StringBuffer("{");
    str.append(
      "dayStamp=" + getDayStamp() + " " +
      "id=" + getId() + " " +
      "unitId=" + getUnitId() + " " +
      "groupHistoryId=" + getGroupHistoryId());
    str.append('}');
        return(str.toString());
    }
    
    
    protected boolean hasIdentity() 
    {
    // True only when both key fields were given, through a setter, setPrimaryKey, the
    // four-argument constructor or the copy constructor.
    boolean ret = true;
    ret = ret && this.dayStampHasBeenSet;
    ret = ret && this.idHasBeenSet;
    return ret;
    }

    /**
    * Returns true if the argument is a NotifyHistoryHelperValue instance and all the
    * non-key fields have identical values.
    * @param other java.lang.Object
      */
    public boolean isIdentical(
    Object other
    )
    {
    if (other instanceof NotifyHistoryHelperValue)
        {
            NotifyHistoryHelperValue that = (NotifyHistoryHelperValue) other;
            boolean lEquals = true;
            // dayStamp and id are not compared, so two records with different keys but the same
            // unitId and groupHistoryId count as identical.
            lEquals = lEquals && this.unitId == that.unitId;
            lEquals = lEquals && this.groupHistoryId == that.groupHistoryId;
            return lEquals;
        } else {
            return false;
        }
    }

    /**
    * Returns true if both objects are NotifyHistoryHelperValue instances and both have identical fields.
    */
    public boolean equals(
    Object otherOb
    )
    {
    if (!(otherOb instanceof NotifyHistoryHelperValue))
        {
            return false;
        }
        return equals(
            (NotifyHistoryHelperValue) otherOb
        );
    }
    
    public boolean equals(NotifyHistoryHelperValue that)
    {
        if (this == that) return true;
        if (null == that) return false;
    // The flags and the primaryKey object take no part, so two values with the same four numbers
    // are equal even if one never had its fields set.
    if (this.dayStamp != that.dayStamp) return false;
    if (this.id != that.id) return false;
    if (this.unitId != that.unitId) return false;
    if (this.groupHistoryId != that.groupHistoryId) return false;
        return true;
    }
    
    /**
    * Returns a shallow copy of this object.
    */
    public Object clone()
      throws CloneNotSupportedException
    {
        // The clone gets its own primaryKey. Setting dayStamp or id on either one therefore
        // changes only its own key.
        NotifyHistoryHelperValue other = (NotifyHistoryHelperValue) super.clone();
        other.primaryKey = new NotifyHistoryHelperPK(getDayStamp(), getId());
        return other;
    }
    
    public ReadOnlyNotifyHistoryHelperValue getReadOnlyNotifyHistoryHelperValue()
    {
        return this.new ReadOnlyNotifyHistoryHelperValue();
    }
    
    /**
    * Generates a 32-bit signed integer hash code for this object.
    */
    public int hashCode()
    {
        int result;
        result = 17;
        // Each long is folded to an int by XORing its high and low 32 bits before mixing with 37.
        // For dayStamp 1 and all other fields 0, the steps give 37*17+1=630, then 23310, then
        // 862470, and finally 31911390.
        result = 37 * result + (int) (dayStamp ^ (dayStamp >>> 32));
        result = 37 * result + (int) (id ^ (id >>> 32));
        result = 37 * result + (int) (unitId ^ (unitId >>> 32));
        result = 37 * result + (int) (groupHistoryId ^ (groupHistoryId >>> 32));
        return result;
    }


    private static Collection wrapCollection( Collection input ) 
    {
       return Collections.synchronizedCollection( input );
    }

    private static Set wrapCollection( Set input ) 
    {
        return Collections.synchronizedSet( input );
    }

    private static Collection wrapReadOnly( Collection input ) 
    {
        return Collections.unmodifiableCollection( input );
    }

    private static Set wrapReadOnly( Set input ) 
    {
        return Collections.unmodifiableSet( input );
    }

    private final class ReadOnlyNotifyHistoryHelperValue implements Cloneable, Serializable
    {
    
        /**
         * The view reads the enclosing object's fields on each call and holds no copy, so later
         * setter calls on that object show through.
         */
        private NotifyHistoryHelperValue underlying() { return NotifyHistoryHelperValue.this; }

        public ReadOnlyNotifyHistoryHelperValue() {}
        
        public long getDayStamp()
        {
            return underlying().dayStamp;
        }
        
        public long getId()
        {
            return underlying().id;
        }
        
        public long getUnitId()
        {
            return underlying().unitId;
        }
        
        public long getGroupHistoryId()
        {
            return underlying().groupHistoryId;
        }
        
        public int hashCode()
        {
            // Derived from the underlying value's hash, so views over equal values hash alike,
            // which matches equals below, since it also delegates to the underlying value.
            return 101 * underlying().hashCode();
        }
        
        public boolean equals(Object o)
        {
            if (o instanceof ReadOnlyNotifyHistoryHelperValue) return equals((ReadOnlyNotifyHistoryHelperValue) o);
            else return false;
        }
        
        public boolean equals(final ReadOnlyNotifyHistoryHelperValue that)
        {
            if (null == that) return false;
            return this.underlying().equals(that.underlying());
        }
    }

}
