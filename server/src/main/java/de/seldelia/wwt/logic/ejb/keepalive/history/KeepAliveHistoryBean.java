/*
 * Base entity bean for keep-alive history rows, whose persistent fields are abstract accessors
 * that the container or a subclass implements. Creation draws a fresh id from a lazily built
 * SequenceProxy, then copies the caller's value object into the fields. The home method
 * reorganizeSequence realigns that generator with the largest stored id, obtained through
 * ejbSelectMaxHistoryId. initSequenceProxy must run before pkGenerator is used, and both entry
 * points call it first.
 */
package de.seldelia.wwt.logic.ejb.keepalive.history;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class KeepAliveHistoryBean extends BaseEntityBean implements EntityBean 
{
	
	private final static Log log = LogFactory.getLog(KeepAliveHistoryBean.class);
	/**
	 * Null until initSequenceProxy builds it, then kept for the life of this bean instance.
	 */
	private SequenceProxy pkGenerator;

	/**
	 * Builds the generator only once per instance, so later calls from ejbCreate and the home
	 * method reuse it.
	 */
	public void initSequenceProxy() throws Exception{
		// Set the pk Generator up
		if (pkGenerator == null){
		
			pkGenerator = new SequenceProxy(102014L, 1);
		}
	}

	
	
	public KeepAliveHistoryPK ejbCreate(KeepAliveHistoryValue keepAliveHistoryValue)
		throws CreateException {

		try
		{
			initSequenceProxy();
			// The id is assigned before the value fields are copied, and setKeepAliveHistoryValue
			// does not copy the value's own id, so the sequence alone decides the key.
			setId(pkGenerator.getNext());
		}
		catch (Exception ex)
		{
			log.error("runs during key gen into", ex);
			// Any failure while building the generator or drawing the next id becomes a
			// CreateException carrying the cause's message, so the create fails instead of storing
			// a row without a key.
			throw new CreateException("runs during key gen into "+ex.getMessage());
		}
		
		setKeepAliveHistoryValue(keepAliveHistoryValue);
		// Returning null follows the CMP convention: the container builds the primary key from the
		// persistent id field.
		return null;
	}

	
	
	/**
	 * Reorganize the sequence Generator to actual datamodel
	 */
	public void ejbHomeReorganizeSequence(){
		log.debug("ejbHomeReorganizeSequence()");
		try{
			// evaluate the max ID
			long maxHistoryID = ejbSelectMaxHistoryId();
			// Reorganize the sequence generator
			initSequenceProxy();
			// Hands the stored maximum to setNextId; how that turns into the next id handed out is
			// decided inside SequenceProxy.
			pkGenerator.setNextId(maxHistoryID);
			
		
		
		}catch(Exception ex){
			log.error("ejbHomeReorganizeSequence() runs into", ex);
			// EJBException is unchecked, so the home method needs no checked exception in its
			// signature; remote callers receive it as a RemoteException.
			throw new EJBException(ex);
		}
		
		log.debug("ejbHomeReorganizeSequence() - end");
	}
	/**
	 * Select method implemented by the container, returning the highest id stored so far.
	 */
	public abstract long ejbSelectMaxHistoryId() throws FinderException;

	public abstract void setKeepAliveHistoryValue(KeepAliveHistoryValue keepAliveHistoryValue);

	public abstract KeepAliveHistoryValue getKeepAliveHistoryValue();

	public abstract long getUnitId();

	public abstract long getReceiveTimeStamp();

  public abstract long getCreateTimeStamp();

  public abstract void setCreateTimeStamp(long createTimeStamp);

	public abstract long getId();

	public abstract void setId(long id);

	public abstract void setReceiveTimeStamp(long receiveTimeStamp);

	public abstract void setUnitId(long unitId);

	public abstract GrouphistoryLocal getGroupHistoryId();

	public abstract void setGroupHistoryId(GrouphistoryLocal groupHistoryId);

	public abstract UnitModelLocal getUnitModel();

	public abstract void setUnitModel(UnitModelLocal unitModelId);
}
