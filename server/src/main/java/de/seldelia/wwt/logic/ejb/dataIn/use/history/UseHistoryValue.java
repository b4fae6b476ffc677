/*
 * Holds one use-history record as eight long fields for passing between layers, each paired with a
 * flag that turns true once its setter has run, so callers can tell set fields from defaults. The
 * id is mirrored into a UseHistoryPK: setId pushes each new id into the key, and the constructors
 * and clone each build a fresh key instead of sharing one. equals and hashCode cover all eight
 * fields, while isIdentical leaves the id out. A nested read-only view reads straight from the
 * live instance rather than from a copy.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.history;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class UseHistoryValue implements Serializable, Cloneable {

    /**
     * Each field below pairs a value with a flag; a flag is set only by the field's setter or by
     * the copy constructor and is never cleared again.
     */
    private long beginReceiveTime;
    private boolean beginReceiveTimeHasBeenSet = false;

    private long endReceiveTime;
    private boolean endReceiveTimeHasBeenSet = false;

    private long id;
    private boolean idHasBeenSet = false;

    private long userId;
    private boolean userIdHasBeenSet = false;

    private long groupId;
    private boolean groupIdHasBeenSet = false;

    private long unitId;
    private boolean unitIdHasBeenSet = false;

    private long beginTime;
    private boolean beginTimeHasBeenSet = false;

    private long endTime;
    private boolean endTimeHasBeenSet = false;

    /**
     * Kept in step with id by setId; after any constructor it is non-null, but setPrimaryKey can
     * swap in another key object.
     */
    private UseHistoryPK primaryKey;

    /**
     * Default constructor.
     */
    public UseHistoryValue () {
        super();
        // Every flag stays false here, so hasIdentity returns false until setId runs.
        this.primaryKey = new UseHistoryPK();
    }

    public UseHistoryValue (
        final long beginReceiveTime,
        final long endReceiveTime,
        final long id,
        final long userId,
        final long groupId,
        final long unitId,
        final long beginTime,
        final long endTime
    )
    {
        super();
        // The key is built before the setters so that setId finds it non-null and writes the real
        // id into it; at this point getId still returns the default 0.
        this.primaryKey = new UseHistoryPK(this.getId());
        this.setBeginReceiveTime(beginReceiveTime);
        this.setEndReceiveTime(endReceiveTime);
        this.setId(id);
        this.setUserId(userId);
        this.setGroupId(groupId);
        this.setUnitId(unitId);
        this.setBeginTime(beginTime);
        this.setEndTime(endTime);
    }

    public UseHistoryValue (final UseHistoryValue otherValue) {
        super();
        this.beginReceiveTime = otherValue.beginReceiveTime;
        // Each flag is set true whatever the source's flags were, so a copy of a freshly defaulted
        // value reports all eight fields as set.
        this.beginReceiveTimeHasBeenSet = true;
        this.endReceiveTime = otherValue.endReceiveTime;
        this.endReceiveTimeHasBeenSet = true;
        this.id = otherValue.id;
        this.idHasBeenSet = true;
        this.userId = otherValue.userId;
        this.userIdHasBeenSet = true;
        this.groupId = otherValue.groupId;
        this.groupIdHasBeenSet = true;
        this.unitId = otherValue.unitId;
        this.unitIdHasBeenSet = true;
        this.beginTime = otherValue.beginTime;
        this.beginTimeHasBeenSet = true;
        this.endTime = otherValue.endTime;
        this.endTimeHasBeenSet = true;
        // A new key built from the copied id, so the copy never shares the source's key object.
        this.primaryKey = new UseHistoryPK(this.getId());
    }

    public UseHistoryPK getPrimaryKey() {
        return this.primaryKey;
    }

    public void setPrimaryKey(final UseHistoryPK primaryKey) {
        this.primaryKey = primaryKey;
        // setId writes the id back into this same key and marks the id as set; a null key fails
        // with NullPointerException when its id field is read.
        this.setId(primaryKey.id);
    }

    public long getBeginReceiveTime() {
        return this.beginReceiveTime;
    }

    public void setBeginReceiveTime(final long beginReceiveTime) {
        this.beginReceiveTime = beginReceiveTime;
        this.beginReceiveTimeHasBeenSet = true;
    }

    public boolean beginReceiveTimeHasBeenSet() {
        return this.beginReceiveTimeHasBeenSet;
    }

    public long getEndReceiveTime() {
        return this.endReceiveTime;
    }

    public void setEndReceiveTime(final long endReceiveTime) {
        this.endReceiveTime = endReceiveTime;
        this.endReceiveTimeHasBeenSet = true;
    }

    public boolean endReceiveTimeHasBeenSet() {
        return this.endReceiveTimeHasBeenSet;
    }

    public long getId() {
        return this.id;
    }

    public void setId(final long id) {
        this.id = id;
        this.idHasBeenSet = true;
        // Keeps the key's id equal to this id after every change.
        if (this.primaryKey != null) {
            this.primaryKey.setId(id);
        }
    }

    public boolean idHasBeenSet() {
        return this.idHasBeenSet;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(final long userId) {
        this.userId = userId;
        this.userIdHasBeenSet = true;
    }

    public boolean userIdHasBeenSet() {
        return this.userIdHasBeenSet;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(final long groupId) {
        this.groupId = groupId;
        this.groupIdHasBeenSet = true;
    }

    public boolean groupIdHasBeenSet() {
        return this.groupIdHasBeenSet;
    }

    public long getUnitId() {
        return this.unitId;
    }

    public void setUnitId(final long unitId) {
        this.unitId = unitId;
        this.unitIdHasBeenSet = true;
    }

    public boolean unitIdHasBeenSet() {
        return this.unitIdHasBeenSet;
    }

    public long getBeginTime() {
        return this.beginTime;
    }

    public void setBeginTime(final long beginTime) {
        this.beginTime = beginTime;
        this.beginTimeHasBeenSet = true;
    }

    public boolean beginTimeHasBeenSet() {
        return this.beginTimeHasBeenSet;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
        this.endTimeHasBeenSet = true;
    }

    public boolean endTimeHasBeenSet() {
        return this.endTimeHasBeenSet;
    }

    @Override
    public String toString() {
        // With the fields holding 1 to 8 in declaration order the result is {beginReceiveTime=1
        // endReceiveTime=2 id=3 userId=4 groupId=5 unitId=6 beginTime=7 endTime=8}; flags and key
        // are not printed.
        StringBuffer buffer = new StringBuffer("{");
        buffer.append(
            new StringBuilder().append("beginReceiveTime=").append(this.getBeginReceiveTime()).append(' ')
            .append("endReceiveTime=").append(this.getEndReceiveTime()).append(' ')
            .append("id=").append(this.getId()).append(' ')
            .append("userId=").append(this.getUserId()).append(' ')
            .append("groupId=").append(this.getGroupId()).append(' ')
            .append("unitId=").append(this.getUnitId()).append(' ')
            .append("beginTime=").append(this.getBeginTime()).append(' ')
            .append("endTime=").append(this.getEndTime()).toString()
        );
        buffer.append('}');
        return buffer.toString();
    }

    protected boolean hasIdentity() {
        boolean ret = true;

        // Identity rests on the id flag alone, not on the id's value, so an id explicitly set to 0
        // still counts.
        ret = ret && this.idHasBeenSet;
        return ret;
    }

    /**
     * Compares this value with another UseHistory value.
     *
     * @param other The other value, which must be an UseHistory.
     * @return True if the other object is an UseHistory and all the fields except the primary key have the same value, false otherwise.
     */
    public boolean isIdentical(final Object other) {
        if (other instanceof UseHistoryValue == false) {
            return false;
        }

        UseHistoryValue that = (UseHistoryValue) other;
        boolean lEquals = true;

        // The id is not compared here, so two records with different ids but equal data count as
        // identical; the has-been-set flags are not compared either.
        lEquals = lEquals && this.beginReceiveTime == that.beginReceiveTime;
        lEquals = lEquals && this.endReceiveTime == that.endReceiveTime;
        lEquals = lEquals && this.userId == that.userId;
        lEquals = lEquals && this.groupId == that.groupId;
        lEquals = lEquals && this.unitId == that.unitId;
        lEquals = lEquals && this.beginTime == that.beginTime;
        lEquals = lEquals && this.endTime == that.endTime;
        return lEquals;
    }

    /**
     * Compares this value with another UseHistory value.
     *
     * @param other The other value, which must be an UseHistory.
     * @return True if the other object is an UseHistory and all the field have the same value (primary key included), false otherwise.
     */
    @Override
    public boolean equals(final Object other) {
        if (other instanceof UseHistoryValue == false) {
            return false;
        }
        // The cast routes to the typed overload below; instanceof is false for null, so null
        // already returned false above.
        return this.equals((UseHistoryValue) other);
    }

    /**
     * Compares this value with another UseHistory value.
     *
     * @param that The other value, which must be an UseHistory.
     * @return True if the other object is an UseHistory and all the field have the same value (primary key included), false otherwise.
     */
    public boolean equals(final UseHistoryValue that) {
        // Only the eight values are compared; the flags and the key object are not, though the id
        // that the key mirrors is.
        if (this == that) {
            return true;
        }
        if (null == that) {
            return false;
        }
        if (this.beginReceiveTime != that.beginReceiveTime) {
            return false;
        }
        if (this.endReceiveTime != that.endReceiveTime) {
            return false;
        }
        if (this.id != that.id) {
            return false;
        }
        if (this.userId != that.userId) {
            return false;
        }
        if (this.groupId != that.groupId) {
            return false;
        }
        if (this.unitId != that.unitId) {
            return false;
        }
        if (this.beginTime != that.beginTime) {
            return false;
        }
        if (this.endTime != that.endTime) {
            return false;
        }
        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy, except that the clone gets its own primaryKey built from the copied id.
        UseHistoryValue other = (UseHistoryValue) super.clone();
        other.primaryKey = new UseHistoryPK(other.getId());
        return other;
    }

    /**
     * @exclude
     */
    public ReadOnlyUseHistoryValue getReadOnlyUseHistoryValue() {
        // Each call returns a new view; a view holds no copies, so later setter calls on this
        // value show through it.
        return new ReadOnlyUseHistoryValue();
    }

    /**
     * @exclude
     */
    private final class ReadOnlyUseHistoryValue implements Cloneable, Serializable {

        /**
         * Reaches the enclosing instance; as an inner class the view cannot exist without one, and
         * serializing a view also serializes that value.
         */
        private UseHistoryValue underlying() {
            return UseHistoryValue.this;
        }

        public long getBeginReceiveTime() {
            return this.underlying().beginReceiveTime;
        }

        public long getEndReceiveTime() {
            return this.underlying().endReceiveTime;
        }

        public long getId() {
            return this.underlying().id;
        }

        public long getUserId() {
            return this.underlying().userId;
        }

        public long getGroupId() {
            return this.underlying().groupId;
        }

        public long getUnitId() {
            return this.underlying().unitId;
        }

        public long getBeginTime() {
            return this.underlying().beginTime;
        }

        public long getEndTime() {
            return this.underlying().endTime;
        }

        @Override
        public int hashCode() {
            // Derived from the outer hash so that views over equal values, which equals below
            // treats as equal, also get equal hashes.
            return 101 * underlying().hashCode();
        }

        @Override
        public boolean equals(final Object o) {
            if (o instanceof ReadOnlyUseHistoryValue) {
                return this.equals((ReadOnlyUseHistoryValue) o);
            } else {
                return false;
            }
        }

        /**
         * Two views are equal when their underlying values are equal by the typed equals, even if
         * they wrap different instances.
         */
        public boolean equals(final ReadOnlyUseHistoryValue that) {
            if (null == that) {
                return false;
            }
            return this.underlying().equals(that.underlying());
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Each long is folded to an int by XORing its high 32 bits into its low ones; for example
        // 1L<<32 gives 0x100000001, whose int cast is 1. Using the same eight fields as equals
        // keeps the two consistent; flags and key are ignored.
        result = 37 * result + (int)(this.beginReceiveTime ^ (this.beginReceiveTime >>> 32));
        result = 37 * result + (int)(this.endReceiveTime ^ (this.endReceiveTime >>> 32));
        result = 37 * result + (int)(this.id ^ (this.id >>> 32));
        result = 37 * result + (int)(this.userId ^ (this.userId >>> 32));
        result = 37 * result + (int)(this.groupId ^ (this.groupId >>> 32));
        result = 37 * result + (int)(this.unitId ^ (this.unitId >>> 32));
        result = 37 * result + (int)(this.beginTime ^ (this.beginTime >>> 32));
        result = 37 * result + (int)(this.endTime ^ (this.endTime >>> 32));
        return result;
    }

    /**
     * Overloads are chosen by static type: an argument declared as Set gets the Set variant, one
     * declared as Collection gets this one.
     */
    private static Collection wrapCollection(final Collection input) {
        return Collections.synchronizedCollection(input);
    }

    private static Set wrapCollection(final Set input) {
        return Collections.synchronizedSet(input);
    }

    private static Collection wrapReadOnly(final Collection input) {
        return Collections.unmodifiableCollection(input);
    }

    private static Set wrapReadOnly(final Set input) {
        return Collections.unmodifiableSet(input);
    }
}
