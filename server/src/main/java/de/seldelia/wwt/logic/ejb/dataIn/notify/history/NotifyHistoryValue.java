/*
 * Holds one notify-history record as plain fields, each paired with a flag that its setter or the
 * copy constructor raises, so callers can tell assigned fields from defaults. The id is mirrored
 * into a NotifyHistoryPK: setId pushes each new id into the attached key, and setPrimaryKey pulls
 * the key's id back into the value. equals and hashCode cover the id and all other fields, while
 * isIdentical skips the id. The copy constructor and clone give each copy its own key, and
 * getReadOnlyNotifyHistoryValue hands out a getter-only view over this live object.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.history;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class NotifyHistoryValue
   implements Serializable, Cloneable
{
   
   //-------------------------------------------------------------------------
   // Member variables
   //-------------------------------------------------------------------------
   
   private long id;
   /**
    * Stays false until setId runs, directly or through setPrimaryKey; hasIdentity reads only this
    * flag.
    */
   private boolean idHasBeenSet = false;
   
   private long unitId;
   private boolean unitIdHasBeenSet = false;
   
   private long messageId;
   private boolean messageIdHasBeenSet = false;
   
   private long createTime;
   private boolean createTimeHasBeenSet = false;
   
   private boolean entry;
   private boolean entryHasBeenSet = false;
   
   private String remark;
   private boolean remarkHasBeenSet = false;
   
   private long receiveTime;
   private boolean receiveTimeHasBeenSet = false;
   
   private NotifyHistoryPK primaryKey;

   //-------------------------------------------------------------------------
   // Constructors
   //-------------------------------------------------------------------------
   
   public NotifyHistoryValue()
   {
      // The key starts empty; because it is non-null, every later setId keeps its id in step with
      // this value.
      this.primaryKey = new NotifyHistoryPK();
   }
   
   public NotifyHistoryValue(
         long id,
         long unitId,
         long messageId,
         long createTime,
         boolean entry,
         String remark,
         long receiveTime)
   {
      // The key is built before any setter, from getId(), which is still the default 0 here. The
      // setId call below then writes the real id into it; if the key did not exist yet, setId
      // would skip the key update.
      this.primaryKey = new NotifyHistoryPK(getId());
      
      // Each setter also raises its own flag, so all seven flags end up true after this
      // constructor.
      setId(id);
      setUnitId(unitId);
      setMessageId(messageId);
      setCreateTime(createTime);
      setEntry(entry);
      setRemark(remark);
      setReceiveTime(receiveTime);
   }
   
   /**
    * Copy Constructor
    */
   public NotifyHistoryValue(NotifyHistoryValue otherValue) 
   {
      // Copies the field values directly rather than through setters, and marks every flag true
      // whether or not it was set on otherValue.
      this.id = otherValue.id;
      this.idHasBeenSet = true;
      this.unitId = otherValue.unitId;
      this.unitIdHasBeenSet = true;
      this.messageId = otherValue.messageId;
      this.messageIdHasBeenSet = true;
      this.createTime = otherValue.createTime;
      this.createTimeHasBeenSet = true;
      this.entry = otherValue.entry;
      this.entryHasBeenSet = true;
      this.remark = otherValue.remark;
      this.remarkHasBeenSet = true;
      this.receiveTime = otherValue.receiveTime;
      this.receiveTimeHasBeenSet = true;
      // A fresh key built from the copied id, so the copy never shares a key object with
      // otherValue.
      this.primaryKey = new NotifyHistoryPK(getId());
   }
   

   //-------------------------------------------------------------------------
   // Primary key
   //-------------------------------------------------------------------------

   public NotifyHistoryPK getPrimaryKey() 
   {
      return this.primaryKey;
   }

   public void setPrimaryKey(NotifyHistoryPK primaryKey) 
   {
      // The key is stored first so that the setId below writes the same id back into this new key
      // and raises idHasBeenSet; a null key fails with NullPointerException when primaryKey.id is
      // read.
      this.primaryKey = primaryKey;
      setId(primaryKey.id);
   }


   //-------------------------------------------------------------------------
   // Accessor methods
   //-------------------------------------------------------------------------
   
   public long getId()
   {
      return this.id;
   }
   
   public void setId(long id)
   {
      this.id = id;
      this.idHasBeenSet = true;
      // Keeps the key's id equal to this id whenever a key is attached.
      if(this.primaryKey != null)
      {
         this.primaryKey.setId(id);
      }
   }
   
   public boolean idHasBeenSet()
   {
      return idHasBeenSet;
   }
   
   public long getUnitId()
   {
      return this.unitId;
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
   
   public long getMessageId()
   {
      return this.messageId;
   }
   
   public void setMessageId(long messageId)
   {
      this.messageId = messageId;
      this.messageIdHasBeenSet = true;
   }
   
   public boolean messageIdHasBeenSet()
   {
      return messageIdHasBeenSet;
   }
   
   public long getCreateTime()
   {
      return this.createTime;
   }
   
   public void setCreateTime(long createTime)
   {
      this.createTime = createTime;
      this.createTimeHasBeenSet = true;
   }
   
   public boolean createTimeHasBeenSet()
   {
      return createTimeHasBeenSet;
   }
   
   public boolean getEntry()
   {
      return this.entry;
   }
   
   public void setEntry(boolean entry)
   {
      this.entry = entry;
      this.entryHasBeenSet = true;
   }
   
   public boolean entryHasBeenSet()
   {
      return entryHasBeenSet;
   }
   
   public String getRemark()
   {
      return this.remark;
   }
   
   public void setRemark(String remark)
   {
      this.remark = remark;
      this.remarkHasBeenSet = true;
   }
   
   public boolean remarkHasBeenSet()
   {
      return remarkHasBeenSet;
   }
   
   public long getReceiveTime()
   {
      return this.receiveTime;
   }
   
   public void setReceiveTime(long receiveTime)
   {
      this.receiveTime = receiveTime;
      this.receiveTimeHasBeenSet = true;
   }
   
   public boolean receiveTimeHasBeenSet()
   {
      return receiveTimeHasBeenSet;
   }
   
   
   //-------------------------------------------------------------------------
   // To String
   //-------------------------------------------------------------------------

   @Override
   public String toString() {
        // Produces for example {id=5 unitId=2 messageId=9 createTime=100 entry=true remark=null
        // receiveTime=200}; a null remark prints as the word null.
        final StringBuffer str = new StringBuffer("{");
        str.append(
            "id=" + getId() + " " +
            "unitId=" + getUnitId() + " " +
            "messageId=" + getMessageId() + " " +
            "createTime=" + getCreateTime() + " " +
            "entry=" + getEntry() + " " +
            "remark=" + getRemark() + " " +
            "receiveTime=" + getReceiveTime());
        str.append('}');
        return(str.toString());
   }

   
   //-------------------------------------------------------------------------
   // isIdentical
   //-------------------------------------------------------------------------

   protected boolean hasIdentity()
   {
      // True as soon as the id has been assigned; the other flags play no part.
      boolean ret = true;
      ret = ret && this.idHasBeenSet;
      return ret;
   }

   /**
    * "Identical" means that both objects are of the same type and carry the same field values.
    * The primary keys are not compared.
    */
   public boolean isIdentical(Object other) 
   {
      // A null argument fails this instanceof test, so it yields false.
      if(!(other instanceof NotifyHistoryValue))
      {
         return false;
      }
      NotifyHistoryValue that = ((NotifyHistoryValue) other);

      
      boolean lEquals = true;

      // The id is deliberately left out, so two records that differ only in id count as identical.
      lEquals = lEquals && this.unitId == that.unitId;
      lEquals = lEquals && this.messageId == that.messageId;
      lEquals = lEquals && this.createTime == that.createTime;
      lEquals = lEquals && this.entry == that.entry;
      // Two null remarks count as equal; otherwise String.equals decides, which is false when only
      // that.remark is null.
      if(this.remark == null)
      {
         lEquals = lEquals && that.remark == null;
      }
      else
      {
         lEquals = lEquals && this.remark.equals(that.remark);
      }
      lEquals = lEquals && this.receiveTime == that.receiveTime;

      
      return lEquals;
   }

   //-------------------------------------------------------------------------
   // equals
   //-------------------------------------------------------------------------

   /**
    * Equal means that the other object is a NotifyHistoryValue with the same id and field values.
    */
   @Override
   public boolean equals(Object other)
   {
      // Null fails the instanceof test; everything else is routed to the typed overload below,
      // which callers with a NotifyHistoryValue static type also reach directly.
      if(!(other instanceof NotifyHistoryValue))
         return false;
      return equals((NotifyHistoryValue)other);
   }

   /**
    * Compares the id and all field values.
    */
   public boolean equals(NotifyHistoryValue that) 
   {
      // Same reference is equal at once; unlike isIdentical, the id is compared first below.
      if(this == that)
         return true;
      if(null == that)
         return false;

 
      if(this.id != that.id)
      {
         return false;
      }
      if(this.unitId != that.unitId)
      {
         return false;
      }
      if(this.messageId != that.messageId)
      {
         return false;
      }
      if(this.createTime != that.createTime)
      {
         return false;
      }
      if(this.entry != that.entry)
      {
         return false;
      }
      // The reference check lets same-instance or both-null remarks pass; exactly one null fails,
      // and otherwise String.equals decides.
      if(this.remark != that.remark)
      {
         if(this.remark == null || that.remark == null)
         {
            return false;
         }
         if(!this.remark.equals(that.remark))
         {
            return false;
         }
      }
      if(this.receiveTime != that.receiveTime)
      {
         return false;
      }

      
      return true;
   }

   //-------------------------------------------------------------------------
   // clone
   //-------------------------------------------------------------------------

   @Override
   public Object clone()
         throws CloneNotSupportedException
   {
      // Object.clone copies fields shallowly, flags included. The clone then gets its own
      // primaryKey, so setId on either one changes only its own key.
      NotifyHistoryValue other = (NotifyHistoryValue)super.clone();
      other.primaryKey = new NotifyHistoryPK(getId());
      return(other);
   }
   

   //-------------------------------------------------------------------------
   // Read only value object
   //-------------------------------------------------------------------------
   
   public ReadOnlyNotifyHistoryValue getReadOnlyNotifyHistoryValue()
   {
       // Each call returns a new view bound to this object, so setter calls made later show
       // through the view's getters.
       return new ReadOnlyNotifyHistoryValue();
   }
   
   /**
    * As a non-static inner class, each view holds a reference to the value that created it and
    * reads that value's fields directly.
    */
   private final class ReadOnlyNotifyHistoryValue
         implements Cloneable, Serializable
   {
      private NotifyHistoryValue underlying()
      {
         return NotifyHistoryValue.this;
      }

      public long getId()
      {
         return this.underlying().id;
      }

      public long getUnitId()
      {
         return this.underlying().unitId;
      }

      public long getMessageId()
      {
         return this.underlying().messageId;
      }

      public long getCreateTime()
      {
         return this.underlying().createTime;
      }

      public boolean getEntry()
      {
         return this.underlying().entry;
      }

      public String getRemark()
      {
         return this.underlying().remark;
      }

      public long getReceiveTime()
      {
         return this.underlying().receiveTime;
      }

      @Override
      public int hashCode()
      {
         // Equal views have equal underlying values, so multiplying the underlying hash by 101
         // keeps their hashes equal too.
         return 101 * this.underlying().hashCode();
      }

      @Override
      public boolean equals(Object o)
      {
         if(o instanceof ReadOnlyNotifyHistoryValue)
         {
            return this.equals((ReadOnlyNotifyHistoryValue)o);
         }
         return false;
      }

      public boolean equals(ReadOnlyNotifyHistoryValue that)
      { 
         if(null == that)
         {
            return false;
         }
         // Two views are equal exactly when their underlying values satisfy
         // equals(NotifyHistoryValue), id included.
         return this.underlying().equals(that.underlying());
      } 
   }
   

   //-------------------------------------------------------------------------
   // Hash code
   //-------------------------------------------------------------------------
   
   @Override
   public int hashCode()
   {
      // Starts at 17 and multiplies by 37 before adding each field, so field order matters. It
      // hashes the same seven fields that equals compares, so equal values always hash alike.
      int result = 17;

      // Folds the long into an int by XORing its high and low 32 bits. For example, id = (1L <<
      // 32) | 1 gives 1 ^ 1 in the low word, and the cast yields 0.
      result = 37 * result + ((int)  (id ^ (id >>> 32)));
      result = 37 * result + ((int)  (unitId ^ (unitId >>> 32)));
      result = 37 * result + ((int)  (messageId ^ (messageId >>> 32)));
      result = 37 * result + ((int)  (createTime ^ (createTime >>> 32)));
      // A true entry adds 0 and a false entry adds 1.
      result = 37 * result + ( entry ? 0 : 1 );
      // A null remark adds 0, matching the null handling in equals.
      result = 37 * result + (remark != null ? remark.hashCode() : 0);
      result = 37 * result + ((int)  (receiveTime ^ (receiveTime >>> 32)));

      
      return result;
   }

   //-------------------------------------------------------------------------
   // Collection wrapping helpers (synchronized or read-only views)
   //-------------------------------------------------------------------------
   
   private static Collection wrapCollection(Collection input) 
   {
      // Returns a view whose methods synchronize on one lock; the input collection itself stays
      // unsynchronized for anyone holding it directly.
      return(Collections.synchronizedCollection(input));
   }
   /**
    * Chosen over the Collection overload when the argument's static type is Set, so the result
    * stays a Set.
    */
   private static Set wrapCollection(Set input) 
   {
      return(Collections.synchronizedSet(input));
   }
   private static Collection wrapReadOnly(Collection input) 
   {
      // Returns a view that throws UnsupportedOperationException on changes, while changes made to
      // input still show through it.
      return(Collections.unmodifiableCollection(input));
   }
   private static Set wrapReadOnly(Set input) 
   {
      return(Collections.unmodifiableSet(input));
   }

    
}
