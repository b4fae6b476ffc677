package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import javax.ejb.SessionBean;

/**
 * ScanmanMsgFacadeSession (Session Bean) for ScanmanMsgFacade.
 *  
 * @ejb.bean name="ScanmanMsgFacade"
 *           type="Stateless"
 *           local-jndi-name="ScanmanMsgFacadeLocal"
 *           jndi-name="ScanmanMsgFacade"
 *           view-type="both"
 * @ejb.transaction type="Required"
 */
public class ScanmanMsgFacadeSession extends ScanmanMsgFacadeBean 
        implements SessionBean {

}
