/*
 * Remote home for InitStateModel: COMP_NAME prefixes JNDI_NAME with java:comp/env/ejb/, and
 * create() yields the remote interface.
 */
package de.seldelia.wwt.logic.ejb.state;

public interface InitStateModelHome extends javax.ejb.EJBHome {

	public static final String JNDI_NAME = "InitStateModel";
	
	public static final String COMP_NAME = "java:comp/env/ejb/" + JNDI_NAME;
	
	public InitStateModel create()
			throws javax.ejb.CreateException, java.rmi.RemoteException;

}
