package de.seldelia.wwt.logic.ejb.statesum;

/**
 * Concrete session bean class. All behaviour comes from StateSummaryFacadeBean.
 */
public class StateSummaryFacadeSession
   extends StateSummaryFacadeBean
   implements javax.ejb.SessionBean 
{
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) {}
}
