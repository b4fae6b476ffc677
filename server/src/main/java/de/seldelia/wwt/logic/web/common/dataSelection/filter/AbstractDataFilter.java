/*
 * Checks an already-loaded current-data DTO against data filters in memory; the list overload
 * requires every filter to pass and stops at the first one that fails.
 */
package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/**
 * Abstract class of a filter
 */
public abstract class AbstractDataFilter<T extends ReportDTOBase> implements IDataFilter {

    public static boolean checkCurrentAllDTO(CurrentAllDTO dto, IDataFilter filter) {
        if (filter instanceof StateFilter) {
            // Each key is a state model id, and the DTO needs a state under it whose id is in that
            // key's list: {3:[10,11]} accepts state 11 and rejects state 12 or a missing model 3.
            Iterator<Entry<Integer, List<Integer>>> it = ((StateFilter) filter)
                    .getMap().entrySet().iterator();
            Entry<Integer, List<Integer>> entry;
            while (it.hasNext()) {
                entry = it.next();
                Integer smId = entry.getKey();
                if (dto.getStates().get(smId) == null
                        || !entry.getValue().contains(dto.getStates().get(smId).getStateId())) {
                    return false;
                }
            }
        }
        if (filter instanceof StateModelFilter) {
            List<Integer> dtoStates = new ArrayList<>();
            dtoStates.addAll(dto.getStates().keySet());
            // Passes only if the DTO has states for every listed model id; any other filter type
            // passes unchecked.
            return dtoStates.containsAll(((StateModelFilter) filter).getObjects());
        }
        return true;
    }

    public static boolean checkCurrentAllDTO(CurrentAllDTO dto, List<IDataFilter> filters) {
        // A null or empty list passes.
        if (filters == null) {
            return true;
        }
        Iterator<IDataFilter> it = filters.iterator();
        while (it.hasNext()) {
            IDataFilter filter = it.next();
            if (!checkCurrentAllDTO(dto, filter)) {
                return false;
            }
        }
        return true;
    }
}
