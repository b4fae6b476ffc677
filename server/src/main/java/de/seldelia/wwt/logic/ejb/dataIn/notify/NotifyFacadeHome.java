package de.seldelia.wwt.logic.ejb.dataIn.notify;

/**
 * Home interface for Enterprise Bean: NotifyFacade
 */
public interface NotifyFacadeHome extends javax.ejb.EJBHome {

	/**
	 * NotifyFacadeUtil resolves this name, so a calling bean must declare ejb reference
	 * ejb/NotifyFacade.
	 */
	public final static String COMP_NAME="java:comp/env/ejb/NotifyFacade";
	public final static String JNDI_NAME="NotifyFacade";

	/**
	 * Creates a <code>default</code> instance of Session Bean: NotifyFacade
	 */
	public NotifyFacade create()
		throws javax.ejb.CreateException, java.rmi.RemoteException;

}
