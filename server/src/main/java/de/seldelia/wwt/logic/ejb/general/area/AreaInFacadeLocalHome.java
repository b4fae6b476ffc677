package de.seldelia.wwt.logic.ejb.general.area;

/**
 * Local factory for the area maintenance facade, for callers inside the same container.
 */
public interface AreaInFacadeLocalHome extends javax.ejb.EJBLocalHome
{

    public static final String COMP_NAME = "java:comp/env/ejb/AreaInFacadeLocal";
    public static final String JNDI_NAME = "AreaInFacadeLocal";

    public AreaInFacadeLocal create() throws javax.ejb.CreateException;
}
