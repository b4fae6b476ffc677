/*
 * Remote EJB home for the state facade; create() returns a remote CurrentStateFacade, and
 * CurrentStateFacadeUtil looks this home up under JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.dataIn.state;

/**
 * Home interface for CurrentStateFacade
 */
public interface CurrentStateFacadeHome extends javax.ejb.EJBHome
{
    public final static String COMP_NAME = "java:comp/env/ejb/CurrentStateFacade";
    public final static String JNDI_NAME = "CurrentStateFacade";

    public de.seldelia.wwt.logic.ejb.dataIn.state.CurrentStateFacade create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
