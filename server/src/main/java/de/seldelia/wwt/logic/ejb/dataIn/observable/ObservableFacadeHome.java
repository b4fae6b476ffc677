package de.seldelia.wwt.logic.ejb.dataIn.observable;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home. ObservableFacadeUtil.getHome() looks it up by COMP_NAME, the component-environment
 * name; getHome(environment) uses JNDI_NAME.
 */
public interface ObservableFacadeHome extends EJBHome
{
   final public static String COMP_NAME = "java:comp/env/ejb/ObservableFacade";
   
   final public static String JNDI_NAME="ObservableFacade";
   
   public ObservableFacade create()
      throws CreateException, RemoteException;
}
