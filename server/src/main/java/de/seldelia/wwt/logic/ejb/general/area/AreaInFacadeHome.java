package de.seldelia.wwt.logic.ejb.general.area;

/**
 * Remote factory for the area maintenance facade, looked up under COMP_NAME or JNDI_NAME.
 */
public interface AreaInFacadeHome extends javax.ejb.EJBHome
{

    public static final String COMP_NAME = "java:comp/env/ejb/AreaInFacade";
    public static final String JNDI_NAME = "AreaInFacade";

    public AreaInFacade create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
