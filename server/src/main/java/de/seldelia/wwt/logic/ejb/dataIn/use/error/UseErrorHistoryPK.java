/*
 * Primary key holding the single sequence-drawn id; equality compares only id.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.error;

import java.io.Serializable;

/**
 * Primary key class of the UseErrorHistory entity bean.
 */
public class UseErrorHistoryPK
    implements Serializable
{
	public long id;

    public UseErrorHistoryPK()
    {
    }

    public UseErrorHistoryPK(long id)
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
		// The compound assignment narrows the long to int, so only its low 32 bits count: id
		// 4294967297 hashes to 1.
		_hashCode += id;
		return _hashCode;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof UseErrorHistoryPK))
			return false;

		UseErrorHistoryPK pk = (UseErrorHistoryPK)obj;
		boolean eq = true;

		if (obj == null)
			eq = false;
		else
		{
			eq = eq && (this.id == pk.id);
		}

		return eq;
	}

	public String toString()
	{
		// Renders as "[." then id then ".]", so id 42 prints as [.42.].
		StringBuffer toStringValue = new StringBuffer("[.");

		toStringValue.append(this.id).append('.');

		toStringValue.append(']');
		return toStringValue.toString();
	}
}
