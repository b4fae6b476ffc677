package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

import java.util.List;

/**
 * Interface used for filter
 *
 * @see UnitTypeFilter
 */
public interface IUnitFilter {
    /**
     *
     * @return Column used for filter
     */
    DbColumn getColumn();

    List<Object> getObjects();

}
