package de.seldelia.wwt.logic.web.data.query.interfaces;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

public interface IHistoryTable {

    /**
     * @return history table
     */
    public DbTable getHistoryTable();

    /**
     * @return column name to join with eventId at responsive table.
     */
    public DbColumn getHistoryIdColumn();
}
