/*
 * Local EJB home whose create method returns CommonDataFacadeLocal;
 * CommonDataFacadeUtil.getLocalHome looks up its COMP_NAME.
 */
package de.seldelia.wwt.logic.web.commonData;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CommonDataFacadeLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/CommonDataFacadeLocal";
	public static final String JNDI_NAME = "CommonDataFacadeLocal";

	public CommonDataFacadeLocal create() throws CreateException;
}
