/*
 * Local EJB home that creates UnitTreeFacadeLocal objects; UnitTreeFacadeUtil looks it up under
 * COMP_NAME and caches it.
 */
package de.seldelia.wwt.logic.web.hierarchicalData.unitTree;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UnitTreeFacadeLocalHome extends EJBLocalHome {

  public final static String COMP_NAME="java:comp/env/ejb/UnitTreeFacadeLocal";
  
  public final static String JNDI_NAME="UnitTreeFacadeLocal";
  
  public UnitTreeFacadeLocal create() 
  throws CreateException;
  
}
