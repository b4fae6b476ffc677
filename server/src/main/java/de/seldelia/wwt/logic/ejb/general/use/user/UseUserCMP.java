/*
 * Maps between the container-managed fields and the UseUserValue transfer object. getUseUserValue
 * copies every field into a new value, and setUseUserValue copies them back except the id. Any
 * exception during either copy is wrapped in an EJBException.
 */
package de.seldelia.wwt.logic.ejb.general.use.user;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class UseUserCMP extends UseUserBean implements EntityBean
{
	/**
	 * Holds the value built by the most recent getUseUserValue call; each call replaces it, so two
	 * calls return distinct objects.
	 */
	private UseUserValue UseUserValue = null;

	public UseUserValue getUseUserValue()
	{
		this.UseUserValue = new UseUserValue();
		try
		{
			// setId on the value also writes the id into the value's own UseUserPK, so the
			// returned object carries a matching primary key.
			this.UseUserValue.setId(this.getId());
			this.UseUserValue.setKey(this.getKey());
			this.UseUserValue.setGroupId(this.getGroupId());
			this.UseUserValue.setName(this.getName());
			this.UseUserValue.setPersonalNumber(this.getPersonalNumber());
			this.UseUserValue.setDescription(this.getDescription());
			this.UseUserValue.setDeleted(this.getDeleted());
		}
		catch (final Exception e)
		{
			throw new EJBException(e);
		}
		return this.UseUserValue;
	}

	/**
	 * A null valueHolder raises a NullPointerException inside the try, which reaches the caller as
	 * an EJBException.
	 */
	public void setUseUserValue(UseUserValue valueHolder)
	{
		try
		{
			// the id is not copied; it is assigned in ejbCreate
			this.setKey(valueHolder.getKey());
			this.setGroupId(valueHolder.getGroupId());
			this.setName(valueHolder.getName());
			this.setPersonalNumber(valueHolder.getPersonalNumber());
			this.setDescription(valueHolder.getDescription());
			this.setDeleted(valueHolder.getDeleted());
		}
		catch (final Exception e)
		{
			throw new EJBException(e);
		}
	}

	public abstract long getId();

	public abstract void setId(long value);

	public abstract String getKey();

	public abstract void setKey(String value);

	public abstract long getGroupId();

	public abstract void setGroupId(long value);

	public abstract String getName();

	public abstract void setName(String value);

	public abstract String getPersonalNumber();

	public abstract void setPersonalNumber(String value);

	public abstract String getDescription();

	public abstract void setDescription(String value);

	public abstract boolean getDeleted();

	public abstract void setDeleted(boolean value);

}
