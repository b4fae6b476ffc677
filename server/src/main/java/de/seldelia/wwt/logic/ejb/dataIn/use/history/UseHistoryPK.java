/*
 * Primary key of the UseHistory bean, wrapping its single long id.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.history;

import java.io.Serializable;

/**
 * UseHistory
 */
public class UseHistoryPK
	implements Serializable
{
	public long id;


	public UseHistoryPK() {}

	public UseHistoryPK(long id)
	{
		this.id=id;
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
		int _hashCode=0;
		// The cast keeps only the low 32 bits, so id 4294967297 hashes to 1, the same as id 1;
		// equal ids still hash alike.
		_hashCode+=(int)id;
		return _hashCode;
	}

	public boolean equals(Object obj) {
		if(!(obj instanceof UseHistoryPK))
		{
			return false;
		}
		UseHistoryPK pk = (UseHistoryPK) obj;
		boolean eq=true;
		if(obj == null)
		{
			eq = false;
		} else {
			eq = eq && (this.id==pk.id);
		}



		return eq;
	}


	/**
	 * For id 42 this yields [.42.].
	 */
	public String toString() {
		StringBuffer toStringValue = new StringBuffer("[.");
		toStringValue.append(id).append('.');
		toStringValue.append(']');


		return toStringValue.toString();
	}





}
