/*
 * Local EJB home for the state facade; create() returns a CurrentStateFacadeLocal, and
 * CurrentStateFacadeUtil.getLocalHome() looks it up under JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.dataIn.state;

/**
 * Local home interface for CurrentStateFacadeLocal
 */
public interface CurrentStateFacadeLocalHome extends javax.ejb.EJBLocalHome
{
    public final static String COMP_NAME = "java:comp/env/ejb/CurrentStateFacadeLocal";
    public final static String JNDI_NAME = "CurrentStateFacadeLocal";

    public de.seldelia.wwt.logic.ejb.dataIn.state.CurrentStateFacadeLocal create() throws javax.ejb.CreateException;

}
