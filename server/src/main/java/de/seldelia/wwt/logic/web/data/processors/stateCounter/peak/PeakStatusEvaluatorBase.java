package de.seldelia.wwt.logic.web.data.processors.stateCounter.peak;

import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.data.processors.stateCounter.StateCountSnapshot;
import de.seldelia.wwt.logic.web.data.processors.stateCounter.StateCounterEvaluatorBase;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeakDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Peak status evaluator base class is used to keep a bundle of snapshot peaks for each state
 * and each time interval during the processing.
 * This class depends on the StateCounterProcessor providing the snapshots for each state.
 * Subclasses decide when a passed snapshot replaces the buffered one.
 * After processing, the buffered snapshots are restructured to a StatusPeaksDTOList object containing
 * StatusPeaksDTOMaps for each time interval.
 */
public abstract class PeakStatusEvaluatorBase extends StateCounterEvaluatorBase {
	protected ReportSelectionDTO selectionDTO;
	protected long interval;
	protected HashMap<Integer, StateCountSnapshot[]> snapshotMap;
	protected int intervalCount = 0;
	protected int unitCount = 0;
		
	public PeakStatusEvaluatorBase(ReportSelectionDTO selectionDTO, int interval) {
		this.selectionDTO = selectionDTO;
		// Minutes to milliseconds, so 15 becomes 900000.
		this.interval = (long) interval * 60000L;
	}
	
	@Override
	public void preProcess() {
		snapshotMap = new HashMap<Integer, StateCountSnapshot[]>(availableStates.size());
		// One snapshot per interval of the selected time range for each state
		intervalCount = (int)Math.ceil((double)(getEndTime() - getBeginTime()) / interval);
		for (State state : availableStates) {
			StateCountSnapshot[] snapshots = new StateCountSnapshot[intervalCount];
			for(int i = 0; i != intervalCount; i++ ) {
				StateCountSnapshot snapshot = new StateCountSnapshot();
				snapshot.stateModelId = state.getStateModelId();
				snapshot.stateId = state.getId();
				snapshot.count = 0;
				snapshots[i] = snapshot;
			}
			snapshotMap.put(state.getId(), snapshots);
		}
	}
	
	@Override
	public void postProcess(int unitCount) {
		// Stored for evaluate, which therefore has to run after postProcess.
		this.unitCount = unitCount;
	}
	
	public StatusPeaksDTOList evaluate() {
		int[] stateIds = new int[availableStates.size()];
		for (int i = 0; i != availableStates.size(); i++) stateIds[i] = availableStates.get(i).getId();
		// availableStates must not be empty, because the model id is taken from the first state.
		// The interval goes back to minutes, so 900000 gives "15".
		StatusPeaksDTOList peakList = new StatusPeaksDTOList(selectionDTO, availableStates.get(0).getStateModelId(), String.valueOf(interval / 60000L), stateIds, unitCount);
		for(int i = 0; i != intervalCount; i++) {
			// Each map holds the buffered snapshots of all states for one interval
			long intervalBeginTime = getBeginTime() + interval * i;
			StatusPeaksDTOMap statusPeaksDTOMap = new StatusPeaksDTOMap(intervalBeginTime);
			// HashMap order is arbitrary, but entries are keyed by state id below, so the order
			// does not matter.
			for (StateCountSnapshot[] snapshots : snapshotMap.values()) {
				StateCountSnapshot snapshot = snapshots[i];
				StatusPeakDTO statusPeakDTO = DTOFactory.buildStatusPeakDTO(snapshot.stateModelId, snapshot.stateId, interval, intervalBeginTime,
						intervalBeginTime + interval, snapshot.count, new ArrayList<>(snapshot.unitDTOs));
				statusPeaksDTOMap.getPeakMap().put(snapshot.stateId, statusPeakDTO);
			}
			peakList.add(statusPeaksDTOMap);
		}
		return peakList;
	}
	
	/**
	 * Uses the selection's range, which has to match the processor's range for the indices to line
	 * up.
	 */
	protected int getIntervalIndex(long time) {
		boolean boundaryMet = (time >= getBeginTime() && time <= getEndTime());
		if (boundaryMet) return (int)((time - getBeginTime()) / interval);
		else return -1;
	};
	
	private long getBeginTime() {
		return selectionDTO.getBeginTime();
	}
	
	private long getEndTime() {
		return selectionDTO.getEndTime();
	}
}
