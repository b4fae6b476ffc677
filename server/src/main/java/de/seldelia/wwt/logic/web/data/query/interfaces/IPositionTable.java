package de.seldelia.wwt.logic.web.data.query.interfaces;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

public interface IPositionTable {

    /**
     * @return reference to position id at history table
     */
    public DbColumn getHistoryGdataIdColumn();

    /**
     * @return reference to position id at cache table
     */
    public DbColumn getCacheGdataIdColumn();
}
