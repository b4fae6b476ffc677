package de.seldelia.wwt.logic.ejb.dataIn.informant;

/**
 * Home interface for Enterprise Bean: InformantFacade
 */
public interface InformantFacadeHome extends javax.ejb.EJBHome {

	/**
	 * InformantFacadeUtil resolves this name in the caller's environment, so the caller must
	 * declare ejb reference ejb/InformantFacade.
	 */
	public final static String COMP_NAME="java:comp/env/ejb/InformantFacade";
	public final static String JNDI_NAME="InformantFacade";

	/**
	 * Creates a <code>default</code> instance of Session Bean: InformantFacade
	 */
	public InformantFacade create()
		throws javax.ejb.CreateException, java.rmi.RemoteException;

}
