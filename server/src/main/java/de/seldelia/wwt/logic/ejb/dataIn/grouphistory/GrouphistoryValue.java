/*
 * Serializable snapshot of one group-history record's four long fields, used to move them into and
 * out of the entity in one call. Each setter also records that its field has been set, and setting
 * the id keeps the embedded GrouphistoryPK in step. equals and hashCode cover all four fields,
 * while isIdentical ignores the id. A read-only inner view reads through to the same instance.
 */
package de.seldelia.wwt.logic.ejb.dataIn.grouphistory;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Holds values from the Grouphistory Entity Bean.
 */
public class GrouphistoryValue
   implements Serializable, Cloneable
{
   private long groupHistoryId;
   /**
    * Each HasBeenSet flag starts false and turns true on the first call to its setter. The copy
    * constructor sets all four flags to true whatever the source's flags were.
    */
   private boolean groupHistoryIdHasBeenSet=false;

   private long basicUnitId;
   private boolean basicUnitIdHasBeenSet=false;

   private long beginTime;
   private boolean beginTimeHasBeenSet=false;

   private long endTime;
   private boolean endTimeHasBeenSet=false;

   /**
     * Primary Key
     */
   private GrouphistoryPK primaryKey;

   //
   // Constructors
   //

   /**
     * Default constructor
     */
   public GrouphistoryValue()
   {
      // Leaves the key at id 0 and all flags false.
      super();
      // We can't set anything since we don't have the defaults.
      primaryKey = new GrouphistoryPK();
   }

   /**
     * Construct a GrouphistoryValue with all required fields.
     */
   public GrouphistoryValue(long groupHistoryId, long basicUnitId, long beginTime, long endTime)
   {
      super();
      // The key is built before the setters run so that setGroupHistoryId finds it non-null and
      // writes the real id into it; at this point the id still reads 0. For example, new
      // GrouphistoryValue(42, 7, 100, 200) ends with key id 42.
      primaryKey = new GrouphistoryPK(getGroupHistoryId());

      setGroupHistoryId( groupHistoryId);
      setBasicUnitId( basicUnitId);
      setBeginTime( beginTime);
      setEndTime( endTime);
   }

   /**
     * Copy constructor from another GrouphistoryValue.
     */
   public GrouphistoryValue(GrouphistoryValue otherValue)
   {
      super();
      // Fields are copied directly rather than through the setters, so the key is created
      // afterwards from the copied id. The copy owns a separate key object rather than sharing the
      // source's.
      this.groupHistoryId=otherValue.groupHistoryId;
      this.groupHistoryIdHasBeenSet=true;
      this.basicUnitId=otherValue.basicUnitId;
      this.basicUnitIdHasBeenSet=true;
      this.beginTime=otherValue.beginTime;
      this.beginTimeHasBeenSet=true;
      this.endTime=otherValue.endTime;
      this.endTimeHasBeenSet=true;
      primaryKey = new GrouphistoryPK(getGroupHistoryId());
   }

   /**
     * Getter for primary key
     */
   public GrouphistoryPK getPrimaryKey()
   {
      return primaryKey;
   }

   /**
     * Setter for primary key
     */
   public void setPrimaryKey( GrouphistoryPK primaryKey )
   {
      // Stores the given key object itself, then copies its id into groupHistoryId; the setter
      // then writes that same id back into the key. A null argument throws NullPointerException.
      this.primaryKey = primaryKey;

      this.setGroupHistoryId(primaryKey.groupHistoryId);
   }

   /**
     * Get the groupHistoryId attribute.
     */
   public long getGroupHistoryId()
   {

      return this.groupHistoryId;
   }

   /**
     * Set the groupHistoryId attribute.
     */
   public void setGroupHistoryId(long groupHistoryId)
   {
      this.groupHistoryId=groupHistoryId;
      this.groupHistoryIdHasBeenSet=true;

      // Writes the new id into the key object so that getPrimaryKey reflects it; the step is
      // skipped when there is no key object.
      if (primaryKey != null)
      {
         primaryKey.setGroupHistoryId( groupHistoryId);
      }
   }

   /**
     * Test if groupHistoryId attribute has been set.
     */
   public boolean groupHistoryIdHasBeenSet()
   {
      return this.groupHistoryIdHasBeenSet;
   }

   /**
     * Get the basicUnitId attribute.
     */
   public long getBasicUnitId()
   {

      return this.basicUnitId;
   }

   /**
     * Set the basicUnitId attribute.
     */
   public void setBasicUnitId(long basicUnitId)
   {
      this.basicUnitId=basicUnitId;
      this.basicUnitIdHasBeenSet=true;

   }

   /**
     * Test if basicUnitId attribute has been set.
     */
   public boolean basicUnitIdHasBeenSet()
   {
      return this.basicUnitIdHasBeenSet;
   }

   /**
     * Get the beginTime attribute.
     */
   public long getBeginTime()
   {

      return this.beginTime;
   }

   /**
     * Set the beginTime attribute.
     */
   public void setBeginTime(long beginTime)
   {
      this.beginTime=beginTime;
      this.beginTimeHasBeenSet=true;

   }

   /**
     * Test if beginTime attribute has been set.
     */
   public boolean beginTimeHasBeenSet()
   {
      return this.beginTimeHasBeenSet;
   }

   /**
     * Get the endTime attribute.
     */
   public long getEndTime()
   {

      return this.endTime;
   }

   /**
     * Set the endTime attribute.
     */
   public void setEndTime(long endTime)
   {
      this.endTime=endTime;
      this.endTimeHasBeenSet=true;

   }

   /**
     * Test if endTime attribute has been set.
     */
   public boolean endTimeHasBeenSet()
   {
      return this.endTimeHasBeenSet;
   }

   /**
     * Get a 'pretty' string
     */
   public String toString()
   {
      // For example, this produces {groupHistoryId=42 basicUnitId=7 beginTime=100 endTime=200}.
      StringBuffer str = new StringBuffer("{");

      str.append( new StringBuilder().append(  "groupHistoryId=").append(getGroupHistoryId()).append( " ")

                  .append( "basicUnitId=").append(getBasicUnitId()).append( " ")

                  .append( "beginTime=").append(getBeginTime()).append( " ")

                  .append( "endTime=").append(getEndTime()).toString()
      );
      str.append('}');

      return str.toString();
   }

   /**
     * Test if the primary key (identity) has been set.
     */
   protected boolean hasIdentity()
   {
      // True only after the id setter, setPrimaryKey, the copy constructor or the four-argument
      // constructor has run; the default constructor leaves it false.
      boolean rc = true;

      rc = rc && groupHistoryIdHasBeenSet;


      return rc;
   }

   /**
     * Test for value equality, ignoring the primary key.
     */
   public boolean isIdentical(final Object other)
   {
      // Compares only the unit id and the two times, so values for different rows with the same
      // data count as identical. A null or non-GrouphistoryValue argument gives false.
      if (other instanceof GrouphistoryValue == false) return false;
      GrouphistoryValue that=(GrouphistoryValue)other;

      boolean lEquals=true;
      lEquals=lEquals
              && this.basicUnitId==that.basicUnitId;
      lEquals=lEquals
              && this.beginTime==that.beginTime;
      lEquals=lEquals
              && this.endTime==that.endTime;

      return lEquals;
   }

   /**
     * Test for identity and property equality.
     */
   public boolean equals(final Object other)
   {
      if (other instanceof GrouphistoryValue == false) return false;
      return this.equals((GrouphistoryValue) other);
   }

   /**
     * Test for identity and property equality.
     */
   public boolean equals(final GrouphistoryValue that)
   {
      // Compares all four fields, including the id; the HasBeenSet flags and the key object play
      // no part.
      if (this == that)return true;

      if (null == that) return false;



      if (!(this.groupHistoryId == that.groupHistoryId))
      {
         return false;
      }

      if (!(this.basicUnitId == that.basicUnitId))
      {
         return false;
      }

      if (!(this.beginTime == that.beginTime))
      {
         return false;
      }

      if (!(this.endTime == that.endTime))
      {
         return false;
      }

      return true;

   }

   /**
     * Overrides java.lang.Object.clone()
     */
   public Object clone()
      throws CloneNotSupportedException
   {

      // The shallow copy gets its own primaryKey object.
      GrouphistoryValue other = (GrouphistoryValue) super.clone();
      // super.clone copies the field references, so without this step the clone would share the
      // original's key object and could change it.
      other.primaryKey = new GrouphistoryPK(getGroupHistoryId());


      return other;
   }

   /**
     * Return a read only view of this value
     */
   public ReadOnlyGrouphistoryValue getReadOnlyGrouphistoryValue() {
      // Each call returns a new view over this same object, so later changes to this value show
      // through the view.
      return new ReadOnlyGrouphistoryValue();
   }

   public int hashCode() {
      int result = 17;
      // Each long is folded into an int by XORing its high and low halves before the
      // multiply-by-37 step. The fields hashed are exactly the ones equals compares, so equal
      // values always hash equally.
      result = 37*result + ((int) (this.groupHistoryId ^ (this.groupHistoryId >>> 32)));
      result = 37*result + ((int) (this.basicUnitId ^ (this.basicUnitId >>> 32)));
      result = 37*result + ((int) (this.beginTime ^ (this.beginTime >>> 32)));
      result = 37*result + ((int) (this.endTime ^ (this.endTime >>> 32)));
      return result;
   }

   /**
    * These helpers return synchronized or unmodifiable views over the given collection. Java picks
    * the Set or Collection overload from the argument's static type.
    */
   private static Collection wrapCollection(Collection input) {
      return Collections.synchronizedCollection(input);
   }

   private static Set wrapCollection(Set input) {
      return Collections.synchronizedSet(input);
   }

   private static Collection wrapReadOnly(Collection input) {
      return Collections.unmodifiableCollection(input);
   }

   private static Set wrapReadOnly(Set input) {
      return Collections.unmodifiableSet(input);
   }

   /**
    * Holds no fields of its own; every getter reads the enclosing instance, so the view always
    * shows current values.
    */
   private final class ReadOnlyGrouphistoryValue implements Cloneable, Serializable {

      private GrouphistoryValue underlying() {
         return GrouphistoryValue.this;
      }

      public long getGroupHistoryId() {
         return underlying().groupHistoryId;
      }

      public long getBasicUnitId() {
         return underlying().basicUnitId;
      }

      public long getBeginTime() {
         return underlying().beginTime;
      }

      public long getEndTime() {
         return underlying().endTime;
      }

      public int hashCode() {
         // Derived from the wrapped value's hash, so views over equal values hash equally,
         // matching equals below.
         return 101*underlying().hashCode();
      }

      public boolean equals(final Object o) {
         if (o instanceof ReadOnlyGrouphistoryValue)
            return equals((ReadOnlyGrouphistoryValue) o);
         return false;
      }

      /**
       * Two views are equal when the values they wrap are equal under the four-field equals, even
       * if they wrap different objects.
       */
      public boolean equals(final ReadOnlyGrouphistoryValue that) {
         if ( null==that) return false;
         return this.underlying().equals(that.underlying());
      }

   }


}
