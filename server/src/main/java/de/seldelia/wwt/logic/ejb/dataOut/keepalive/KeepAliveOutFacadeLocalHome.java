/*
 * Local home that creates KeepAliveOutFacadeLocal instances; the constants name its
 * component-environment and global JNDI entries.
 */
package de.seldelia.wwt.logic.ejb.dataOut.keepalive;

public interface KeepAliveOutFacadeLocalHome extends javax.ejb.EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/KeepAliveOutFacadeLocal"; 	
	public static final String JNDI_NAME = "KeepAliveOutFacadeLocal"; 

	public KeepAliveOutFacadeLocal create()		
		throws javax.ejb.CreateException;


}
