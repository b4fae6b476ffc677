package de.seldelia.wwt.logic.web.data.query.interfaces;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

public interface IReportTableDefinitions extends ICacheTable, IHistoryTable, IDeleteTable, IHelperTable, IUnitTable {

        /**
         * @return column name for time in History
         */
        public DbColumn getHistoryFISBeginTimeColumn();

        /**
         * @return column name for time in History
         */
        public DbColumn getHistoryFISEndTimeColumn();

    /**
     * @return column name for time in Cache
     */
    public DbColumn getCacheFISTimeColumn();
}
