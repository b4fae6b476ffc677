/*
 * Gives the server start date from the JBoss server MBean and computes statistics from
 * transmission delay distributions. A distribution maps delay categories to event counts, with a
 * separate total. getEventsFasterThan gives a 0–100 percentage at or below a delay.
 * findNearestQuantile walks the categories in ascending order and finds the last category whose
 * cumulative fraction stays under a target.
 */
package de.seldelia.wwt.logic.servlet.general.status.impl;

import de.seldelia.domain.values.transdelay.TransmissionDelayDistribution;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.service.ServiceInstantiationException;
import de.seldelia.util.service.ServiceNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.event.delay.TransmissionDelayLocal;
import de.seldelia.wwt.logic.servlet.general.status.HealthReport;
import de.seldelia.wwt.logic.servlet.general.status.IntegerFloatPair;

import java.util.Date;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.jboss.system.server.ServerImplMBean;

public class HealthReportImpl implements HealthReport
{

    private final ServerImplMBean serverImplMBean;

    private final TransmissionDelayLocal transmissionDelay;

    /**
     * Looks up the server MBean by its JMX object name through ServiceFactory; lookup errors are
     * thrown to the caller.
     */
    public HealthReportImpl(TransmissionDelayLocal transmissionDelay) throws ServiceNotFoundException, ServiceInstantiationException
    {
        this.serverImplMBean = (ServerImplMBean) ServiceFactory.getInstance().getServiceByObjectName(ServerImplMBean.class, "jboss.system:type=Server");
        this.transmissionDelay = transmissionDelay;
    }

    /**
     * Takes the MBean directly instead of looking it up.
     */
    protected HealthReportImpl(ServerImplMBean serverImplMBean, TransmissionDelayLocal transmissionDelay)
            throws ServiceNotFoundException, ServiceInstantiationException
    {
        this.serverImplMBean = serverImplMBean;
        this.transmissionDelay = transmissionDelay;
    }

    @Override
    public Date getStartDate()
    {
        return serverImplMBean.getStartDate();
    }

    @Override
    public TransmissionDelayDistribution getTransmissionDelayDistribution(boolean detailed)
    {
        return transmissionDelay.getCurrentStatistics(detailed);
    }

    @Override
    public float getEventsFasterThan(TransmissionDelayDistribution currentStatistic, int transmissionDelay)
    {
        int eventsBelow = 0;

        for (Map.Entry<Integer, Number> entry : currentStatistic.getDistribution().entrySet())
        {
            // Keys equal to the delay count as faster. With {10:3, 20:5, 50:2}, a total of 10 and
            // a delay of 20, the sum is 8, so the result is 80.
            if (entry.getKey().intValue() <= transmissionDelay)
            {
                eventsBelow += entry.getValue().intValue();
            }
        }

        // Checked after the loop, so an empty total returns 0 instead of dividing by zero.
        if (currentStatistic.getTotalAmountOfEvents() == 0)
        {
            return 0f;
        }
        return (float) eventsBelow / currentStatistic.getTotalAmountOfEvents() * 100;
    }

    @Override
    public IntegerFloatPair findNearestQuantile(TransmissionDelayDistribution currentStatistic, float percentage)
    {
        // The TreeMap copy makes the loop visit delay categories in ascending order.
        SortedMap<Integer, Number> sortedDistribution = new TreeMap<Integer, Number>(currentStatistic.getDistribution());

        float actualQuantile = 0f;
        Integer actualCategory = null;
        if (currentStatistic.getTotalAmountOfEvents() > 0)
        {
            for (Map.Entry<Integer, Number> entry : sortedDistribution.entrySet())
            {
                float ratio = (float) entry.getValue().intValue() / currentStatistic.getTotalAmountOfEvents();
                // A category is added only while the running fraction stays strictly below the
                // target. With {10:3, 20:5, 50:2}, a total of 10 and a target of 0.5, category 10
                // gives 0.3, category 20 would reach 0.8, so the result is (10, 0.3).
                if (ratio + actualQuantile < percentage)
                {
                    actualQuantile += ratio; // add this category to the found value
                    actualCategory = entry.getKey();
                }
                else
                {
                    // If the first category alone already reaches the target, the category
                    // returned here is the default of 0.
                    return new IntegerFloatPair(actualCategory == null ? 0 : actualCategory, actualQuantile);
                }
            }
        }
        // Reached with a null category when the total is zero or no category was added. The loop
        // can also end without returning when every category stays below the target, for example a
        // target above 1; the result is then the last category and the full sum.
        if (actualCategory == null)
        {
            actualCategory = 0; // by default the quantile could be defined at 0, like no values are found
        }
        return new IntegerFloatPair(actualCategory, actualQuantile);
    }

}
