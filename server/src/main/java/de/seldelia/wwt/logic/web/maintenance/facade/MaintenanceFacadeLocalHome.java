package de.seldelia.wwt.logic.web.maintenance.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * The Interface MaintenanceFacadeLocalHome.
 */
public interface MaintenanceFacadeLocalHome extends EJBLocalHome {

	/** The Constant COMP_NAME. */
	public static final String COMP_NAME = "java:comp/env/ejb/MaintenanceFacadeLocal";
	
	/** The Constant JNDI_NAME. */
	public static final String JNDI_NAME = "MaintenanceFacadeLocal";
	
	/**
	 * Creates the.
	 *
	 * @return the maintenance facade local
	 * @throws CreateException
	 *             the creates the exception
	 */
	MaintenanceFacadeLocal create() throws CreateException;

}
