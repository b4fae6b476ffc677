/*
 * Bridges the value holder and the container-managed fields. getUseErrorHistoryValue reads every
 * persistent field into a new holder, and setUseErrorHistoryValue writes the holder's fields back,
 * except id. Any exception raised by an accessor leaves either method as an EJBException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.error;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * CMP implementation of the UseErrorHistory entity bean.
 */
public abstract class UseErrorHistoryCMP extends UseErrorHistoryBean
    implements EntityBean
{
    /**
     * Overwritten with a fresh holder on each getUseErrorHistoryValue call; because the field has
     * the type's name, UseErrorHistoryValue.setX calls below act on this field, not on the type.
     */
    private UseErrorHistoryValue UseErrorHistoryValue = null;

    /**
     * @return The complete ValueHolder object.
     */
			public UseErrorHistoryValue getUseErrorHistoryValue()
	    {
	        UseErrorHistoryValue = new UseErrorHistoryValue();

	        try
		{
		    UseErrorHistoryValue.setReceiveTime(getReceiveTime());
		    // Unlike the write path, id is copied out here, so callers see the key drawn from the
		    // sequence.
		    UseErrorHistoryValue.setId(getId());
		    UseErrorHistoryValue.setUserId(getUserId());
		    UseErrorHistoryValue.setGroupId(getGroupId());
		    UseErrorHistoryValue.setUnitId(getUnitId());
		    UseErrorHistoryValue.setTime(getTime());
		    UseErrorHistoryValue.setUserIdNotFit(getUserIdNotFit());
		    UseErrorHistoryValue.setErrorMessage(getErrorMessage());
		    UseErrorHistoryValue.setLogin(getLogin());
		}
		catch(Exception e)
		{
		    // As a system exception, EJBException makes the container roll back the transaction
		    // and discard the instance.
		    throw new EJBException(e);
		}

	        return UseErrorHistoryValue;
	    }

			public void setUseErrorHistoryValue(UseErrorHistoryValue valueHolder)
	    {
	        try
		{
		    // id is not written, so a holder's id never changes the stored key; ejbCreate has
		    // already set it from the sequence.
		    setReceiveTime( valueHolder.getReceiveTime());
		    setUserId( valueHolder.getUserId());
		    setGroupId( valueHolder.getGroupId());
		    setUnitId( valueHolder.getUnitId());
		    setTime( valueHolder.getTime());
		    setUserIdNotFit( valueHolder.getUserIdNotFit());
		    setErrorMessage( valueHolder.getErrorMessage());
		    setLogin( valueHolder.getLogin());
		}
		catch(Exception e)
		{
		    throw new EJBException(e);
		}
	    }

	    // Abstract accessor methods for persistent fields.

			public abstract long getReceiveTime();

			public abstract void setReceiveTime(long receiveTime);

			public abstract long getId();

	    public abstract void setId(long gId);

			public abstract long getUserId();

	    public abstract void setUserId(long uId);

			public abstract long getGroupId();

	    public abstract void setGroupId(long gId);

			public abstract long getUnitId();

	    public abstract void setUnitId(long uId);

			public abstract long getTime();

	    public abstract void setTime(long t);

			public abstract boolean getUserIdNotFit();

	    public abstract void setUserIdNotFit(boolean n);

			public abstract String getErrorMessage();

	    public abstract void setErrorMessage(String e);

			public abstract boolean getLogin();

	    public abstract void setLogin(boolean l);

}
