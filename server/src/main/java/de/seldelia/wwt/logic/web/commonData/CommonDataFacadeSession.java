package de.seldelia.wwt.logic.web.commonData;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Adds only the SessionBean interface and its callbacks to CommonDataFacadeBean.
 */
public class CommonDataFacadeSession extends CommonDataFacadeBean implements SessionBean
{
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
