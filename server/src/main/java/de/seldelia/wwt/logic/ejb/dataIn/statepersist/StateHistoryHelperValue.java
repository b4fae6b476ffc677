/*
 * Serializable value object carrying a copy of the helper entity's four fields. Each field has a
 * flag recording whether it has been set, and the object embeds a StateHistoryHelperPK. The
 * dayStamp and stateHistoryId setters also write into that key, keeping it in step with the
 * fields. equals and hashCode cover all four fields, isIdentical only the two non-key ones, and
 * hasIdentity reports whether both key fields were set. getReadOnlyStateHistoryHelperValue returns
 * a getter-only view backed by this same instance.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

      /**
       * SERIALIZABLE VALUE OBJECT FOR THE STATE_HISTORY_HELPER BEAN
       * 
       */
      public class StateHistoryHelperValue implements java.io.Serializable, Cloneable {

            private long dayStamp;
            /**
             * Only the setters and the copy constructor turn these flags on. A default-constructed
             * value reports all four fields as unset, even though each holds 0.
             */
            private boolean dayStampHasBeenSet = false;

            private long stateHistoryId;
            private boolean stateHistoryIdHasBeenSet = false;

            private long unitId;
            private boolean unitIdHasBeenSet = false;

            private long groupHistoryId;
            private boolean groupHistoryIdHasBeenSet = false;

            /**
             * The dayStamp and stateHistoryId setters update this key whenever it is not null.
             */
            private StateHistoryHelperPK primaryKey;

            /**
             * Default constructor.
             */
            public StateHistoryHelperValue() {
                  super();
                  // The key must exist before any setter runs, so that later setDayStamp and
                  // setStateHistoryId calls reach it.
                  this.primaryKey = new StateHistoryHelperPK();
            }

            /**
             * Constructor for all fields.
             */
            public StateHistoryHelperValue(
                    long dayStamp,
                    long stateHistoryId,
                    long unitId,
                    long groupHistoryId) {
                  super();
                  // The key is built before the fields are assigned, so both getters still return
                  // 0 here. The two setters below then write the real ids into it; arguments (5,
                  // 7, 3, 4) end with the key [.5.7.].
                  this.primaryKey = new StateHistoryHelperPK(getDayStamp(), getStateHistoryId());
                  setDayStamp(dayStamp);
                  setStateHistoryId(stateHistoryId);
                  setUnitId(unitId);
                  setGroupHistoryId(groupHistoryId);
            }

            /**
             * Copy constructor.
             */
            public StateHistoryHelperValue(StateHistoryHelperValue otherValue) {
                  super();
                  // Every flag is set true, whatever otherValue's flags were. The copy also gets
                  // its own key built from the copied ids instead of sharing otherValue's key
                  // object.
                  this.dayStamp = otherValue.dayStamp;
                  dayStampHasBeenSet = true;
                  this.stateHistoryId = otherValue.stateHistoryId;
                  stateHistoryIdHasBeenSet = true;
                  this.unitId = otherValue.unitId;
                  unitIdHasBeenSet = true;
                  this.groupHistoryId = otherValue.groupHistoryId;
                  groupHistoryIdHasBeenSet = true;
                  this.primaryKey = new StateHistoryHelperPK(getDayStamp(),
                          getStateHistoryId());
            }

            public StateHistoryHelperPK getPrimaryKey() {
                  return this.primaryKey;
            }

            /**
             * Keeps the given key object itself, not a copy, then sets both key fields from it,
             * which marks them as set. Later calls to the two key setters modify that shared
             * object. A null key throws NullPointerException on the first field read.
             */
            public void setPrimaryKey(StateHistoryHelperPK primaryKey) {
                  this.primaryKey = primaryKey;
                  setDayStamp(primaryKey.dayStamp);
                  setStateHistoryId(primaryKey.stateHistoryId);
            }

            public long getDayStamp() {
                  return this.dayStamp;
            }

            /**
             * Also updates the embedded key, so getPrimaryKey reflects the new day stamp without a
             * separate call.
             */
            public void setDayStamp(long dayStamp) {
                  this.dayStamp = dayStamp;
                  this.dayStampHasBeenSet = true;
                  if (this.primaryKey != null) {
                        this.primaryKey.setDayStamp(dayStamp);
                  }
            }

            public boolean dayStampHasBeenSet() {
                  return this.dayStampHasBeenSet;
            }

            public long getStateHistoryId() {
                  return this.stateHistoryId;
            }

            public void setStateHistoryId(long stateHistoryId) {
                  this.stateHistoryId = stateHistoryId;
                  this.stateHistoryIdHasBeenSet = true;
                  if (this.primaryKey != null) {
                        this.primaryKey.setStateHistoryId(stateHistoryId);
                  }
            }

            public boolean stateHistoryIdHasBeenSet() {
                  return this.stateHistoryIdHasBeenSet;
            }

            public long getUnitId() {
                  return this.unitId;
            }

            public void setUnitId(long unitId) {
                  this.unitId = unitId;
                  this.unitIdHasBeenSet = true;
            }

            public boolean unitIdHasBeenSet() {
                  return this.unitIdHasBeenSet;
            }

            public long getGroupHistoryId() {
                  return this.groupHistoryId;
            }

            public void setGroupHistoryId(long groupHistoryId) {
                  this.groupHistoryId = groupHistoryId;
                  this.groupHistoryIdHasBeenSet = true;
            }

            public boolean groupHistoryIdHasBeenSet() {
                  return this.groupHistoryIdHasBeenSet;
            }

            public String toString() {
                  StringBuffer buffer = new StringBuffer("{");
                  // Lists the four fields in order; for example, {dayStamp=1 stateHistoryId=2
                  // unitId=3 groupHistoryId=4}.
                  buffer.append(new StringBuilder().append("dayStamp=").append(getDayStamp()).append(" ").append("stateHistoryId=").append(getStateHistoryId()).append(" ").append("unitId=").append(getUnitId()).append(" ").append("groupHistoryId=").append(getGroupHistoryId()).toString());
                  buffer.append('}');
                  return buffer.toString();
            }

            /**
             * True only when both key fields have been set. A default-constructed value that has
             * only had setDayStamp called still returns false.
             */
            protected boolean hasIdentity() {
                  boolean ret = true;
                  ret = ret && this.dayStampHasBeenSet;
                  ret = ret && this.stateHistoryIdHasBeenSet;
                  return ret;
            }

            /**
             * Compares only unitId and groupHistoryId and ignores both key fields. Two values with
             * different keys but the same unit and group history therefore count as identical.
             */
            public boolean isIdentical(Object other) {
                  if (other instanceof StateHistoryHelperValue) {
                        StateHistoryHelperValue that = (StateHistoryHelperValue) other;
                        boolean lEquals = true;
                        lEquals = lEquals && this.unitId == that.unitId;
                        lEquals = lEquals && this.groupHistoryId == that.groupHistoryId;
                        return lEquals;
                  } else {
                        return false;
                  }
            }

            /**
             * Passes on to the typed overload. Null and objects of other types fail the instanceof
             * test and give false.
             */
            public boolean equals(Object other) {
                  if (!(other instanceof StateHistoryHelperValue)) {
                        return false;
                  }
                  return equals((StateHistoryHelperValue) other);
            }

            /**
             * Identity method.
             */
            public boolean equals(final StateHistoryHelperValue that) {
                  // Compares all four fields and ignores the flags and the key object. A field
                  // that was never set and one set to 0 therefore compare equal.
                  if (this == that) {
                        return true;
                  }
                  if (null == that) {
                        return false;
                  }

                  if (this.dayStamp != that.dayStamp) {
                        return false;
                  }

                  if (this.stateHistoryId != that.stateHistoryId) {
                        return false;
                  }
                  if (this.unitId != that.unitId) {
                        return false;
                  }
                  if (this.groupHistoryId != that.groupHistoryId) {
                        return false;
                  }

                  return true;
            }

            /**
             * Shallow copy, except that the clone gets its own primary key object.
             */
            public Object clone() throws CloneNotSupportedException {
                  // super.clone copies every field, the flags included. Only the key is replaced,
                  // so the clone and the original do not share it.
                  StateHistoryHelperValue other = (StateHistoryHelperValue) super.clone();
                  other.primaryKey = new StateHistoryHelperPK(getDayStamp(), getStateHistoryId());
                  return other;
            }

            public ReadOnlyStateHistoryHelperValue getReadOnlyStateHistoryHelperValue() {
                  // The view reads through to this instance, so later changes made here show up in
                  // it.
                  return this.new ReadOnlyStateHistoryHelperValue();
            }

            /**
             * Folds each long's upper and lower halves with x ^ (x >>> 32), then combines them as
             * result = 37 * result + h, starting from 17, over the same four fields that equals
             * uses. With dayStamp 1 and the rest 0, the result runs 630, 23310, 862470 and ends at
             * 31911390.
             */
            public int hashCode() {
                  int result = 17;
                  result = (37 * result) + (int) (this.dayStamp ^ (this.dayStamp >>> 32));
                  result = (37 * result) + (int) (this.stateHistoryId ^ (this.stateHistoryId >>> 32));
                  result = (37 * result) + (int) (this.unitId ^ (this.unitId >>> 32));
                  result = (37 * result) + (int) (this.groupHistoryId ^ (this.groupHistoryId >>> 32));

                  return result;
            }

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
             * Getter-only view in which each call reads the enclosing value's current field.
             */
            private final class ReadOnlyStateHistoryHelperValue implements Cloneable, Serializable {

                  private StateHistoryHelperValue underlying() {
                        return StateHistoryHelperValue.this;
                  }

                  public long getDayStamp() {
                        return underlying().dayStamp;
                  }

                  public long getStateHistoryId() {
                        return underlying().stateHistoryId;
                  }

                  public long getUnitId() {
                        return underlying().unitId;
                  }

                  public long getGroupHistoryId() {
                        return underlying().groupHistoryId;
                  }

                  /**
                   * Scaling by 101 keeps a view's hash distinct from its underlying value's. Equal
                   * views still hash alike, because their equality depends on the underlying
                   * values.
                   */
                  public int hashCode() {
                        return 101 * underlying().hashCode();
                  }

                  public boolean equals(Object o) {
                        if (o instanceof ReadOnlyStateHistoryHelperValue)
                              return equals((ReadOnlyStateHistoryHelperValue) o);
                        else
                              return false;
                  }

                  /**
                   * Two views are equal when their underlying values are equal in all four fields.
                   */
                  public boolean equals(ReadOnlyStateHistoryHelperValue that) {
                        if (null == that) return false;
                        return underlying().equals(that.underlying());
                  }

            }

      }
