package de.seldelia.wwt.logic.web.hierarchicalData.unitTree;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Adds only the SessionBean callbacks; all behaviour comes from UnitTreeFacadeBean.
 */
public class UnitTreeFacadeSession extends UnitTreeFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
