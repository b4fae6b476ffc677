package de.seldelia.wwt.logic.ejb.dataIn.event.delay;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TransmissionDelayStatistic {
    /**
     * Set when the unit's first event after a slice close creates this statistic.
     */
    final long startTime = System.currentTimeMillis();

    final AtomicInteger totalAmountOfEvents = new AtomicInteger();
    // starts at the highest value so the first received delay becomes the minimum
    final AtomicInteger minimumDelay = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * Starts at 0, so negative delays never lower the maximum.
     */
    final AtomicInteger maximumDelay = new AtomicInteger();

    final Map<Integer, AtomicInteger> distribution = new HashMap<Integer, AtomicInteger>();
}
