/*
 * Remote home for the replay facade: create returns the remote interface, and JNDI_NAME is the
 * global name that the lookup utility resolves.
 */
package de.seldelia.wwt.logic.ejb.dataOut.events;

/**
 * Remote-Home-Interface for EventLoopBackOutFacade Session Bean
 */
public interface EventLoopBackOutFacadeHome extends javax.ejb.EJBHome {
    public static final String COMP_NAME="java:comp/env/ejb/EventLoopBackOutFacade";
    public static final String JNDI_NAME="EventLoopBackOutFacade";
    
    public EventLoopBackOutFacade create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
