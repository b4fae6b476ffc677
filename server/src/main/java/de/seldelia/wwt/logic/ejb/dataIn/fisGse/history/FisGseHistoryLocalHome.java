package de.seldelia.wwt.logic.ejb.dataIn.fisGse.history;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home, looked up under JNDI_NAME by FisGseHistoryUtil.getLocalHome.
 */
public interface FisGseHistoryLocalHome extends EJBLocalHome
{
	/**
	 * This string is the full component name under which an instance of this bean will be bound
	 * into the environment of the deploying bean.
	 * @see #JNDI_NAME
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/FisGseHistoryLocal"; 
	 
	/**
	 * The JNDI name under which the local home of this bean is bound. Can be looked up 
	 * by a {@link javax.naming.InitialContext} JNDI lookup.
	 * @see #COMP_NAME
	 */
	public static final String JNDI_NAME = "FisGseHistoryLocal";
	/**
	 * Same rule as the remote create: the id always comes from the sequence.
	 */
	public FisGseHistoryLocal create( FisGseHistoryValue pValueObject)
        throws CreateException;
		
	public Collection findAll( )
        throws FinderException;

	public Collection findByCustomerGseCode( String customerGseCode )
        throws FinderException;

	public Collection findByGseCodeAndFlightNumber( String customerGseCode, String flightNumber )
        throws FinderException;

	
	public Collection findByUniqueFlightNumber( String uniqueFlightNumber)
        throws FinderException;
	
	/**
	 * Throws FinderException when no entity has the key's id.
	 */
	public FisGseHistoryLocal findByPrimaryKey( FisGseHistoryPK key ) 
		throws FinderException;
	
}
