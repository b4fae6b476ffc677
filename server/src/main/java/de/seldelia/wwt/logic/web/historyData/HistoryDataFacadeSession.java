package de.seldelia.wwt.logic.web.historyData;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Adds only the SessionBean callbacks; all behaviour comes from HistoryDataFacadeBean.
 */
public class HistoryDataFacadeSession extends HistoryDataFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
