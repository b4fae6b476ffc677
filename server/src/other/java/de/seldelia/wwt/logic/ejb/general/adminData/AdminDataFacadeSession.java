package de.seldelia.wwt.logic.ejb.general.adminData;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete bean class; all behaviour comes from AdminDataFacadeBean.
 */
public class AdminDataFacadeSession extends AdminDataFacadeBean implements SessionBean
{
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
