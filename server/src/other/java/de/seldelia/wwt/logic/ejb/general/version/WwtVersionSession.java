package de.seldelia.wwt.logic.ejb.general.version;

/**
 * Adds only the SessionBean callbacks; it is the concrete class the container instantiates for the SessionBean.
 */
public class WwtVersionSession extends de.seldelia.wwt.logic.ejb.general.version.WwtVersionBean implements javax.ejb.SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) {}
}
