/*
 * Remote EJB home for the history data facade: HistoryDataFacadeUtil looks it up and narrows it,
 * then create() returns a HistoryDataFacade.
 */
package de.seldelia.wwt.logic.web.historyData;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface HistoryDataFacadeHome extends EJBHome {
	
	/**
	 * HistoryDataFacadeUtil.getHome() looks this name up; getHome(Hashtable) looks up JNDI_NAME.
	 */
	public final static String COMP_NAME="java:comp/env/ejb/HistoryDataFacade";
				
  /**
   * A bare name without the java:comp/env prefix, resolved in the caller's own environment.
   */
  public final static String JNDI_NAME="HistoryDataFacade";
  
	public HistoryDataFacade create() 
  throws CreateException, RemoteException;

}
