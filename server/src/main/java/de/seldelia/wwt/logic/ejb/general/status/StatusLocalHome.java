package de.seldelia.wwt.logic.ejb.general.status;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface of the Status session bean. StatusHome is the home for
 * remote access, and StatusUtil accommodates the home lookups.
 */
public interface StatusLocalHome extends EJBLocalHome {

	/** The component name of the JNDI local access */
	public static final String COMP_NAME = "java:comp/env/ejb/StatusLocal";

	/** The JNDI local access name */
	public static final String JNDI_NAME = "StatusLocal";

	/** Home create function */
	public StatusLocal create() throws CreateException;

}
