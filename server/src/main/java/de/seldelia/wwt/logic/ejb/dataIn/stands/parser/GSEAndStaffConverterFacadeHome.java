/*
 * Remote home for the GSE and staff converter facade; create() returns a new remote reference.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GSEAndStaffConverterFacadeHome extends EJBHome {    
	 
	 /**
	  * Read by the Util's cached getHome(); JNDI_NAME is used when an explicit environment is
	  * given.
	  */
	 public final static String COMP_NAME="java:comp/env/ejb/GSEAndStaffConverterFacade";
	 
	 public final static String JNDI_NAME="GSEAndStaffConverterFacade";

	 /**
	 * @return de.seldelia.wwt.logic.ejb.dataIn.stands.parser.GSEAndStaffConverterFacade
	 * @throws javax.ejb.CreateException
	 * @throws java.rmi.RemoteException
	 */
	public GSEAndStaffConverterFacade create( )
	throws CreateException, RemoteException;


}
