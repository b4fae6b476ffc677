/*
 * Remote home for CurrentStateFacade: COMP_NAME is JNDI_NAME under the java:comp/env/ejb/ prefix,
 * and create() yields the remote facade.
 */
package de.seldelia.wwt.logic.ejb.state;

public interface CurrentStateFacadeHome extends javax.ejb.EJBHome {

	public static final String JNDI_NAME = "CurrentStateFacade";
	
	public static final String COMP_NAME = "java:comp/env/ejb/" + JNDI_NAME;
	
	public CurrentStateFacade create()
			throws javax.ejb.CreateException, java.rmi.RemoteException;

}
