package de.seldelia.wwt.logic.web.data.query.interfaces;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

public interface IHelperTable {

    /**
     * @return helper table
    */
    public DbTable getHelperTable();

    /**
     * @return reference to unitId at helper table
     */
    public DbColumn getHelperUnitIdColumn();

    /**
     * @return reference to the last event at responsive table.
     */
    public DbColumn getHelperHistoryIdColumn();

    /**
     * @return group history
     */
    public DbColumn getHelperGroupHistoryColumn();

    /**
     * @return dayStamp
     */
    public DbColumn getHelperDayStampColumn();
}
