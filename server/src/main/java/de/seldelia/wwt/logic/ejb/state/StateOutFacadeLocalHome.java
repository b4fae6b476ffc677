/*
 * Local home for StateOutFacadeLocal, using the same two-name scheme; its create() throws no
 * RemoteException.
 */
package de.seldelia.wwt.logic.ejb.state;

public interface StateOutFacadeLocalHome extends javax.ejb.EJBLocalHome {

	public static final String JNDI_NAME = "StateOutFacadeLocal";
	
	public static final String COMP_NAME = "java:comp/env/ejb/" + JNDI_NAME;
	
	public StateOutFacadeLocal create()
			throws javax.ejb.CreateException;

}
