package de.seldelia.wwt.logic.ejb.keepalive.helper;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * This class is used for remote interaction with the database via
 * the EJB server previously established.
 *
 * It does NOT cotain Relations.
 *
 */

public class KeepAliveHistoryHelperValue
        implements Serializable, Cloneable {

    private long dayStamp;

    /**
     * Each flag stays false until its setter or the copy constructor runs. hasIdentity reads the
     * dayStamp and id flags.
     */
    private boolean dayStampHasBeenSet = false;

    private long id;

    private boolean idHasBeenSet = false;

    private long unitId;

    private boolean unitIdHasBeenSet = false;

    private long groupHistoryId;

    private boolean groupHistoryIdHasBeenSet = false;

    /**
     * Kept in step with dayStamp and id by their setters whenever it is non-null.
     */
    private KeepAliveHistoryHelperPK primaryKey;

    public KeepAliveHistoryHelperValue() {
        primaryKey = new KeepAliveHistoryHelperPK();
    }

    public KeepAliveHistoryHelperValue(long dayStamp,
            long id,
            long unitId,
            long groupHistoryId) {

        // The key is created first, from the still-zero fields, so the setters below can write
        // dayStamp and id into it.
        primaryKey = new KeepAliveHistoryHelperPK(getDayStamp(), getId());

        setDayStamp(dayStamp);
        setId(id);
        setUnitId(unitId);
        setGroupHistoryId(groupHistoryId);
    }

    /**
     * Copy constructor. The copy gets its own primary key object.
     * @param otherValue
     */
    public KeepAliveHistoryHelperValue(KeepAliveHistoryHelperValue otherValue) {
        this.dayStamp = otherValue.dayStamp;
        // All four flags become true, whatever the other value's flags are.
        this.dayStampHasBeenSet = true;
        this.id = otherValue.id;
        this.idHasBeenSet = true;
        this.unitId = otherValue.unitId;
        this.unitIdHasBeenSet = true;
        this.groupHistoryId = otherValue.groupHistoryId;
        this.groupHistoryIdHasBeenSet = true;
        // Built from the copied fields, so changing this copy's key leaves the other value's key
        // untouched.
        this.primaryKey = new KeepAliveHistoryHelperPK(getDayStamp(), getId());
    }

    public KeepAliveHistoryHelperPK getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(KeepAliveHistoryHelperPK pk) {
        // The given key object is kept, not copied; the setters then mark dayStamp and id as set.
        // A null key throws NullPointerException.
        primaryKey = pk;
        setDayStamp(primaryKey.dayStamp);
        setId(primaryKey.id);
    }

    public long getDayStamp() {
        return dayStamp;
    }

    public void setDayStamp(long dayStamp) {
        this.dayStamp = dayStamp;
        this.dayStampHasBeenSet = true;
        if (primaryKey != null) {
            primaryKey.setDayStamp(dayStamp);
        }
    }

    public boolean dayStampHasBeenSet() {
        return dayStampHasBeenSet;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
        this.idHasBeenSet = true;
        if (primaryKey != null) {
            primaryKey.setId(id);
        }
    }

    public boolean idHasBeenSet() {
        return idHasBeenSet;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
        this.unitIdHasBeenSet = true;
    }

    public boolean unitIdHasBeenSet() {
        return unitIdHasBeenSet;
    }

    public long getGroupHistoryId() {
        return groupHistoryId;
    }

    public void setGroupHistoryId(long groupHistoryId) {
        this.groupHistoryId = groupHistoryId;
        this.groupHistoryIdHasBeenSet = true;
    }

    public boolean groupHistoryIdHasBeenSet() {
        return groupHistoryIdHasBeenSet;
    }
    /**
     * Lists all field values.
     */
    @Override
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append("dayStamp=" + getDayStamp() + " ");
        str.append("id=" + getId() + " ");
        str.append("unitId=" + getUnitId() + " ");
        str.append("groupHistoryId=" + getGroupHistoryId());
        str.append('}');

        return (str.toString());
    }

    /**
     * @return a boolean indicating whether this ValueObject is a valid representation of an
     * existing entity (synchronized with a database row).
     */
    protected boolean hasIdentity() {
        // Only the key fields count; unitId and groupHistoryId may still be unset.
        boolean ret = true;

        ret = ret && dayStampHasBeenSet;
        ret = ret && idHasBeenSet;

        return ret;
    }

    /**
     * @return a boolean indicating whether the other Object is "equal to" this own Object.
     * Equality is checked with the other object's state.
     * That means, the primaryKey is ignored.
     *
     * @param other the Object to compare to
     */
    public boolean isIdentical(Object other) {
        if (other instanceof KeepAliveHistoryHelperValue) {
            KeepAliveHistoryHelperValue that = (KeepAliveHistoryHelperValue) other;
            boolean lEquals = true;
            // Only unitId and groupHistoryId are compared, so values with different keys but the
            // same data count as identical.
            lEquals = lEquals && (this.unitId == that.unitId);
            lEquals = lEquals && (this.groupHistoryId == that.groupHistoryId);
            return lEquals;
        }
        return false;
    }

    // <editor-fold defaultstate="" desc="generated equals() method">
    /**
     * Equality is checked over all fields.
     * @param other the Object to compare to
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof KeepAliveHistoryHelperValue))
            return false;


        // The cast picks the typed overload below instead of recursing into this method.
        return equals((KeepAliveHistoryHelperValue) other);
    }

    /**
     * Equality is checked over all fields.
     * @param that KeepAliveHistoryHelperValue to compare to
     */
    public boolean equals(KeepAliveHistoryHelperValue that) {
        if (this == that)
            return true;

        if (null == that)
            return false;

        // Compares all four fields, key fields first.
        if (this.dayStamp != that.dayStamp) {
            return false;
        }
        if (this.id != that.id) {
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
     * Clone method
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The clone gets its own primaryKey object, so setDayStamp or setId on either one leaves
        // the other's key untouched.
        KeepAliveHistoryHelperValue other = (KeepAliveHistoryHelperValue) super.clone();
        if (primaryKey != null) {
            other.primaryKey = new KeepAliveHistoryHelperPK(getDayStamp(), getId());
        }
        return (other);
    }

    // </editor-fold>


    // <editor-fold defaultstate="" desc="readonly value creation">
    /**
     * Creates a read-only view of this bean value.
     * @return a read-only view backed by this bean value
     */
    public ReadOnlyKeepAliveHistoryHelperValue getReadOnlyKeepAliveHistoryHelperValue() {
        // Each call returns a new view. It reads this value's fields live, so later changes show
        // through it.
        return new ReadOnlyKeepAliveHistoryHelperValue();
    }

    private final class ReadOnlyKeepAliveHistoryHelperValue
            implements Cloneable, Serializable {

        /**
         * @return underlying instance
         */
        private KeepAliveHistoryHelperValue underlying() {
            return KeepAliveHistoryHelperValue.this;
        }

        public long getDayStamp() {
            return underlying().dayStamp;
        }

        public long getId() {
            return underlying().id;
        }

        public long getUnitId() {
            return underlying().unitId;
        }

        public long getGroupHistoryId() {
            return underlying().groupHistoryId;
        }

        @Override
        public int hashCode() {
            // Multiplying by 101 keeps the view's hash apart from its underlying value's hash.
            return 101 * underlying().hashCode();
        }

        @Override
        public boolean equals(Object o) {
            // A view is never equal to a plain value object, only to another view whose underlying
            // value is equal.
            if (o instanceof ReadOnlyKeepAliveHistoryHelperValue)
                return equals((ReadOnlyKeepAliveHistoryHelperValue) o);
            return false;
        }

        public boolean equals(ReadOnlyKeepAliveHistoryHelperValue that) {
            if (null == that)
                return false;

            return underlying().equals(that.underlying());
        }
    }
    // </editor-fold>

    /**
     * Computes a hashcode over all the value fields. All fields considered.
     * @return a hash code of this Object.
     */
    // <editor-fold defaultstate="" desc="generated hashCode() method">
    @Override
    public int hashCode() {
        int result = 17;
        // Each long is folded by XOR of its high and low halves. With all fields zero the result
        // goes 17, 629, 23273, 861101 and ends at 31860737.
        result = 37 * result + (int) (this.dayStamp ^ (this.dayStamp >>> 32));
        result = 37 * result + (int) (this.id ^ (this.id >>> 32));
        result = 37 * result + (int) (this.unitId ^ (this.unitId >>> 32));
        result = 37 * result + (int) (this.groupHistoryId ^ (this.groupHistoryId >>> 32));
        return result;
    }
    // </editor-fold>

    // <editor-fold defaultstate="" desc="generated wrapper methods">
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
    // </editor-fold>
}
