package de.seldelia.wwt.logic.ejb.dataIn.observable;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete session class; all behavior comes from ObservableFacadeBean.
 */
public class ObservableFacadeSession extends ObservableFacadeBean implements SessionBean
{
	/** The SessionBean callbacks the bean class lacks (it has its own ejbRemove); it has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void setSessionContext(SessionContext ctx) {}
}
