/*
 * Local home of the tag event facade; TagEventFacadeUtil.getLocalHome finds it under COMP_NAME
 * once, caches it, and create returns TagEventFacadeLocal.
 */
package de.seldelia.wwt.logic.ejb.dataIn.rfid;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TagEventFacadeLocalHome extends EJBLocalHome
{
   final public static String COMP_NAME="java:comp/env/ejb/TagEventFacadeLocal";
   
   final public static String JNDI_NAME="TagEventFacadeLocal";
   
   public TagEventFacadeLocal create()
      throws CreateException;
}
