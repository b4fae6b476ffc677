package de.seldelia.wwt.logic.ejb.dataIn.keepalive.history;

import java.util.Collection;
import java.util.Collections;

/**
 * Klasse: KeepAliveHistoryValue
 *
 * Serializable Java class that encapsulates the attributes of the entity bean, therefore,
 * it implements the value pattern.
 */
public class KeepAliveHistoryValue
   implements java.io.Serializable, java.lang.Cloneable
{
   /**
    * Simple attributes
    */
   private long unitId;
   /**
    * Each setter raises its flag, and no code lowers it again. The default constructor leaves all
    * three false.
    */
   private boolean unitIdHasBeenSet = false;

   private long timeStamp;
   private boolean timeStampHasBeenSet = false;

   private long id;
   private boolean idHasBeenSet = false;

   /**
    * Primary key
    */
   private KeepAliveHistoryPK primaryKey;


   /**
    * Default constructor, creates an empty instance
    *
    */
   public KeepAliveHistoryValue()
   {
      primaryKey = new KeepAliveHistoryPK();
   }


   /**
    * Constructor that takes values of simple attributes
    * 
    * @param      unitId
    * @param      timeStamp
    * @param      id
    */
   public KeepAliveHistoryValue(
         long unitId,
         long timeStamp,
         long id)
   {
      // getId() still returns the default 0 here. The setId call below writes the real id into
      // this key, since primaryKey is no longer null by then.
      primaryKey = new KeepAliveHistoryPK(getId()); 
      this.setUnitId(unitId);
      this.setTimeStamp(timeStamp);
      this.setId(id);
   }


   /**
    * Copy constructor, creates an instance based on the value of the given 
    * objectValue
    * 
    * @param      otherValue
    */
   public KeepAliveHistoryValue(KeepAliveHistoryValue otherValue)
   {
      // Fields are copied directly, so all flags become true whatever the source's flags were.
      this.unitId = otherValue.unitId;  
      this.unitIdHasBeenSet = true; 
      this.timeStamp = otherValue.timeStamp;  
      this.timeStampHasBeenSet = true; 
      this.id = otherValue.id;  
      this.idHasBeenSet = true; 
      // id is already copied, so this key carries the source's id.
      primaryKey = new KeepAliveHistoryPK(getId()); 
   } 


   /**
    * Method: getPrimaryKey
    *
    * @return        The primaryKey value
    */
   public KeepAliveHistoryPK getPrimaryKey()
   {
      return primaryKey;
   }


   /**
    * Method: setPrimaryKey
    *
    * @param  primaryKey The new primaryKey value
    */
   public void setPrimaryKey(KeepAliveHistoryPK primaryKey)
   {
      this.primaryKey = primaryKey;
      // A null key throws NullPointerException on primaryKey.id.
      setId(primaryKey.id);
   }


   /**
    * Method: getUnitId 
    *
    * @return      The unitId value 
    */
   public long getUnitId()
   {
      return unitId;
   }


   /**
    * Method: setUnitId
    *
    * @param  unitId The new unitId value
    */
   public void setUnitId(long unitId)
   {
      this.unitId = unitId;
      this.unitIdHasBeenSet = true;
   }


   /**
    * Method: unitIdHasBeenSet
    *
    * @return        The unitIdHasBeenSet value
    */
   public boolean unitIdHasBeenSet()
   {
      return unitIdHasBeenSet;
   }


   /**
    * Method: getTimeStamp 
    *
    * @return      The timeStamp value 
    */
   public long getTimeStamp()
   {
      return timeStamp;
   }


   /**
    * Method: setTimeStamp
    *
    * @param  timeStamp The new timeStamp value
    */
   public void setTimeStamp(long timeStamp)
   {
      this.timeStamp = timeStamp;
      this.timeStampHasBeenSet = true;
   }


   /**
    * Method: timeStampHasBeenSet
    *
    * @return        The timeStampHasBeenSet value
    */
   public boolean timeStampHasBeenSet()
   {
      return timeStampHasBeenSet;
   }


   /**
    * Method: getId 
    *
    * @return      The id value 
    */
   public long getId()
   {
      return id;
   }


   /**
    * Method: setId
    *
    * @param  id The new id value
    */
   public void setId(long id)
   {
      this.id = id;
      this.idHasBeenSet = true;
      // Keeps primaryKey in step with id; the guard skips the sync while no key object exists.
      if ( primaryKey != null )
      {
         primaryKey.setId( id );
      }
   }


   /**
    * Method: idHasBeenSet
    *
    * @return        The idHasBeenSet value
    */
   public boolean idHasBeenSet()
   {
      return idHasBeenSet;
   }


   /**
    * Method: toString
    *
    * @return        The attributes as text
    */
   public String toString()
   {
      // For example "{unitId=1 timeStamp=2 id=3}".
      StringBuffer buffer = new StringBuffer("{");
      buffer.append("unitId=" + getUnitId()).append(" ");
      buffer.append("timeStamp=" + getTimeStamp()).append(" ");
      buffer.append("id=" + getId());
      buffer.append('}');
      return buffer.toString();
   }


   /**
    * Method: hasIdentity
    *
    * @return        The identity value
    */
   protected boolean hasIdentity()
   {
      // True once setId, setPrimaryKey, the three-argument constructor or the copy constructor has
      // run.
      boolean ret = true;
      ret = ret && idHasBeenSet;
      return ret;
   }


   /**
    * Method: isIdentical
    *
    * @param  other  The other KeepAliveHistoryValue
    * @return        true if unitId and timeStamp are equal
    */
   public boolean isIdentical(Object other)
   {
      if (!(other instanceof KeepAliveHistoryValue))
         return false;
      KeepAliveHistoryValue that = (KeepAliveHistoryValue) other;
      boolean lEquals = true;
      // id is ignored, so two records with different ids but the same unit and time count as
      // identical.
      lEquals = lEquals && (this.unitId == that.unitId);
      lEquals = lEquals && (this.timeStamp == that.timeStamp);

      return lEquals;
   }


   /**
    * Method: equals
    *
    * @param          other
    * @return         true if other is an equal KeepAliveHistoryValue
    */
   public boolean equals(Object other)
   {
      if (!(other instanceof KeepAliveHistoryValue))
         return false;
      // The cast dispatches to the typed overload below.
      return this.equals((KeepAliveHistoryValue) other);
   }


   /**
    * Method: equals
    *
    * @param          that
    * @return         true if all attributes are equal
    */
   public boolean equals(KeepAliveHistoryValue that)
   {
      if (this == that)
      {
         return true;
      }
      if (null == that)
      {
         return false;
      }
      if (!(this.unitId == that.unitId))
      {
         return false;
      }
      if (!(this.timeStamp == that.timeStamp))
      {
         return false;
      }
      if (!(this.id == that.id))
      {
         return false;
      }
      return true;

   }


   /**
    * Method: clone
    *
    * @return                The cloned KeepAliveHistoryValue
    * @exception  java.lang.CloneNotSupportedException
    */
   public java.lang.Object clone() 
      throws java.lang.CloneNotSupportedException
   {
      // super.clone() copies fields shallowly. The clone then gets its own primaryKey object, so
      // setId on either one changes only its own key.
      KeepAliveHistoryValue other = (KeepAliveHistoryValue) super.clone();
      other.primaryKey = new KeepAliveHistoryPK(getId());
      return other;
   }


      /**
       * Method: getReadOnlyKeepAliveHistoryValue
       *
       * @return                A ReadOnlyKeepAliveHistoryValue
       */
   public ReadOnlyKeepAliveHistoryValue getReadOnlyKeepAliveHistoryValue()
   {
      // Each call wraps this same instance. It is a live view, not a snapshot: later setter calls
      // show through.
      return new ReadOnlyKeepAliveHistoryValue();
   }


      /**
       * Class: ReadOnlyKeepAliveHistoryValue
       *
       */
   private final class ReadOnlyKeepAliveHistoryValue 
      implements java.lang.Cloneable, java.io.Serializable
   {


         /**
          * Method: underlying
          *
          * @return                The outer class KeepAliveHistoryValue.this object
          */
      private KeepAliveHistoryValue underlying()
      {
         return KeepAliveHistoryValue.this;
      }


         /**
          * Method: getUnitId
          *
          * @return                The unitId value
          */
      public long getUnitId()
      {
         return this.underlying().unitId;
      }


         /**
          * Method: getTimeStamp
          *
          * @return                The timeStamp value
          */
      public long getTimeStamp()
      {
         return this.underlying().timeStamp;
      }


         /**
          * Method: getId
          *
          * @return                The id value
          */
      public long getId()
      {
         return this.underlying().id;
      }


         /**
          * Method: hashCode
          *
          * @return        The hash code derived from the underlying value
          */
      public int hashCode()
      {
         // Derived from the outer hashCode, so it changes whenever the wrapped value changes.
         return underlying().hashCode() * 101;
      }


         /**
          * Method: equals
          *
          * @param          o
          * @return         true if o wraps an equal value
          */
      public boolean equals(Object o)
      {
         if (o instanceof ReadOnlyKeepAliveHistoryValue)
         {
            return this.equals((ReadOnlyKeepAliveHistoryValue) o);
         }
         return false;
      }


         /**
          * Method: equals
          *
          * @param          that
          * @return         true if that wraps an equal value
          */
      public boolean equals(ReadOnlyKeepAliveHistoryValue that)
      {
         if (null == that)
         {
            return false;
         }
         // Equal when the wrapped values are equal in all of unitId, timeStamp and id.
         return this.underlying().equals(that.underlying());
      }
   }


   // Shorthands, to hide cluncky type casts

   private static Collection wrapCollection(Collection input)
   {
      return Collections.synchronizedCollection(input);
   }


   private static java.util.Set wrapCollection(java.util.Set input)
   {
      return Collections.synchronizedSet(input);
   }


   private static Collection wrapReadOnly(Collection input)
   {
      return Collections.unmodifiableCollection(input);
   }


   private static java.util.Set wrapReadOnly(java.util.Set input)
   {
      return Collections.unmodifiableSet(input);
   }

   /**
    * Generates a hash code for the receiver. This method is implemented to fulfill
    * the contract for value objects.
    * 
    * @return      hash code for the receiver.
    */
   public int hashCode()  
   {
      // Uses the same three fields as equals, so equal values hash equal. For unitId=1,
      // timeStamp=0, id=0: 17*37+1=630, then 630*37=23310, then 23310*37=862470.
      int result = 17;

      // XOR with the upper word folds the high bits in. For example 1L<<32 hashes its part as 1,
      // not 0 as a plain int cast would give.
      result = 37 * result + (int)(unitId ^ (unitId >>> 32));
      result = 37 * result + (int)(timeStamp ^ (timeStamp >>> 32));
      result = 37 * result + (int)(id ^ (id >>> 32));
      
      return result;
   }


}
