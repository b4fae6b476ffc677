/*
 * Serializable primary key that wraps a single public unitId. Equality and hashing depend only on
 * that id, so two keys for the same unit match.
 */
package de.seldelia.wwt.logic.ejb.keepalive.cache;

import java.io.Serializable;

public class KeepAliveCachePK
	implements Serializable
{
	public long unitId;                        //	 -- primary-key

	public KeepAliveCachePK()
	{
	}

	public KeepAliveCachePK(long unitId)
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
		// The compound assignment narrows the long to int and keeps its low 32 bits, so unitId 5
		// gives 5 and 4294967301 also gives 5.
		_hashCode += unitId;                           
		return _hashCode;
	}


	public boolean equals(Object obj)
	{
		if (!(obj instanceof KeepAliveCachePK ))  return false;
		KeepAliveCachePK pk = (KeepAliveCachePK)obj;
		boolean eq=true;
		eq = (obj == null)?false:true;
		eq = eq && (this.unitId == pk.unitId);
		return eq;
	}


	public String toString()
	{
		// For unitId 42 the result is "[.42.]".
		StringBuffer toStringValue = new StringBuffer("[" + ".");
		toStringValue.append(unitId) .append('.');
		toStringValue.append(']');
		return toStringValue.toString();
	}
}
