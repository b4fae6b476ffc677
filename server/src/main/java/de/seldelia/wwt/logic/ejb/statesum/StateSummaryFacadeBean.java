/*
 * Builds per-unit state summaries for each configured period type and serves stored summaries
 * back. handleEvent runs once for each keep-alive event, and once for each configured period type.
 * summarizeStates works out which finished periods still lack rows. For each such period,
 * writeStateSummary reads input through getStateEntries, sums durations per state model and state,
 * and stores each non-excluded sum through insertStateSummaryValue. Type 0 rows are summed from
 * raw state stamps; other types are summed from stored type-0 rows in the same range. initImpl
 * must run first, since it builds the DAO, the reader, the period types and the exclusion states
 * that the other methods share.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.observable.wrapper.KeepAliveCacheValue;
import de.seldelia.wwt.datamodel.statesum.StateSummary;
import de.seldelia.wwt.logic.ejb.dataOut.raw.StateStamp;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.StateOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.exception.NoStateFoundException;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.StateSummaryFastLaneReader;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBTransactionRolledbackException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.annotation.ejb.TransactionTimeout;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name="StateSummaryFacade")
@Remote(StateSummaryFacadeRemote.class)
@Local(StateSummaryFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/StateSummaryFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/StateSummaryFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class StateSummaryFacadeBean implements StateSummaryFacadeLocal, StateSummaryFacadeRemote {

	private static final Log log = LogFactory.getLog(StateSummaryFacadeBean.class);

    /**
     * Configuration key for a comma-separated list of period types to build; the default "0"
     * yields type-0 summaries only.
     */
    public static final String CONFIG_PERIOD_TYPES = "statesummary.period.types";

    /**
     * Key for a comma-separated list of state ids whose sums are computed but never stored; the
     * default is "-1".
     */
    public static final String CONFIG_EXCLUSION_STATES = "statesummary.exclusion.states";

    public static final String DEF_PERIOD_TYPES = "0";

    public static final String DEF_EXCLUSION_STATES = "-1";

	public static final String CONFIG_PARAM_DELIMITER = ",";

	@EJB
	private ConfigurationLocal config = null;

	@EJB
	private StateOutFacadeLocal stateOutFacade = null;

    /** List of backend resolved states, which will not be included in StateSummary */
    private Set<Long> exclusionStates;

    /** Array of backend resolved periodTypes for summarized StateSummary creation */
    private int[] periodTypes;

    @PersistenceContext(unitName="rts")
    private EntityManager em = null;

	/**
	 * Created in initImpl over the injected EntityManager; answers the begin-time, duration-sum
	 * and count queries and performs inserts.
	 */
	private StateSummaryDAO stateSummaryDAO;

	/**
	 * Reads stored summary rows for getStateSummaryValues, and so also supplies the type-0 rows
	 * that the other period types are summed from.
	 */
	private StateSummaryFastLaneReader stateSummaryFastLaneReader;

	@EJB
	private UnitFacadeLocal unitFacadeLocal = null;

    @PostConstruct
    public void initImpl() {
        this.stateSummaryDAO = StateSummaryDAO.newInstance(this.em);
        this.stateSummaryFastLaneReader = new StateSummaryFastLaneReader();

        String periodTypesString = this.config.getParameter(CONFIG_PERIOD_TYPES, DEF_PERIOD_TYPES);
        // StringTokenizer drops empty tokens, so "0,,2" yields two tokens; spaces are kept, so a
        // token such as " 2" fails Integer.valueOf below and is skipped with a logged error.
        Collection<String> periodTypeTokens = this.getTokensFromConfigurationString(periodTypesString, CONFIG_PARAM_DELIMITER);
		Iterator<String> iter = periodTypeTokens.iterator();
		// Sized for every token, while i counts only those that parse: "0,x,2" gives a length-3
		// temp array, i = 2 and periodTypes {0, 2}.
		int[] tempPeriodTypes = new int[periodTypeTokens.size()];
		int i = 0;
		while (iter.hasNext()) {
			String periodTypeString = iter.next();
			try {
				int periodType = Integer.valueOf(periodTypeString);
				tempPeriodTypes[i] = periodType;
				i++;
			} catch (NumberFormatException e) {
				log.error("runs into", e);
			}
		}
        this.periodTypes = new int[i];
        // keep only the successfully parsed period types
        System.arraycopy(tempPeriodTypes, 0, this.periodTypes, 0, i);
     
        if (log.isDebugEnabled()) {
        	log.debug("got " + i + " periodTypes from configuration");
        }
		
        // Bad tokens are logged and skipped in the same way; duplicate ids collapse in the set.
        this.exclusionStates = new HashSet<Long>();
        String exclusionStatesString = this.config.getParameter(CONFIG_EXCLUSION_STATES, DEF_EXCLUSION_STATES);
        Collection<String> exclusionStateTokens = this.getTokensFromConfigurationString(exclusionStatesString, CONFIG_PARAM_DELIMITER);
		iter = exclusionStateTokens.iterator();
		while (iter.hasNext()) {
			String exclusionState = iter.next();
			try {
				this.exclusionStates.add(Long.valueOf(exclusionState));
			} catch (NumberFormatException e) {
				log.error("runs into", e);
			}
		}
        if (log.isDebugEnabled()) {
        	log.debug("got " + this.exclusionStates.size() + " exclusionStates from configuration -> " + this.exclusionStates);
        }
    }


	@Business(viewType = "both")
	public Set<StateSummary> getStateSummaryValues(final long unitId, final int periodType, final long beginTime, final long endTime) {
		Set<StateSummary> stateSummaryValues = new HashSet<StateSummary>();
		// Copies the reader's result into a HashSet, so entries that are equal by
		// StateSummary.equals appear once.
		Collection<StateSummary> stateSummaries = this.stateSummaryFastLaneReader.getStateSummary(Long.valueOf(unitId), null, beginTime, endTime, periodType, false);
		Iterator<StateSummary> iter = stateSummaries.iterator();
		while(iter.hasNext()) {
			StateSummary stateSummary = iter.next();
			stateSummaryValues.add(stateSummary);
		}
		return stateSummaryValues;
	}

	@Business(viewType = "both")
	public Long getStateSummaryDuration(final long unitId, final int periodType, final int stateModelId, final int stateId,
			final long beginTime, final long endTime) {
		return this.stateSummaryDAO.getSumDuration(unitId, periodType, stateModelId, stateId, beginTime, endTime);
	}

	@Business(viewType = "both")
	public Long getMaxBeginTime(final long unitId, final int periodType) {
		// summarizeStates treats a null or 0 result as no stored rows for this unit and period
		// type.
		return this.stateSummaryDAO.getMaxBeginTime(unitId, periodType);
	}

	@Business(viewType = "both")
	public Long getMinBeginTime(final long unitId) {
		return this.stateSummaryDAO.getMinBeginTime(unitId);
	}

	@Business(viewType = "both")
	public boolean insertStateSummaryValue(final StateSummary stateSummary) {
		try {
			// Looks up the group history at the period's begin time. If none exists and this unit,
			// period, model and state have no stored row yet, the lookup is repeated one period
			// later. For example, a type-0 row starting at midnight of day D retries at midnight
			// of D+1. The id may still be null and is stored as it is.
			Long grouphistoryId = this.unitFacadeLocal.getGrouphistoryId(stateSummary.getPk().getUnitId(),
					stateSummary.getPk().getBeginTime());

			if (grouphistoryId == null) {
				if (this.stateSummaryDAO.countEntriesForUnitIdPeriodTypeStateModelAndState(
						stateSummary.getPk().getUnitId(),
						stateSummary.getPk().getPeriodType(),
						stateSummary.getPk().getStateModelId(),
						stateSummary.getPk().getStateId()
						).intValue() == 0) {
					long endTime = this.rollPeriod(stateSummary.getPk().getBeginTime(), 1, stateSummary.getPk().getPeriodType());
					grouphistoryId = this.unitFacadeLocal.getGrouphistoryId(stateSummary.getPk().getUnitId(), endTime);
				}
			}
			stateSummary.setGroupHistoryId(grouphistoryId);
			this.stateSummaryDAO.createEntity(stateSummary);
			return true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return false;
	}

	/**
	 * Runs summarizeStates for each configured period type in configuration order, all inside one
	 * required transaction with a 3600-second timeout.
	 */
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@TransactionTimeout(3600)
	public void handleEvent(final KeepAliveCacheValue keepAliveCacheValue) {
		if (log.isTraceEnabled()) {
			log.trace("handleEvent() - " + keepAliveCacheValue);
		}
		long startTime = System.currentTimeMillis();
		for(int i = 0; i < this.periodTypes.length; i++) {
			this.summarizeStates(keepAliveCacheValue, this.periodTypes[i]);
		}
		if (log.isTraceEnabled()) {
			log.trace("handleEvent() - duration " + (System.currentTimeMillis() - startTime) + " ms");
		}
	}

	/**
	 * Catches up every finished period of this type for the unit that has no stored rows yet,
	 * writing them oldest first.
	 */
	private void summarizeStates(final KeepAliveCacheValue keepAliveCacheValue, final int periodType) {
		if (log.isDebugEnabled()) {
			log.debug("summarizeStates('" + keepAliveCacheValue + "', '" + periodType + "')");
		}

		long unitId = keepAliveCacheValue.getUnitId();
		// Periods count as finished relative to the event's create time, not the server clock.
		long eventTime = keepAliveCacheValue.getCreateTime();

		// currentPeriodTime should be 'lastFinishedBeginTime'
		long currentPeriodTime = this.rollPeriod(eventTime, -1, periodType);

		// Fetch last update to StateSummary
		Long maxBeginTime = this.getMaxBeginTime(unitId, periodType);
		if (maxBeginTime == null) {
			maxBeginTime = 0L;
		}

		// when StateSummary is empty, than consider current maxBeginTime as up to date
		if (maxBeginTime == 0) {
			// The stored maximum is set one period before the last finished one, so the loop below
			// writes exactly that one period.
			maxBeginTime = this.rollPeriod(currentPeriodTime, -1, periodType);
		}

		// Equality means the last finished period is already stored.
		if (currentPeriodTime == maxBeginTime) {
			if (log.isDebugEnabled()) {
				log.debug("StateSummary is already up to date for unitId '" + unitId + "', beginTime=" + currentPeriodTime
						+ " and period type '" + periodType + "'");
			}
			return;
		}
		// Let C be the start of the last finished period. If the stored max is three periods
		// before C, begin starts two periods before C and the loop writes three periods, the last
		// being C. A stored max later than C puts begin past C, so nothing is written.
		long begin = this.rollPeriod(maxBeginTime, 1, periodType);
		long end = this.rollPeriod(begin, 1, periodType);
		while (begin <= currentPeriodTime) {
			this.writeStateSummary(unitId, periodType, begin, end);
			begin = end;
			end = this.rollPeriod(begin, 1, periodType);
		}
	}

	private void writeStateSummary(final long unitId, final int periodType, final long begin, final long end) {
		if (log.isTraceEnabled()) {
			log.trace("writeStateSummary('" + unitId + "', '" + periodType + "', '" + begin + "', '" + end + "')");
		}
		long startTime = System.currentTimeMillis();
		// Raw Set: it holds StateStamp for type 0 and StateSummary otherwise, matching the branch
		// taken below.
		Set stateEntries = this.getStateEntries(unitId, begin, end, periodType);
		Map<Integer, Map<Integer, StateSummary>> stateModels = new HashMap<Integer, Map<Integer, StateSummary>>();
		switch (periodType) {
			case 0:
				log.debug("periodType: " + periodType + " -> this.summarizeStateStamps()");
				stateModels = this.summarizeStateStamps(unitId, periodType, begin, stateEntries);
				break;
			default:
				log.debug("periodType: " + periodType + " -> this.summarizeStateSummaryValues");
				stateModels = this.summarizeStateSummaryValues(unitId, periodType, begin, stateEntries);				
				break;
		}
		long duration = System.currentTimeMillis() - startTime;
		if (log.isDebugEnabled()) {
			log.debug("writeStateSummary duration " + duration + " ms for summarizing " + stateEntries.size()
					+ " StateStamps for unitId " + unitId);
			startTime = System.currentTimeMillis();
		}

		// Only states outside exclusionStates are inserted; the state id is widened to Long
		// because an Integer never equals a Long element of the set.
		for (Iterator<Integer> iter = stateModels.keySet().iterator(); iter
				.hasNext();) {
			int stateModelId = iter.next();
			HashMap stateModel = (HashMap) stateModels.get(stateModelId);
			for (Iterator iterator = stateModel.keySet().iterator(); iterator.hasNext();) {
				Integer stateId = (Integer) iterator.next();
				if (!this.exclusionStates.contains(Long.valueOf(stateId.longValue()))) {
					StateSummary value = (StateSummary)stateModel.get(stateId);
					this.insertStateSummaryValue(value);
				}
			}
		}
		if (log.isDebugEnabled()) {
			duration = System.currentTimeMillis() - startTime;
			log.debug("writeStateSummary duration " + duration + " ms for creating " + stateEntries.size()
					+ " Entities for unitId " + unitId);
		}
	}

	/**
	 * Type 0 reads raw state stamps for the unit between begin and end. NoStateFoundException or a
	 * rolled-back call leaves the set empty, so no rows are written for that period.
	 */
	private Set getStateEntries(final long unitId, final long begin, final long end, final int periodType) {
		if (log.isTraceEnabled()) {
			log.trace("getStateEntries('" + unitId + "', '" + begin + "', '" + end + "', '" + periodType + "');");
		}
		Set unitEvents = new HashSet<StateStamp>();

		switch (periodType) {
			case 0:
		        try {
		        	unitEvents = this.stateOutFacade.getUnitEvents(unitId, begin, end);
				} catch (NoStateFoundException e) {
					log.debug("No states found in timeframe");
				} catch (EJBTransactionRolledbackException e) {
					log.error("Unit : " + unitId + " begin " + begin + " end " + end, e);
				}
				break;
			default:
				// Other types read stored type-0 rows for the same range, so their sums depend on
				// those day rows already being stored.
				unitEvents.addAll(this.getStateSummaryValues(unitId, 0, begin, end));
				break;
		}
        return unitEvents;
	}

	/**
	 * Groups stamps by state model id, then by state id. It creates one StateSummary per pair,
	 * keyed by unit, period type, model, state and begin, starting at 0 and adding each stamp's
	 * duration. For example, stamps (model 1, state 2, 300), (1, 2, 200) and (1, 5, 100) give
	 * model 1 -> {state 2: 500, state 5: 100}. An empty set yields an empty map.
	 */
	private Map<Integer, Map<Integer, StateSummary>> summarizeStateStamps(final long unitId, final int periodType, final long begin,
			final Set<StateStamp> stateStamps) {
		if (log.isTraceEnabled()) {
			log.trace("summarizeStateStamps('" + unitId + "', '" + periodType + "', '" + begin + "', 'stateStamps');");
		}
		HashMap<Integer, Map<Integer, StateSummary>> stateModels = new HashMap<Integer, Map<Integer, StateSummary>>();

		for (Iterator<StateStamp> iter = stateStamps.iterator(); iter
				.hasNext();) {
			StateStamp stateStamp = iter.next();
			int currentStateModelId = stateStamp.getStateModelId();
			HashMap<Integer, StateSummary> stateModel;
			if (stateModels.containsKey(currentStateModelId)) {
				stateModel = (HashMap)stateModels.get(currentStateModelId);
			} else {
				stateModel = new HashMap<Integer, StateSummary>();
				stateModels.put(currentStateModelId, stateModel);
			}
			
			int currentStateId = stateStamp.getStateId();
			StateSummary summarizedStateSummaryValue;
			if (stateModel.containsKey(currentStateId)) {
				summarizedStateSummaryValue = stateModel.get(currentStateId);
			} else {
				
				summarizedStateSummaryValue = new StateSummary();
				StateSummary.PK pk = new StateSummary.PK();
				pk.setUnitId(unitId);
				pk.setPeriodType(periodType);
				pk.setStateModelId(currentStateModelId);
				pk.setStateId(currentStateId);
				pk.setBeginTime(begin);
				summarizedStateSummaryValue.setDuration(0L);
				summarizedStateSummaryValue.setPk(pk);
				stateModel.put(currentStateId, summarizedStateSummaryValue);
			}
			summarizedStateSummaryValue
					.setDuration(summarizedStateSummaryValue.getDuration()
							+ stateStamp.getDuration());
		}
		return stateModels;
	}

	/**
	 * Same grouping as summarizeStateStamps, but over stored summary rows. Each input's own period
	 * type and begin are replaced by the target periodType and begin, so several type-0 rows of
	 * one state become one row holding their summed duration.
	 */
	private Map<Integer, Map<Integer, StateSummary>> summarizeStateSummaryValues(final long unitId, final int periodType, final long begin,
			final Set<StateSummary> stateSummaryValues) {
		if (log.isTraceEnabled()) {
			log.trace("summarizeStateSummaryValues('" + unitId + "', '" + periodType + "', '" + begin + "', 'stateSummaryValues');");
		}
		HashMap<Integer, Map<Integer, StateSummary>> stateModels = new HashMap<Integer, Map<Integer, StateSummary>>();

		for (Iterator iter = stateSummaryValues.iterator(); iter.hasNext();) {
			StateSummary singleStateSummaryValue = (StateSummary) iter.next();
			int currentStateModelId = singleStateSummaryValue.getPk().getStateModelId();
			HashMap<Integer, StateSummary> stateModel;
			if (stateModels.containsKey(currentStateModelId)) {
				stateModel = (HashMap<Integer, StateSummary>)stateModels.get(currentStateModelId);
			} else {
				stateModel = new HashMap<Integer, StateSummary>();
				stateModels.put(currentStateModelId, stateModel);
			}
			
			int currentStateId = singleStateSummaryValue.getPk().getStateId();
			StateSummary summarizedStateSummaryValue;
			if (stateModel.containsKey(currentStateId)) {
				summarizedStateSummaryValue = stateModel.get(currentStateId);
			} else {
				summarizedStateSummaryValue = new StateSummary();
				StateSummary.PK pk = new StateSummary.PK();
				pk.setUnitId(unitId);
				pk.setPeriodType(periodType);
				pk.setStateModelId(currentStateModelId);
				pk.setStateId(currentStateId);
				pk.setBeginTime(begin);
				summarizedStateSummaryValue.setDuration(0L);
				summarizedStateSummaryValue.setPk(pk);
				stateModel.put(currentStateId, summarizedStateSummaryValue);
			}
			summarizedStateSummaryValue
					.setDuration(summarizedStateSummaryValue.getDuration()
									+ singleStateSummaryValue.getDuration());
		}
		return stateModels;
	}

	// period types: 0 = day, 1 = week (starting monday), 2 = month, 3 = year
	private long rollPeriod(final long time, final int amount, final int periodType) {
		// Calendar.getInstance uses the default time zone, so midnights and period starts are
		// those of the server's zone.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(time));
		// Truncating to midnight first makes the result a period start whatever the time of day.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if (periodType == StateSummaryConstants.PERIOD_TYPE_DAY) {
			cal.add(Calendar.DAY_OF_MONTH, amount);
		} else if (periodType == StateSummaryConstants.PERIOD_TYPE_WEEK) {
			// Weeks count from Monday. After moving by amount weeks, the day is set to that week's
			// Monday: Wednesday midnight with -1 gives the Monday of the previous week.
			cal.setFirstDayOfWeek(Calendar.MONDAY);
			cal.add(Calendar.WEEK_OF_YEAR, amount);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		} else if (periodType == StateSummaryConstants.PERIOD_TYPE_MONTH) {
			// The month moves first and the day is then set to 1: the 15th with -1 gives the 1st
			// of the previous month.
			cal.add(Calendar.MONTH, amount);
			cal.set(Calendar.DAY_OF_MONTH, 1);
		} else if (periodType == StateSummaryConstants.PERIOD_TYPE_YEAR) {
			cal.add(Calendar.YEAR, amount);
			cal.set(Calendar.MONTH, Calendar.JANUARY);
			cal.set(Calendar.DAY_OF_MONTH, 1);
		} else {
			// An unknown type is logged, and the time comes back truncated to midnight but not
			// moved.
			log.error("unknown period type '" + periodType + "'");
		}
		return cal.getTimeInMillis();
	}

	/**
	 * Splits on any character of delim and returns the non-empty tokens in their original order.
	 */
	private Collection<String> getTokensFromConfigurationString(final String string, final String delim) {
		Collection<String> tokens = new Vector<String>();
		StringTokenizer tokenizer = new StringTokenizer(string, delim);
		while (tokenizer.hasMoreTokens()) {
			tokens.add(tokenizer.nextToken());
		}
		return tokens;
	}

}
