/*
 * Local home that creates GeoOutFacadeLocal instances, with the component and global JNDI names
 * used to find it.
 */
package de.seldelia.wwt.logic.ejb.dataOut.geo;

public interface GeoOutFacadeLocalHome extends javax.ejb.EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/GeoOutFacadeLocal"; 	
	public static final String JNDI_NAME = "GeoOutFacadeLocal"; 

	public GeoOutFacadeLocal create()		
		throws javax.ejb.CreateException;


}
