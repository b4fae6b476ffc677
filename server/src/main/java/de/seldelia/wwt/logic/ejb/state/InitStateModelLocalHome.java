/*
 * Local home for InitStateModelLocal: COMP_NAME prefixes JNDI_NAME with java:comp/env/ejb/, and
 * create() returns the local interface.
 */
package de.seldelia.wwt.logic.ejb.state;

public interface InitStateModelLocalHome extends javax.ejb.EJBLocalHome {

	public static final String JNDI_NAME = "InitStateModelLocal";
	
	public static final String COMP_NAME = "java:comp/env/ejb/" + JNDI_NAME;
	
	public InitStateModelLocal create()
			throws javax.ejb.CreateException;

}
