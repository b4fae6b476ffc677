/*
 * Primary key of a unit type identity, wrapping the long id drawn from the sequence. Two keys are
 * equal exactly when their ids match, and the hash comes from the id alone.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity;

import java.io.Serializable;

public class UnitTypeIdentityPK implements Serializable
{
    public long id;

    public UnitTypeIdentityPK()
    {
    }

    public UnitTypeIdentityPK(long id)
    {
        this.id = id;
    }

    public long getId()
    {
        return id;
    }

	public void setId(long id)
	{
		this.id = id;
	}

    public int hashCode()
    {
        int _hashCode = 0;
        // The compound assignment narrows the long to int and keeps its low 32 bits, so id 7
        // hashes to 7.
        _hashCode += id;
        return _hashCode;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof UnitTypeIdentityPK))
        {
            return false;
        }
        else
        {
			UnitTypeIdentityPK pk = (UnitTypeIdentityPK) obj;

			boolean eq = true;
			if (obj == null)
			{
				eq = false;
			}
			else
			{
                eq = eq && (this.id == pk.id);
			}
			return eq;
        }
    }

    public String toString()
    {
        // Frames the id with brackets and dots, so id 42 gives "[.42.]".
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(this.id)
            .append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }

}
