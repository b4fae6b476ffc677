/*
 * Orders report DTOs by a chain of keys given at construction. The first key that tells two DTOs
 * apart decides, and for descending order the whole result is negated. Unit keys go to a
 * UnitContainerComparator, and time keys compare the DTOs' begin or end times.
 */
package de.seldelia.wwt.logic.web.common.dto;

import java.util.Comparator;

public class ReportDTOBaseComparator implements Comparator<ReportDTOBase> {

	public enum CompareType {
		UNIT_BASIC,
		UNIT_ID,
		UNIT_NAME,
		BEGIN_TIME,
		END_TIME
	}

	private CompareType [] types;
	private boolean ascending = true;

	public ReportDTOBaseComparator(CompareType ... types) {

		this.types = types;
	}

	public ReportDTOBaseComparator(boolean ascending, CompareType ... types) {

		this(types);
		this.ascending = ascending;
	}

	@Override
	public int compare(ReportDTOBase o1, ReportDTOBase o2) {

		if ( o1 == null || o2 == null) {

			// A null sorts before a non-null in ascending order and after it in descending order.
			// Two nulls give 0.
			return (o1 == o2 ? 0 : (o1 == null ? -1 : 1)) * (ascending ? 1 : -1);
		}

		int result = 0;

		// Stops at the first non-zero key. With types (UNIT_NAME, BEGIN_TIME), two DTOs with equal
		// unit names fall back to begin time; an empty types array gives 0.
		for ( int i = 0; result == 0 && i != types.length; i ++) {

			result = compare(o1, o2, types[i]);
		}

		return result * (ascending ? 1 : -1);
	}

	// the sort direction is applied once in compare(ReportDTOBase, ReportDTOBase)
	private int compare(ReportDTOBase o1, ReportDTOBase o2, CompareType type) {

		switch ( type ) {
			case UNIT_ID:

				return new UnitContainerComparator(UnitContainerComparator.CompareType.UNIT_ID).compare(o1, o2);

			case UNIT_NAME:

				return new UnitContainerComparator(UnitContainerComparator.CompareType.UNIT_NAME).compare(o1, o2);

			case UNIT_BASIC:

				return new UnitContainerComparator(UnitContainerComparator.CompareType.UNIT_BASIC).compare(o1, o2);

			case BEGIN_TIME:

				return evaluate(o1.getBeginTime(), o2.getBeginTime());

			case END_TIME:

				return evaluate(o1.getEndTime(), o2.getEndTime());
		}

		return 0;
	}

	/**
	 * Long.compareTo orders the times numerically, so the earlier time comes first.
	 */
	private int evaluate(Long e1, Long e2) {

		return e1.compareTo(e2);
	}
}
