package de.seldelia.wwt.logic.web.data.query.interfaces;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

public interface IOperatorTable {
    /**
     * @return operator response userId at history table
     */
    public DbColumn getHistoryUseUserIdColumn();

    /**
     * @return operator response userId at cache table
     */
    public DbColumn getCacheUseUserIdColumn();
}
