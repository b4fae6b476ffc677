/*
 * Remote home for error history entities: it creates one from a value holder, runs the finders
 * whose queries the container supplies, and triggers the sequence reorganization.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.error;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Remote home interface for UseErrorHistory.
 */
public interface UseErrorHistoryHome extends EJBHome
{
    /** 
     * Name of the component in the ejb-references section of the
     * deployment descriptor.
     */
    public static final String COMP_NAME="java:comp/env/ejb/UseErrorHistory";

    /** 
     * Default JNDI name of the EJBHome object.
     */
    public static final String JNDI_NAME="UseErrorHistory";


			/**
			 * The container passes valueHolder to the bean's ejbCreate, which draws the id from
			 * the sequence.
			 */
			public de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistory create(de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistoryValue valueHolder) throws CreateException, RemoteException;

		    public Collection findAll() throws FinderException, RemoteException;

		    /**
		     * Collection finders return an empty collection when nothing matches rather than
		     * throwing.
		     */
		    public Collection findByUnitId(long unitId ) throws FinderException, RemoteException;

		    public Collection findByUnit(long UserId, long GroupId, long EndSendTime ) throws FinderException, RemoteException;

		    public Collection findByUser(long UnitId, long GroupId, long EndSendTime ) throws FinderException, RemoteException;

		    public Collection findByUsergroup(long UnitId, long UserId, long EndSendTime ) throws FinderException, RemoteException;

			/**
			 * Throws ObjectNotFoundException, a FinderException, if no entity has that id.
			 */
			public de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistory findByPrimaryKey(de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistoryPK pk) throws FinderException, RemoteException;

			/**
			 * Dispatched to ejbHomeReorganizeSequence; an EJBException raised there reaches remote
			 * callers as a RemoteException.
			 */
			public void reorganizeSequence() throws RemoteException;
	  
}
