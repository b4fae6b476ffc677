/*
 * Local business view of the state summary facade, injected through @EJB into the KeepAlive
 * listener. It offers summary reads, begin-time bounds, a single-row insert and the per-event
 * catch-up, and JNDI_NAME holds the local lookup name.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.wwt.datamodel.statesum.StateSummary;
import de.seldelia.wwt.logic.app.keepalive.event.KeepAliveEvent;

import java.util.Set;

import javax.ejb.Local;

@Local
public interface StateSummaryFacadeLocal {

	public static final String JNDI_NAME = "rts/StateSummaryFacade/local";

	Set<StateSummary> getStateSummaryValues(long unitId, int periodType, long begin, long end);
	
	Long getStateSummaryDuration(long unitId, int periodType, int stateModelId, int stateId, long begin, long end);
	
	Long getMaxBeginTime(long unitId, int periodType);
	
	Long getMinBeginTime(long unitId);
	
	boolean insertStateSummaryValue(StateSummary stateSummary);
	
	void handleEvent(KeepAliveEvent keepAliveEvent);
	
}
