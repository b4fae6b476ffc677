/*
 * Local home of the observable facade; ObservableFacadeUtil.getLocalHome finds it under COMP_NAME
 * once, caches it, and create returns ObservableFacadeLocal.
 */
package de.seldelia.wwt.logic.ejb.dataIn.observable;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ObservableFacadeLocalHome extends EJBLocalHome
{
   final public static String COMP_NAME="java:comp/env/ejb/ObservableFacadeLocal";
   
   final public static String JNDI_NAME="ObservableFacadeLocal";
   
   public ObservableFacadeLocal create()
      throws CreateException;
}
