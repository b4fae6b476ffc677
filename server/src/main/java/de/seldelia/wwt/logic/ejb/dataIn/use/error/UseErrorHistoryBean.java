/*
 * Persists error history records as a container-managed entity whose key comes from a sequence.
 * ejbCreate lazily builds a SequenceProxy and draws the next id from it. It then copies the value
 * holder's other fields through setUseErrorHistoryValue, which the CMP subclass implements. The
 * home method ejbHomeReorganizeSequence reuses the same lazily built proxy and hands it the
 * largest stored id. The container implements every abstract accessor and the ejbSelect query.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.error;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class UseErrorHistoryBean extends BaseEntityBean
    implements EntityBean
{
		private static final Log log = LogFactory.getLog(UseErrorHistoryBean.class);

		/**
		 * Created on first use by initSequenceProxy and kept for this bean instance, so ejbCreate
		 * and the home method on that instance share one proxy.
		 */
		private SequenceProxy pkGenerator;

	    /**
	     * Creates a new UseErrorHistory.
	     */
	    public UseErrorHistoryPK ejbCreate(UseErrorHistoryValue valueHolder) throws CreateException
	    {
	    	try
	    	{
	    		initSequenceProxy();
				// The id must be set here, before the field copy, because setUseErrorHistoryValue
				// never writes id. Any failure in building the proxy or in getNext aborts the
				// create with a CreateException that carries the cause's message.
				setId(pkGenerator.getNext());
	    	}
	    	catch (Exception ex)
	    	{
	    		log.error("runs during key gen into",ex);
	    		throw new CreateException("runs during key gen into " + ex.getMessage());
	    	}
	        setUseErrorHistoryValue(valueHolder);
	        // Returning null is the CMP convention; the container builds the primary key from the
	        // persistent id.
	        return null;
	    }

		private void initSequenceProxy() throws Exception
		{
			if(pkGenerator == null)
			{
				pkGenerator = new SequenceProxy(102011L, 1);
			}
		}

	    public void ejbPostCreate(UseErrorHistoryValue valueHolder)
	    {
	        // Do nothing.
	    }

	    public void ejbHomeReorganizeSequence()
	    {
			log.debug("ejbHomeReorganizeSequence()");

		    try
		    {
		    	initSequenceProxy();

		    	long maxHistoryId = ejbSelectMaxHistoryId();
		    	pkGenerator.setNextId(maxHistoryId);
		    }
		    catch (Exception ex)
		    {
				log.error("ejbHomeReorganizeSequence() runs into", ex);
				throw new EJBException(ex);
		    }

			log.debug("ejbHomeReorganizeSequence() - end");
	    }

	    public abstract long ejbSelectMaxHistoryId() throws FinderException;

		public abstract void setUseErrorHistoryValue(UseErrorHistoryValue valueHolder);

	    /**
	     * @return The complete ValueHolder object.
	     */
		public abstract UseErrorHistoryValue getUseErrorHistoryValue();

		// Abstract accessor methods for persistent fields.

	    public abstract long getReceiveTime();

	    public abstract void setReceiveTime(long receiveTime);

	    public abstract long getId();

	    public abstract void setId(long id);

	    public abstract long getUserId();

	    public abstract void setUserId(long userId);

	    public abstract long getGroupId();

	    public abstract void setGroupId(long groupId);

	    public abstract long getUnitId();

	    public abstract void setUnitId(long unitId);

	    public abstract long getTime();

	    public abstract void setTime(long time);

	    public abstract boolean getUserIdNotFit();

	    public abstract void setUserIdNotFit(boolean userIdNotFit);

	    public abstract String getErrorMessage();

	    public abstract void setErrorMessage(String errorMessage);

	    public abstract boolean getLogin();

	    public abstract void setLogin(boolean login);

}
