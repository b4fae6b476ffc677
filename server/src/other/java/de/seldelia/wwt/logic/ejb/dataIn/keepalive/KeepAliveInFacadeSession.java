package de.seldelia.wwt.logic.ejb.dataIn.keepalive;

import javax.ejb.SessionBean;

/**
 * Session Bean implementation class KeepAliveInFacadeSession
 * 
 * <!-- begin-xdoclet-definition -->
 * 
 * @ejb.bean name="KeepAliveIn" type="Stateless"
 * 
 * <!-- end-xdoclet-definition -->
 * 
 */
public class KeepAliveInFacadeSession extends KeepAliveInFacadeBean
        implements SessionBean {
    
}
