package de.seldelia.wwt.logic.ejb.dataIn.keepalive;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for KeepAliveInFacade
 * 
 * <!-- begin-xdoclet-definition -->
 * 
 * @ejb.home remote-class="de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveInFacadeHome" 
 * generate="false"
 * <!-- end-xdoclet-definition -->
 * 
 */
public interface KeepAliveInFacadeHome extends javax.ejb.EJBHome {
    
    public final String COMP_NAME = "java:comp/env/ejb/KeepAliveInFacade";
    
    public final String JNDI_NAME = "KeepAliveInFacade";
    
    /**
     * <!-- begin-xdoclet-definition -->
     * 
     * @throws CreateException
     * @throws RemoteException 
     * 
     * @see de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveInFacade 
     * <!-- end-xdoclet-definition -->
     * @generated
     */
    public de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveInFacade create()
            throws javax.ejb.CreateException, java.rmi.RemoteException;
    
}
