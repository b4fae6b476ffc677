/*
 * Local home for SummarizedDataFacadeLocal; SummarizedDataFacadeUtil.getLocalHome looks up
 * COMP_NAME and narrows the result to this interface.
 */
package de.seldelia.wwt.logic.web.summarizedData;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SummarizedDataFacadeLocalHome extends EJBLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/SummarizedDataFacadeLocal";
	public static final String JNDI_NAME = "SummarizedDataFacadeLocal";

	SummarizedDataFacadeLocal create() throws CreateException;

}
