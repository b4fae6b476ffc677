package de.seldelia.wwt.logic.ejb.dataIn.use;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * The local home interface for the UseFacade local EJB.
 */
public interface UseFacadeLocalHome extends EJBLocalHome
{
	/**
	 * COMP_NAME is relative to the component's java:comp/env; JNDI_NAME is the global name that
	 * UseFacadeUtil looks up.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/UseFacadeLocal";
	public static final String JNDI_NAME = "UseFacadeLocal";
	
    public UseFacadeLocal create() throws CreateException;
}
