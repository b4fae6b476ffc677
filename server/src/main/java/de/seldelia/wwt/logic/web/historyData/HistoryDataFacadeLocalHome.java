/*
 * Local EJB home that creates HistoryDataFacadeLocal objects; HistoryDataFacadeUtil looks it up
 * under COMP_NAME and caches it.
 */
package de.seldelia.wwt.logic.web.historyData;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface HistoryDataFacadeLocalHome extends EJBLocalHome {
	
	public final static String COMP_NAME="java:comp/env/ejb/HistoryDataFacadeLocal";
				
  public final static String JNDI_NAME="HistoryDataFacadeLocal";
  
	public HistoryDataFacadeLocal create() 
  throws CreateException;

}
