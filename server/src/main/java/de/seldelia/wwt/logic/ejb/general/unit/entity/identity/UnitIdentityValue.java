/*
 * Serializable holder that carries the five UnitIdentity attributes between the entity bean and
 * its callers. UnitIdentityCMP builds one from the persistent fields and copies it back into them,
 * leaving unitId out. Each setter also records a has-been-set flag, and setUnitId keeps the
 * embedded UnitIdentityPK in step with the field. equals and hashCode cover all five attributes,
 * isIdentical compares all but unitId, and an inner read-only view exposes the live fields through
 * getters.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.identity;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object holding the attributes of a UnitIdentity bean.
 */
public class UnitIdentityValue implements Serializable, Cloneable {

    private long unitId;
    /**
     * Each flag stays false until its setter runs, and the no-argument constructor leaves all five
     * false. None of the flags take part in equals, isIdentical or hashCode.
     */
    private boolean unitIdHasBeenSet = false;

    private String name;
    private boolean nameHasBeenSet = false;

    private String unitKind;
    private boolean unitKindHasBeenSet = false;

    private int position;
    private boolean positionHasBeenSet = false;

    private String imageName;
    private boolean imageNameHasBeenSet = false;

    private UnitIdentityPK primaryKey;

    public UnitIdentityValue() {
        primaryKey = new UnitIdentityPK();
    }

    public UnitIdentityValue(long unitId, String name, String unitKind,
                             int position, String imageName) {
        // The key is built while unitId is still 0, and the setUnitId call below then writes the
        // real id into it, so unitId 42 yields a key holding 42.
        this.primaryKey = new UnitIdentityPK(getUnitId());

        this.setUnitId(unitId);
        this.setName(name);
        this.setUnitKind(unitKind);
        this.setPosition(position);
        this.setImageName(imageName);
    }

    /**
     * Makes a copy of the otherValue.
     */
    public UnitIdentityValue(UnitIdentityValue otherValue) {
        this.unitId = otherValue.unitId;
        // Every flag is set to true whatever the source's flags were, and a fresh key is built
        // from the copied id so that the copy does not share the source's key object.
        this.unitIdHasBeenSet = true;
        this.name = otherValue.name;
        this.nameHasBeenSet = true;
        this.unitKind = otherValue.unitKind;
        this.unitKindHasBeenSet = true;
        this.position = otherValue.position;
        this.positionHasBeenSet = true;
        this.imageName = otherValue.imageName;
        this.imageNameHasBeenSet = true;

        this.primaryKey = new UnitIdentityPK(getUnitId());
    }

    public UnitIdentityPK getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(UnitIdentityPK primaryKey) {
        // The given key object is stored as is, so later setUnitId calls also change the caller's
        // object. A null key throws NullPointerException when its unitId is read on the next line.
        this.primaryKey = primaryKey;
        setUnitId(primaryKey.unitId);
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
        unitIdHasBeenSet = true;
        if (primaryKey != null) {
            primaryKey.setUnitId(unitId);
        }
    }

    public boolean unitIdHasBeenSet() {
        return unitIdHasBeenSet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        nameHasBeenSet = true;
    }

    public boolean nameHasBeenSet() {
        return nameHasBeenSet;
    }

    public String getUnitKind() {
        return unitKind;
    }

    public void setUnitKind(String unitKind) {
        this.unitKind = unitKind;
        unitKindHasBeenSet = true;
    }

    public boolean unitKindHasBeenSet() {
        return unitKindHasBeenSet;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        positionHasBeenSet = true;
    }

    public boolean positionHasBeenSet() {
        return positionHasBeenSet;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
        imageNameHasBeenSet = true;
    }

    public boolean imageNameHasBeenSet() {
        return imageNameHasBeenSet;
    }

    /**
     * Produces text such as {unitId=7 name=Tank unitKind=null position=2 imageName=null}, with
     * null strings printed as null.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append("unitId=").append(getUnitId())
        .append(" ")
        .append("name=").append(getName())
        .append(" ")
        .append("unitKind=").append(getUnitKind())
        .append(" ")
        .append("position=").append(getPosition())
        .append(" ")
        .append("imageName=").append(getImageName());

        str.append('}');
        return(str.toString());
    }

    /**
     * True once unitId has been assigned by setUnitId or setPrimaryKey, or carried over by the
     * copy constructor or clone; the other attributes do not count.
     */
    protected boolean hasIdentity() {
        boolean ret = true;
        ret = ret && this.unitIdHasBeenSet;
        return ret;
    }

    /**
     * Compares name, unitKind, position and imageName but not unitId, so two values for different
     * units that hold the same data are identical. A null string matches only another null.
     */
    public boolean isIdentical (Object other) {
        if (other instanceof UnitIdentityValue == false) return false;
        UnitIdentityValue that = (UnitIdentityValue) other;
        boolean lEquals = true;

        if (this.name == null) {
            lEquals = lEquals && that.name == null;
        } else {
            lEquals = lEquals && this.name.equals(that.name);
        }

        if (this.unitKind == null) {
            lEquals = lEquals && that.unitKind == null;
        } else {
            lEquals = lEquals && this.unitKind.equals(that.unitKind);
        }

        lEquals = lEquals && this.position == that.position;

        if (this.imageName == null) {
            lEquals = lEquals && that.imageName == null;
        } else {
            lEquals = lEquals && this.imageName.equals(that.imageName);
        }


        return lEquals;
    }

    public boolean equals (Object other) {
        if (other instanceof UnitIdentityValue == false) return false;
        // The cast selects the typed overload below, so both entry points share one comparison.
        return this.equals((UnitIdentityValue) other);
    }

    public boolean equals (UnitIdentityValue that) {
        if (this == that) {
            return true;
        }
        if (null == that) {
            return false;
        }

        // unitId is compared first. For each string, a shared reference (including both being
        // null) counts as equal; otherwise a null on one side fails the test before equals runs.
        if (this.unitId != that.unitId) {
            return false;
        }

        if (this.name != that.name) {
            if (this.name == null || that.name == null) {
                return false;
            }
            if (this.name.equals(that.name) == false) {
                return false;
            }
        }

        if (this.unitKind != that.unitKind) {
            if (this.unitKind == null || that.unitKind == null) {
                return false;
            }
            if (this.unitKind.equals(that.unitKind) == false) {
                return false;
            }
        }

        if (this.position != that.position) {
            return false;
        }

        if (this.imageName != that.imageName) {
            if (this.imageName == null || that.imageName == null) {
                return false;
            }
            if (this.imageName.equals(that.imageName) == false) {
                return false;
            }
        }


        return true;
    }

    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly, including the flags. Replacing the key keeps
        // the clone and the original from sharing one mutable UnitIdentityPK.
        UnitIdentityValue other = (UnitIdentityValue) super.clone();
        other.primaryKey = new UnitIdentityPK(other.getUnitId());
        return other;
    }

    public ReadOnlyUnitIdentityValue getReadOnlyUnitIdentityValue() {
        // Each call creates a new view over this object, so the view's getters see any later
        // changes made through the setters.
        return new ReadOnlyUnitIdentityValue();
    }

    public int hashCode() {
        int result = 17;

        // This step folds the high 32 bits of unitId into the low 32 bits. With unitId 1, all
        // strings null and position 0, the result runs 17, 630, 23310, 862470, 31911390,
        // 1180721430.
        result = 37*result + ((int) (this.unitId ^ (this.unitId >>> 32)));

        result = 37*result + (this.name != null ? this.name.hashCode() : 0);

        result = 37*result + (this.unitKind != null ? this.unitKind.hashCode() : 0);

        result = 37*result + this.position;

        result = 37*result + (this.imageName != null ? this.imageName.hashCode() : 0);

        return result;
    }

    private static Collection wrapCollection(Collection c) {
        return Collections.synchronizedCollection(c);
    }

    private static Set wrapCollection(Set c) {
        return Collections.synchronizedSet(c);
    }

    private static Collection wrapReadOnly(Collection c) {
        return Collections.unmodifiableCollection(c);
    }

    private static Set wrapReadOnly(Set c) {
        return Collections.unmodifiableSet(c);
    }

    /**
     * An inner class bound to its outer value: it offers getters only and reads the outer fields
     * directly, keeping no copy of its own.
     */
    private final class ReadOnlyUnitIdentityValue implements Cloneable, Serializable {

        private UnitIdentityValue underlying() {
            return UnitIdentityValue.this;
        }

        public long getUnitId() {
            return underlying().unitId;
        }

        public String getName() {
            return underlying().name;
        }

        public String getUnitKind() {
            return underlying().unitKind;
        }

        public int getPosition() {
            return underlying().position;
        }

        public String getImageName() {
            return underlying().imageName;
        }

        public int hashCode() {
            // Derived from the outer value's hash, so two views whose outer values are equal get
            // the same hash.
            return 101*underlying().hashCode();
        }

        public boolean equals(Object o) {
            if (o instanceof ReadOnlyUnitIdentityValue == false) {
                return false;
            }
            return this.equals((ReadOnlyUnitIdentityValue)o);
        }

        public boolean equals(ReadOnlyUnitIdentityValue other) {
            if (null == other) {
                return false;
            }
            // Two views are equal when their outer values are equal by the typed equals, not only
            // when they wrap the same object.
            return underlying().equals(other.underlying());
        }
    }
}
