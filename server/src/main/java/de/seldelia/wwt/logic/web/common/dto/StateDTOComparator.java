/*
 * Orders state DTOs by a chain of keys, state id or begin time, taken in the order given. The
 * first key that differs decides. For descending order the whole result is negated, null handling
 * included.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.util.Comparator;

public class StateDTOComparator implements Comparator<StateDTO> {

	public enum CompareType {
		STATE_ID,
		BEGIN_TIME
	}

	private CompareType [] types;
	private boolean ascending = true;

	public StateDTOComparator(CompareType... types) {

		this.types = types;
	}

	public StateDTOComparator(boolean ascending, CompareType ... types) {

		this.types = types;
		this.ascending = ascending;
	}

	@Override
	public int compare(StateDTO o1, StateDTO o2) {

		return comp(o1, o2) * (ascending ? 1 : -1);
	}

	private int comp(StateDTO o1, StateDTO o2) {
		
		// Null DTOs sort first, then DTOs without a unit, before any key is compared. Two nulls
		// give 0.
		if ( o1 == null || o2 == null) {

			return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
		}
		
		// Only whether a unit is present is compared here; the unit's contents never serve as a
		// key.
		if ( (o1.getUnit() == null) != (o2.getUnit() == null)) {

			return o1.getUnit() == null ? -1 : 1;
		}

		int result = 0;

		// With an empty types array, two DTOs that both have a unit or both lack one compare
		// equal.
		for ( int i = 0; result == 0 && i != types.length; i ++) {

			result = comp(o1, o2, types[i]);
		}

		return result;
	}

	private int comp(StateDTO o1, StateDTO o2, CompareType type) {

		switch ( type ) {
			case STATE_ID:

				return Integer.valueOf(o1.getStateId()).compareTo(Integer.valueOf(o2.getStateId()));
				
			case BEGIN_TIME:

				return Long.valueOf(o1.getBeginTime()).compareTo(Long.valueOf(o2.getBeginTime()));
		}

		return 0;
	}
}
