/*
 * Remote home for the stands XML parser facade; create() returns a new remote reference and may
 * fail with CreateException or RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AllStandsXMLParserFacadeHome extends EJBHome {    
	 
	 /**
	  * Used by the Util's cached getHome(); JNDI_NAME serves lookups made with an explicit
	  * environment.
	  */
	 public final static String COMP_NAME="java:comp/env/ejb/AllStandsXMLParserFacade";
	 
	 public final static String JNDI_NAME="AllStandsXMLParserFacade";

	 /**
	 * @return de.seldelia.wwt.logic.ejb.dataIn.stands.parser.AllStandsXMLParserFacade
	 * @throws javax.ejb.CreateException
	 * @throws java.rmi.RemoteException
	 */
	public AllStandsXMLParserFacade create( )
	throws CreateException, RemoteException;


}
