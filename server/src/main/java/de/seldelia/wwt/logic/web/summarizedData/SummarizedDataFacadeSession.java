package de.seldelia.wwt.logic.web.summarizedData;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Adds only the SessionBean callbacks; all behaviour comes from SummarizedDataFacadeBean.
 */
public class SummarizedDataFacadeSession extends SummarizedDataFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
