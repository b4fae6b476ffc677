package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.util.Comparator;

/**
 * Compares two {@link IUnitContainer} instances by UNIT_ID, UNIT_NAME or UNIT_BASIC.
 * They will be compared in the order of the {@link CompareType} arguments passed to the comparator.
 */
public class UnitContainerComparator implements Comparator<IUnitContainer> {

	public enum CompareType {
		UNIT_ID,
		UNIT_NAME,
		UNIT_BASIC
	}

	private CompareType[] types;
	private boolean ascending = true;

	public UnitContainerComparator(CompareType... types) {

		this.types = types;
	}

	public UnitContainerComparator(boolean ascending, CompareType... types) {

		this.types = types;
		this.ascending = ascending;
	}

	/**
	 * The direction is applied after the null checks, so in descending order null containers and
	 * missing units sort last.
	 */
	@Override
	public int compare(IUnitContainer o1, IUnitContainer o2) {

		return comp(o1, o2) * (ascending ? 1 : -1);
	}

	private int comp(IUnitContainer o1, IUnitContainer o2) {

		if (o1 == null || o2 == null) {

			return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
		}

		if (o1.getUnit() == null || o2.getUnit() == null) {

			return o1.getUnit() == o2.getUnit() ? 0 : (o1.getUnit() == null ? -1 : 1);
		}

		int result = 0;

		// With no keys, all pairs that both have a unit compare as 0.
		for (int i = 0; result == 0 && i != types.length; i++) {

			result = comp(o1, o2, types[i]);
		}

		return result;
	}

	private int comp(IUnitContainer o1, IUnitContainer o2, CompareType type) {

		switch (type) {
			case UNIT_ID:
				// A null id sorts before a non-null one; two null ids give 0.
				// UNIT_NAME follows the same rule.
				if (o1.getUnit().getUnitId() != null && o2.getUnit().getUnitId() != null) {
					
					return o1.getUnit().getUnitId().compareTo(o2.getUnit().getUnitId());
					
				} else {

					return o1.getUnit().getUnitId() == o2.getUnit().getUnitId() ? 0 : (o1.getUnit().getUnitId() == null ? -1 : 1);
				} 
				
			case UNIT_NAME:
				if (o1.getUnit().getUnitName() != null && o2.getUnit().getUnitName() != null) {
					
					return o1.getUnit().getUnitName().compareTo(o2.getUnit().getUnitName());
					
				} else {

					return o1.getUnit().getUnitName() == o2.getUnit().getUnitName() ? 0 : (o1.getUnit().getUnitName() == null ? -1 : 1);
				} 
				
			case UNIT_BASIC:
				// False sorts before true, so in ascending order non-basic units come first.
				return Boolean.valueOf(o1.getUnit().isBasic()).compareTo(Boolean.valueOf(o2.getUnit().isBasic()));
		}

		// Reached only for a CompareType without a case above; it falls back to the unit's own
		// compareTo.
		return o1.getUnit().compareTo(o2.getUnit());
	}
}
