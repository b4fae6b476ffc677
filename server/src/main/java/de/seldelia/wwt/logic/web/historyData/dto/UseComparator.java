/*
 * Orders use entries by unit name, then by begin time, so entries for the same unit end up
 * together in time order.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import java.util.Comparator;

public class UseComparator implements Comparator<UseDTO> {

	public int compare(UseDTO value1, UseDTO value2) {
		String name1 = value1.getUnitName();
		String name2 = value2.getUnitName();

		int comp = name1.compareTo(name2);

		if (comp == 0) {

			Long time1 = value1.getBeginTime();
			Long time2 = value2.getBeginTime();

			return time1.compareTo(time2);

		} else {
			return comp;
		}
	}

}
