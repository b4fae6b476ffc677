/*
 * Local home for CurrentStateFacadeLocal, using the same two-name scheme as the remote home; its
 * create() throws no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.state;

public interface CurrentStateFacadeLocalHome extends javax.ejb.EJBLocalHome {

	public static final String JNDI_NAME = "CurrentStateFacadeLocal";
	
	public static final String COMP_NAME = "java:comp/env/ejb/" + JNDI_NAME;
	
	public CurrentStateFacadeLocal create()
			throws javax.ejb.CreateException;

}
