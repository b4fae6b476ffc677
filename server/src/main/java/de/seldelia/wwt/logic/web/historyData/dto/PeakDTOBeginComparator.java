/*
 * Orders state objects by ascending begin time, comparing the two times as boxed Long values.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import java.util.Comparator;

public class PeakDTOBeginComparator  implements Comparator<StateDTO> {

	public int compare(StateDTO value1, StateDTO value2) {
		Long time1 = value1.getBeginTime();
		Long time2 = value2.getBeginTime();
		
		return time1.compareTo(time2);
	}

}
