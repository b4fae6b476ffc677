package de.seldelia.wwt.logic.web.data.query.interfaces;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

public interface ICacheTable {

    /**
     * @return cache table
     */
    public DbTable getCacheTable();

    /**
     * @return reference to the history eventId at responsive table.
     */
    public DbColumn getCacheHistoryIdColumn();
}
