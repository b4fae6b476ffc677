package de.seldelia.wwt.logic.ejb.dataIn.fisStaff;

/**
 * Local Home interface for Enterprise Bean: FisStaffFacadeLocal.
 */
public interface FisStaffFacadeLocalHome extends javax.ejb.EJBLocalHome {
    /**
     * The comp name for this EJB.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/FisStaffFacadeLocal";

    /**
     * The JNDI name for this Enterprise Bean.
     */
    public static final String JNDI_NAME = "FisStaffFacadeLocal";

    /**
     * Home interface Create method for Enterprise Bean: FisStaffFacadeLocal
     */
    public FisStaffFacadeLocal create() throws javax.ejb.CreateException;

}
