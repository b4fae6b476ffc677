/*
 * Remote business view with the same operations as the local interface, so remote clients can read
 * summaries, query begin-time bounds, insert rows or trigger a catch-up for a KeepAliveEvent.
 * JNDI_NAME holds its lookup name.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.wwt.datamodel.statesum.StateSummary;
import de.seldelia.wwt.logic.app.keepalive.event.KeepAliveEvent;

import java.util.Set;

import javax.ejb.Remote;

@Remote
public interface StateSummaryFacadeRemote {

	public static final String JNDI_NAME = "rts/StateSummaryFacade/remote";

	Set<StateSummary> getStateSummaryValues(long unitId, int periodType, long begin, long end);
	
	Long getStateSummaryDuration(long unitId, int periodType, int stateModelId, int stateId, long begin, long end);

	Long getMaxBeginTime(long unitId, int periodType);
	
	Long getMinBeginTime(long unitId);
	
	boolean insertStateSummaryValue(StateSummary stateSummary);
	
	void handleEvent(KeepAliveEvent keepAliveEvent);
	
}
