/*
 * Local business view of the state summary facade, implemented by StateSummaryFacadeBean and
 * injected into StateSummarizeBean, which calls handleEvent for each keep-alive message. The other
 * methods read stored summaries and their begin-time bounds, or insert one summary row.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.util.observable.wrapper.KeepAliveCacheValue;
import de.seldelia.wwt.datamodel.statesum.StateSummary;

import java.util.Set;

import javax.ejb.Local;

@Local
public interface StateSummaryFacadeLocal {
	/**
	 * Local lookup name under the rts/StateSummaryFacade binding declared on the bean.
	 */
	public static final String JNDI_NAME = "rts/StateSummaryFacade/local";

	public Set<StateSummary> getStateSummaryValues(final long unitId, final int periodType, final long beginTime, final long endTime);

	public Long getStateSummaryDuration(final long unitId, final int periodType, final int stateModelId, final int stateId,
			final long beginTime, final long endTime);

	public Long getMaxBeginTime(final long unitId, final int periodType);

	public Long getMinBeginTime(final long unitId);

	public boolean insertStateSummaryValue(final StateSummary stateSummary);

	public void handleEvent(final KeepAliveCacheValue keepAliveCacheValue);

}
