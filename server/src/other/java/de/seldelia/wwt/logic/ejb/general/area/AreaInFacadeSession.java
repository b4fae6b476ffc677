package de.seldelia.wwt.logic.ejb.general.area;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete bean class; all behaviour comes from AreaInFacadeBean.
 */
public class AreaInFacadeSession extends AreaInFacadeBean implements SessionBean
{
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
