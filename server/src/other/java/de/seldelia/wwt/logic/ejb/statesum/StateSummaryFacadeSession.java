package de.seldelia.wwt.logic.ejb.statesum;

/**
 * Concrete session bean class. All behaviour comes from StateSummaryFacadeBean.
 */
public class StateSummaryFacadeSession
   extends StateSummaryFacadeBean
   implements javax.ejb.SessionBean 
{
}
