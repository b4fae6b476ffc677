package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete class of {@link AdjustmentFacadeBean} for a session bean.
 */
public class AdjustmentFacadeSession extends AdjustmentFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
