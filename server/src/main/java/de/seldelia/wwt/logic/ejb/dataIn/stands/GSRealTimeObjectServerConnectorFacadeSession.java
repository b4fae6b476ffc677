package de.seldelia.wwt.logic.ejb.dataIn.stands;

import javax.ejb.SessionBean;

/**
 * Session class of GSRealTimeObjectServerConnectorFacade
 */
public class GSRealTimeObjectServerConnectorFacadeSession extends GSRealTimeObjectServerConnectorFacadeBean implements SessionBean {

}
