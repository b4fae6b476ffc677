package de.seldelia.wwt.logic.ejb.dataIn.keepalive;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for KeepAliveInFacade
 * 
 * <!-- begin-xdoclet-definition -->
 * 
 * @ejb.home local-class="de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveInFacadeLocalHome" 
 * generate="false"
 * <!-- end-xdoclet-definition -->
 */
public interface KeepAliveInFacadeLocalHome extends javax.ejb.EJBLocalHome {
    
    public final String COMP_NAME = "java:comp/env/ejb/KeepAliveInFacadeLocal";
    
    public final String JNDI_NAME = "KeepAliveInFacadeLocal";
    
    /**
     * <!-- begin-xdoclet-definition -->
     * 
     * @throws CreateException
     * 
     * @see de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveInFacadeLocal 
     * <!-- end-xdoclet-definition -->
     * @generated
     */
    public de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveInFacadeLocal create()
            throws javax.ejb.CreateException;
    
}
