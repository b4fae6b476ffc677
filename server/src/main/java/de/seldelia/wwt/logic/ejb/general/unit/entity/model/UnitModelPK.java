/*
 * Primary key for a unit model, wrapping a single long unit id. Two keys are equal exactly when
 * their ids match, and the hash comes from the id alone. The id can be changed through setUnitId,
 * so changing a key already stored in a hashed collection makes it unfindable there.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.model;

import java.io.Serializable;

public class UnitModelPK implements Serializable
{
    public long unitId;

    public UnitModelPK()
    {
    }

    public UnitModelPK(long unitId)
    {
        this.unitId = unitId;
    }

    public long getUnitId()
    {
        return unitId;
    }

	public void setUnitId(long unitId)
	{
		this.unitId = unitId;
	}

    public int hashCode()
    {
        int _hashCode = 0;
        // The compound assignment narrows the long sum to int and keeps its low 32 bits. For
        // example, unitId 5 hashes to 5, and ids that differ only above bit 31 hash alike.
        _hashCode += unitId;
        return _hashCode;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof UnitModelPK))
        {
            return false;
        }
        else
        {
			UnitModelPK pk = (UnitModelPK) obj;

			boolean eq = true;
			if (obj == null)
			{
				eq = false;
			}
			else
			{
                eq = eq && (this.unitId == pk.unitId);
			}
			return eq;
        }
    }

    public String toString()
    {
        // Frames the id with brackets and dots, so unitId 42 gives "[.42.]".
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(this.unitId)
            .append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }

}
