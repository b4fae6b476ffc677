/*
 * Keeps each unit's state durations summarized per period. Every KeepAliveEvent triggers, for each
 * configured period type, a catch-up that writes StateSummary rows for each complete period after
 * the latest stored one. Daily rows (type 0) are summed from the unit's StateStamps, while weekly,
 * monthly and yearly rows are summed from stored daily rows, so daily summaries must exist before
 * a larger period is built. initImpl reads the period types and excluded states from configuration
 * and creates the DAO and fast lane reader. All period bounds come from rollPeriod.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.statesum.StateSummary;
import de.seldelia.wwt.logic.app.keepalive.event.KeepAliveEvent;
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

/**
 * Fassade fuer den Zugriff auf die StateSummary-Tabelle.
 */
@Stateless(name = "StateSummaryFacade")
@Remote(StateSummaryFacadeRemote.class)
@Local(StateSummaryFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/StateSummaryFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/StateSummaryFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class StateSummaryFacadeBean implements StateSummaryFacadeLocal, StateSummaryFacadeRemote {

   /**
    * Logging Logger.
    */
   private static final Log log = LogFactory.getLog(StateSummaryFacadeBean.class);

   /**
    * static variables.
    */
   
   public static final String CONFIG_PERIOD_TYPES = "statesummary.period.types"; 
   /**
    * Both settings are comma-separated lists. Without configuration, the defaults give daily
    * summaries only and exclude state -1.
    */
   public static final String CONFIG_EXCLUSION_STATES = "statesummary.exclusion.states";
   public static final String DEF_PERIOD_TYPES = "0";
   public static final String DEF_EXCLUSION_STATES = "-1";
   public static final String CONFIG_PARAM_DELIMITER = ","; 
   
   @EJB
   private ConfigurationLocal config = null;
   
   @EJB
   private StateOutFacadeLocal stateOutFacade = null;
   
   /**
    * private variables.
    */

   private Set<Long> exclusionStates;
   
   /**
    * Filled once in initImpl and read by every handleEvent call in configured order. Listing 0
    * first means the daily row for the last day is written before a week, month or year ending
    * with that day is summed.
    */
   private int[] periodTypes;
   
   @PersistenceContext(unitName = "rts")
   private EntityManager em = null;

   /**
    * Created from the injected EntityManager in initImpl. It serves the begin-time, count, sum and
    * insert calls.
    */
   private StateSummaryDAO stateSummaryDAO;

   /**
    * Source of the stored daily rows that the longer periods are summed from.
    */
   private StateSummaryFastLaneReader stateSummaryFastLaneReader;
   
   @EJB
   private UnitFacadeLocal unitFacadeLocal = null;
   
   @PostConstruct
   public void initImpl() {
	 stateSummaryDAO = StateSummaryDAO.newInstance(em);
	 stateSummaryFastLaneReader = new StateSummaryFastLaneReader();
	 
	 // periodTypes
	 String periodTypesString = config.getParameter(CONFIG_PERIOD_TYPES, DEF_PERIOD_TYPES);
	 // StringTokenizer drops empty tokens but keeps spaces, so "0, 1" yields "0" and " 1". The
	 // second token fails Integer.valueOf, is logged and is skipped.
	 Collection<String> periodTypeTokens = getTokensFromConfigurationString(periodTypesString, CONFIG_PARAM_DELIMITER);
	 Iterator<String> iter = periodTypeTokens.iterator();
	 int tempPeriodTypes[] = new int[periodTypeTokens.size()];
	 int i = 0; 
	 int periodType;
	 while (iter.hasNext()) {
		 String periodTypeString = iter.next(); 
		 try {
			 periodType = Integer.valueOf(periodTypeString);
			 tempPeriodTypes[i] = periodType;
			 i++;
		 }
		 catch (NumberFormatException e) {
			 log.error("runs into", e);
		 }
	 }
	 // i counts only the valid tokens, so the array is cut to that length; for example, the tokens
	 // "0", "x", "2" give periodTypes {0, 2}.
	 periodTypes = new int[i];
	 System.arraycopy(tempPeriodTypes, 0, periodTypes, 0, i);
	 if (log.isDebugEnabled())
		 log.debug("got " + i + " periodTypes from configuration");
	 
	 // exclusionStates
	 exclusionStates = new HashSet<Long>();
	 // State ids are stored as Long, so writeStateSummary widens each int state id before the
	 // lookup; an Integer key would never match.
	 String exclusionStatesString = config.getParameter(CONFIG_EXCLUSION_STATES, DEF_EXCLUSION_STATES);
	 Collection<String> exclusionStateTokens = getTokensFromConfigurationString(exclusionStatesString, CONFIG_PARAM_DELIMITER);
	 iter = exclusionStateTokens.iterator();
	 while (iter.hasNext()) {
		 String exclusionState = iter.next(); 
		 try {
			 exclusionStates.add(Long.valueOf(exclusionState));
		 }
		 catch (NumberFormatException e) {
			 log.error("runs into", e);
		 }
	 }
	 if (log.isDebugEnabled())
		 log.debug("got " + exclusionStates.size() + " exclusionStates from configuration -> " + exclusionStates);
   }

	/**
	 * Liefert die StateSummary-Werte der gegebenen Unit fuer den gegebenen Periodentyp
	 * im angegebenen Zeitraum.
	 * 
	 * @param unitId
	 * @param periodType
	 * @param beginTime
	 * @param endTime
	 * @return die StateSummary-Werte der Unit im Zeitraum
	 */
	@Override
	@Business(viewType = "both")
	public Set<StateSummary> getStateSummaryValues(long unitId, int periodType, long beginTime, long endTime) {
		Set<StateSummary> stateSummaryValues = new HashSet<StateSummary>();
		// Rows come from the fast lane reader rather than the DAO. Copying them into a HashSet
		// merges rows that are equal under StateSummary.equals.
		Collection<StateSummary> stateSummaries = stateSummaryFastLaneReader.getStateSummary(unitId, null, beginTime, endTime, periodType, false);
		Iterator<StateSummary> iter = stateSummaries.iterator();
		while (iter.hasNext()) {
			StateSummary stateSummary = iter.next();
			stateSummaryValues.add(stateSummary);
		}
		return stateSummaryValues;
	}

	/**
	 * Liefert die summierte Dauer des gegebenen Status der Unit fuer den gegebenen
	 * Periodentyp im angegebenen Zeitraum.
	 * 
	 * @param unitId
	 * @param periodType
	 * @param stateModelId
	 * @param stateId
	 * @param beginTime
	 * @param endTime
	 * @return die summierte Dauer
	 */
	@Override
	@Business(viewType = "both")
	public Long getStateSummaryDuration(long unitId, int periodType, int stateModelId, int stateId, long beginTime, long endTime) {
		Long duration = stateSummaryDAO.getSumDuration(unitId, periodType, stateModelId, stateId, beginTime, endTime);
		return duration;
	}
	
	@Override
	@Business(viewType = "both")
	public Long getMaxBeginTime(long unitId, int periodType) {
		return stateSummaryDAO.getMaxBeginTime(unitId, periodType);
	}
	
	@Override
	@Business(viewType = "both")
	public Long getMinBeginTime(long unitId) {
		return stateSummaryDAO.getMinBeginTime(unitId);
	}
	
	/**
	 * Legt den gegebenen StateSummary-Wert mit der zugehoerigen Grouphistory-Id an.
	 * 
	 * @param stateSummary
	 * @return true, wenn der Wert angelegt wurde, sonst false
	 */
	@Override
	@Business(viewType = "both")
	public boolean insertStateSummaryValue(StateSummary stateSummary) {
		try { 
			// Looks up the group history at the period begin, for example midnight of the
			// summarized day for a daily row.
			Long grouphistoryId = unitFacadeLocal.getGrouphistoryId(stateSummary.getPk().getUnitId(), stateSummary.getPk().getBeginTime());
			if (grouphistoryId == null) {
				// ohne Grouphistory-Eintrag zum Periodenbeginn wird, solange fuer Unit, Periodentyp,
				// Statusmodell und Status noch keine Eintraege existieren, der Eintrag zum Periodenende verwendet
				if (stateSummaryDAO.countEntriesForUnitIdPeriodTypeStateModelAndState(stateSummary.getPk().getUnitId(), stateSummary.getPk().getPeriodType(), stateSummary.getPk().getStateModelId(), stateSummary.getPk().getStateId()).intValue() == 0) {
					// rollPeriod with amount 1 gives the start of the next period, which is the
					// end of this one; for a monthly row this is the first of the following month.
					// If this lookup also finds nothing, or rows already exist, the row is stored
					// with a null group history id.
					long endTime = this.rollPeriod(stateSummary.getPk().getBeginTime(), 1, stateSummary.getPk().getPeriodType());
					grouphistoryId = unitFacadeLocal.getGrouphistoryId(stateSummary.getPk().getUnitId(), endTime);
				}
			}	
			stateSummary.setGroupHistoryId(grouphistoryId);
			stateSummaryDAO.createEntity(stateSummary);
			return true;
		}
		catch(Exception e) {
			// Any exception in the lookups or the insert is reported as false. writeStateSummary
			// ignores the result, so a failed row does not stop the other states of the period.
			log.error("runs into", e);
			return false;
		}
	}
	
	/**
	 * REQUIRED joins the caller's transaction or starts one, so every period type for one event
	 * runs in that single transaction. The 3600-second timeout matches the listener's.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@TransactionTimeout(3600)
	public void handleEvent(KeepAliveEvent keepAliveEvent) {
		if (log.isTraceEnabled()) {
			log.trace("handleEvent() - " + keepAliveEvent);
		}
		long startTime = System.currentTimeMillis();

		// Die "summarizeStates"-Methode wird fuer alle period-types aufgerufen 
		for (int i = 0; i < periodTypes.length; i++) {
			// Each period type catches up independently, starting from its own latest stored begin
			// time.
			summarizeStates(keepAliveEvent, periodTypes[i]);
		}

		if (log.isTraceEnabled()) {
			log.trace("handleEvent() - duration " + (System.currentTimeMillis() - startTime) + " ms");
		}
	}
	
	private void summarizeStates(KeepAliveEvent keepAliveEvent, int periodType) {
		if (log.isDebugEnabled()) {
			log.debug("summarizeStates('" + keepAliveEvent + "', '" + periodType + "')");
		}
		
		long unitId = keepAliveEvent.getUnitId();
		// rollPeriod with -1 turns the event time into the start of the last complete period: for
		// an event at 14:00 on day D, that is midnight of D-1 for the daily type and the Monday of
		// the previous week for the weekly type.
		long eventTime = keepAliveEvent.getCreateTimestamp();

		// Es wird die Beginnzeit eruiert, ab welcher die Statesummary angestossen werden muss.
		long currentPeriodTime = this.rollPeriod(eventTime, -1, periodType);
		Long maxBeginTime = getMaxBeginTime(unitId, periodType);
		if (maxBeginTime == null) {
			maxBeginTime = 0L;
		}
		// A unit with no rows yet gets a start one period before currentPeriodTime, so the loop
		// writes only the last complete period instead of the unit's whole history.
		if (maxBeginTime == 0) {
			// Es wird mit der Summarisierung erst beim letzten vollstaendigen Period begonnen
			maxBeginTime = this.rollPeriod(currentPeriodTime, -1, periodType); 
		}
		if (currentPeriodTime == maxBeginTime) {
			if (log.isDebugEnabled()) {
				// stateSummary is already up to date
				log.debug("StateSummary is already up to date for unitId '" + unitId + "', beginTime=" + currentPeriodTime + " and period type '" + periodType + "'");
			}
			return;
		}
		// Walks forward one period at a time, from the period after the latest stored row up to
		// and including the last complete one, with end always set to the next period start. For
		// example, with a daily latest row at D-4 and currentPeriodTime at D-1, it writes D-3, D-2
		// and D-1.
		long begin = this.rollPeriod(maxBeginTime, 1, periodType);
		long end = this.rollPeriod(begin, 1, periodType);
		while (begin <= currentPeriodTime) {
			writeStateSummary(unitId, periodType, begin, end);
			begin = end;
			end = this.rollPeriod(begin, 1, periodType);
		}
	}
	
	private void writeStateSummary(long unitId, int periodType, long begin, long end) {
		if (log.isTraceEnabled()) {
			log.trace("writeStateSummary('" + unitId + "', '" + periodType + "', '" + begin + "', '" + end + "')");
		}
		long startTime = System.currentTimeMillis();
		// The entries are StateStamps for type 0 and stored daily StateSummary rows otherwise, and
		// the raw Set carries either kind.
		Set stateEntries = getStateEntries(unitId, begin, end, periodType);
		Map<Integer, Map<Integer, StateSummary>> stateModels = new HashMap<Integer, Map<Integer, StateSummary>>(); 
		switch (periodType) {
		case 0: // Tage aus den StateStamps
			log.debug("periodType: " + periodType + " -> this.summarizeStateStamps()");
			stateModels = summarizeStateStamps(unitId, periodType, begin, stateEntries);
			break;
		default: // Wochen,Monate,Jahre
			log.debug("periodType: " + periodType + " -> this.summarizeStateSummaryValues");
			stateModels = summarizeStateSummaryValues(unitId, periodType, begin, stateEntries);
			break;
		}
		long duration = System.currentTimeMillis() - startTime;
		if (log.isDebugEnabled()) {
			log.debug("writeStateSummary duration " + duration + " ms for summarizing " + stateEntries.size() + " StateStamps for unitId " + unitId);
			startTime = System.currentTimeMillis();
		}
		//dann werden die Summen geschrieben, auser wenn sie in der Liste der exclusion-states stehen
		int stateModelId;
		// The result is keyed by state model id, then by state id, and holds one summed row per
		// pair.
		Iterator<Integer> iter = stateModels.keySet().iterator();
		while (iter.hasNext()) {
			stateModelId = iter.next();
			HashMap stateModel = (HashMap) stateModels.get(stateModelId);
			Iterator iterator = stateModel.keySet().iterator();
			while (iterator.hasNext()) {
				Integer stateId = (Integer) iterator.next();
				// Excluded states are still summed above but are never inserted.
				if (exclusionStates.contains(Long.valueOf(stateId.longValue()))) {
					continue; // Eintragen in Periodensummen wird uebersprungen
				}
				StateSummary value = (StateSummary) stateModel.get(stateId);
				insertStateSummaryValue(value);
			}
		}
		if (log.isDebugEnabled()) {
			duration = System.currentTimeMillis() - startTime;
			log.debug("writeStateSummary duration " + duration + " ms for creating " + stateEntries.size() + " Entities for unitId " + unitId);
		}
	}
	
	private Set getStateEntries(long unitId, long begin, long end, int periodType) {
		if (log.isTraceEnabled()) {
			log.trace("getStateEntries('" + unitId + "', '" + begin + "', '" + end + "', '" + periodType + "');");
		}
		// Stays empty when no states are found or the lookup's transaction is rolled back.
		// writeStateSummary then inserts nothing for that period, and a later event retries it
		// only while no later period of that type has been stored.
		Set unitEvents = new HashSet();
		switch (periodType) {
		case 0:
			try {
				unitEvents = stateOutFacade.getUnitEvents(unitId, begin, end);
			}
			catch (NoStateFoundException e) {
				log.debug("No states found in timeframe");
			}
			catch (EJBTransactionRolledbackException e) {
				log.error("Unit : "+unitId+" begin "+begin+" end "+end, e);
			}
			break;
		// Any type other than 0 sums the daily rows between begin and end, so it depends on those
		// daily summaries being written first.
		default:
			// alles was groesser als ein Tag ist, greift auf die Tageswerte zurueck 
			unitEvents.addAll(getStateSummaryValues(unitId, 0, begin, end));
			break;
		}
		return unitEvents;
	}
	
	/**
	 * Groups the stamps by state model and state, creating a zero-duration row for each new pair
	 * and adding each stamp's duration to it. For example, stamps (model 1, state 5, 300), (1, 5,
	 * 200) and (1, 7, 100) give model 1 -> {5: 500, 7: 100}. Every row gets the begin and period
	 * type passed in.
	 */
	private Map<Integer, Map<Integer, StateSummary>> summarizeStateStamps(long unitId, int periodType, long begin, Set<StateStamp> stateStamps) {
		if (log.isTraceEnabled()) {
			log.trace("summarizeStateStamps('" + unitId + "', '" + periodType + "', '" + begin + "', 'stateStamps');");
		}
		HashMap<Integer, Map<Integer, StateSummary>> stateModels = new HashMap<Integer, Map<Integer, StateSummary>>();
		int currentStateModelId;
		int currentStateId;
		StateSummary summarizedStateSummaryValue;
		Iterator<StateStamp> iter = stateStamps.iterator();
		while (iter.hasNext()) {
			StateStamp stateStamp = iter.next();
			currentStateModelId = stateStamp.getStateModelId();
			HashMap<Integer, StateSummary> stateModel;
			if (stateModels.containsKey(currentStateModelId)) {
				stateModel = (HashMap) stateModels.get(currentStateModelId);
			}
			else {
				stateModel = new HashMap<Integer, StateSummary>();
				stateModels.put(currentStateModelId, stateModel);
			}
			currentStateId = stateStamp.getStateId();
			if (stateModel.containsKey(currentStateId)) {
				summarizedStateSummaryValue = (StateSummary) stateModel.get(currentStateId);
			}
			else {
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
			summarizedStateSummaryValue.setDuration(summarizedStateSummaryValue.getDuration() + stateStamp.getDuration());
		}
		return stateModels;
	}
			
	/**
	 * Uses the same grouping as summarizeStateStamps but adds the durations of stored rows; seven
	 * daily rows of 3600 for one state give one weekly row of 25200 starting at begin.
	 */
	private Map<Integer, Map<Integer, StateSummary>> summarizeStateSummaryValues(long unitId, int periodType, long begin, Set<StateSummary> stateSummaryValues) {
		if (log.isTraceEnabled()) {
			log.trace("summarizeStateSummaryValues('" + unitId + "', '" + periodType + "', '" + begin + "', 'stateSummaryValues');");
		}
		HashMap<Integer, Map<Integer, StateSummary>> stateModels = new HashMap<Integer, Map<Integer, StateSummary>>();
		int currentStateModelId;
		int currentStateId;
		StateSummary summarizedStateSummaryValue;
		Iterator iter = stateSummaryValues.iterator();
		while (iter.hasNext()) {
			StateSummary singleStateSummaryValue = (StateSummary) iter.next();
			currentStateModelId = singleStateSummaryValue.getPk().getStateModelId();
			HashMap<Integer, StateSummary> stateModel;
			if (stateModels.containsKey(currentStateModelId)) {
				stateModel = (HashMap) stateModels.get(currentStateModelId);
			}
			else {
				stateModel = new HashMap<Integer, StateSummary>();
				stateModels.put(currentStateModelId, stateModel);
			}
			currentStateId = singleStateSummaryValue.getPk().getStateId();
			if (stateModel.containsKey(currentStateId)) {
				summarizedStateSummaryValue = (StateSummary) stateModel.get(currentStateId);
			}
			else {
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
			summarizedStateSummaryValue.setDuration(summarizedStateSummaryValue.getDuration()
					+ singleStateSummaryValue.getDuration());
		}
		return stateModels;
	}
	
	/**
	 * Setzt den als 'time' gegebenen Zeitstempel auf den Anfang der durch
	 * 'periodType' spezifizierten Zeiteinheit und verschiebt ihn um 'amount' Einheiten.
	 * 
	 * @param time
	 * @param amount
	 * @param periodType
	 * @return die manipulierte Zeit in Millisekunden
	 */
	private long rollPeriod(long time, int amount, int periodType) {
		// Calendar.getInstance uses the default time zone and locale, so period boundaries fall on
		// the server's local midnights.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(time));
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if (periodType == 0) {
			cal.add(Calendar.DAY_OF_MONTH, amount);
		}
		else if (periodType == 1) {
			// For example, a Wednesday with amount -1 becomes the Wednesday one week earlier and
			// then that week's Monday.
			cal.setFirstDayOfWeek(Calendar.MONDAY);
			cal.add(Calendar.WEEK_OF_YEAR, amount);
			// Moves to the Monday of the shifted week; weeks start on Monday in any locale.
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		}
		else if (periodType == 2) {
			cal.add(Calendar.MONTH, amount);
			// The day is set after the shift, and Calendar.add clamps the day of month, so a 31st
			// moved back into a shorter month still ends up on that month's first day.
			cal.set(Calendar.DAY_OF_MONTH, 1);
		}
		else if (periodType == 3) {
			cal.add(Calendar.YEAR, amount);
			cal.set(Calendar.MONTH, 0);
			cal.set(Calendar.DAY_OF_MONTH, 1);
		}
		else {
			// Any other type is only truncated to midnight and is not shifted.
			log.error("unknown period type '" + periodType + "'");
		}
		return cal.getTimeInMillis();
	}
	
	/**
	 * The Vector keeps token order, which sets the order in which handleEvent processes the period
	 * types.
	 */
	private Collection<String> getTokensFromConfigurationString(String string, String delim) {
		Collection<String> tokens = new Vector<String>();
		StringTokenizer tokenizer = new StringTokenizer(string, delim);
		while(tokenizer.hasMoreTokens()) {
			tokens.add(tokenizer.nextToken());
		}
		return tokens;
	}

}
