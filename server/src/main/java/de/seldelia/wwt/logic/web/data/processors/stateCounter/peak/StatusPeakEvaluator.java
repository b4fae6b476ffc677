/*
 * Keeps, for each state and interval, the highest-count snapshot passed by the state counter,
 * copied into the buffer prepared by the base class. A snapshot outside the selected range or past
 * the last interval ends the whole call.
 */
package de.seldelia.wwt.logic.web.data.processors.stateCounter.peak;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.data.processors.stateCounter.StateCountSnapshot;
import de.seldelia.wwt.logic.web.data.processors.stateCounter.StateCountSnapshotReason;

import java.util.Collection;
import java.util.TreeSet;

/**
 * Keeps the highest count of each state per interval.
 */
public class StatusPeakEvaluator extends PeakStatusEvaluatorBase {
	public StatusPeakEvaluator(ReportSelectionDTO selectionDTO, int interval) {
		super(selectionDTO, interval);
	}
	
	@Override
	public void processSnapshot(Collection<StateCountSnapshot> snapshots, StateCountSnapshotReason reason) {
		for (StateCountSnapshot snapshot : snapshots) {
			int intervalIndex = getIntervalIndex(snapshot.time);
			// Exit if we're out of the range
			if (intervalIndex == -1 || intervalIndex >= intervalCount) return;
			StateCountSnapshot bufferedSnapshot = snapshotMap.get(snapshot.stateId)[intervalIndex];
			// The strict comparison keeps the earlier snapshot on a tie, so its time and units
			// stay.
			if (bufferedSnapshot.count < snapshot.count) {
				bufferedSnapshot.count = snapshot.count;
				bufferedSnapshot.time = snapshot.time;
				// Copied because the processor reuses the passed unit sets.
				bufferedSnapshot.unitDTOs = new TreeSet<>(snapshot.unitDTOs);
			}
		}
	}
}
