package de.seldelia.wwt.logic.ejb.dataIn.notify;

/**
 * Local Home interface for Enterprise Bean: NotifyFacade
 */
public interface NotifyFacadeLocalHome extends javax.ejb.EJBLocalHome {

	/**
	 * Resolved in the caller's environment; the calling bean must declare ejb reference
	 * ejb/NotifyFacadeLocal.
	 */
	public final static String COMP_NAME="java:comp/env/ejb/NotifyFacadeLocal";
	public final static String JNDI_NAME="NotifyFacadeLocal";

	/**
	 * Creates a <code>default</code> instance of Session Bean: NotifyFacade
	 */
	public NotifyFacadeLocal create()
		throws javax.ejb.CreateException;

}
