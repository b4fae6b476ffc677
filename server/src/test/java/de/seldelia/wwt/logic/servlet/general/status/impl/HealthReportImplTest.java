package de.seldelia.wwt.logic.servlet.general.status.impl;

import static org.junit.Assert.assertEquals;

import de.seldelia.domain.values.transdelay.TransmissionDelayDistribution;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The transmission delay report's quantiles: when the fastest category alone holds the asked share
 * of the events, the category is the default 0.
 */
public class HealthReportImplTest {

	@Test
	public void quantileReachedByFirstCategory() throws Exception {
		Map<Integer, Number> counts = new HashMap<Integer, Number>();
		counts.put(10, 60);
		counts.put(20, 40);
		HealthReportImpl report = new HealthReportImpl(null, null);
		assertEquals(Integer.valueOf(0), report.findNearestQuantile(new TransmissionDelayDistribution(counts, 10, 20), 0.5f).getI());
	}
}
