package de.seldelia.wwt.logic.web.data.query.interfaces;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

public interface IStateReportTableDefinitions extends IReportTableDefinitions {
        /**
         * @return column name for time in History
         */
        public DbColumn getHistoryBeginTimeColumn();

        /**
         * @return column name for time in History
         */
        public DbColumn getHistoryEndTimeColumn();

        /**
         * @return column name for time in History
         */
        public DbColumn getHistoryBeginReceiveTimeColumn();

        /**
         * @return column name for time in History
         */
        public DbColumn getHistoryEndReceiveTimeColumn();

        /**
         * @return column name for time in Cache
         */
        public DbColumn getCacheBeginTimeColumn();

        /**
         * @return column name for time in Cache
         */
        public DbColumn getCacheBeginReceiveTimeColumn();
}
