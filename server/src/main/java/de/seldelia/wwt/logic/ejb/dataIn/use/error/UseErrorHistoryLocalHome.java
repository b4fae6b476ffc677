/*
 * Local counterpart of the remote home, with the same create, finder and reorganize methods but no
 * RemoteException, so callers in the same server get local references.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.error;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for UseErrorHistory.
 */
public interface UseErrorHistoryLocalHome extends EJBLocalHome
{
    /** 
     * Name of the component in the ejb-references section of the
     * deployment descriptor.
     */
    public static final String COMP_NAME="java:comp/env/ejb/UseErrorHistoryLocal";

    /** 
     * Default JNDI name of the EJBLocalHome object.
     */
    public static final String JNDI_NAME="UseErrorHistoryLocal";


			/**
			 * Returns a local reference; the bean's ejbCreate assigns the id from the sequence,
			 * ignoring the holder's id.
			 */
			public de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistoryLocal create(de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistoryValue valueHolder) throws CreateException;

		    public Collection findAll() throws FinderException;

		    public Collection findByUnitId(long unitId ) throws FinderException;

		    public Collection findByUnit(long UserId, long GroupId, long EndSendTime ) throws FinderException;

		    public Collection findByUser(long UnitId, long GroupId, long EndSendTime ) throws FinderException;

		    public Collection findByUsergroup(long UnitId, long UserId, long EndSendTime ) throws FinderException;

			/**
			 * Throws ObjectNotFoundException when no entity has that id.
			 */
			public de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistoryLocal findByPrimaryKey(de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistoryPK pk) throws FinderException;

			/**
			 * Runs ejbHomeReorganizeSequence; a failure reaches local callers directly as an
			 * EJBException.
			 */
			public void reorganizeSequence();
	  
}
