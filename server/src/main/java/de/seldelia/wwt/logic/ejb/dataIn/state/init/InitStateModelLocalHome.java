/*
 * Local home of the state model initializer; create() returns an InitStateModelLocal, and
 * InitStateModelUtil.getLocalHome() looks it up under COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.dataIn.state.init;

/**
 * Local home interface for InitStateModelLocal.
 */
public interface InitStateModelLocalHome extends javax.ejb.EJBLocalHome
{
    public final static String COMP_NAME = "java:comp/env/ejb/InitStateModelLocal";
    public final static String JNDI_NAME = "InitStateModelLocal";

    public de.seldelia.wwt.logic.ejb.dataIn.state.init.InitStateModelLocal create() throws javax.ejb.CreateException;
}
