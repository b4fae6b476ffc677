package de.seldelia.wwt.logic.ejb.dataIn.informant;

/**
 * Local Home interface for Enterprise Bean: InformantFacade
 */
public interface InformantFacadeLocalHome extends javax.ejb.EJBLocalHome {

	/**
	 * Resolved in the caller's own environment, so each calling bean must declare ejb reference
	 * ejb/InformantFacadeLocal.
	 */
	public final static String COMP_NAME="java:comp/env/ejb/InformantFacadeLocal";
	public final static String JNDI_NAME="InformantFacadeLocal";

	/**
	 * Creates a <code>default</code> instance of Session Bean: InformantFacade
	 */
	public InformantFacadeLocal create()
		throws javax.ejb.CreateException;

}
