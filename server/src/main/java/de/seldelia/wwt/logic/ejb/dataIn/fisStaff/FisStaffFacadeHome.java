package de.seldelia.wwt.logic.ejb.dataIn.fisStaff;

/** 
 * Home interface for Enterprise Bean: FisStaffFacade
 */
public interface FisStaffFacadeHome extends javax.ejb.EJBHome {
    /**
     * Comp Name
     */
    public static final String COMP_NAME = "java:comp/env/ejb/FisStaffFacade";

    /**
     * JNDI Name
     */
    public static final String JNDI_NAME = "FisStaffFacade";

    /**
     * Method "create"
     */
    public FisStaffFacade create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
