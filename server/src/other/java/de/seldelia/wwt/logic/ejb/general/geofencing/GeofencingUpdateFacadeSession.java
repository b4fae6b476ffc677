package de.seldelia.wwt.logic.ejb.general.geofencing;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete class the container instantiates. All behaviour comes from GeofencingUpdateFacadeBean.
 */
public class GeofencingUpdateFacadeSession extends GeofencingUpdateFacadeBean implements SessionBean
{
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
