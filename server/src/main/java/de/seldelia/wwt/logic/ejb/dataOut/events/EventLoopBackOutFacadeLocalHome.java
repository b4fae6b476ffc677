/*
 * Local home for the replay facade, used by callers in the same container; JNDI_NAME is the name
 * that getLocalHome looks up.
 */
package de.seldelia.wwt.logic.ejb.dataOut.events;

/**
 * Local-Home-Interface for EventLoopBackOutFacade Session Bean
 */
public interface EventLoopBackOutFacadeLocalHome extends javax.ejb.EJBLocalHome {
    public static final String COMP_NAME="java:comp/env/ejb/EventLoopBackOutFacadeLocal";
    public static final String JNDI_NAME="EventLoopBackOutFacadeLocal";
    
    public EventLoopBackOutFacadeLocal create() throws javax.ejb.CreateException;
}
