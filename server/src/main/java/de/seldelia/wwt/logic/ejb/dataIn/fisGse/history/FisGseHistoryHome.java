package de.seldelia.wwt.logic.ejb.dataIn.fisGse.history;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Remote home. FisGseHistoryUtil looks it up under JNDI_NAME and narrows it before use.
 */
public interface FisGseHistoryHome extends EJBHome
{
	/**
	 * This string is the full component name under which an instance of this bean will be bound
	 * into the environment of the deploying bean. This is the remote reference default.
	 * @see #JNDI_NAME
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/FisGseHistory"; 

	/**
	 * The JNDI name under which the home of this bean is bound. Can be looked up 
	 * by a {@link javax.naming.InitialContext} JNDI lookup.
	 * @see #COMP_NAME
	 */
	public static final String JNDI_NAME = "FisGseHistory";

	
	/**
	 * The new id always comes from the sequence, and any id in pValueObject is ignored. Its
	 * receiveTime and other fields are stored.
	 */
	public FisGseHistory create( FisGseHistoryValue pValueObject)
        throws CreateException,
        RemoteException;

	/**
	 * Finds all instances.
	 * @return a java.util.Collection of type FisGseHistory
	 */
	public Collection findAll( )
        throws FinderException,
        RemoteException;

	/**
	 * Finds FisGseHistory entries by customer GSE code.
	 * @return a java.util.Collection of type FisGseHistory
	 */
	public Collection findByCustomerGseCode( String customerGseCode )
        throws FinderException,
        RemoteException;

	/**
	 * Finds FisGseHistory entries by customer GSE code and flight number.
	 * @return a java.util.Collection of type FisGseHistory
	 */
	public Collection findByGseCodeAndFlightNumber( String customerGseCode, String flightNumber )
        throws FinderException,
        RemoteException;

	/**
	 * Finds FisGseHistory entries by unique flight number.
	 * @return a java.util.Collection of type FisGseHistory
	 */
	public Collection findByUniqueFlightNumber( String uniqueFlightNumber)
        throws FinderException,
        RemoteException;

	/**
	 * Throws FinderException when no entity has the key's id.
	 */
	public FisGseHistory findByPrimaryKey( FisGseHistoryPK key ) 
		throws FinderException,
        RemoteException;
}
