package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Describes the creation mode of {@link AdjustmentFacadeBean}.
 * 
 * @see AdjustmentFacade
 */
public interface AdjustmentFacadeHome extends EJBHome {

	/** Name for lookup from within a J2EE component. */
	String COMP_NAME = "java:comp/env/ejb/AdjustmentFacade";

	/** Name for plain lookup. */
	String JNDI_NAME = "AdjustmentFacade";

	/**
	 * Returns a remote stub; callers must handle RemoteException as well as CreateException.
	 */
	AdjustmentFacade create() throws CreateException, RemoteException;

}
