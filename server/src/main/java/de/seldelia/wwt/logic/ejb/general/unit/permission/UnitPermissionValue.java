package de.seldelia.wwt.logic.ejb.general.unit.permission;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

public class UnitPermissionValue implements Serializable, Cloneable {
    /**
     * Access method for the useUserId property.
     */
    public long getUseUserId() {
        return useUserId;
    }
    /**
     * Sets the value of the useUserId property.
     */
    public void setUseUserId(long aUseUserId) {
        useUserId = aUseUserId;
        useUserIdHasBeenSet = true;
    }
    /** Indicates whether the useUserId property has been set */
    public boolean useUserIdHasBeenSet() {
        return useUserIdHasBeenSet;
    }
    /** Storage for the useUserId property */
    private long useUserId;
    /** Indicates whether the useUserId property has been set */
    private boolean useUserIdHasBeenSet = false;
    /**
     * Access method for the useGroupId property.
     */
    public long getUseGroupId() {
        return useGroupId;
    }
    /**
     * Sets the value of the useGroupId property.
     */
    public void setUseGroupId(long aUseGroupId) {
        useGroupId = aUseGroupId;
        useGroupIdHasBeenSet = true;
    }
    /** Indicates whether the useGroupId property has been set */
    public boolean useGroupIdHasBeenSet() {
        return useGroupIdHasBeenSet;
    }
    /** Storage for the useGroupId property */
    private long useGroupId;
    /** Indicates whether the useGroupId property has been set */
    private boolean useGroupIdHasBeenSet = false;
    /**
     * Access method for the roleId property.
     */
    public long getRoleId() {
        return roleId;
    }
    /**
     * Sets the value of the roleId property.
     */
    public void setRoleId(long aRoleId) {
        roleId = aRoleId;
        roleIdHasBeenSet = true;
    }
    /** Indicates whether the roleId property has been set */
    public boolean roleIdHasBeenSet() {
        return roleIdHasBeenSet;
    }
    /** Storage for the roleId property */
    private long roleId;
    /** Indicates whether the roleId property has been set */
    private boolean roleIdHasBeenSet = false;
    /**
     * Access method for the groupIdent property.
     */
    public long getGroupIdent() {
        return groupIdent;
    }
    /**
     * Sets the value of the groupIdent property.
     */
    public void setGroupIdent(long aGroupIdent) {
        groupIdent = aGroupIdent;
        groupIdentHasBeenSet = true;
    }
    /** Indicates whether the groupIdent property has been set */
    public boolean groupIdentHasBeenSet() {
        return groupIdentHasBeenSet;
    }
    /** Storage for the groupIdent property */
    private long groupIdent;
    /** Indicates whether the groupIdent property has been set */
    private boolean groupIdentHasBeenSet = false;
    /**
     * Access method for the accountId property.
     */
    public long getAccountId() {
        return accountId;
    }
    /**
     * Sets the value of the accountId property.
     */
    public void setAccountId(long aAccountId) {
        accountId = aAccountId;
        accountIdHasBeenSet = true;
    }
    /** Indicates whether the accountId property has been set */
    public boolean accountIdHasBeenSet() {
        return accountIdHasBeenSet;
    }
    /** Storage for the accountId property */
    private long accountId;
    /** Indicates whether the accountId property has been set */
    private boolean accountIdHasBeenSet = false;
    /**
     * Access method for the unitpermissionid property.
     */
    public long getUnitpermissionid() {
        return unitpermissionid;
    }
    /**
     * Sets the value of the unitpermissionid property.
     */
    public void setUnitpermissionid(long aUnitpermissionid) {
        unitpermissionid = aUnitpermissionid;
        unitpermissionidHasBeenSet = true;
        // Keeps the primary key in step with the id field. Every constructor sets primaryKey, so
        // this normally runs.
        if (primaryKey != null)       primaryKey.setUnitpermissionid(aUnitpermissionid);
    }
    /** Indicates whether the unitpermissionid property has been set */
    public boolean unitpermissionidHasBeenSet() {
        return unitpermissionidHasBeenSet;
    }
    /** Storage for the unitpermissionid property */
    private long unitpermissionid;
    /** Indicates whether the unitpermissionid property has been set */
    private boolean unitpermissionidHasBeenSet = false;
    /**
     * Access method for the unitId property.
     */
    public long getUnitId() {
        return unitId;
    }
    /**
     * Sets the value of the unitId property.
     */
    public void setUnitId(long aUnitId) {
        unitId = aUnitId;
        unitIdHasBeenSet = true;
    }
    /** Indicates whether the unitId property has been set */
    public boolean unitIdHasBeenSet() {
        return unitIdHasBeenSet;
    }
    /** Storage for the unitId property */
    private long unitId;
    /** Indicates whether the unitId property has been set */
    private boolean unitIdHasBeenSet = false;
    /**
     * Access method for the groupId property.
     */
    public long getGroupId() {
        return groupId;
    }
    /**
     * Sets the value of the groupId property.
     */
    public void setGroupId(long aGroupId) {
        groupId = aGroupId;
        groupIdHasBeenSet = true;
    }
    /** Indicates whether the groupId property has been set */
    public boolean groupIdHasBeenSet() {
        return groupIdHasBeenSet;
    }
    /** Storage for the groupId property */
    private long groupId;
    /** Indicates whether the groupId property has been set */
    private boolean groupIdHasBeenSet = false;
    /**
     * Access method for the typeGroupId property.
     */
    public long getTypeGroupId() {
        return typeGroupId;
    }
    /**
     * Sets the value of the typeGroupId property.
     */
    public void setTypeGroupId(long aTypeGroupId) {
        typeGroupId = aTypeGroupId;
        typeGroupIdHasBeenSet = true;
    }
    /** Indicates whether the typeGroupId property has been set */
    public boolean typeGroupIdHasBeenSet() {
        return typeGroupIdHasBeenSet;
    }
    /** Storage for the typeGroupId property */
    private long typeGroupId;
    /** Indicates whether the typeGroupId property has been set */
    private boolean typeGroupIdHasBeenSet = false;
    /**
     * Get the primary key
     */
    public de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionPK getPrimaryKey() {
        return primaryKey;
    }
    /**
     * Set the primary key
     */
    public void setPrimaryKey(de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionPK primaryKey) {
        this.primaryKey = primaryKey;
        // Copies the key's id into the field and marks it set. A null key throws
        // NullPointerException here.
        this.setUnitpermissionid(primaryKey.unitpermissionid);
    }
    /** Storage for the primary key */
    private UnitPermissionPK primaryKey;
    /**
     * Default constructor, primary key supported .
     */
    public UnitPermissionValue() {
        this.primaryKey = new de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionPK();
    }
    /**
     * Constructor with all field values.
     */
    public UnitPermissionValue(final long useUserId, final long useGroupId, final long roleId, final long groupIdent, final long accountId, final long unitpermissionid, final long unitId, final long groupId, final long typeGroupId) {
        // The key is built while unitpermissionid is still 0. setUnitpermissionid below then
        // writes the real id into this same key, so the key must exist before that call.
        this.primaryKey = new de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionPK(this.getUnitpermissionid());
        this.setUseUserId(useUserId);
        this.setUseGroupId(useGroupId);
        this.setRoleId(roleId);
        this.setGroupIdent(groupIdent);
        this.setAccountId(accountId);
        this.setUnitpermissionid(unitpermissionid);
        this.setUnitId(unitId);
        this.setGroupId(groupId);
        this.setTypeGroupId(typeGroupId);
    }
    /**
     * Copy constructor to create a value object.
     */
    public UnitPermissionValue(final UnitPermissionValue otherValue) {
        // Every HasBeenSet flag becomes true, whatever the flags on otherValue were.
        this.useUserId = otherValue.useUserId;
        this.useUserIdHasBeenSet = true;
        this.useGroupId = otherValue.useGroupId;
        this.useGroupIdHasBeenSet = true;
        this.roleId = otherValue.roleId;
        this.roleIdHasBeenSet = true;
        this.groupIdent = otherValue.groupIdent;
        this.groupIdentHasBeenSet = true;
        this.accountId = otherValue.accountId;
        this.accountIdHasBeenSet = true;
        this.unitpermissionid = otherValue.unitpermissionid;
        this.unitpermissionidHasBeenSet = true;
        this.unitId = otherValue.unitId;
        this.unitIdHasBeenSet = true;
        this.groupId = otherValue.groupId;
        this.groupIdHasBeenSet = true;
        this.typeGroupId = otherValue.typeGroupId;
        this.typeGroupIdHasBeenSet = true;
        // The key is built fresh from the copied id, so the copy never shares otherValue's key
        // object.
        this.primaryKey = new de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionPK(this.getUnitpermissionid());
    }
    /**
     * Returns a string listing all field values.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("{");
        buffer.append( new StringBuilder().append("useUserId=").append(getUseUserId()).append(" ").append("useGroupId=").append(getUseGroupId()).append(" ").append("roleId=").append(getRoleId()).append(" ").append("groupIdent=").append(getGroupIdent()).append(" ").append("accountId=").append(getAccountId()).append(" ").append("unitpermissionid=").append(getUnitpermissionid()).append(" ").append("unitId=").append(getUnitId()).append(" ").append("groupId=").append(getGroupId()).append(" ").append("typeGroupId=").append(getTypeGroupId()).toString());
        buffer.append('}');
        return buffer.toString();
    }
    /**
     * True only once unitpermissionid has been assigned by its setter, setPrimaryKey, or a
     * non-default constructor. The default constructor leaves it false.
     */
    protected boolean hasIdentity() {
        boolean ret = true;
        ret = ret && unitpermissionidHasBeenSet;
        return ret;
    }
    /**
     * This method compares two objects of this type for equality
     * in the persistent attributes. The primary key is ignored in this comparison.
     * Relationships are ignored.
     */
    public boolean isIdentical(Object other) {
        // Unlike equals, this leaves out unitpermissionid, so two values with different ids but
        // equal data count as identical. HasBeenSet flags are not compared.
        if (other instanceof UnitPermissionValue) {
            UnitPermissionValue that = (UnitPermissionValue) other;
            boolean lEquals = true;
            lEquals = lEquals &&        this.useUserId == that.useUserId;
            lEquals = lEquals &&        this.useGroupId == that.useGroupId;
            lEquals = lEquals &&        this.roleId == that.roleId;
            lEquals = lEquals &&        this.groupIdent == that.groupIdent;
            lEquals = lEquals &&        this.accountId == that.accountId;
            lEquals = lEquals &&        this.unitId == that.unitId;
            lEquals = lEquals &&        this.groupId == that.groupId;
            lEquals = lEquals &&        this.typeGroupId == that.typeGroupId;
            return lEquals;
        } else {
            return false;
        }
    }
    /**
     * This method compares two objects for equality.
     */
    public boolean equals(Object other) {
        if (!(other instanceof UnitPermissionValue)) {
return false;
}
        // The cast selects the typed overload below; without it this method would call itself.
        return this.equals((UnitPermissionValue) other);
    }
    /**
     * This method compares two objects for equality
     */
    public boolean equals(UnitPermissionValue that) {
        if (this == that) {
return true;
}
        if (null == that) {
return false;
}
        // All nine long fields are compared, including unitpermissionid. HasBeenSet flags and the
        // primaryKey object play no part.
        if (this.useUserId != that.useUserId) {
return false;
}
        if (this.useGroupId != that.useGroupId) {
return false;
}
        if (this.roleId != that.roleId) {
return false;
}
        if (this.groupIdent != that.groupIdent) {
return false;
}
        if (this.accountId != that.accountId) {
return false;
}
        if (this.unitpermissionid != that.unitpermissionid) {
return false;
}
        if (this.unitId != that.unitId) {
return false;
}
        if (this.groupId != that.groupId) {
return false;
}
        if (this.typeGroupId != that.typeGroupId) {
return false;
}
        return true;
    }
    /**
     * This method creates an identical copy of this object.
     */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone has the same flag values; it then
        // gets its own primaryKey, so setUnitpermissionid on either leaves the other's key alone.
        UnitPermissionValue other = (UnitPermissionValue) super.clone();
        other.primaryKey = new UnitPermissionPK(getUnitpermissionid());
        return other;
    }
    /**
     * This method returns a view of this object from which values cannot be set. This
     * representation is safe from modification.
     */
    public ReadOnlyUnitPermissionValue getReadOnlyUnitPermissionValue() {
        // Each call returns a new view. The view reads this object's fields live rather than as a
        // snapshot, so later setter calls show through it.
        return new ReadOnlyUnitPermissionValue();
    }
    /**
     * This method returns a hashcode computed from the contents of this object. This
     * hashcode depends on all value fields, including the primary key.
     */
    public int hashCode() {
        // Each long is folded to an int by XOR of its high and low 32 bits, then mixed as result *
        // 37 + part. It uses the same nine fields that equals compares, so equal values hash
        // equally. Example: with useUserId 5, the first step gives 37 * 17 + 5 = 634.
        int result = 17;
        result = 37 * result + (int)(this.useUserId ^ (this.useUserId >>> 32));
        result = 37 * result + (int)(this.useGroupId ^ (this.useGroupId >>> 32));
        result = 37 * result + (int)(this.roleId ^ (this.roleId >>> 32));
        result = 37 * result + (int)(this.groupIdent ^ (this.groupIdent >>> 32));
        result = 37 * result + (int)(this.accountId ^ (this.accountId >>> 32));
        result = 37 * result + (int)(this.unitpermissionid ^ (this.unitpermissionid >>> 32));
        result = 37 * result + (int)(this.unitId ^ (this.unitId >>> 32));
        result = 37 * result + (int)(this.groupId ^ (this.groupId >>> 32));
        result = 37 * result + (int)(this.typeGroupId ^ (this.typeGroupId >>> 32));
        return result;
    }
    /**
     * The following wrapper methods assist in creating thread-safe aggregation of UnitPermission.
     * This prevents publication of the underlying collection.
     */
    private static Collection wrapCollection(Collection input) {
        return java.util.Collections.synchronizedCollection(input);
    }
    private static Set wrapCollection(Set input) {
        return java.util.Collections.synchronizedSet(input);
    }
    /**
     * Creates a ReadOnly view of Unit Permission.
     */
    private static Collection wrapReadOnly(Collection input) {
        return java.util.Collections.unmodifiableCollection(input);
    }
    private static Set wrapReadOnly(Set input) {
        return java.util.Collections.unmodifiableSet(input);
    }
    /**
     * This class provides a ReadOnly view of UnitPermissionValue.
     */
    private final class ReadOnlyUnitPermissionValue implements java.lang.Cloneable, java.io.Serializable {
        /**
         * The view is a non-static inner class bound to its enclosing value, so serializing a view
         * also serializes that value.
         */
        private UnitPermissionValue underlying() {
            return UnitPermissionValue.this;
        }
        /**
         * Access method for the valueObject property.
         */
        public long getUseUserId() {
            return underlying().useUserId;
        }
        /**
         * Access method for the valueObject property.
         */
        public long getUseGroupId() {
            return underlying().useGroupId;
        }
        /**
         * Access method for the valueObject property.
         */
        public long getRoleId() {
            return underlying().roleId;
        }
        /**
         * Access method for the valueObject property.
         */
        public long getGroupIdent() {
            return underlying().groupIdent;
        }
        /**
         * Access method for the valueObject property.
         */
        public long getAccountId() {
            return underlying().accountId;
        }
        /**
         * Access method for the valueObject property.
         */
        public long getUnitpermissionid() {
            return underlying().unitpermissionid;
        }
        /**
         * Access method for the valueObject property.
         */
        public long getUnitId() {
            return underlying().unitId;
        }
        /**
         * Access method for the valueObject property.
         */
        public long getGroupId() {
            return underlying().groupId;
        }
        /**
         * Access method for the valueObject property.
         */
        public long getTypeGroupId() {
            return underlying().typeGroupId;
        }
        /**
         * This method returns a hashcode computed from the contents of this object. This
         * hashcode depends on all value fields, including the primary key.
         */
        public int hashCode() {
            // Two views of equal values hash alike, which matches equals below.
            return 101 * underlying().hashCode();
        }
        /**
         * This method compares two objects for equality.
         */
        public boolean equals(Object o) {
            // A view equals only another view, never a UnitPermissionValue, not even its own
            // underlying one.
            if (o instanceof ReadOnlyUnitPermissionValue) {
                return this.equals((ReadOnlyUnitPermissionValue) o);
            }
            return false;
        }
        /**
         * This method compares two objects for equality.
         */
        public boolean equals(ReadOnlyUnitPermissionValue that) {
            if (null == that) {
return false;
}
            // Views of two distinct but equal values are equal, since this defers to the
            // underlying equals.
            return underlying().equals(that.underlying());
        }
    }
}
