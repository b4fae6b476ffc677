package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

import java.util.List;

/**
 * Interface used for filter
 *
 * @see StateFilter
 * @see StateModelFilter
 */
public interface IDataFilter {
    /**
     *
     * @return Object used for filter
     */

    List<Object> getObjects();

    /**
     *
     * @return Column, which contains the data
     */
    DbColumn getCacheColumn();

    DbColumn getHistoryColumn();

}
