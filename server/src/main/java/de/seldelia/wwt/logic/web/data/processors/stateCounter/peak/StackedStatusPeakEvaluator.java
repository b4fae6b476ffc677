package de.seldelia.wwt.logic.web.data.processors.stateCounter.peak;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.data.processors.stateCounter.StateCountSnapshot;
import de.seldelia.wwt.logic.web.data.processors.stateCounter.StateCountSnapshotReason;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * Stacked status peak evaluator follows the peak per interval based on the summed counts of
 * certain 'master' states. Whenever the sum of the master states exceeds the interval's maximum,
 * the snapshots of all states are stored for that interval together with the new maximum.
 * The first snapshot, and an interval boundary snapshot while the maximum is still zero, are
 * stored as well.
 */
public class StackedStatusPeakEvaluator extends PeakStatusEvaluatorBase {
	private HashSet<Integer> masterStates;
	protected HashMap<Integer, Integer> snapshotMaxima;
	private boolean isFirstSnapshot;
	
	public StackedStatusPeakEvaluator(ReportSelectionDTO selectionDTO, int interval, String peakStates) {
		super(selectionDTO, interval);
		evaluatePeakStates(peakStates);
	}
	
	@Override
	public void preProcess() {
		super.preProcess();
		isFirstSnapshot = true;
		// Maxima start at zero for every interval
		snapshotMaxima = new HashMap<Integer, Integer>(intervalCount);
		for (int i = 0; i != intervalCount; i++) snapshotMaxima.put(i, 0);
	}
	
	private void evaluatePeakStates(String peakStates) {
		// Only the first ';'-separated section is used: it lists the master state ids separated by ','
		String[] stateSectionStrings = peakStates.split(";");
		String[] stateStrings = stateSectionStrings[0].split(",");
		masterStates = new HashSet<Integer>(); 
		for (int i = 0; i != stateStrings.length; i++)
			masterStates.add(Integer.parseInt(stateStrings[i]));
	}
	
	@Override
	public void processSnapshot(Collection<StateCountSnapshot> snapshots, StateCountSnapshotReason reason) {
		int stateCount = 0;
		// Getting index and master states of interest
		Integer intervalIndex = -1;
		// passSnapshot gives all snapshots the same time, so the index stays the same across the
		// loop. An out-of-range time ends the whole call.
		for (StateCountSnapshot snapshot : snapshots) {
			// Exit if we're out of the range
			intervalIndex = getIntervalIndex(snapshot.time);
			if (intervalIndex == -1 || intervalIndex >= intervalCount) return;
			if (masterStates.contains(snapshot.stateId)) stateCount += snapshot.count;
		}
		// Evaluating the maximum from sum of the snapshots' master states
		Integer maximum = snapshotMaxima.get(intervalIndex);
		// Strictly greater keeps the earliest snapshot when sums tie. A boundary snapshot while
		// the maximum is zero still records the interval's start state. The first in-range
		// snapshot is always stored.
		if (stateCount > maximum || (reason == StateCountSnapshotReason.INTERVAL_BOUNDARY && maximum == 0) || isFirstSnapshot) {
			// Storing the data of all states' snapshots for this interval
			for (StateCountSnapshot snapshot : snapshots) {
				StateCountSnapshot bufferedSnapshot = snapshotMap.get(snapshot.stateId)[intervalIndex];
				bufferedSnapshot.count = snapshot.count;
				bufferedSnapshot.time = snapshot.time;
				// Copied because the processor keeps changing its unit sets after this call.
				bufferedSnapshot.unitDTOs = new TreeSet<>(snapshot.unitDTOs);
			}
			// Storing master state sum for snapshot map
			snapshotMaxima.put(intervalIndex, stateCount);
		}
		// Cleared only after a snapshot in range, since out-of-range calls return before this
		// line.
		if (isFirstSnapshot) isFirstSnapshot = false;
	}
}
