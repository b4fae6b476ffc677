/*
 * Filters units by unit type id, pairing the unit model's type-id column with the given ids.
 */
package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

import de.seldelia.wwt.logic.web.data.query.definitions.UnitDefinitions;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter DTO using information about Unit type
 */
public class UnitTypeFilter implements IUnitFilter {
    private List<Long> typeIds = new ArrayList<>();

    public UnitTypeFilter(List<Long> typeIds) {
        this.typeIds = typeIds;
    }

    @Override
    public DbColumn getColumn() {
        return UnitDefinitions.col_UnitModel_UnitTypeId;
    }

    @Override
    public List<Object> getObjects() {
        // Copies the Long ids into a new Object list to fit the interface's element type.
        List<Object> result = new ArrayList<>();
        result.addAll(this.typeIds);
        return result;
    }
}
