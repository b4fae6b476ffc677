package de.seldelia.wwt.logic.ejb.general.unit.entity.group;

import java.io.Serializable;

/**
 * Primary key of the mapping from basic unit to view group.
 */
public class UnitBasicGroupRelPK implements Serializable {

    public long idGroup;

    public long idBasic;



    /**
     * A public no-argument constructor is required for CMP key classes; the public fields are
     * filled afterwards.
     */
    public UnitBasicGroupRelPK() {
        super();
    }

    /**
     * constructor method for the key record
     * 
     * @param idGroup
     *            is the id of the assigned view group
     * @param idBasic
     *            is the id of the basic unit
     */
    public UnitBasicGroupRelPK(long idGroup, long idBasic) {
        super();
        this.idGroup = idGroup;
        this.idBasic = idBasic;

    }

    // Getter for idGroup
    public long getIdGroup() {
        return this.idGroup;
    }

    // Getter for idBasic
    public long getIdBasic() {
        return this.idBasic;
    }

    // Function which sets idGroup
    public void setIdGroup(long idGroup) {

        this.idGroup = idGroup;
    }

    // Function which sets idBasic
    public void setIdBasic(long idBasic) {

        this.idBasic = idBasic;
    }

    /**
     * Return the hashcode of the key object.
     */
    public int hashCode() {
        // Each id is cast to int and the two are summed. Swapped ids collide: (3, 5) and (5, 3)
        // both give 8, and equals still tells them apart.
        int _hashCode = 0;

        _hashCode += (int) idGroup;
        _hashCode += (int) idBasic;

        return _hashCode;
    }

    /** equality check between the keys */
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof UnitBasicGroupRelPK))
            return false;
        final UnitBasicGroupRelPK pk = (UnitBasicGroupRelPK) obj;

        boolean eq = true;
        if (obj == null) {
            eq = false;
        } else {
            eq = eq && idGroup == pk.idGroup;
            eq = eq && idBasic == pk.idBasic;
        }
        return eq;
    }

    /*
     * Function for giving back the content of the key as a string
     */
    public String toString() {
        // The key is formatted as [.idGroup.idBasic.]; for example, group 3 and basic 5 gives
        // [.3.5.].
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(this.idGroup).append('.');
        toStringValue.append(this.idBasic).append('.');

        toStringValue.append(']');
        return toStringValue.toString();
    }

};
