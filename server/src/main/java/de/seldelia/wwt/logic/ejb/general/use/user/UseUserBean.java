/*
 * Container-managed entity bean base for a user. The container implements the abstract accessors
 * for the persistent fields and relations. This class assigns each new user a primary key drawn
 * from a sequence proxy, and offers home methods that read the highest stored id and pass it back
 * to that sequence. The proxy is created lazily and kept per bean instance, so both ejbCreate and
 * ejbHomeReorganizeSequence call initSequenceProxy before touching it.
 */
package de.seldelia.wwt.logic.ejb.general.use.user;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class UseUserBean extends BaseEntityBean
    implements javax.ejb.EntityBean
{
	private static final Log log = LogFactory.getLog(UseUserBean.class);

	/**
	 * Null until initSequenceProxy runs; after that it is reused by key generation and sequence
	 * reorganization in this instance.
	 */
	private SequenceProxy pkGenerator;

	public abstract Collection getUnitsForUseUser();

	public abstract void setUnitsForUseUser(Collection unitsForUseUser);

	public abstract Collection getUnitPermissions();

	public abstract void setUnitPermissions(Collection unitPermissions);

	/**
	 * The id is drawn from the sequence before the value is copied in, and setUseUserValue does
	 * not copy the id, so the generated key survives. Any failure while getting the key becomes a
	 * CreateException that carries the cause's message.
	 */
	public UseUserPK ejbCreate(UseUserValue value) throws CreateException
	{
		try
		{
			initSequenceProxy();
			this.setId(pkGenerator.getNext());
		}
		catch (Exception ex)
		{
			UseUserBean.log.error("runs during key gen into", ex);
			throw new CreateException("runs during key gen into " + ex.getMessage());
		}
		this.setUseUserValue(value);
		// Returning null follows the container-managed persistence contract, where the container
		// builds the primary key from the persisted fields.
		return null;
	}

	private void initSequenceProxy() throws Exception
	{
		if (this.pkGenerator == null)
		{
			this.pkGenerator = new SequenceProxy(SequenceConstants.USE_USER, 1);
		}
	}

	public void ejbPostCreate(UseUserValue value)
	{
	}

	/**
	 * Implemented by the container as a select query; both home methods below rely on it.
	 */
	public abstract long ejbSelectMaxId() throws FinderException;

	public long ejbHomeGetMaxId()
	{
		try
		{
			return this.ejbSelectMaxId();
		}
		catch (final FinderException e)
		{
			UseUserBean.log.error("runs into", e);
			// A failed query is reported to getMaxId callers as -1 instead of an exception.
			return -1l;
		}
	}

	public void ejbHomeReorganizeSequence()
	{
		UseUserBean.log.debug("ejbHomeReorganizeSequence()");
		try
		{
			this.initSequenceProxy();
			// The highest stored id is passed to the proxy through setNextId. Unlike getMaxId, any
			// failure here is rethrown as an EJBException.
			final long maxId = this.ejbSelectMaxId();
			this.pkGenerator.setNextId(maxId);
		}
		catch (final Exception ex)
		{
			UseUserBean.log.error("ejbHomeReorganizeSequence() runs into", ex);
			throw new EJBException(ex);
		}
		UseUserBean.log.debug("ejbHomeReorganizeSequence() - end");
	}

	public abstract void setUseUserValue(UseUserValue value);

	public abstract UseUserValue getUseUserValue();

	public abstract long getId();

	public abstract String getKey();

	public abstract void setKey(String value);

	public abstract void setId(long value);

	public abstract long getGroupId();

	public abstract void setGroupId(long groupId);

	public abstract String getName();

	public abstract void setName(String name);

	public abstract String getPersonalNumber();

	public abstract void setPersonalNumber(String personalNumber);

	public abstract String getDescription();

	public abstract void setDescription(String desc);

	public abstract Collection getStateHistorys();

	public abstract void setStateHistorys(Collection collection);

	public abstract Collection getCurrentStateCaches();

	public abstract void setCurrentStateCaches(Collection collection);

	public abstract Collection getUseHistories();

	public abstract void setUseHistories(Collection collection);

	public abstract Collection getUseCaches();

	public abstract void setUseCaches(Collection collection);

	public abstract Collection getNotifyHistories();

	public abstract void setNotifyHistories(Collection notifyHistories);

	public abstract Collection getCurrentNotifyCaches();

	public abstract void setCurrentNotifyCaches(Collection collection);
	
	public abstract boolean getDeleted();

	public abstract void setDeleted(boolean deleted);

}
