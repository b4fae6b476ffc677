package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Describes the creation mode of {@link AdjustmentFacadeBean}.
 * 
 * @see AdjustmentFacadeLocal
 */
public interface AdjustmentFacadeLocalHome extends EJBLocalHome {

	/** Name for lookup from within a J2EE component. */
	String COMP_NAME = "java:comp/env/ejb/AdjustmentFacadeLocal";

	/** Name for plain lookup. */
	String JNDI_NAME = "AdjustmentFacadeLocal";

	/**
	 * Local callers run in the same JVM, so no RemoteException is declared here.
	 */
	AdjustmentFacadeLocal create() throws CreateException;

}
