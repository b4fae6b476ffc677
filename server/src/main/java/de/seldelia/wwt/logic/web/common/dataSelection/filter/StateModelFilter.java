/*
 * Filters state records by state model id, giving the model-id column of the cache and history
 * data and the ids to match.
 */
package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

import de.seldelia.wwt.logic.web.data.query.definitions.StateDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter DTO using information about State model
 *
 * @see StateDTO
 *
 */
public class StateModelFilter extends AbstractDataFilter<StateDTO> {
    private List<Integer> stateModelIds;

    public StateModelFilter(List<Integer> stateModelIds) {
        // The list is kept by reference, not copied.
        this.stateModelIds = stateModelIds;
    }

    @Override
    public DbColumn getCacheColumn() {
        return StateDefinitions.col_Cache_StateModelId;
    }

    @Override
    public DbColumn getHistoryColumn() {
        return StateDefinitions.col_History_StateModelId;
    }

    @Override
    public List<Object> getObjects() {
        // Returns a new copy, so changes to the result leave the stored ids unchanged.
        return new ArrayList<>(this.stateModelIds);
    }
}
