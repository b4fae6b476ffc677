/*
 * Primary key of the cache entity, holding a single public unit id. The key identifies one entry
 * per unit, and its equality, hash and text form depend only on that id.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo.cache;

/**
 * Primary Key for Enterprise Java Bean: CurrentGdataCache
 * 
 */
public class CurrentGdataCachePK
        implements java.io.Serializable{

    /**
     * Public, as a container-managed key field, with a name that matches the unitId persistent
     * attribute.
     */
    public long unitId;

    public CurrentGdataCachePK() {}

    public CurrentGdataCachePK(long unitId) {
        this.unitId = unitId;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int _hashCode = 0;
        // The cast keeps the low 32 bits: unitId 5 hashes to 5, and 4294967301 also hashes to 5.
        // That is allowed, since equal keys still hash equal.
        _hashCode += (int) unitId;
        return _hashCode;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCachePK)) {
            return false;
        }
        final de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCachePK pk =
                (de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCachePK) obj;

        boolean eq = true;
        if (obj == null) {
            eq = false;
        } else {
            eq = eq && (this.unitId == pk.unitId);
        }

        return eq;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // For example, unitId 42 gives "[.42.]".
        final StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(this.unitId).append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }
}
