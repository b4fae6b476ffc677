package de.seldelia.wwt.logic.web.summarizedData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.container.ContainerUtil;
import de.seldelia.wwt.datamodel.statesum.StateSummary;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.util.Stopwatch;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.TransactionTimeout;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Business logic to get summarized data
 *
 *
 */
@Stateless(name="SummarizedDataFacade")
@Remote(SummarizedDataFacadeRemote.class)
@Local(SummarizedDataFacadeLocal.class)
@JndiLocalBinding(localJndiBinding="rts/SummarizedDataFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/SummarizedDataFacade")
@TransactionTimeout(60 * 15)
public class SummarizedDataFacadeBean implements SummarizedDataFacadeLocal, SummarizedDataFacadeRemote
{
	private static final Log logger = LogFactory.getLog(SummarizedDataFacadeBean.class);
	
	@EJB
	private  HistoryDataFacadeLocal historyDataFacadeLocal = null;

	@EJB
	private PermissionCheckerLocal permissionCheckerLocal = null;

	@EJB
	private UnitFacadeLocal unitFacade = null;

	@EJB
	private StateModelFacadeLocal stateModelFacade = null;
	
	/**
	 * Created once per bean instance in ejbCreate and reused for every call on that instance.
	 */
	private StateSummaryFastLaneReader stateSummaryFastLaneReader;
	
	/**
	 * Any failure while building the reader becomes a CreateException, so the container never gets
	 * a half-initialised instance.
	 */
	@PostConstruct
  	public void ejbCreate() throws CreateException
  	{
		try
		{
			stateSummaryFastLaneReader = new StateSummaryFastLaneReader();
    	}
      	catch(Exception ex)
      	{
      		logger.error("runs during lookup ejb refs into", ex);
      		throw new CreateException("runs during lookup ejb refs into " + ex.getMessage());
      	}
  	}
	
	/**
     * Get Durations per state summarized, depending on the selection parameters the data comes from an historical store or from a live store
     *
     * @param selectionDTO parameters for selection
     * @param stateModelId state model of the requested states
     * @return durations of states for all units
     */
    @Override
	@Business(viewType = "both")
    
    
	public StatusDurationsDTOList getDurationsSummarized(ReportSelectionDTO selectionDTO, int stateModelId)
    {
    	Stopwatch stopwatch = new Stopwatch(SummarizedDataFacadeBean.class, "durationsSummarized");
		stopwatch.start("Overall");

		if(logger.isDebugEnabled())
		{
			logger.debug("getDurationsSummarized1 called ");
        }
		
		// Possible state ids of this model; they decide which states every DTO carries.
		int[] availableStates = getPossibleStates(stateModelId);
		StatusDurationsDTOList list = DTOListFactory.buildStatusDurationsDTOList(selectionDTO,stateModelId, availableStates);
		
		// The third argument is null here, while the other calls pass
		// ExtendedDTOData.getSTATEDATA().
		StateDTOList stateDtoList = historyDataFacadeLocal.getStateData(selectionDTO, stateModelId, null);
		// A null filter lets every state model through; only the filling of list is used, and the
		// returned map is dropped.
		sumToStatusDurationsDTOList(stateDtoList, list, null); //summarizes all stateModels
		stopwatch.stop("Overall",true);
		list.setStopwatch(stopwatch);
		return list;
    }
    
    
    /**
     * Get Durations per state of all (filtered) state models summarized,
     * depending on the selection parameters the data comes from an historical store or from a live store
     *
     * @param selectionDTO parameters for selection
     * @param filterStateModelId state models to be filtered
     * @return durations of states for all units
     */
	@Override
	@Business(viewType = "both")
	public HashMap<Integer, StatusDurationsDTOList> getDurationsSummarized(ReportSelectionDTO selectionDTO, int[] filterStateModelId)
	{
		
		Stopwatch stopwatch = new Stopwatch(SummarizedDataFacadeBean.class, "durationsSummarized");
		stopwatch.start("Overall");

		if(logger.isDebugEnabled())
		{
			logger.debug("getDurationsSummarized2 called ");
        }
		
		
		// filterStateModelId must not be null here, because the for-each in getPossibleStates
		// would throw. State ids of all filtered models are joined, and duplicates are kept.
		int[] availableStates = getPossibleStates(filterStateModelId); //this is list of all possible states, since there is only one (dummy) list
		// With a null state model, this single list collects the DTOs of every model before they
		// are split.
		StatusDurationsDTOList list = DTOListFactory.buildStatusDurationsDTOList(selectionDTO,null, availableStates);
		
		StateDTOList stateDtoList = historyDataFacadeLocal.getStateData(selectionDTO, null, ExtendedDTOData.getSTATEDATA());
		// Only the map is returned; the stopwatch is attached to the combined list.
		HashMap<Integer, StatusDurationsDTOList> map = sumToStatusDurationsDTOList(stateDtoList, list, filterStateModelId); //summarizes all state models
		stopwatch.stop("Overall",true);
		list.setStopwatch(stopwatch);
		return map;
	}
	
	
	/**
	 * summarized data of stateDtoList into list,
	 * filter stateModels with filterStateModelId
	 * return summarized stateDurationsDtoList-Collection and write it also into list (list doesn't contain all fields)
	 * @param stateDtoList states to summarize
	 * @param list list fills the summarized data in there of stateDtoList
	 * @param filterStateModelId to filter only states with one of these stateModelsIds, for all pass filterStateModelId = null
	 * @return sorted by stateModell summarized StateDurationsDTOList solely for present units
	 */
	private HashMap<Integer, StatusDurationsDTOList> sumToStatusDurationsDTOList(StateDTOList stateDtoList, StatusDurationsDTOList list, int[] filterStateModelId)
	{
		// Keyed by state model id; it is filled only after the permission check below.
		HashMap<Integer, StatusDurationsDTOList> map = new HashMap<Integer, StatusDurationsDTOList>();
		Integer stateModelId = stateDtoList.getStateModelId();
		Long beginTime = stateDtoList.getBeginDate();
		
		// The key is the pair (state model, unit); the value maps each state id to its summed
		// duration.
		HashMap<SummaryDTOHelper2, HashMap<Integer, SummaryHelperDTO>> dtoHashmap = new HashMap<SummaryDTOHelper2, HashMap<Integer, SummaryHelperDTO>>();

		for (int k = 0; k < stateDtoList.size(); k++)
		{
			StateDTO stateDTO = stateDtoList.get(k);
			
			// A null or empty filter lets every state through.
			if(filterStateModelId != null && filterStateModelId.length != 0) //filter stateModelId if filterStateModelId is filled, else add all stateModelIds
			{
				boolean passDTO = false;
				for (int i = 0; i < filterStateModelId.length; i++)
				{
					if(filterStateModelId != null && filterStateModelId[i] == stateDTO.getStateModelId())
					{
						passDTO = true;
						break;
					}
				}
				if (passDTO == false)
					continue; // don't summarize other stateModels
			}
			
			if(stateDTO != null)
			{
				// A freshly built key finds the stored entry only through SummaryDTOHelper2.equals
				// and hashCode.
				HashMap<Integer, SummaryHelperDTO>  statesHashmap = dtoHashmap.get(new SummaryDTOHelper2(stateDTO.getStateModelId(), stateDTO.getUnitId()));
				if(statesHashmap != null)
				{
					SummaryHelperDTO summaryHelperDTO = statesHashmap.get(stateDTO.getStateId());
					
					// State ids outside list.getStatusIds() have no entry, so their durations are
					// dropped.
					if(summaryHelperDTO != null)
					{
						summaryHelperDTO.sumDuration(stateDTO.getDuration());
					}
				}
				else 
				{
					statesHashmap = new HashMap<Integer, SummaryHelperDTO>();
					// Every possible state starts at zero, so each DTO lists all states even when
					// a state has no time; only the current state starts with its duration.
					for (int state : list.getStatusIds())
					{
						if(state == stateDTO.getStateId())
							statesHashmap.put(state, new SummaryHelperDTO(stateDTO.getStateModelId(), stateDTO.getDuration()));
						else
							statesHashmap.put(state, new SummaryHelperDTO(stateDTO.getStateModelId(), 0));
					}
					
					dtoHashmap.put(new SummaryDTOHelper2(stateDTO.getStateModelId(), stateDTO.getUnitId()), statesHashmap); 
				}
			}
		}
		
		StateDurationsDTO dto ;
		
		UnitModel unitmodel = null;
		for (Map.Entry<SummaryDTOHelper2, HashMap<Integer, SummaryHelperDTO>> unitMapEntry : dtoHashmap.entrySet())
		{
			long basicUnitId = unitMapEntry.getKey().getUnitId();
			stateModelId = unitMapEntry.getKey().getStateModelId();
			HashMap<Integer, SummaryHelperDTO> statesHashmap = unitMapEntry.getValue();

			unitmodel = unitFacade.getUnitModel(basicUnitId);
			if(unitmodel == null)
				continue;
			
			// State model 2010 gets a run-time DTO built from the unit's operative time offset;
			// every other model gets a plain state durations DTO.
			if(stateModelId != 2010)
				dto = DTOFactory.buildStateDurationsDTO(stateModelId, beginTime, DTOFactory.buildUnitDTO(unitmodel));
			else
				dto = DTOFactory.buildRunTimeDurationsDTO(unitmodel.getOperativeTimeOffset(), beginTime, DTOFactory.buildUnitDTO(unitmodel));
			
			for (Map.Entry<Integer, SummaryHelperDTO> state : statesHashmap.entrySet())
			{
				dto.setDuration(state.getKey(), state.getValue().getSummarizedDuration());
			}
			list.add(dto);
		}
		
		list.copyUnitLists(stateDtoList);
		// Runs before the split, so the map is built from list as it stands after the check.
		permissionCheckerLocal.checkDTOList(list);
		
		//split by stateModelId
		for(int i = 0 ; i < list.size() ; i++)
		{
			dto = list.get(i);
			Integer dtoStateModelId = dto.getStateModelId(); //stateModelId must be filled. Otherwise exception happens
			StatusDurationsDTOList statusDurationsDTOList = map.get(dtoStateModelId);
			if(statusDurationsDTOList == null)
			{
				// Each per-model list is built with that model's own state ids and the combined
				// list's selection.
				statusDurationsDTOList = DTOListFactory.buildStatusDurationsDTOList(list.getReportSelectionDTO(),dtoStateModelId, getPossibleStates(dtoStateModelId));
				map.put(dtoStateModelId, statusDurationsDTOList);
			}
			
			statusDurationsDTOList.add(dto);
		}
		
		return map;		
	}
	
	
	/**
	 * Query DB for DurationPerState Summarized per Unit per day
	 * Calculated for all given units within the selection or for all units present in the selection period
	 * --> Collection only includes data for units that have data within the selection period
	 *
	 *
	 * @param selectionDTO parameters for selection
	 * @param stateModelId state model of the requested states
	 * @param summarized whether the data is read from the summarized store instead of the state history
	 * @return SummarizedDTOList (containing the durations per state summed for each day in the selection period and
	 * containing the unitDTO) for each requested unit, the durations per state and unit, and the state data (if read)
	 */
	@Override
	@Business(viewType = "both")
	public DTOListBase<?>[] getGroupStatusData(ReportSelectionDTO selectionDTO, int stateModelId, boolean summarized)
	{
		StateDTOList stateDTOList = null;
		Collection<StateSummary> summaries = null;
		
		int[] availableStates = getPossibleStates(stateModelId);
		
		Stopwatch stopwatch = new Stopwatch(SummarizedDataFacadeBean.class, "getDurationsSummarizedPerUnitAndDay");
		stopwatch.start("Overall");
		
		stopwatch.start("Database access");
		// Without summarized, the raw state history is read and folded into daily summaries here.
		// Otherwise pre-summarized rows come from the fast lane reader, and no state data is
		// returned.
		if(!summarized)
		{
			stateDTOList = historyDataFacadeLocal.getStateData(selectionDTO, stateModelId, ExtendedDTOData.getSTATEDATA());
			summaries = summarizeStateDTOListToStateSummary(stateDTOList);
		}
		else
		{
			stateDTOList = null;
			summaries = stateSummaryFastLaneReader.getStateSummary(selectionDTO, stateModelId, 0);
		}
		stopwatch.stop("Database access", true);
		
		// and build up data structures
		stopwatch.start("Build DTO");
		SummarizedDTOList summarizedDTOList = DTOListFactory.buildSummarizedDTOList(selectionDTO,stateModelId, availableStates);
		// Deleted units are always included in both result lists.
		summarizePerUnitPerStatePerDay(summarizedDTOList, summaries, true);
		// second we need the exact durations
		
		StatusDurationsDTOList statusDurationsDTOList = DTOListFactory.buildStatusDurationsDTOList(selectionDTO, stateModelId, availableStates);
		summarizePerUnitPerState(statusDurationsDTOList, summaries, true);
		
		permissionCheckerLocal.checkDTOList(statusDurationsDTOList);
		
		stopwatch.stop("Build DTO", true);
		
		stopwatch.stop("Overall",true);
		
		
		// state data above the row limit is not returned
		if(stateDTOList != null && stateDTOList.size() > stateSummaryFastLaneReader.getMaxRowLimit())
		{
			// The rows are dropped, but the limit is stored on the list with the empty result.
			stateDTOList.clear();
			stateDTOList.setMaxRowsLimit(stateSummaryFastLaneReader.getMaxRowLimit());
		}
		

		// Fixed order: per-day summary, per-state durations, state data. State data is null when
		// summarized and empty when over the row limit.
		return new DTOListBase<?>[]{summarizedDTOList, statusDurationsDTOList, stateDTOList};

}
	
	private int[] getPossibleStates(int stateModelId)
	{
		List<Integer> stateIds = stateModelFacade.getStateIds(stateModelId);
		return ContainerUtil.convertToIntegerArray(stateIds);
	}
	
	private int[] getPossibleStates(int[] stateModelIds)
	{
		List<Integer> allStates = new ArrayList<Integer>();
		// State ids shared by several models appear once per model.
		for(int stateModelId : stateModelIds)
			allStates.addAll(stateModelFacade.getStateIds(stateModelId));
		
		return ContainerUtil.convertToIntegerArray(allStates);
	}
	
	
	/**
	 * local class to compare summarized dtos
	 *
	 */
	public class SummaryDTOHelper2
	{
		private int stateModelId;
		private long unitId;

		public SummaryDTOHelper2(int stateModelId, long unitId)
		{
			this.stateModelId = stateModelId;
			this.unitId = unitId;
		}

		public int getStateModelId()
		{
			return stateModelId;
		}

		public long getUnitId()
		{
			return unitId;
		}

		/**
		 * Equality uses both state model id and unit id; it must stay consistent with hashCode,
		 * since instances are HashMap keys.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (obj == this)
				return true;

			if (!(obj instanceof SummaryDTOHelper2))
				return false;

			SummaryDTOHelper2 obj2 = (SummaryDTOHelper2) obj;

			return stateModelId == obj2.stateModelId &&
			unitId == obj2.unitId;
		}

		@Override
		public int hashCode()
		{
			long result = 7;
			// Example: unit 5 and model 3 give 37*7+5+3 = 267. Swapped ids such as (3,5) and (5,3)
			// collide, but equals still separates them. The cast keeps the low 32 bits.
			result = 37 * result + unitId + stateModelId;
			return (int) result;
		}
	}

	/**
	 * local class to hold the summed duration of a state
	 *
	 */
	public class SummaryHelperDTO
	{
		long stateModelId;
		long summarizedDuration;

		public SummaryHelperDTO(long stateModelId, long summarizedDuration)
		{
			this.stateModelId = stateModelId;
			this.summarizedDuration = summarizedDuration;
		}

		public long getStateModelId()
		{
			return stateModelId;
		}

		public void setStateModelId(long stateModelId)
		{
			this.stateModelId = stateModelId;
		}

		public long getSummarizedDuration()
		{
			return summarizedDuration;
		}

		public void setSummarizedDuration(long summarizedDuration)
		{
			this.summarizedDuration = summarizedDuration;
		}

		/**
		 * adds the given duration to summarizedDuration
		 * @param duration the duration to summarize
		 */
		public void sumDuration(long duration)
		{
			// Called for each further record of the same unit, model and state after the first.
			this.summarizedDuration += duration;
		}
	}


	/**
     * Get Durations per state from the summarized store
     *
     * @param selectionDTO parameters for selection
     * @param stateModelId state model of the requested states
     * @param includeDeleted whether deleted units are included
     * @return durations of states for all units
     */
    @Override
    @Business(viewType = "both")
    public StatusDurationsDTOList getStateDurations(ReportSelectionDTO selectionDTO, Integer stateModelId, boolean includeDeleted)
    {
    	Stopwatch stopwatch = new Stopwatch(SummarizedDataFacadeBean.class, "durationsSummarized");

    	// stateModelId is unboxed here, so null throws a NullPointerException.
    	int[] statusIds = getPossibleStates(stateModelId);

		StatusDurationsDTOList list = DTOListFactory.buildStatusDurationsDTOList(selectionDTO, stateModelId, statusIds);

		stopwatch.start("Database access");;
		// The third argument is 0, as in getGroupStatusData.
		Collection<StateSummary> summaries = stateSummaryFastLaneReader.getStateSummary(selectionDTO, stateModelId, 0);
		// The row count is recorded together with the database timing.
		stopwatch.stop("Database access", true, summaries.size());

		stopwatch.start("Build DTO");
		summarizePerUnitPerState(list, summaries, includeDeleted);
		stopwatch.stop("Build DTO", true);

		permissionCheckerLocal.checkDTOList(list);
		list.setStopwatch(stopwatch);
		return list;
    }
    

    /**
     * Adds one DTO per unit that has at least one summary; units without summaries get no DTO.
     */
    private void summarizePerUnitPerState(StatusDurationsDTOList list,  Collection<StateSummary> summaries, boolean includeDeleted)
    {
    	// per unit sum up the durations per state
		Map<Long, Map<Integer, Long>> unitToStateToDurationMap = new HashMap<Long, Map<Integer,Long>>();
		
		for(StateSummary stateSummary : summaries)
		{
			Long unitId = stateSummary.getPk().getUnitId();
			Integer stateId = stateSummary.getPk().getStateId();
			Map<Integer, Long> stateToDurationMap = unitToStateToDurationMap.get(unitId);
			if(stateToDurationMap == null)
			{
				stateToDurationMap = new HashMap<Integer, Long>();
				// Pre-filled with zero for every possible state. A summary whose state id is not
				// among them makes the get below return null, and the unboxing throws.
				for(int state : list.getStatusIds())
					stateToDurationMap.put(state, 0l);
				unitToStateToDurationMap.put(unitId, stateToDurationMap);
			}
			// Several summaries for the same unit and state, for example on different days, add
			// up.
			Long duration = stateToDurationMap.get(stateId) + stateSummary.getDuration();
			stateToDurationMap.put(stateId, duration);
		}
		
		// and store this in DTOs
		for (Map.Entry<Long, Map<Integer, Long>> unitEntry : unitToStateToDurationMap.entrySet())
		{
			Long unitId = unitEntry.getKey();
			Integer stateModelId = list.getStateModelId();
			Long beginTime = list.getBeginDate();
			
			// The unit is looked up once per unit, not once per summary.
			UnitModel unitModel = unitFacade.getUnitModel(unitId);
			// this will filter out any units, which are deleted in their last version, which is the latest information we have
			if(unitModel != null && (!unitModel.getDeleted() || includeDeleted))
			{
				StateDurationsDTO dto;
				// The list's state model id must not be null, because intValue() would throw.
				if(stateModelId.intValue() == 2010)
					dto = DTOFactory.buildRunTimeDurationsDTO(unitModel.getOperativeTimeOffset(), beginTime, DTOFactory.buildUnitDTO(unitModel));
				else
					dto = DTOFactory.buildStateDurationsDTO(stateModelId, beginTime, DTOFactory.buildUnitDTO(unitModel));
				
				for (Map.Entry<Integer,Long> stateEntry : unitEntry.getValue().entrySet())
					dto.setDuration(stateEntry.getKey(), stateEntry.getValue());
				list.add(dto);
			}
		}
    }
    
    private void summarizePerUnitPerStatePerDay(SummarizedDTOList list,  Collection<StateSummary> summaries, boolean includeDeleted)
    {
    	// per unit sum up the durations per state
		Map<Long, SummarizedDTO> unitToSummaritedDTOMap = new HashMap<Long, SummarizedDTO>();

		// Example: a begin at 10:00 on the 1st and an end at 15:00 on the 3rd give 00:00 on the
		// 1st to 00:00 on the 4th, in the default time zone.
		Interval interval = new Interval(new DateMidnight(list.getBeginDate()).getMillis(), new DateMidnight(list.getEndDate()).plusDays(1).getMillis());
		// for each day, we simply calculate the detail data and copy this into the summarized structure
		for (long dayBegin = interval.getStart().getMillis(), dayEnd; dayBegin <= interval.getEndMillis(); dayBegin = dayEnd)
		{
			dayEnd = new DateMidnight(dayBegin).plusDays(1).getMillis();
			
			// Skips days starting at or after the end date, so no day past the selection is added.
			if(dayBegin >= list.getEndDate())
				continue;
			
			List<StateSummary> dailySummarys = new ArrayList<StateSummary>();
			// get all summaries of this day
			for(StateSummary summary : summaries)
			{
				// A summary belongs to the day its begin time falls in; zero-duration summaries
				// are left out.
				if(summary.getPk().getBeginTime() >= dayBegin && summary.getPk().getBeginTime() < dayEnd && summary.getDuration() > 0)
					dailySummarys.add(summary);
			}

			ReportSelectionDTO selectionDTO = list.getReportSelectionDTO().copy();
			// Each daily list is bound to that single day's interval.
			selectionDTO.setInterval(new Interval(dayBegin, dayEnd));
			// and simply calculate the detail data for this day
			StatusDurationsDTOList dailyList = DTOListFactory.buildStatusDurationsDTOList(selectionDTO, list.getStateModelId(), list.getStatusIds());
			summarizePerUnitPerState(dailyList, dailySummarys, includeDeleted);
			permissionCheckerLocal.checkDTOList(dailyList);
			
			// and copy this data into a summary structured per day
			for(StateDurationsDTO sdDTO : dailyList)
			{
				SummarizedDTO dto = unitToSummaritedDTOMap.get(sdDTO.getUnitId());
				if(dto == null)
				{
					dto = DTOFactory.buildSummarizedDTO(sdDTO.getUnit());
					// A unit gets a SummarizedDTO on its first day with data; days without data
					// are not added for it.
					unitToSummaritedDTOMap.put(sdDTO.getUnitId(), dto);
				}
				// Daily durations are stored under the day's start in milliseconds.
				dto.addStatusDurationsDTO(dayBegin, sdDTO);
			}
		}
		
		
		// finally just copy the result into the list
		list.addAll(unitToSummaritedDTOMap.values());
    }

	/**
	 * Summarizes the given stateDTOs in a 'summerized' state by renaming the primary key and assigning 0 to the periodtype
	 * @param list states to summarize
	 * @return the daily summaries of the given states
	 */
	private Collection<StateSummary> summarizeStateDTOListToStateSummary(StateDTOList list)
	{
		Collection<StateSummary> summaries = new ArrayList<StateSummary>();
		// Null or empty input yields an empty collection, not null.
		if (list == null || list.isEmpty())
			return summaries;
		
		Interval interval = new Interval(new DateMidnight(list.getBeginDate()).getMillis(), new DateMidnight(list.getEndDate()).plusDays(1).getMillis());
		
		// will be used to collect the summary entries per day
		Map<Long, Map<Long, StateSummary>> beginTimeToUnitToSummaryMap = new HashMap<Long, Map<Long,StateSummary>>();
		
		// Unlike the per-day loop above, this loop also visits the day that starts at the interval
		// end.
		for (long dayBegin = interval.getStart().getMillis(), dayEnd; dayBegin <= interval.getEndMillis(); dayBegin = dayEnd)
		{
			dayEnd = new DateMidnight(dayBegin).plusDays(1).getMillis();
			Map<Long, StateSummary> unitToSummaryMap = beginTimeToUnitToSummaryMap.get(dayBegin);
			if(unitToSummaryMap == null)
			{
				unitToSummaryMap = new HashMap<Long, StateSummary>();
				beginTimeToUnitToSummaryMap.put(dayBegin, unitToSummaryMap);
			}
			
			for (StateDTO value : list)
			{
				long stateBegin = value.getBeginTime();
				long stateEnd = value.getEndTime();
				int stateModelId = value.getStateModelId();
				int stateId = value.getStateId();
				long unitId = value.getUnitId();
				long duration = value.getDuration();
				
				// The overlap test also includes a state ending exactly at dayBegin; that state
				// adds 0 ms to the day.
				if(stateBegin < dayEnd && stateEnd >= dayBegin)
				{
					//state overlaps with day, total duration must be calculated
					if(stateEnd > dayEnd)
						duration = dayEnd - stateBegin;
					if(stateBegin < dayBegin)
						duration = stateEnd - dayBegin;
					if(stateBegin < dayBegin && stateEnd > dayEnd)
						duration = dayEnd - dayBegin;
					
					// One summary per unit and day. It gets period type 0, the day's start as
					// begin time, and the ids of the first matching state.
					StateSummary summary = unitToSummaryMap.get(unitId);
					if(summary == null)
					{
						summary = new StateSummary();
						summary.getPk().setPeriodType(0);
						summary.getPk().setBeginTime(dayBegin);
						summary.getPk().setUnitId(unitId);
						summary.getPk().setStateModelId(stateModelId);
						summary.getPk().setStateId(stateId);
						summary.setDuration(0);
						summaries.add(summary);
					}
					// Adds the clipped duration onto what the summary already holds.
					duration += summary.getDuration();
					summary.setDuration(duration);
				}
			}
		}
		return summaries;
	}
}
