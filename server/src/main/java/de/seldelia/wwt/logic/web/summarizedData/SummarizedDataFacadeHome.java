/*
 * Remote home for the SummarizedDataFacade bean: it holds the names the bean is looked up under
 * and creates remote references to it.
 */
package de.seldelia.wwt.logic.web.summarizedData;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SummarizedDataFacadeHome extends EJBHome {

	/**
	 * SummarizedDataFacadeUtil.getHome() looks up COMP_NAME; getHome(environment) uses JNDI_NAME.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/SummarizedDataFacade";
	public final static String JNDI_NAME = "SummarizedDataFacade";

	/**
	 * Callers must handle both CreateException from the container and RemoteException from the
	 * stub.
	 */
	SummarizedDataFacade create() throws CreateException, RemoteException;
}
