/*
 * Serializable primary key holding one long unitpermissionid, with equality and hashing based on
 * that id alone so the container can match keys.
 */
package de.seldelia.wwt.logic.ejb.general.unit.permission;

import java.io.Serializable;

/**
 * used to define fine grained permissions TO systemobjects of the units ...
 * (WHO can do what ...)
 *
 */

public class UnitPermissionPK implements Serializable {

    public long unitpermissionid;

    public UnitPermissionPK() {
    }

    public UnitPermissionPK(
        long unitpermissionid

    ) {
        this.unitpermissionid = unitpermissionid;
    }

    public long getUnitpermissionid() {
        return unitpermissionid;
    }

    public void setUnitpermissionid(long unitpermissionid) {
        this.unitpermissionid = unitpermissionid;
    }

@Override
public int hashCode()
{
    int _hashCode = 0;
    // The int cast keeps only the low 32 bits, so ids 1 and 4294967297 share hash 1 while equals
    // still tells them apart.
    _hashCode += (int)unitpermissionid;
    return _hashCode;
}

@Override
public boolean equals(Object obj)
{
    if (!(obj instanceof UnitPermissionPK)) return false;
    UnitPermissionPK pk = (UnitPermissionPK)obj;
    boolean eq = true;
    if (obj == null) eq = false;
    eq = eq && unitpermissionid == pk.unitpermissionid;
    return eq;
}

@Override
public String toString()
{
    // An id of 42 renders as [.42.].
    StringBuffer toStringValue = new StringBuffer("[.");
    toStringValue.append(unitpermissionid).append('.');
    toStringValue.append(']');
    return toStringValue.toString();
}

}
