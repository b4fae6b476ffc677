/*
 * Remote EJB home for the unit tree facade: UnitTreeFacadeUtil looks it up and narrows it, then
 * create() returns a UnitTreeFacade.
 */
package de.seldelia.wwt.logic.web.hierarchicalData.unitTree;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UnitTreeFacadeHome extends EJBHome {
	
	/**
	 * UnitTreeFacadeUtil.getHome() looks this name up; getHome(environment) uses JNDI_NAME.
	 */
	public final static String COMP_NAME="java:comp/env/ejb/UnitTreeFacade";
	
  /**
   * A bare name, unlike COMP_NAME, resolved against a caller-supplied environment.
   */
  public final static String JNDI_NAME="UnitTreeFacade";
  
  public UnitTreeFacade create() 
  throws CreateException, RemoteException;
  
}
