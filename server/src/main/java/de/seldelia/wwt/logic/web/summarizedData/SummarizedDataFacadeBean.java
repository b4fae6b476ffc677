/*
 * Computes how long units spent in the states of a state model over a report selection, and
 * returns those durations as DTO lists per unit, per state model, or per unit and day. Input is
 * either raw state history from the history data facade, or precomputed daily StateSummary rows
 * from a StateSummaryFastLaneReader created when the bean is constructed. Raw history is summed
 * directly in sumToStatusDurationsDTOList, or first clipped into daily summaries that feed
 * summarizePerUnitPerState; summarizePerUnitPerStatePerDay calls that method once per day. Unit
 * models come from the unit facade and possible state IDs from the state model facade. Result
 * lists pass the permission checker before they are returned.
 */
package de.seldelia.wwt.logic.web.summarizedData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.container.ContainerUtil;
import de.seldelia.wwt.datamodel.statesum.StateSummary;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.StateSummaryFastLaneReader;
import de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeLocal;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.security.PermissionCheckerLocal;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.SummarizedDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.SummarizedDTOList;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.annotation.ejb.TransactionTimeout;
import org.jboss.ejb3.StrictMaxPool;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Stateless facade that summarizes state durations per unit, per state and per day.
 */
@Stateless (name = "SummarizedDataFacade")
@Remote(SummarizedDataFacadeRemote.class)
@Local (SummarizedDataFacadeLocal.class)
@JndiLocalBinding(localJndiBinding="rts/SummarizedDataFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/SummarizedDataFacade")
@TransactionTimeout(900)
@PoolClass(value = StrictMaxPool.class, maxSize=30, timeout=10000)
public class SummarizedDataFacadeBean implements SummarizedDataFacadeLocal, SummarizedDataFacadeRemote {

	/** Java logger for class */
	private static final Log logger = LogFactory.getLog(SummarizedDataFacadeBean.class);
	
	/** EJB reference to history data facade */
	@EJB
	private HistoryDataFacadeLocal historyDataFacadeLocal = null;
	
	/** EJB reference to permission checker*/
	@EJB
	private PermissionCheckerLocal permissionCheckerLocal = null;
	
	/** EJB reference to UnitFacade */
	@EJB 
	private UnitFacadeLocal unitFacade = null;
	
	/** EJB reference to StateModelFacade */
	@EJB 
	private StateModelFacadeLocal stateModelFacade = null;
	
	/** EJB reference to UnitFacade, used to resolve the units of the configured groups */
	@EJB
	private UnitFacadeLocal unitFacadeLocal = null;
	
	/** Object to read state summaries */
	private StateSummaryFastLaneReader stateSummaryFastLaneReader;
	
	/** ConfigurationClient used to read configuration parameters */
	private static  ConfigurationClient configurationClient = new ConfigurationClient();
	
	// Runs before any business method, so the reader that getGroupStatusData and getStateDurations
	// depend on is set when they run; any exception while building it becomes a CreateException
	// carrying its message, which fails the bean's creation.
	@PostConstruct
	public void ejbCreate() throws CreateException {
		try {
			stateSummaryFastLaneReader = new StateSummaryFastLaneReader();
		} catch (Exception ex) {
			logger.error("runs during lookup ejb refs into", ex);
			throw new CreateException("runs during lookup ejb refs into "
					+ ex.getMessage());
		}
	}
	
	/**
	 * implemented according to {@link SummarizedDataFacadeLocal#getDurationsSummarized(ReportSelectionDTO, int)}
	 */
	@Override
	@Business (viewType ="both")
	public StatusDurationsDTOList getDurationsSummarized(ReportSelectionDTO selectionDTO,
														 int stateModelId){
		// The stopwatch times the whole call under "Overall" and goes back to the caller attached
		// to the returned list.
		Stopwatch stopwatch = new Stopwatch(SummarizedDataFacadeBean.class, "durationsSummarized");
		stopwatch.start("Overall");
		
		if(logger.isDebugEnabled())
			logger.debug("getDurationsSummarized1 called ");
		
		// Every state ID of the model becomes a column of the list, and
		// sumToStatusDurationsDTOList only counts durations of states in this set.
		int[] availableStates = getPossibleStates(stateModelId);
		StatusDurationsDTOList list = DTOListFactory.buildStatusDurationsDTOList(selectionDTO, stateModelId, availableStates);
										
		// A null filter is passed below, so every fetched entry is summed; the per-model map that
		// sumToStatusDurationsDTOList returns is discarded here and only the filled list is used.
		StateDTOList stateDtoList = historyDataFacadeLocal.getStateData(selectionDTO, stateModelId, null);
		sumToStatusDurationsDTOList(stateDtoList, list, null);
		
		stopwatch.stop("Overall", true);
		list.setStopwatch(stopwatch);
		return list;
		
	}
	
	/**
	 * implemented according to {@link SummarizedDataFacadeLocal#getDurationsSummarized(ReportSelectionDTO, int[])}
	 */
	@Override
	@Business (viewType ="both")
	public HashMap<Integer, StatusDurationsDTOList> getDurationsSummarized(ReportSelectionDTO selectionDTO,
																			int[] filterStateModelId){
		Stopwatch stopwatch = new Stopwatch(SummarizedDataFacadeBean.class, "durationsSummarized");
		stopwatch.start("Overall");
		
		if(logger.isDebugEnabled())
			logger.debug("getDurationsSummarized2 called ");
		
		// The columns are the state IDs of all filtered models, concatenated in filter order
		// without removing IDs that two models share.
		int[] availableStates = getPossibleStates(filterStateModelId);
		// The combined list has no single state model, hence the null model ID; it only collects
		// DTOs until they are split by model.
		StatusDurationsDTOList list = DTOListFactory.buildStatusDurationsDTOList(selectionDTO, (Integer) null, availableStates);
        
        // History is fetched for all state models with STATEDATA extended data; the model filter
        // is applied while summing.
        StateDTOList stateDtoList = historyDataFacadeLocal.getStateData(selectionDTO, null, ExtendedDTOData.getSTATEDATA());
        
        // The returned map is keyed by state model ID, and each value list is built with that
        // model's own states.
        HashMap<Integer, StatusDurationsDTOList> map = sumToStatusDurationsDTOList(stateDtoList, list, filterStateModelId);
        
        stopwatch.stop("Overall", true);
		// The stopwatch goes onto the combined list, while the lists in the returned map are built
		// separately inside sumToStatusDurationsDTOList.
		list.setStopwatch(stopwatch);
		return map;
	}
	
	
	/**
	 * Sums up the state durations of the given history per state model and unit,
	 * fills them into the given list and returns the durations grouped by state model.
	 * @param stateDtoList state history to summarize
	 * @param list list where state durations in milliseconds will be entered
	 * @param filterStateModelId state models to include, all if null or empty
	 * @return HashMap<Integer, StatusDurationsDTOList>
	 */
	private HashMap<Integer, StatusDurationsDTOList> sumToStatusDurationsDTOList(StateDTOList stateDtoList, StatusDurationsDTOList list, int[] filterStateModelId){
		
		HashMap<Integer, StatusDurationsDTOList> map = new HashMap<Integer, StatusDurationsDTOList>();
		// This is only a starting value; the loop over groups below overwrites it with each
		// group's own model before use.
		Integer stateModelId = stateDtoList.getStateModelId();
		// The begin date of the whole history becomes the begin time of every DTO built here.
		Long beginTime = stateDtoList.getBeginDate();
		/**
		 * Groups the history by state model and unit, and then by state ID
		 */
		HashMap<SummaryDTOHelper2, HashMap<Integer, SummaryHelperDTO>> dtoHashmap = new HashMap<SummaryDTOHelper2, HashMap<Integer,SummaryHelperDTO>>();
		
		// prepares data for summarizing units
		for(int k=0; k<stateDtoList.size();k++){
			StateDTO stateDTO = stateDtoList.get(k);
			
			// A null or empty filter keeps every entry; otherwise an entry passes only if its
			// model ID is in the filter, e.g. filter {2010} skips an entry of model 2011.
			if (filterStateModelId != null && filterStateModelId.length != 0){
				boolean passDTO = false;
				for (int i = 0; i < filterStateModelId.length; i++) {
					if (filterStateModelId != null && filterStateModelId[i] == stateDTO.getStateModelId()) {
						passDTO = true;
						break;
					}
				}
				if (!passDTO) {
					continue;
				}
			}
			
 			if(stateDTO != null){
 				// A fresh key finds the existing group because SummaryDTOHelper2 compares state
 				// model and unit in equals and hashCode.
 				HashMap<Integer,SummaryHelperDTO> statesHashmap = dtoHashmap.get(new SummaryDTOHelper2(stateDTO.getStateModelId(), stateDTO.getUnitId()));
 				if(statesHashmap != null){
 							// A state that is not among list.getStatusIds() has no helper in the
 							// group, so its duration is dropped.
 							SummaryHelperDTO summaryHelperDTO = statesHashmap.get(stateDTO.getStateId());
 							if(summaryHelperDTO != null){
 								summaryHelperDTO.sumDuration(stateDTO.getDuration());
 							}
						}else{
							// The first entry of a model and unit pair creates a helper for every
							// status ID, so every column exists even if that state never occurs.
							// For example, status IDs {1,2,3} and a first entry in state 2 with
							// 5000 ms give {1:0, 2:5000, 3:0}.
							statesHashmap = new HashMap<Integer, SummaryHelperDTO>();
							for(int state : list.getStatusIds()){
 								if(state == stateDTO.getStateId()){
 								statesHashmap.put(state, new SummaryHelperDTO(stateDTO.getStateModelId(), stateDTO.getDuration()));
 								}else{
 								statesHashmap.put(state, new SummaryHelperDTO(stateDTO.getStateModelId(), 0));
 								}											
							}
							dtoHashmap.put(new SummaryDTOHelper2(stateDTO.getStateModelId(), stateDTO.getUnitId()), statesHashmap);
						}
						
 			}
		}
		
		// iterates over unitIds 
		UnitModel unitModel = null;
		
		// The parameter names groups whose child units get the 2052 to 2053 move below; if reading
		// it fails, the stack trace is printed, the value stays null and no unit is selected.
		String confgroupIds =null;
		try {
			confgroupIds = configurationClient.getParameter("de.seldelia.kpi.effi.units");
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (ConfigurationParameterNotFoundException e) {
			e.printStackTrace();
		}
		
		long[] allunitIds =null; 
		
		if( confgroupIds != null) {
			logger.debug("found configuration parameters, the group Id that should be choosen for logic");
			// IDs must be separated by a comma and one space, e.g. "12, 15" yields groups 12 and
			// 15; with "12,15" the single part is rejected by Integer.parseInt with a
			// NumberFormatException.
			String[] parts = confgroupIds.split(", ");
			for (int  i=0; i<parts.length; i++){
				int groupId =Integer.parseInt(parts[i]);
				logger.debug("Iterating for groupId: " + groupId);
				long[] unitIdsPerGroup = unitFacadeLocal.getChildrenIdsByParentId(groupId,1);
				// ArrayUtils.addAll accepts the initial null array, so the first group's children
				// start the combined array.
				allunitIds = ArrayUtils.addAll(allunitIds, unitIdsPerGroup);
			}
			logger.debug("All units: " + " " + allunitIds.toString());
		}
		
		for(Map.Entry<SummaryDTOHelper2, HashMap<Integer,SummaryHelperDTO>> unitMapEntry : dtoHashmap.entrySet()){
			// Units that the unit facade does not know are left out of the result list entirely.
			long basicUnitId = unitMapEntry.getKey().getUnitId();
			stateModelId = unitMapEntry.getKey().getStateModelId();
			HashMap<Integer,SummaryHelperDTO> statesHashmap = unitMapEntry.getValue();
			unitModel = unitFacade.getUnitModel(basicUnitId);
			if (unitModel == null) {
				continue;
			}
			StateDurationsDTO dto; 
			// Model 2010 gets a run-time DTO built from the unit's operative time offset instead
			// of the model ID; every other model gets a plain state durations DTO.
			if(stateModelId != 2010){
				dto = DTOFactory.buildStateDurationsDTO(stateModelId, beginTime, DTOFactory.buildUnitDTO(unitModel));
			}else{
				dto = DTOFactory.buildRunTimeDurationsDTO(unitModel.getOperativeTimeOffset(), beginTime, DTOFactory.buildUnitDTO(unitModel));
			} 

			boolean unitSelected = false;
			
			// The unit counts as selected if its ID appears among the child units of any
			// configured group; with no configured groups no unit is selected.
			if ( allunitIds != null) {
				for (long u : allunitIds){
					logger.debug("unit ID: " + u);
					if (u == basicUnitId){
						unitSelected = true;
						logger.debug("found selected unit Id");		
					}
				}
			}
			
			logger.debug("Iterate through state id: ");
			/**
			 * For units of the configured groups, the duration of state 2052 is moved to state 2053
			 */
			
			/** this Hashmap will store the new state duration for this unit*/
			HashMap<Integer, Long> stateDurations = new HashMap<Integer,Long>();
			// Example for a selected unit with 2052 = 3600000 ms and 2053 = 1800000 ms: the result
			// is 2052 = 0 and 2053 = 3600000, and the 1800000 is dropped. A selected unit without
			// a 2052 key gets no 2053 entry at all.
			for(Map.Entry<Integer,SummaryHelperDTO> state: statesHashmap.entrySet()){
				logger.debug("stateID= "+ state.getKey()+ "Value= "+  state.getValue().getSummarizedDuration() + "UnitId= "+ basicUnitId);
				if((state.getKey() == 2052) && unitSelected ){ 
				//set state duration of state 2052 to 2053
				stateDurations.put(2052, 0L);
				stateDurations.put(2053, state.getValue().getSummarizedDuration());
				logger.debug("condition matched, changes drive duration to work duration ");
				}else if (state.getKey() == 2053 && unitSelected ){ 
					// Skipping 2053 for selected units keeps the moved 2052 value, whichever of
					// the two keys HashMap iteration reaches first.
					logger.debug("value for 2053 has already set, do not set again for 2053");
				}else{
					stateDurations.put(state.getKey(), state.getValue().getSummarizedDuration());
				}
			}
			logger.debug("stored all values to hash map");
			
			 // Each resulting duration is copied onto the DTO, and the running total is logged
			 // after each step.
			 Iterator<Map.Entry<Integer, Long>> entries = stateDurations.entrySet().iterator();
			    while (entries.hasNext()) {
			        Map.Entry<Integer, Long> entry = entries.next();
			        int key = entry.getKey();
			        long value = entry.getValue();
			        logger.debug("Key= "+ key+ "Value= "+  value);
			        dto.setDuration(key, value);
			        logger.debug("Duration= "+ dto.getTotalDuration()); 
			    }
			    logger.debug("total duration at the end of one unit" + dto.getTotalDuration());
			    
			list.add(dto);
			}
		
		list.copyUnitLists(stateDtoList);
		// The check runs on the combined list before it is split, so the per-model lists are built
		// from list as it stands after the check.
		permissionCheckerLocal.checkDTOList(list);
		
		/**
		 * puts the correct StatusDurationsDTO to the list */
		 for (int i = 0; i < list.size(); i++) {
			// DTOs are grouped by their own state model, e.g. DTOs of models 2010 and 2011 give
			// two map entries. Each new list reuses the combined list's report selection but the
			// states of its own model.
			StateDurationsDTO dto = list.get(i);
			Integer dtoStateModelId = dto.getStateModelId();
			StatusDurationsDTOList statusDurationsDTOList = map.get(dtoStateModelId);
			if (statusDurationsDTOList == null) {
				statusDurationsDTOList = DTOListFactory.buildStatusDurationsDTOList(list.getReportSelectionDTO(), dtoStateModelId, getPossibleStates(dtoStateModelId.intValue()));
				map.put(dtoStateModelId, statusDurationsDTOList);
			}
			statusDurationsDTOList.add(dto);
		}
		
		
		return map;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Business (viewType ="both")
	public DTOListBase<?>[] getGroupStatusData(ReportSelectionDTO selectionDTO, int stateModelId, boolean summarized) {
		// With summarized false, raw history is fetched and clipped into daily summaries here;
		// otherwise precomputed summaries of period type 0 are read, the same period type
		// summarizeStateDTOListToStateSummary writes.
		StateDTOList stateDTOList = null;
		Collection<StateSummary> summaries = null;
		int[] availableStates = getPossibleStates(stateModelId);
		Stopwatch stopwatch = new Stopwatch(SummarizedDataFacadeBean.class, "getDurationsSummarizedPerUnitAndDay");
		stopwatch.start("Overall");
		stopwatch.start("Database access");
		if (!summarized) {
			stateDTOList = historyDataFacadeLocal.getStateData(selectionDTO, stateModelId, ExtendedDTOData.getSTATEDATA());
			summaries = summarizeStateDTOListToStateSummary(stateDTOList);
		} else {
			stateDTOList = null;
			summaries = stateSummaryFastLaneReader.getStateSummary(selectionDTO, stateModelId, 0);
		}
		stopwatch.stop("Database access", true);			
		stopwatch.start("Build DTO");
		// The per-day list and the per-unit totals list are both built from the same summaries,
		// including deleted units.
		SummarizedDTOList summarizedDTOList = DTOListFactory.buildSummarizedDTOList(selectionDTO, stateModelId, availableStates);
		summarizePerUnitPerStatePerDay(summarizedDTOList, summaries, true);
		StatusDurationsDTOList statusDurationsDTOList = DTOListFactory.buildStatusDurationsDTOList(selectionDTO, stateModelId, availableStates);
		summarizePerUnitPerState(statusDurationsDTOList, summaries, true);
		// Only the totals list is checked here; each daily list is checked inside
		// summarizePerUnitPerStatePerDay.
		permissionCheckerLocal.checkDTOList(statusDurationsDTOList);
		stopwatch.stop("Build DTO", true);
		stopwatch.stop("Overall", true);
		// The raw history is returned as the third element only up to the reader's row limit; a
		// larger list is emptied and the limit is recorded on it. In summarized mode the third
		// element is null.
		if (stateDTOList != null && stateDTOList.size() > stateSummaryFastLaneReader.getMaxRowLimit()) {
			stateDTOList.clear();
			stateDTOList.setMaxRowsLimit(stateSummaryFastLaneReader.getMaxRowLimit());
		}
		return new DTOListBase[] {summarizedDTOList, statusDurationsDTOList, stateDTOList};
	}

	/**
	 * Gets possible states for one state model
	 * @param stateModelId
	 * @return
	 */
	private int[] getPossibleStates(int stateModelId) {
		// State IDs are converted to int[] because the DTO list factories take the columns in that
		// form.
		List<Integer> stateIds = stateModelFacade.getStateIds(stateModelId);
		return ContainerUtil.convertToIntegerArray(stateIds);
	}

	/**
	 * Gets possible states for a range of state models
	 * @param stateModelIds
	 * @return
	 */
	private int[] getPossibleStates(int[] stateModelIds) {
		// IDs are appended model by model with no de-duplication.
		List<Integer> allStates = new ArrayList<Integer>();
		for (int stateModelId : stateModelIds) {
			allStates.addAll(stateModelFacade.getStateIds(stateModelId));
		}
		
		return ContainerUtil.convertToIntegerArray(allStates);
	}
	
	/**
	 * Summarizes a StateDTOList to daily StateSummary objects
	 */
	private Collection<StateSummary> summarizeStateDTOListToStateSummary(StateDTOList list){
		// A null or empty history gives an empty collection without visiting any day.
		Collection<StateSummary> summaries = new ArrayList<StateSummary>();
		if (list == null || list.isEmpty()){
			return summaries;
		}
		
		// The interval runs from midnight of the begin date to midnight after the end date's day,
		// e.g. begin Mon 10:00 and end Wed 08:00 give Mon 00:00 to Thu 00:00.
		Interval interval = new Interval(new DateMidnight(list.getBeginDate()).getMillis(), new DateMidnight(list.getEndDate()).plusDays(1).getMillis());
		
		Map<Long, Map<Long, StateSummary>> beginTimeToUnitToSummaryMap = new HashMap<Long, Map<Long,StateSummary>>();
		/**
		 * Finds the history entries that are in selection time window */
		for (long dayBegin = interval.getStart().getMillis(), dayEnd; dayBegin <= interval.getEndMillis(); dayBegin = dayEnd) {
			// The step is one calendar day, from midnight to the next midnight.
			dayEnd = new DateMidnight(dayBegin).plusDays(1).getMillis();
			// Because the loop condition is <= the interval end, a further day starting at the
			// interval end (Thu in the example) is visited too.
			Map<Long,StateSummary> unitToSummaryMap = beginTimeToUnitToSummaryMap.get(dayBegin);
			if (unitToSummaryMap == null) {
				unitToSummaryMap = new HashMap<Long, StateSummary>();
				beginTimeToUnitToSummaryMap.put(dayBegin, unitToSummaryMap);
			}	
			// Every entry is tested against every day, so the work grows with days times entries.
			for (StateDTO value : list) {
				long stateBegin = value.getBeginTime();
				long stateEnd = value.getEndTime();
				int stateModelId = value.getStateModelId();
				int stateId = value.getStateId();
				long unitId = value.getUnitId();
				long duration = value.getDuration();
				
				// The entry is skipped if it begins at or after the day's end or ends before the
				// day's start.
				if (stateBegin >= dayEnd || stateEnd < dayBegin) {
					continue;
				}
				
				// Clips the duration to the day. Example: a state from 22:00 to 02:00 adds 2 h to
				// each of the two days. The check below gives the full day length to states spanning the
				// whole day.
				if (stateEnd > dayEnd){
					duration = dayEnd - stateBegin;
				}
				
				if (stateBegin < dayBegin){
					duration = stateEnd - dayBegin;
				}
				
				// Example: a state from 20:00 the day before to 04:00 the day after gets the full
				// 24 h of this day; without this rule the second rule would leave stateEnd minus
				// dayBegin. An entry lying inside the day keeps getDuration() unchanged.
				if (stateBegin < dayBegin && stateEnd > dayEnd){
					duration = dayEnd - dayBegin;
				}
				
				// The map is keyed by unit only, so each day holds one summary per unit, keyed by
				// the model and state of the first entry seen; later entries of that unit add
				// their clipped durations to it.
				StateSummary summary = unitToSummaryMap.get(unitId);
				if (summary == null) {
					summary = new StateSummary();
					
					//fill pk
					summary.getPk().setPeriodType(0);
					summary.getPk().setBeginTime(dayBegin);
					summary.getPk().setUnitId(unitId);
					summary.getPk().setStateModelId(stateModelId);
					summary.getPk().setStateId(stateId);
					
					// The summary is added to the result at creation, and later additions update
					// that same object.
					summary.setDuration(0);
					summaries.add(summary);
				}
				
				duration += summary.getDuration();
				
				summary.setDuration(duration);
			}
		}
		return summaries;
	}
	
	/**
	 * Summarizes per unit per state
	 * 
	 * @param list
	 * @param summaries
	 * @param includeDeleted
	 */
	private void summarizePerUnitPerState(StatusDurationsDTOList list, Collection<StateSummary> summaries, boolean includeDeleted) {
		// Durations are summed per unit and state across all given summaries, for example several
		// days of one unit. Every status ID is pre-filled with 0, so each DTO carries every
		// column.
		Map<Long, Map<Integer, Long>> unitToStateToDurationMap = new HashMap<Long, Map<Integer,Long>>();
		
		/**
		 * iterate over summariesList, calls unitFacade.getUnitModel(id) for all units, builds maps, fills the dto list*/
		for (StateSummary stateSummary : summaries) {
			Long unitId = stateSummary.getPk().getUnitId();
			Integer stateId = stateSummary.getPk().getStateId();
			Map<Integer, Long> stateToDurationMap = unitToStateToDurationMap.get(unitId);
			if (stateToDurationMap == null) {
				stateToDurationMap = new HashMap<Integer, Long>();
				for (int state : list.getStatusIds()) {
					stateToDurationMap.put(state, 0L);
				}
				unitToStateToDurationMap.put(unitId, stateToDurationMap);
			}
			Long duration = stateToDurationMap.get(stateId) + stateSummary.getDuration();
			stateToDurationMap.put(stateId, duration);
		}
		
		for (Map.Entry<Long, Map<Integer, Long>> unitEntry : unitToStateToDurationMap.entrySet()) {
			Long unitId = unitEntry.getKey();
			// State model and begin time come from the list, not from the summaries, so all DTOs
			// built here share them.
			Integer stateModelId = list.getStateModelId();
			Long beginTime = list.getBeginDate();
			UnitModel unitModel = unitFacade.getUnitModel(unitId);
			// Unknown units are skipped, and deleted units are kept only when includeDeleted is
			// set.
			if (unitModel != null && ((!unitModel.getDeleted()) || includeDeleted)) {
				StateDurationsDTO dto;
				if (stateModelId.intValue() == 2010){
					dto = DTOFactory.buildRunTimeDurationsDTO(unitModel.getOperativeTimeOffset(), beginTime, DTOFactory.buildUnitDTO(unitModel));
				}else{
					dto = DTOFactory.buildStateDurationsDTO(stateModelId, beginTime, DTOFactory.buildUnitDTO(unitModel));
				}
				for (Map.Entry<Integer, Long> stateEntry : unitEntry.getValue().entrySet()) {
					dto.setDuration(stateEntry.getKey(), stateEntry.getValue());
				}
				list.add(dto);
			}
		}
	}
	
	/**
	 * Summarizes per unit per state per day
	 * 
	 * @param list (Out: Filled with output)
	 * @param summaries
	 * @param includeDeleted
	 */
	private void summarizePerUnitPerStatePerDay(SummarizedDTOList list, Collection<StateSummary> summaries, boolean includeDeleted) {
		//Because more than one state duration (PK: UnitId, ModelId, StateId, Begin) across days are necessary, on the level of fact table, we summarize
		//in a helper Map<Unit, SummarizedDTO>
		Map<Long, SummarizedDTO> unitToSummarizedDTOMap = new HashMap<Long, SummarizedDTO>();
		// Example: begin Mon 10:00 and end Wed 08:00 give days from Mon 00:00 to Thu 00:00.
		Interval interval = new Interval(new DateMidnight(list.getBeginDate()).getMillis(), new DateMidnight(list.getEndDate()).plusDays(1).getMillis());
		for (long dayBegin = interval.getStart().getMillis(), dayEnd; dayBegin <= interval.getEndMillis(); dayBegin = dayEnd) {
			dayEnd = new DateMidnight(dayBegin).plusDays(1).getMillis();
			// Only days starting before the end date are built: with end Wed 08:00, Wed is
			// included and Thu is not; with end exactly Wed 00:00, Wed is dropped as well.
			if(dayBegin < list.getEndDate()){
				List<StateSummary> dailySummarys = new ArrayList<StateSummary>();
				for (StateSummary summary : summaries) {
					// A summary belongs to the day its begin time falls in, and zero-length
					// summaries yield no daily DTO.
					if (summary.getPk().getBeginTime() >= dayBegin && summary.getPk().getBeginTime() < dayEnd && summary.getDuration() > 0) {
						dailySummarys.add(summary);
					}
				}
				// Each day's list gets its own selection, copied from the list's selection and
				// narrowed to that day.
				ReportSelectionDTO selectionDTO = list.getReportSelectionDTO().copy();
				selectionDTO.setInterval(new Interval(dayBegin, dayEnd));
				StatusDurationsDTOList dailyList = DTOListFactory.buildStatusDurationsDTOList(selectionDTO, list.getStateModelId(), list.getStatusIds());
				summarizePerUnitPerState(dailyList, dailySummarys, includeDeleted);
				// Only DTOs left in the daily list after the permission check are merged into the
				// units' summaries.
				permissionCheckerLocal.checkDTOList(dailyList);
				for (StateDurationsDTO sdDTO : dailyList) {
					// One SummarizedDTO is kept per unit, created from the unit of its first daily
					// DTO; each day's DTO is stored under that day's midnight.
					SummarizedDTO dto = unitToSummarizedDTOMap.get(sdDTO.getUnitId());
					if (dto == null) {
						dto = DTOFactory.buildSummarizedDTO(sdDTO.getUnit());
						unitToSummarizedDTOMap.put(sdDTO.getUnitId(), dto);
					}
					dto.addStatusDurationsDTO(dayBegin, sdDTO);				
				}
			}			
		}
		// Units are appended in HashMap order, which is unspecified.
		list.addAll(unitToSummarizedDTOMap.values());
	}

	// Holds the running duration of one state within one model and unit group in
	// sumToStatusDurationsDTOList; sumDuration adds to the value given to the constructor.
	public class SummaryHelperDTO {
		long stateModelId;
		long summarizedDuration;
		
		public SummaryHelperDTO(long stateModelId, long summarizedDuration) {
			this.stateModelId = stateModelId;
			this.summarizedDuration = summarizedDuration;
		}
		public long getStateModelId() {
			return stateModelId;
		}
		public void setStateModelId(long stateModelId) {
			this.stateModelId = stateModelId;
		}
		public long getSummarizedDuration() {
			return summarizedDuration;
		}
		public void setSummarizedDuration(long summarizedDuration) {
			this.summarizedDuration = summarizedDuration;
		}
		public void sumDuration(long duration) {
			summarizedDuration += duration;			
		}
	}

	// Composite key of state model ID and unit ID, used to group raw history in
	// sumToStatusDurationsDTOList.
	public class SummaryDTOHelper2 {
		private int stateModelId;
		private long unitId;
		
		public SummaryDTOHelper2(int stateModelId, long unitId) {
			this.stateModelId = stateModelId;
			this.unitId = unitId;
		}

		public int getStateModelId() {
			return stateModelId;
		}

		public long getUnitId() {
			return unitId;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof SummaryDTOHelper2)) {
				return false;
			}
			SummaryDTOHelper2 obj2 = (SummaryDTOHelper2) obj;
			return stateModelId == obj2.stateModelId && unitId == obj2.unitId;
		}
		@Override
		public int hashCode() {
			// The hash is 259 + unitId + stateModelId, e.g. 259 + 5 + 2010 = 2274 for unit 5 in
			// model 2010; model 1 with unit 2 and model 2 with unit 1 share a hash, and equals
			// tells them apart.
			long result = 7;
			result = 37 * result + unitId+stateModelId;
			return (int) result;
		}

	}
	
	/**
	 * implemented according to {@link SummarizedDataFacadeLocal#getStateDurations(ReportSelectionDTO, Integer, boolean)}
	 */
	@Override
	@Business(viewType = "both")
	public StatusDurationsDTOList getStateDurations(ReportSelectionDTO selectionDTO, Integer stateModelId, boolean includeDeleted) {
		// Reads only precomputed summaries of period type 0, never raw history, and records the
		// number of summaries with the database access time.
		Stopwatch stopwatch = new Stopwatch(SummarizedDataFacadeBean.class, "durationsSummarized");
		int[] statusIds = getPossibleStates(stateModelId.intValue());
		StatusDurationsDTOList list = DTOListFactory.buildStatusDurationsDTOList(selectionDTO, stateModelId, statusIds);
		stopwatch.start("Database access");
		Collection<StateSummary> summaries = stateSummaryFastLaneReader.getStateSummary(selectionDTO, stateModelId, 0);
		stopwatch.stop("Database access", true, summaries.size());
		stopwatch.start("Build DTO");
		summarizePerUnitPerState(list, summaries, includeDeleted);
		stopwatch.stop("Build DTO", true);
		permissionCheckerLocal.checkDTOList(list);
		list.setStopwatch(stopwatch);
		return list;
	}
	
}
