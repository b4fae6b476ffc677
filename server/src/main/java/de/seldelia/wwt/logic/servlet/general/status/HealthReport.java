package de.seldelia.wwt.logic.servlet.general.status;

import de.seldelia.domain.values.transdelay.TransmissionDelayDistribution;

import java.util.Date;

/**
 * Server health view made of the start date and transmission delay statistics. In the shown
 * implementation, getEventsFasterThan returns a value from 0 to 100. findNearestQuantile instead
 * compares and returns fractions from 0 to 1.
 */
public interface HealthReport
{
    /**
     * @return the starting date of the server
     */
    public Date getStartDate();

    /**
     * Retrieve the statistics of the Transmission Delays of the events in the structure of the
     * Object {@link TransmissionDelayDistribution}
     * 
     * @param detailed
     *        flag passed on to the statistics lookup
     * @return the transmissionDelayDistribution object.
     */
    public TransmissionDelayDistribution getTransmissionDelayDistribution(boolean detailed);

    /**
     * @param currentStatistic
     *        the statistic
     * @param transmissionDelay
     *        the delay
     * @return the percentage of entities which are faster then the given transmission Delay
     */
    public float getEventsFasterThan(TransmissionDelayDistribution currentStatistic, int transmissionDelay);

    /**
     * @param currentStatistic
     *        the statistic
     * @param percentage
     *        the required statistic percentage value
     * @return a IntegerFloatPair where the Float value is the actually found percentage ratio. This is
     *         the percentage up to the category close to the quantile
     */
    public IntegerFloatPair findNearestQuantile(TransmissionDelayDistribution currentStatistic, float percentage);

}
