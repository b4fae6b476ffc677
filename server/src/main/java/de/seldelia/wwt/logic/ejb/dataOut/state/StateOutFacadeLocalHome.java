package de.seldelia.wwt.logic.ejb.dataOut.state;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for Home for
 * <i>StateOutFacade</i>
 * .
 */
public interface StateOutFacadeLocalHome extends EJBLocalHome {
	/* Create-methods for this EJB: */

	/**
	 * Creates new EJB-instance with local interface.
	 * @throws CreateException when the instance cannot be created
	 */
	public StateOutFacadeLocal create() throws CreateException;

	/**
	 * Name of this component (for jndi).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/StateOutFacadeLocal";

	/**
	 * Global JNDI name.
	 */
	public static final String JNDI_NAME = "StateOutFacadeLocal";

}
