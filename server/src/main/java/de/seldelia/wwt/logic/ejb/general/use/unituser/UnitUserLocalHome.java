package de.seldelia.wwt.logic.ejb.general.use.unituser;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * COMP_NAME lies under java:comp/env, so it resolves only in a component that declares this
 * reference.
 */
public interface UnitUserLocalHome extends EJBLocalHome {
	/** The jndi name we've registerd for this bean */
	public final static String COMP_NAME = "java:comp/env/ejb/UnitUserLocal";
	public final static String JNDI_NAME = "UnitUserLocal";
	
	/** Returns an instance on this extended bean */
	public UnitUserLocal create()
		throws CreateException;

}
