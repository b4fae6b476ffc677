/*
 * Compares two UnitData objects by their int position through the raw Comparator interface, so any
 * collection it sorts must hold only UnitData.
 */
package de.seldelia.wwt.logic.ejb.general.unit;

import java.util.Comparator;

public class UnitPositionComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		// An argument of another type throws ClassCastException here, and a null one throws
		// NullPointerException at getPosition.
		UnitData data1 = (UnitData) o1;
		UnitData data2 = (UnitData) o2;
		int pos1 = data1.getPosition();
		int pos2 = data2.getPosition();
		// Sorts by ascending position. Equal positions yield 0.
		if (pos1 < pos2) 
			return -1;
		else if (pos1 > pos2)
			return 1;
		else 
			return 0;
	}
}
