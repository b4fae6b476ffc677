package de.seldelia.wwt.logic.ejb.general.unit.entity.identity;

import java.io.Serializable;

/**
 * Fields must be public and named as the bean's CMP key field, so unitId may not be renamed here
 * alone.
 */
public class UnitIdentityPK implements Serializable {

    /**
     * Attribute that is used to identify the entity.
     */
    public long unitId;

    /**
     * Needed by the container, which builds keys through this constructor.
     */
    public UnitIdentityPK() {}

    public UnitIdentityPK(long key) {
        this.unitId = key;
    }

    /**
     * Get accessor for persistent attribute: unitId
     */
    public long getUnitId() {
        return unitId;
    }

    /**
     * Set accessor for persistent attribute: unitId
     */
    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public int hashCode() {
        int _hashCode = 0;
        // Keeps only the low 32 bits: 5 and 4294967301 both hash to 5, and equals still tells them
        // apart.
        _hashCode += (int) unitId;
        return _hashCode;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof UnitIdentityPK)) {
            return false;
        }

        boolean eq = true;
        UnitIdentityPK pk = (UnitIdentityPK) obj;
        if (obj == null)
            eq = false;
        else {
            // Compare all attribute data fields
            eq = eq && (unitId == pk.unitId);
        }
        return eq;
    }

    public String toString() {
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(unitId).append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }
}
