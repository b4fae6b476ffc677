/*
 * Serializable primary key wrapping a single long id; equality compares only the id.
 */
package de.seldelia.wwt.logic.ejb.general.use.group;

import java.io.Serializable;

public class UseGroupPK implements Serializable {



    public long id;



    public UseGroupPK() {
    }

    public UseGroupPK( long id ) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long _id) {
        id = _id;
    }

    public int hashCode()
    {
        int _hashCode = 0;
        // The cast keeps only the low 32 bits, so ids 1 and 4294967297 share hash 1; equal keys
        // still hash alike.
        _hashCode += (int) id;
        return _hashCode;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof UseGroupPK))
            return false;
        UseGroupPK pk =(UseGroupPK) obj;

        boolean eq = true;
        if (obj==null)
        {
            eq = false;
        }
        else
        {
            eq &= (this.id == pk.id);
        }
        return eq;
    }

    public String toString()
    {
        StringBuffer toStringValue = new StringBuffer("[");
        // For id 7 the result is "[.7.]".
        toStringValue.append(".").append(this.id).append(".");
        toStringValue.append(']');
        return toStringValue.toString();
    }


}
