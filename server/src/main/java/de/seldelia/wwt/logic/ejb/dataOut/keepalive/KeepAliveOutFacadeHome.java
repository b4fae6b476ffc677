/*
 * Remote home that creates KeepAliveOutFacade instances; the constants name its
 * component-environment and global JNDI entries.
 */
package de.seldelia.wwt.logic.ejb.dataOut.keepalive;

public interface KeepAliveOutFacadeHome extends javax.ejb.EJBHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/KeepAliveOutFacade"; 	
	public static final String JNDI_NAME = "KeepAliveOutFacade"; 

	public KeepAliveOutFacade  create()		
		throws javax.ejb.CreateException, java.rmi.RemoteException;


}
