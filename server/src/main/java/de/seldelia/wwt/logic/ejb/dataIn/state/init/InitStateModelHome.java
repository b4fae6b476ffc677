package de.seldelia.wwt.logic.ejb.dataIn.state.init;

/**
 * Home interface for InitStateModel
 */
public interface InitStateModelHome
        extends javax.ejb.EJBHome
{
    /**
     * Component-scoped name that InitStateModelUtil.getHome() looks up; getHome(environment) uses JNDI_NAME.
     */
    public final static String COMP_NAME = "java:comp/env/ejb/InitStateModel";
    public final static String JNDI_NAME = "InitStateModel";

    public de.seldelia.wwt.logic.ejb.dataIn.state.init.InitStateModel create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
