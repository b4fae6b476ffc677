package de.seldelia.wwt.logic.web.data.query.interfaces;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

public interface IUnitTable {
    /**
     * @return reference to unit at history table
     */
    public DbColumn getHistoryUnitIdColumn();

    /**
     * @return reference to unit at cache table
     */
    public DbColumn getCacheUnitIdColumn();

    /**
     * @return reference to the history of the group.
     */
    public DbColumn getCacheGroupHistoryColumn();

    /**
     * @return reference to the history of the group.
     */
    public DbColumn getHistoryGroupHistoryColumn();
}
