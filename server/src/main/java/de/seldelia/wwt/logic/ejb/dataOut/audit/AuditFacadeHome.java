package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for AuditFacade 
 */
public interface AuditFacadeHome extends EJBHome {
	
   /**
    * Public internal name, does not match any deployment descriptor naming conventions. You may use this, for example, as
    * the JNDI name in client apps that use this EJB.
    */
	public static final String COMP_NAME = "java:comp/env/ejb/AuditFacade";

   /**
    * Name that is mapped into the global JNDI namespace for non-J2EE clients.
    */
	public static final String JNDI_NAME = "AuditFacade";

   /**
    * Create method.
    * @throws CreateException if the EJB could not be created
    * @throws RemoteException
    * @return AuditFacade
    */
   AuditFacade create()
      throws CreateException, RemoteException;
   
}
