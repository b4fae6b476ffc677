package de.seldelia.wwt.logic.ejb.general.infoman;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Adds only the SessionBean callbacks to InfomanConfigurationClientFacadeBean, so all behaviour
 * comes from there.
 */
public class InfomanConfigurationClientFacadeSession
      extends InfomanConfigurationClientFacadeBean 
      implements SessionBean
{
	/** The SessionBean callbacks; the bean class needs only the context, which its methods use. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) { sessionContext = ctx; }
}
