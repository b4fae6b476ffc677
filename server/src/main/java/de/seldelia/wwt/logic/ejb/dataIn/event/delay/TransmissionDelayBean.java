/*
 * Collects each unit's transmission delays into counts per upper-bound category and periodically
 * writes those counts out as unit monitoring values. The per-unit statistics live in a static
 * concurrent map shared by every pooled instance, while the category lists and key map are rebuilt
 * per instance by init from configuration. eventReceived creates or reuses a unit's statistic and
 * counts the delay in its category, and the read methods copy those counts, folding them into
 * coarse categories on request. closeStatisticsSlice removes a unit's statistic and writes one
 * value per mapped category; the timer created by initializeTimer closes all units' slices on
 * every expiry. When tracking is disabled in configuration, eventReceived records nothing and
 * initializeTimer creates no timer.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.delay;

import de.seldelia.domain.values.transdelay.TransmissionDelayDistribution;
import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.monitoring.UnitMonitoringValue;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.dataIn.event.KeepAliveTimeoutBean;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.unit.UnitConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.monitoring.EFMMonitoringFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RunAs;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Keeps track of the transmission delay of each unit. General supported events :
 * <ul>
 *   <li>delays get split into certain categories {@link #detailedCategories}</li>
 *   <li>multiple coarser categories {@link #coarseCategories} can be provided on read access, but aren't effecting the internal datastructures</li>
 * </ul>
 *
 * Some side notes about implementation concepts.
 * <ul>
 *   <li>Delays for a unit can be read explicitly via {@link #getCurrentStatistics(long, boolean)}, or implicit via {@link #getCurrentStatistics(boolean)}.</li>
 *   <li>Opening and closing of statistic slices can be directly triggered via {@link #closeStatisticsSlice(long, Long)}, or closed all at once via {@link #closeStatisticsSlices()}
 *   but can be triggered with a timer as well</li>
 * </ul>
 */
@Stateless(name="TransmissionDelay")
@Remote(TransmissionDelayRemote.class)
@Local(TransmissionDelayLocal.class)
@JndiLocalBinding(localJndiBinding="rts/TransmissionDelay")
@JndiRemoteBinding(remoteJndiBinding="rts/TransmissionDelay")
@RunAs("nobody")
@PoolClass(value = StrictMaxPool.class, maxSize=100, timeout = 10000L)
public class TransmissionDelayBean implements TransmissionDelayRemote, TransmissionDelayLocal, TimedObject {
	
    private static final Log log = LogFactory.getLog(TransmissionDelayBean.class);

    /**
     * The current statistics per unit.
     */
    private static final Map<Long, TransmissionDelayStatistic> statistics = new ConcurrentHashMap<Long, TransmissionDelayStatistic>();

    /**
     * The delay is split into multiple categories for statistical evaluation.
     * <b>Important: these have to be sorted by value</b>
     */
    private final List<Integer> detailedCategories = new ArrayList<Integer>();
    /**
     * coarseCategories for delay categories. These have to be compatible with the detailed categories.
     */
    private final List<Integer> coarseCategories = new ArrayList<Integer>();

    @Resource
    private TimerService timerService;
    
    @EJB
    private ConfigurationLocal configuration;
    @EJB
    private UnitConfigurationLocal unitConfiguration;
    @EJB
    private EFMMonitoringFacadeLocal efmMonitoringFacade;
    @EJB
    private CurrentStateFacadeLocal currentStateFacade;
    
    /**
     * Helper map for quick access of monitoringKeyDefnId for a category
     */
    private final Map<Integer, Integer> monitoringKeysCategoryMap = new HashMap<Integer, Integer>();

    private static final String MONITORING_IDS_CONFIG_KEY = "healthReport.event.transmissionDelay.detailedCategories.monitoringKeyDefnId";
    private static final String DETAILED_CATEGORIES_CONFIG_KEY = "healthReport.event.transmissionDelay.detailedCategories";
    
    /**
     * Read once in init; while false the category lists stay empty, events are ignored and no
     * timer is created.
     */
    private boolean transmissionDelayTrackingEnabled;

    /**
     * Pairs categories and ids by index in their configured order, because init calls this before
     * sorting; with categories [500, 100] and ids [10, 11], 500 maps to 10 and 100 to 11. Delays
     * beyond every bound are keyed by Integer.MAX_VALUE and get their own configured id.
     */
    protected void initKeyMap(final int[] monitoringKeyDefnIds) throws ConfigurationParameterNotFoundException {    	
    	for (int index = 0; index < monitoringKeyDefnIds.length; index++) {
            monitoringKeysCategoryMap.put(detailedCategories.get(index), monitoringKeyDefnIds[index]);
        }
    	final int outOfRangeMonitoringKeyDefnId = configuration.getInteger("healthReport.event.transmissionDelay.detailedCategories.outOfRange.monitoringKeyDefnId");
    	monitoringKeysCategoryMap.put(Integer.MAX_VALUE, outOfRangeMonitoringKeyDefnId);
    }

    /**
     * Runs at instance construction; a missing configuration parameter is rethrown as
     * EJBException, which fails creation of the instance.
     */
    @PostConstruct
    public void init() {
    	try {
    		transmissionDelayTrackingEnabled = configuration.getBoolean("healthReport.event.transmissionDelay");
    		if (transmissionDelayTrackingEnabled) {
		    	final int[] monitoringKeyDefnIds = configuration.getIntegerArray(MONITORING_IDS_CONFIG_KEY);
	
		        detailedCategories.clear();
		    	// Must be filled before initKeyMap, which looks categories up by index.
		    	detailedCategories.addAll(asIntegerList(configuration.getIntegerArray(DETAILED_CATEGORIES_CONFIG_KEY)));
		    	// With no ids or a length mismatch the key map is left empty, so
		    	// closeStatisticsSlice writes no monitoring values at all.
		    	if (monitoringKeyDefnIds != null && monitoringKeyDefnIds.length == detailedCategories.size()) {
		    		initKeyMap(monitoringKeyDefnIds);
		    	} else {
		    		monitoringKeysCategoryMap.clear();
		    		if (monitoringKeyDefnIds == null) {
			            log.warn("no monitoring keys defined");
		    		} else if (monitoringKeyDefnIds.length != detailedCategories.size()) {
			    		if (log.isWarnEnabled()) {
			    		    log.warn("monitoringKeyDefnIds configuration doesn't match the detailedCategories config. see " + MONITORING_IDS_CONFIG_KEY + " and " + DETAILED_CATEGORIES_CONFIG_KEY);
			    		}
		    		}
		    	}
		    	// findCategory returns the first bound not below the delay, so the bounds must be
		    	// ascending.
		    	Collections.sort(detailedCategories);
		    	// Appending MAX_VALUE gives every delay a category, e.g. [100, 500] becomes [100,
		    	// 500, MAX_VALUE].
		    	addOutOfRangeIfNecessary(detailedCategories);
		        coarseCategories.clear();
		    	coarseCategories.addAll(asIntegerList(configuration.getIntegerArray("healthReport.event.transmissionDelay.coarseCategories")));
		    	Collections.sort(coarseCategories);
		    	addOutOfRangeIfNecessary(coarseCategories);
    		}
		} catch (final ConfigurationParameterNotFoundException ex) {
			throw new EJBException(ex);
		}
    }

   
    /**
     * Creates an interval timer whose first expiry and period are both the configured slice
     * duration; each call registers another timer with the timer service.
     */
    @Override
    @Business(viewType="both")
    public void initializeTimer() {
    	if (transmissionDelayTrackingEnabled) {
    		try {
    			final long statisticSliceDuration = configuration.getLong("healthReport.event.transmissionDelay.statisticSliceDuration");
		        timerService.createTimer(statisticSliceDuration, statisticSliceDuration, TransmissionDelayBean.class.getSimpleName());
    		} catch (final ConfigurationParameterNotFoundException ex) {
    			throw new EJBException(ex);
    		}
    	}
    }
    
    @PermitAll
    @Override
    public void ejbTimeout(final Timer timer) {
    	closeStatisticsSlices();
    }

    @Business(viewType="both")
	@Override
	public void eventReceived(final long unitId, final int delay) {
    	// The exclusion check queries the current state and unit configuration, so it runs only
    	// when tracking is enabled.
    	if (transmissionDelayTrackingEnabled && !isDelayExcluded(unitId, delay)) {
	        TransmissionDelayStatistic statistic = statistics.get(unitId);
	        if (statistic == null) {
	            final TransmissionDelayStatistic created = createStatistic();
	            // putIfAbsent settles concurrent first events: if another thread stored a
	            // statistic first, that one is used and the local one is discarded, so no count
	            // lands in an unreachable object.
	            statistic = statistics.putIfAbsent(unitId, created);
	            if (statistic == null) {
	                statistic = created;
	            }
	        }
	        // The first event of a new statistic replaces both sentinels, e.g. delay 120 moves the
	        // minimum down from MAX_VALUE and the maximum up from 0, both to 120.
	        if (delay < statistic.minimumDelay.intValue()) {
	            statistic.minimumDelay.set(delay);
	        }
	        if (delay > statistic.maximumDelay.intValue()) {
	            statistic.maximumDelay.set(delay);
	        }
	
	        statistic.totalAmountOfEvents.incrementAndGet();
	        // With bounds [100, 500, MAX_VALUE] a delay of 300 is counted under 500.
	        final Integer category = findCategory(delay);
	        if (category != null) {
		        final AtomicInteger value = statistic.distribution.get(category);
		        if (value != null) {
		            value.incrementAndGet();
		        }
	        } else {
	            if (log.isWarnEnabled()) {
	                log.warn("eventReceived() out of category: unitId:" + unitId + " delay:" + delay);
	            }
	        }
	    }
    }

    /**
     * no unit (and categories) sliced statistics. only current statistics.
     */
	@Business(viewType="both")
    @Override
	public TransmissionDelayDistribution getCurrentStatistics(final boolean detailed) {
	    // Every category of the requested view starts at zero, so it is present even when no
	    // unit has a statistic.
	    final Map<Integer, Number> summarizedDistribution = new HashMap<Integer, Number>();
	    // Null means no unit was seen yet; both values fall back to 0 after the loop.
	    Integer minimumDelay = null;
	    Integer maximumDelay = null;
	    final Iterator<Integer> categIter = (detailed ? detailedCategories : coarseCategories).iterator();
	    while (categIter.hasNext()) {
	        final int category = categIter.next();
	        summarizedDistribution.put(category, 0);
	    }
	    // closeStatisticsSlice may remove units during this iteration; the concurrent map
	    // tolerates that, and a unit removed before its lookup returns null and is skipped.
	    final Iterator<Long> unitIdIter = statistics.keySet().iterator();
	    while (unitIdIter.hasNext()) {
	        final long unitId = unitIdIter.next();
	        final TransmissionDelayDistribution distribution = getCurrentStatistics(unitId, detailed);
	        if (distribution == null) {
	            continue;
	        }
	        add(summarizedDistribution, distribution.getDistribution());
	        if (minimumDelay == null || minimumDelay > distribution.getMiniumDelay()) {
	            minimumDelay = distribution.getMiniumDelay();
	        }
	        if (maximumDelay == null || maximumDelay < distribution.getMaximumDelay()) {
	            maximumDelay = distribution.getMaximumDelay();
	        }
	    }
	
	    if (minimumDelay == null) {
	        minimumDelay = 0;
	    }
	    if (maximumDelay == null) {
	        maximumDelay = 0;
	    }
	    return new TransmissionDelayDistribution(summarizedDistribution, minimumDelay, maximumDelay);
	}
    
	/**
	 * addition of delay distributions
	 * 
	 * @param sum1
	 *            first summand
	 * @param sum2
	 *            second summand
	 */
	protected void add(final Map<Integer, Number> sum1, final Map<Integer, Number> sum2) {
		// Merges sum2 into sum1 in place, adding as ints; {100:2} plus {100:3, 500:1} leaves sum1
		// as {100:5, 500:1}.
		final Iterator<Map.Entry<Integer,Number>> it = sum2.entrySet().iterator();
		while (it.hasNext()) {
			final Map.Entry<Integer,Number> entry = it.next();
			final Number sum = sum1.get(entry.getKey());
			if (sum == null) {
				sum1.put(entry.getKey(), entry.getValue());
			} else {
				sum1.put(entry.getKey(), entry.getValue().intValue() + sum.intValue());
			}
		}
	}

    /**
     * Read access to the current statistic for a unit
     * @param unitId
     * @param detailed true for detailed categories, false for coarse categories
     * @return null if there was no statistic for the unit before
     */
	@Business(viewType="both")
    @Override
	public TransmissionDelayDistribution getCurrentStatistics(final long unitId, final boolean detailed) {
		final TransmissionDelayStatistic statistic = statistics.get(unitId);
		if (statistic != null) {
			// The new map holds the same AtomicInteger objects as the unit's statistic, while
			// minimum and maximum are read as plain ints.
			final TransmissionDelayDistribution distributionValue = new TransmissionDelayDistribution(new HashMap<Integer, Number>(statistic.distribution), 
					statistic.minimumDelay.intValue(), statistic.maximumDelay.intValue());
			return adjustCategories(distributionValue, detailed);
		}
		return null;
	}

	protected TransmissionDelayDistribution adjustCategories(
			final TransmissionDelayDistribution distributionValue,
			final boolean detailed) {
		if (!detailed) {
			// Coarse view is produced by TransmissionDelayDistribution.reduceCategories from the
			// detailed counts; the detailed view is returned unchanged.
			return TransmissionDelayDistribution.reduceCategories(distributionValue, coarseCategories);
		} else {
			return distributionValue;
		}
	}

    @Override
    @Business(viewType="both")
    public void closeStatisticsSlices() {
    	final Stopwatch stopwatch = new Stopwatch(KeepAliveTimeoutBean.class, TransmissionDelayBean.class.getSimpleName());
    	stopwatch.start("closeStatisticsSlices");
        // Counts the units visited so the stopwatch can report them.
        int size = 0;
    	// One timestamp for the whole pass, so every unit's values from this slice carry the same
    	// time.
    	final long timestamp = System.currentTimeMillis();
        Iterator<Long> unitIdIter = statistics.keySet().iterator();
        while (unitIdIter.hasNext()) {
            final long unitId = unitIdIter.next();
        	closeStatisticsSlice(unitId, timestamp);
            size++;
        }
    	stopwatch.stop("closeStatisticsSlices", true, size);
    }
    
    @Override
	@Business(viewType="both")
    public void closeStatisticsSlice(final long unitId, Long timestamp) {
    	// The statistic is removed first, so later events start a fresh one; it is discarded even
    	// when no monitoring keys are configured.
    	final TransmissionDelayStatistic oldStatistic = resetStatistic(unitId);
    	if (oldStatistic != null && !monitoringKeysCategoryMap.isEmpty()) {
    		// A null timestamp from a direct caller means the current time.
    		if (timestamp == null) {
    			timestamp = System.currentTimeMillis(); 
    		}
            Iterator<Map.Entry<Integer, AtomicInteger>> categoryIter = oldStatistic.distribution.entrySet().iterator();
	        while (categoryIter.hasNext()) {
	        	final Map.Entry<Integer, AtomicInteger> entry = categoryIter.next();
	            // Only categories with a configured id are written, each with its event count as
	            // value, zero counts included.
	            final Integer monitoringKeyDefnId = monitoringKeysCategoryMap.get(entry.getKey());
	            if (monitoringKeyDefnId != null) {
	            	final UnitMonitoringValue monitoringValue = new UnitMonitoringValue();
                    monitoringValue.setTimestamp(timestamp);
                    monitoringValue.setUnitId(unitId);
                    monitoringValue.setMonitoringKeyDefnId(monitoringKeyDefnId);
                    monitoringValue.setValue(entry.getValue().doubleValue());
                    efmMonitoringFacade.createUnitMonitoringValue(monitoringValue);
	            }
	        }
    	}
    }


    /**
     * Gives each detailed category, including MAX_VALUE, a zero counter so eventReceived finds one
     * for every category findCategory returns.
     */
    private TransmissionDelayStatistic createStatistic() {
        final TransmissionDelayStatistic stat = new TransmissionDelayStatistic();
        final Iterator<Integer> categoryIter = detailedCategories.iterator();
        while (categoryIter.hasNext()) {
        	final Integer category = categoryIter.next();
            stat.distribution.put(category, new AtomicInteger());
        }
        return stat;
    }

    /**
     * Returns the removed statistic, or null if the unit had none.
     */
    protected TransmissionDelayStatistic resetStatistic(final long unitId) {
        return statistics.remove(Long.valueOf(unitId));
    }

    /**
     * Bounds are inclusive upper limits: with [100, 500, MAX_VALUE], 100 maps to 100 and 101 to
     * 500. The MAX_VALUE fallback covers an empty list.
     */
    protected Integer findCategory(final int delay) {
    	final Iterator<Integer> categoryIter = detailedCategories.iterator();
        while (categoryIter.hasNext()) {
        	final Integer category = categoryIter.next();
            if (delay <= category.intValue()) {
                return category;
            }
        }
        return Integer.MAX_VALUE;
    }

    protected List<Integer> asIntegerList(final int[] arr) {
        final List<Integer> list = new ArrayList<Integer>(arr.length);
        for (int v : arr) {
            list.add(Integer.valueOf(v));
        }
        return list;
    }

    /**
     * Expects an ascending list with at least one element; an empty list makes get(-1) throw.
     */
    protected void addOutOfRangeIfNecessary(final List<Integer> categories) {
        final int lastCategory = categories.get(categories.size()-1).intValue();
        if (lastCategory != Integer.MAX_VALUE) {
            categories.add(Integer.valueOf(Integer.MAX_VALUE));
        }
    }

    protected boolean isDelayExcluded(final long unitId, final int delay) {
    	// only units with a current state 2090 that isn't 2091 are checked against their configured limit
    	final CurrentStateFacadeStruct currentState = currentStateFacade.getCurrentState(unitId, 2090);
		if (currentState != null && currentState.getStateId() != 2091) {
			final Long transmissionDelayLimit = getTransmissionDelayLimit(unitId);
	    	// The limit is inclusive: with a limit of 600, a delay of 600 is excluded and 599 is
	    	// counted. Units without a configured limit are never excluded.
	    	if(transmissionDelayLimit != null && delay >= transmissionDelayLimit) {
	    		return true;
	    	}
		}
		return false;
    }

    protected Long getTransmissionDelayLimit(final long unitId) {
    	// The parameter is parsed with Long.valueOf, so text that is not a number throws
    	// NumberFormatException out of eventReceived.
    	final String value = unitConfiguration.getParameter(unitId, "transmissionDelayLimit");
    	if (value != null) {
    		return Long.valueOf(value);
    	}
    	return null;
    }

}
