package de.seldelia.wwt.logic.ejb.dataOut.audit;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Bean implementation class for Enterprise Bean: AuditFacade.
 */
public class AuditFacadeSession 
		extends AuditFacadeBean
		implements SessionBean {
	/** The SessionBean callbacks; the bean class needs only the context, which its methods use. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) { sessionContext = ctx; }
}
