package de.seldelia.wwt.logic.web.data.query.interfaces;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

public interface IDeleteTable {
    /**
     * @return column name to check if data is deleted.
     */
    public DbColumn getHistoryDeleteTimeColumn();
}
