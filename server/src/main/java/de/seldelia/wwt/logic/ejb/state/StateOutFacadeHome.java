/*
 * Remote home for StateOutFacade: COMP_NAME prefixes JNDI_NAME with java:comp/env/ejb/, and
 * create() yields the remote interface.
 */
package de.seldelia.wwt.logic.ejb.state;

public interface StateOutFacadeHome extends javax.ejb.EJBHome {

	public static final String JNDI_NAME = "StateOutFacade";
	
	public static final String COMP_NAME = "java:comp/env/ejb/" + JNDI_NAME;
	
	public StateOutFacade create()
			throws javax.ejb.CreateException, java.rmi.RemoteException;

}
