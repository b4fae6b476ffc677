package de.seldelia.wwt.logic.web.data.processors.stateCounter;

import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBaseComparator;
import de.seldelia.wwt.logic.web.data.processors.IFastLaneReaderProcessor;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.security.PermissionChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * State counter follows a state history ordered by begin times and counts the units per state.
 * States sharing the same begin time are collected into a block. When a state with another begin
 * time arrives, the collected block is handled: states ending up to the block's begin time are
 * removed from the counters, the states of the block are added, and a snapshot of the counters is
 * passed to the evaluators. Each crossed interval boundary also produces a snapshot.
 */
public class StateCounterProcessor implements IFastLaneReaderProcessor<StateDTO> {
	
	/** The logger */
	private static final Log log = LogFactory.getLog(StateCounterProcessor.class);
	
	private StateModelFacadeLocal stateModelFacade;
	
	private long beginTime;
	private long endTime;
	private long interval;
	private int currentIntervalIndex;
	private StateCounterEvaluatorBase[] evaluators;
	private HashMap<Integer, StateCountSnapshot> counterMap;
	private SortedSet<StateDTO> endTimeSet;
	private int stateModelId;
	private List<StateDTO> statesToProcess;
	/**
	 * Zero marks that no state has been seen yet, so a begin time of 0 is not told apart from
	 * that.
	 */
	private long previousBeginTime = 0L;
	private long currentBeginTime = 0L;
	// Used for delivering the count of involved units to the evaluators
	private PermissionChecker permissionChecker;
	
	public StateCounterProcessor(StateCounterEvaluatorBase[] evaluators, long beginTime, long endTime, int interval, int stateModelId) {
		this.beginTime = beginTime;
		this.endTime = endTime;
		// Interval is given in minutes, convert this value to milliseconds
		this.interval = (long) interval * 60000L;
		this.stateModelId = stateModelId;
		this.evaluators = evaluators;
		try{
			InitialContext ctxLook = new InitialContext();
			// If the lookup fails, the error is only logged and stateModelFacade stays null.
			stateModelFacade = (StateModelFacadeLocal) ctxLook.lookup("rts/StateModelFacade/local");
		} catch(Exception e){
			log.error("runs into: ", e);
		}
	}
	
	@Override
	public void preProcess(PermissionChecker permissionChecker) {
		// Returning here leaves the counters and lists unset, and permissionChecker stays unset
		// too.
		if (evaluators == null || evaluators.length == 0)
			// No evaluators, nothing to prepare
			return;
		this.permissionChecker = permissionChecker;
		this.currentIntervalIndex = 0;
		List<State> availableStates = stateModelFacade.getStates(stateModelId);
		for (StateCounterEvaluatorBase evaluator: evaluators) {
			evaluator.setAvailableStates(availableStates);
			evaluator.preProcess();
		}
		// Create state counter map
		counterMap = new HashMap<Integer, StateCountSnapshot>();
		// Entries with equal end time and unit id count as equal, so only one of them is kept and
		// either one removes it.
		endTimeSet = new TreeSet<StateDTO>(new ReportDTOBaseComparator(new ReportDTOBaseComparator.CompareType[] {ReportDTOBaseComparator.CompareType.END_TIME, ReportDTOBaseComparator.CompareType.UNIT_ID}));
		for (State state : availableStates) {
			StateCountSnapshot snapshot = new StateCountSnapshot();
			snapshot.stateId = state.getId();
			snapshot.stateModelId = state.getStateModelId();
			// Counters exist only for the model's states. Every processed StateDTO's state id must
			// have an entry here.
			counterMap.put(state.getId(), snapshot);
		}
		statesToProcess = new ArrayList<StateDTO>();
	}
	
	@Override
	public void process(StateDTO stateDTO) {
		if (evaluators == null || evaluators.length == 0)
			// No evaluators, nothing was prepared
			return;
		// Actualize current state's begin time (expected to be ascendingly sorted)
		currentBeginTime = stateDTO.getBeginTime();
		if (previousBeginTime == 0L) {
			// First state, cursor is set to the current state
			previousBeginTime = currentBeginTime;
		}
		if (currentBeginTime == previousBeginTime) {
			// Cursor still shows the previous block - need to wait for incoming StateDTOs
			statesToProcess.add(stateDTO);
			return;
		}
		// States are moving on to another block
		handleStates(previousBeginTime);
		previousBeginTime = currentBeginTime;
		statesToProcess.add(stateDTO);
	}
	
	@Override
	public void postProcess() {
		if (evaluators == null || evaluators.length == 0)
			// No evaluators, nothing was prepared
			return;
		// Handling the last state block by following the currentBeginTime
		handleStates(currentBeginTime);
		// Emits the boundary snapshots left up to endTime.
		updateCurrentIntervalIndex(endTime);
		for (StateCounterEvaluatorBase evaluator: evaluators) {
			evaluator.postProcess(permissionChecker.getInvolvedUnitIds().size());
		}
	}
	
	private void handleStates(long beginTime) {
		// States ending at or before the begin time of the collected block
		List<StateDTO> endingStateList = getForemostEndingStateDTOs(endTimeSet, beginTime);
		updateCurrentIntervalIndex(beginTime);
		if (endingStateList.size() != 0) {
			// Endings at the block's begin time are applied before the beginnings. A unit
			// switching states at that moment is then counted only in its new state.
			handleEndingStates(endingStateList);			
		}
		handleBeginningStates(statesToProcess);
	}

	/**
	 * Sorts the list of StateDTOs by their begin times and processes it the same way a
	 * 'FastLaneReader' would. Ending states are kept in a set ordered by end time, so snapshots
	 * for the evaluators are generated in the proper order.
	 */
	public void process(StateDTOList stateDTOList, PermissionChecker permissionChecker) {
		if (stateDTOList == null)
			return;
		// A null list skips preProcess. An empty list runs preProcess but not postProcess, so
		// evaluators get no postProcess call.
		preProcess(permissionChecker);
		if (stateDTOList.size() == 0)
			// There is no state to be processed
			return;
		// Sort StateDTOList to be processed by begin time for helping the State Counter lifecycle
		Collections.sort(stateDTOList, new ReportDTOBaseComparator(new ReportDTOBaseComparator.CompareType[] {ReportDTOBaseComparator.CompareType.BEGIN_TIME}));
		processStates(stateDTOList);
		postProcess();
	}
	
	private void processStates(StateDTOList stateDTOList) {
		for (StateDTO stateDTO : stateDTOList) {
			process(stateDTO);
		}
	}

	private void handleBeginningStates(List<StateDTO> beginningStateList) {
		for (StateDTO stateDTO : beginningStateList) {
			StateCountSnapshot snapshot = counterMap.get(stateDTO.getStateId());
			// If state is new regarding the current beginnings, update list and counter
			if (snapshot.unitDTOs.add(stateDTO.getUnit()))
				snapshot.count++;
			// Kept here so the state is removed from its counter once its end time is passed.
			endTimeSet.add(stateDTO);
		}
		// Only pass snapshot when the StateDTO list is not empty
		if (beginningStateList.size() != 0) {
			// All states of a block share one begin time, so the first one gives the block's time.
			passSnapshot(beginningStateList.get(0).getBeginTime(), StateCountSnapshotReason.STATE_BEGIN);
			// The block is handled
			beginningStateList.clear();			
		}
	}
	
	private void handleEndingStates(List<StateDTO> endingStateList) {
		for (StateDTO stateDTO : endingStateList) {
			StateCountSnapshot currentSnapshot = counterMap.get(stateDTO.getStateId());
			// If state is existent regarding the current ending states, update list and counter
			if (currentSnapshot.unitDTOs.remove(stateDTO.getUnit()))
				currentSnapshot.count--;											
			endTimeSet.remove(stateDTO);
		}
		endingStateList.clear();
	}
	
	private void updateCurrentIntervalIndex(long time) {
		// If the current interval index is lower than the newIndex, we have to pass through each snapshot for
		// the correct evaluation
		int newIndex = getIntervalIndex(time);
		// A time outside the range gives -1. That is never above the current index, so no boundary
		// snapshots are emitted.
		if (newIndex == currentIntervalIndex)
			// Interval stays the same
			return;
		if (newIndex >= currentIntervalIndex + 1) {
			// Correcting our current interval index
			for(int i = currentIntervalIndex + 1; i <= newIndex; i++) {
				// For example, with interval 900000 going from index 0 to 2 emits boundaries at
				// beginTime+900000 and beginTime+1800000. Each one comes after removing the states
				// that end by it.
				List<StateDTO> endingStateList = getForemostEndingStateDTOs(endTimeSet, beginTime + interval * i);
				if (endingStateList.size() != 0) {
					// Updating counter map so states are accounted in the interval they count
					handleEndingStates(endingStateList);
				}
				passSnapshot(beginTime + interval * i, StateCountSnapshotReason.INTERVAL_BOUNDARY);
			}
			// Updating the current index after both map and snapshots are arranged by correct order
			currentIntervalIndex = newIndex;
		}
	}
		
	protected void passSnapshot(long time, StateCountSnapshotReason reason) {
		// values() is a live view, so evaluators receive the same counter objects on every call
		// and must copy what they keep.
		Collection<StateCountSnapshot> snapshotCollection = counterMap.values();
		for (StateCountSnapshot currentSnapshot : snapshotCollection)
			currentSnapshot.time = time;
		for (StateCounterEvaluatorBase evaluator : evaluators) {
			evaluator.processSnapshot(snapshotCollection, reason);
		}
	}
	
	/**
	 * Returns the states of the given set whose end time is not after the given time.
	 * The set itself is not changed.
	 * @param endingStates Set of StateDTOs ordered by end time
	 * @param beginTime Time up to which the states are collected
	 * @return List of StateDTOs ordered by end time
	 */
	protected List<StateDTO> getForemostEndingStateDTOs(SortedSet<StateDTO> endingStates, long beginTime) {
		List<StateDTO> foremostEndingStates = new ArrayList<StateDTO>();
		for (StateDTO endingState : endingStates) {
			// The set is ordered by end time, so the first state ending later closes the list
			if (endingState.getEndTime() > beginTime) break;
			foremostEndingStates.add(endingState);
		}
		return foremostEndingStates;
	}
	
	/**
	 * Returns the interval index for the time block we are currently on.
	 * @param time The time of the consecutive block.
	 * @return The interval index queried from it, or -1 if the time is out of range.
	 */
	protected int getIntervalIndex(long time) {
		boolean boundaryMet = (time >= this.beginTime && time <= this.endTime);
		// For example, begin 0, interval 900000 and time 1800000 give index 2. A time equal to
		// endTime can give an index one past the last full interval.
		if (boundaryMet) return (int)((time - this.beginTime) / interval);
		else return -1;
	}
}
