package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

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
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
