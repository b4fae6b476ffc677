/*
 * Filters state records by allowed state ids grouped per state model id, and hands the cache and
 * history state-id columns to callers.
 */
package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

import de.seldelia.wwt.logic.web.data.query.definitions.StateDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Filter DTO using information about State
 *
 * @see StateDTO
 *
 */
public class StateFilter extends AbstractDataFilter<StateDTO> {
    /**
     * Key is a state model id and value the state ids allowed under it; checkCurrentAllDTO reads
     * it through getMap, and the map is kept by reference.
     */
    private Map<Integer, List<Integer>> stateIds;

    public StateFilter(Map<Integer, List<Integer>> stateIds) {
        this.stateIds = stateIds;
    }

    @Override
    public DbColumn getCacheColumn() {
        return StateDefinitions.col_Cache_StateId;
    }

    @Override
    public DbColumn getHistoryColumn() {
        return StateDefinitions.col_History_StateId;
    }

    @Override
    public List<Object> getObjects() {
        // Flattens all lists into one, losing which model each id belongs to; an id listed under
        // several models appears several times.
        List<Object> result = new ArrayList<>();
        for(List<Integer> list : this.stateIds.values()) {
            result.addAll(list);
        }
        return result;
    }

    public Map<Integer, List<Integer>> getMap() {
        return this.stateIds;
    }
}
