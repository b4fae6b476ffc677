package de.seldelia.wwt.logic.ejb.dataIn.event.delay;

import de.seldelia.domain.values.transdelay.TransmissionDelayDistribution;

import javax.ejb.Remote;

/**
 * Keeps track of the transmission delay of each unit. General supported events :
 * <ul>
 *   <li>delays get split into certain categories {@link TransmissionDelayBean#detailedCategories}</li>
 *   <li>multiple coarser categories {@link TransmissionDelayBean#coarseCategories} can be provided on read access, but aren't effecting the internal datastructures</li>
 * </ul>
 *
 */
@Remote
public interface TransmissionDelayRemote {
	
    public static final String JNDI_NAME = "rts/TransmissionDelay/remote";
    
    /**
     * Starts the periodic slice-closing timer. It does nothing while tracking is disabled, and
     * each further call adds another timer.
     */
    void initializeTimer();
    
    /**
     * Registration of a transmission delay for a specific unit
     * @param unitId
     * @param delay
     */
    void eventReceived(long unitId, int delay);
    
    /**
     * Read access to the current statistics (not using slices)
     * @param detailed
     */
    TransmissionDelayDistribution getCurrentStatistics(boolean detailed);

    /**
     * Read access to the current statistics (not using slices)
     * @param unitId
     * @param detailed
     * @return null if there was no statistic for the unit before
     */
    TransmissionDelayDistribution getCurrentStatistics(long unitId, boolean detailed);

    /**
     * Closes every unit's slice with one shared timestamp.
     */
    void closeStatisticsSlices();

    /**
     * A null timestamp means the current time. The statistic is removed even when no monitoring
     * values are written.
     */
    void closeStatisticsSlice(long unitId, Long timestamp);
}
