/*
 * Remote home of the geofencing update facade; create() returns a new remote reference to the
 * session bean.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home Interface for GeofencingUpdateFacade.
 */
public interface GeofencingUpdateFacadeHome extends EJBHome
{
   /**
    * Component-environment name for looking up this remote home with the default context.
    */
   public static final String COMP_NAME="java:comp/env/ejb/GeofencingUpdateFacade";

    public static final String JNDI_NAME="GeofencingUpdateFacade";

   public GeofencingUpdateFacade create()
         throws CreateException, RemoteException;

}
