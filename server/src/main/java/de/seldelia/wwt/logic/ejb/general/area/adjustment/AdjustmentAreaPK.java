/*
 * Primary key for adjustment areas, wrapping the single int id that ejbCreate generates.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

public class AdjustmentAreaPK implements java.io.Serializable {



    public int id;

    public AdjustmentAreaPK() {
    }

    public AdjustmentAreaPK(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The hash is just the id, so id 7 hashes to 7, matching equals, which compares id alone.
     */
    public int hashCode() {
        int _hashCode = 0;
        _hashCode += id;
        return _hashCode;
    }

    public boolean equals(Object obj) {
        if(!(obj instanceof AdjustmentAreaPK)) {
            return false;
        }
        AdjustmentAreaPK pk = (AdjustmentAreaPK)obj;
        boolean eq = true;
        if (obj == null)
            eq = false;
        else {
            eq = eq && id == pk.id;
        }
        return eq;
    }

    /**
     * Renders id 5 as [.5.].
     */
    public String toString() {
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(id).append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }
}
