package de.seldelia.wwt.logic.web.historyData;

import de.seldelia.wwt.logic.web.common.dto.UnitStateDTOBase;

import java.util.Comparator;

/**
 * Comparator to sort UnitStateDTOBase objects by beginTime.
 */
public class DTOBeginTimeSorter implements Comparator<UnitStateDTOBase> {

    /**
     * do the comparison of the UnitStateDTOBases.
     *
     * @param stateHistoryDTO1 the first UnitStateDTOBase
     * @param stateHistoryDTO2 the second UnitStateDTOBase
     * @return negative, zero or positive as the first begin time is less than, equal to or greater than the second
     */
    public int compare(UnitStateDTOBase stateHistoryDTO1, UnitStateDTOBase stateHistoryDTO2) {
        // Both begin times must be non-null, since compareTo throws NullPointerException for a
        // null on either side.
        Long state1BeginTime = stateHistoryDTO1.getBeginTime();
        Long state2BeginTime = stateHistoryDTO2.getBeginTime();

        // Ascending order: the earliest begin time sorts first.
        return state1BeginTime.compareTo(state2BeginTime);

    }
}
