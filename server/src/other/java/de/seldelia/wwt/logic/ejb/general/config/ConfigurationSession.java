package de.seldelia.wwt.logic.ejb.general.config;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Main state less session bean.
 */
public class ConfigurationSession extends ConfigurationBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
