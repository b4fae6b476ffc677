/*
 * Remote home whose create call hands out GeoOutFacade instances; the constants give the names
 * used for JNDI lookup.
 */
package de.seldelia.wwt.logic.ejb.dataOut.geo;

public interface GeoOutFacadeHome extends javax.ejb.EJBHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/GeoOutFacade"; 	
	public static final String JNDI_NAME = "GeoOutFacade"; 

	public GeoOutFacade  create()		
		throws javax.ejb.CreateException, java.rmi.RemoteException;


}
