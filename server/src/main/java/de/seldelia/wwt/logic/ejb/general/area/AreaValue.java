/*
 * Holds one area's description, area text, deleted and geofencing flags, priority and four integer
 * bounds as a serializable value, together with an AreaPK key kept in step with areaId. Each field
 * setter stores its value and raises a matching HasBeenSet flag, so a reader can tell a set field
 * from a Java default. The copy constructor raises all flags at once. equals and hashCode use
 * every data field including areaId, while isIdentical skips areaId and so matches different rows
 * with the same content. getReadOnlyAreaValue hands out a getter-only view that reads this
 * object's fields live.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import java.util.Collection;
import java.util.Set;

public class AreaValue implements java.io.Serializable, Cloneable {
    private java.lang.String description;
    /**
     * Each HasBeenSet flag starts false and turns true only through its setter or the copy
     * constructor. No method here clears it, and setting the same value again still raises it.
     */
    private boolean descriptionHasBeenSet = false;
    private int areaId;
    private boolean areaIdHasBeenSet = false;
    private java.lang.String area;
    private boolean areaHasBeenSet = false;
    private boolean deleted;
    private boolean deletedHasBeenSet = false;
    private int priority;
    private boolean priorityHasBeenSet = false;
    private int maxLatMsec;
    private boolean maxLatMsecHasBeenSet = false;
    private int minLatMsec;
    private boolean minLatMsecHasBeenSet = false;
    private int maxLongMsec;
    private boolean maxLongMsecHasBeenSet = false;
    private int minLongMsec;
    private boolean minLongMsecHasBeenSet = false;
    private boolean isGeofencing;
    private boolean isGeofencingHasBeenSet = false;
    /**
     * Key object carrying the same areaId; setAreaId forwards each new id to it so the two do not
     * drift apart.
     */
    private AreaPK primaryKey;

    public AreaValue() {
        primaryKey = new AreaPK();
    }

    public AreaValue(java.lang.String description, int areaId, java.lang.String area, boolean deleted, int priority, int maxLatMsec, int minLatMsec, int maxLongMsec, int minLongMsec, boolean isGeofencing) {
        // The key is built while areaId is still 0, before setAreaId runs. It has to exist first
        // so that setAreaId below finds it non-null and forwards the real id into it. Going
        // through the setters also raises every HasBeenSet flag.
        this.primaryKey = new AreaPK(getAreaId());
        this.setDescription(description);
        this.setAreaId(areaId);
        this.setArea(area);
        this.setDeleted(deleted);
        this.setPriority(priority);
        this.setMaxLatMsec(maxLatMsec);
        this.setMinLatMsec(minLatMsec);
        this.setMaxLongMsec(maxLongMsec);
        this.setMinLongMsec(minLongMsec);
        this.setIsGeofencing(isGeofencing);
    }

    /**
     * Copies field values directly and marks every flag as set, even ones the source never set, so
     * flag state is not carried over. The key is a new AreaPK built from the copied areaId, not
     * the source's key object. A null argument throws NullPointerException on the first field
     * read.
     */
    public AreaValue(AreaValue otherValue) {
        this.description = otherValue.description;
        this.descriptionHasBeenSet = true;
        this.areaId = otherValue.areaId;
        this.areaIdHasBeenSet = true;
        this.area = otherValue.area;
        this.areaHasBeenSet = true;
        this.deleted = otherValue.deleted;
        this.deletedHasBeenSet = true;
        this.priority = otherValue.priority;
        this.priorityHasBeenSet = true;
        this.maxLatMsec = otherValue.maxLatMsec;
        this.maxLatMsecHasBeenSet = true;
        this.minLatMsec = otherValue.minLatMsec;
        this.minLatMsecHasBeenSet = true;
        this.maxLongMsec = otherValue.maxLongMsec;
        this.maxLongMsecHasBeenSet = true;
        this.minLongMsec = otherValue.minLongMsec;
        this.minLongMsecHasBeenSet = true;
        this.isGeofencing = otherValue.isGeofencing;
        this.isGeofencingHasBeenSet = true;
        this.primaryKey = new AreaPK(getAreaId());
    }

    public AreaPK getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Stores the given key, then writes its areaId back through setAreaId, which raises
     * areaIdHasBeenSet and calls setAreaId on that same key. A null key is stored first, and then
     * the field read throws NullPointerException.
     */
    public void setPrimaryKey(AreaPK primaryKey) {
        this.primaryKey = primaryKey;
        this.setAreaId(primaryKey.areaId);
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
        this.descriptionHasBeenSet = true;
    }

    public boolean descriptionHasBeenSet() {
        return descriptionHasBeenSet;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
        this.areaIdHasBeenSet = true;
        // When a key is present it is updated in place, so a key obtained earlier from
        // getPrimaryKey sees the new id too.
        if (primaryKey != null) {
            primaryKey.setAreaId(areaId);
        }
    }

    public boolean areaIdHasBeenSet() {
        return areaIdHasBeenSet;
    }

    public java.lang.String getArea() {
        return area;
    }

    public void setArea(java.lang.String area) {
        this.area = area;
        this.areaHasBeenSet = true;
    }

    public boolean areaHasBeenSet() {
        return areaHasBeenSet;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
        this.deletedHasBeenSet = true;
    }

    public boolean deletedHasBeenSet() {
        return deletedHasBeenSet;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
        this.priorityHasBeenSet = true;
    }

    public boolean priorityHasBeenSet() {
        return priorityHasBeenSet;
    }

    public int getMaxLatMsec() {
        return maxLatMsec;
    }

    public void setMaxLatMsec(int maxLatMsec) {
        this.maxLatMsec = maxLatMsec;
        this.maxLatMsecHasBeenSet = true;
    }

    public boolean maxLatMsecHasBeenSet() {
        return maxLatMsecHasBeenSet;
    }

    public int getMinLatMsec() {
        return minLatMsec;
    }

    public void setMinLatMsec(int minLatMsec) {
        this.minLatMsec = minLatMsec;
        this.minLatMsecHasBeenSet = true;
    }

    public boolean minLatMsecHasBeenSet() {
        return minLatMsecHasBeenSet;
    }

    public int getMaxLongMsec() {
        return maxLongMsec;
    }

    public void setMaxLongMsec(int maxLongMsec) {
        this.maxLongMsec = maxLongMsec;
        this.maxLongMsecHasBeenSet = true;
    }

    public boolean maxLongMsecHasBeenSet() {
        return maxLongMsecHasBeenSet;
    }

    public int getMinLongMsec() {
        return minLongMsec;
    }

    public void setMinLongMsec(int minLongMsec) {
        this.minLongMsec = minLongMsec;
        this.minLongMsecHasBeenSet = true;
    }

    public boolean minLongMsecHasBeenSet() {
        return minLongMsecHasBeenSet;
    }

    public boolean getIsGeofencing() {
        return isGeofencing;
    }

    public void setIsGeofencing(boolean isGeofencing) {
        this.isGeofencing = isGeofencing;
        this.isGeofencingHasBeenSet = true;
    }

    public boolean isGeofencingHasBeenSet() {
        return isGeofencingHasBeenSet;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("{");
        // Output looks like {description=x areaId=3 area=y deleted=false priority=0 maxLatMsec=0
        // minLatMsec=0 maxLongMsec=0 minLongMsec=0 isGeofencing=false}, and a null string prints
        // as null. Flags and the key are left out.
        buffer.append(new StringBuilder().append("description=").append(getDescription()).append(" ").append("areaId=").append(getAreaId()).append(" ").append("area=").append(getArea()).append(" ").append("deleted=").append(getDeleted()).append(" ").append("priority=").append(getPriority()).append(" ").append("maxLatMsec=").append(getMaxLatMsec()).append(" ").append("minLatMsec=").append(getMinLatMsec()).append(" ").append("maxLongMsec=").append(getMaxLongMsec()).append(" ").append("minLongMsec=").append(getMinLongMsec()).append(" ").append("isGeofencing=").append(getIsGeofencing()).toString());
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * True exactly when areaId has been set, whatever its value, including 0; no other field
     * counts toward identity.
     */
    protected boolean hasIdentity() {
        boolean ret = true;
        ret = ret && this.areaIdHasBeenSet;
        return ret;
    }

    /**
     * Compares every data field except areaId, with null-safe string checks, so values for
     * different rows with the same content count as identical. The key and the flags are ignored,
     * and a null or non-AreaValue argument gives false.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof AreaValue) {
            AreaValue that = (AreaValue) other;
            boolean lEquals = true;
            if (this.description == null) {
                lEquals = lEquals && that.description == null;
            } else {
                lEquals = lEquals && this.description.equals(that.description);
            }
            if (this.area == null) {
                lEquals = lEquals && that.area == null;
            } else {
                lEquals = lEquals && this.area.equals(that.area);
            }
            lEquals = lEquals && this.deleted == that.deleted;
            lEquals = lEquals && this.priority == that.priority;
            lEquals = lEquals && this.maxLatMsec == that.maxLatMsec;
            lEquals = lEquals && this.minLatMsec == that.minLatMsec;
            lEquals = lEquals && this.maxLongMsec == that.maxLongMsec;
            lEquals = lEquals && this.minLongMsec == that.minLongMsec;
            lEquals = lEquals && this.isGeofencing == that.isGeofencing;
            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * The cast makes the call resolve to the typed overload below; null fails instanceof and gives
     * false.
     */
    public boolean equals(Object other) {
        if (other instanceof AreaValue) {
            return this.equals((AreaValue) other);
        } else {
            return false;
        }
    }

    /**
     * Unlike isIdentical, this includes areaId, and it returns at the first differing field.
     * Strings match when both are null or are equal by equals. The key object and the flags are
     * not compared, so a copy with a different flag state is still equal.
     */
    public boolean equals(AreaValue that) {
        if (this == that) {
            return true;
        }
        if (null == that) {
            return false;
        }
        if (this.description != that.description) {
            if (this.description == null) return false;
            if (that.description == null) return false;
            if (!this.description.equals(that.description)) {
                return false;
            }
        }
        if (this.areaId != that.areaId) {
            return false;
        }
        if (this.area != that.area) {
            if (this.area == null) return false;
            if (that.area == null) return false;
            if (!this.area.equals(that.area)) {
                return false;
            }
        }
        if (this.deleted != that.deleted) {
            return false;
        }
        if (this.priority != that.priority) {
            return false;
        }
        if (this.maxLatMsec != that.maxLatMsec) {
            return false;
        }
        if (this.minLatMsec != that.minLatMsec) {
            return false;
        }
        if (this.maxLongMsec != that.maxLongMsec) {
            return false;
        }
        if (this.minLongMsec != that.minLongMsec) {
            return false;
        }
        if (this.isGeofencing != that.isGeofencing) {
            return false;
        }
        return true;
    }

    /**
     * The copy is shallow except for the key: the clone gets its own AreaPK with the same areaId.
     */
    public Object clone() throws CloneNotSupportedException {
        AreaValue other = (AreaValue) super.clone();
        // super.clone copies the key reference. Without this line the clone and the original would
        // share one AreaPK, and setAreaId on either would change both keys.
        other.primaryKey = new AreaPK(other.areaId);
        return other;
    }

    /**
     * Each call returns a new view that reads this object at call time, so later setter calls show
     * through it.
     */
    public ReadOnlyAreaValue getReadOnlyAreaValue() {
        return new ReadOnlyAreaValue();
    }

    /**
     * Uses the same fields as equals(AreaValue), so equal values hash alike. Booleans map true to
     * 0 and false to 1. Trace: starting at 17, a null description gives 37*17+0 = 629, and areaId
     * 2 then gives 37*629+2 = 23275. Int overflow wraps.
     */
    public int hashCode() {
        int result = 17;
        result = 37 * result + ((this.description != null ? this.description.hashCode() : 0));
        result = 37 * result + areaId;
        result = 37 * result + ((this.area != null ? this.area.hashCode() : 0));
        result = 37 * result + (deleted ? 0 : 1);
        result = 37 * result + priority;
        result = 37 * result + maxLatMsec;
        result = 37 * result + minLatMsec;
        result = 37 * result + maxLongMsec;
        result = 37 * result + minLongMsec;
        result = 37 * result + (isGeofencing ? 0 : 1);
        return result;
    }

    /**
     * The overload is picked by the argument's static type, so a Set-typed argument gets
     * Collections.synchronizedSet instead of synchronizedCollection.
     */
    private static Collection wrapCollection(Collection c) {
        return java.util.Collections.synchronizedCollection(c);
    }

    private static Set wrapCollection(Set s) {
        return java.util.Collections.synchronizedSet(s);
    }

    private static Collection wrapReadOnly(Collection c) {
        return java.util.Collections.unmodifiableCollection(c);
    }

    private static Set wrapReadOnly(Set s) {
        return java.util.Collections.unmodifiableSet(s);
    }

    /**
     * Has no fields of its own and reads through AreaValue.this, so it never goes stale and offers
     * no setters.
     */
    private final class ReadOnlyAreaValue implements java.io.Serializable, Cloneable {
        private AreaValue underlying() {
            return AreaValue.this;
        }

        public java.lang.String getDescription() {
            return underlying().description;
        }

        public int getAreaId() {
            return underlying().areaId;
        }

        public java.lang.String getArea() {
            return underlying().area;
        }

        public boolean getDeleted() {
            return underlying().deleted;
        }

        public int getPriority() {
            return underlying().priority;
        }

        public int getMaxLatMsec() {
            return underlying().maxLatMsec;
        }

        public int getMinLatMsec() {
            return underlying().minLatMsec;
        }

        public int getMaxLongMsec() {
            return underlying().maxLongMsec;
        }

        public int getMinLongMsec() {
            return underlying().minLongMsec;
        }

        public boolean getIsGeofencing() {
            return underlying().isGeofencing;
        }

        /**
         * Derived from the underlying hash, so views of equal AreaValues hash alike. A view never
         * equals an AreaValue, because each equals checks its own type.
         */
        public int hashCode() {
            return 101 * underlying().hashCode();
        }

        public boolean equals(Object o) {
            if (o instanceof ReadOnlyAreaValue) {
                return equals((ReadOnlyAreaValue) o);
            } else {
                return false;
            }
        }

        /**
         * Views are equal when their underlying AreaValues are equal by equals(AreaValue), which
         * includes areaId.
         */
        public boolean equals(ReadOnlyAreaValue that) {
            if (null == that) {
                return false;
            }
            return underlying().equals(that.underlying());
        }
    }
}
