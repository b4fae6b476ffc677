/*
 * Local home of the geofencing update facade; create() returns a local reference, so no
 * RemoteException is declared.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local Home Interface for GeofencingUpdateFacade.
 */
public interface GeofencingUpdateFacadeLocalHome extends EJBLocalHome
{
   /**
    * Component-environment name used for the default local lookup.
    */
   public static final String COMP_NAME="java:comp/env/ejb/GeofencingUpdateFacadeLocal";

    public static final String JNDI_NAME="GeofencingUpdateFacadeLocal";

   public GeofencingUpdateFacadeLocal create()
         throws CreateException;

}
