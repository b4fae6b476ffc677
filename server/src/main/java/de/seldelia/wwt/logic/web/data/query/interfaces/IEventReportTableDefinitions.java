/*
 * Adds create-time and receive-time columns for both the history and cache tables on top of the
 * shared report table definitions.
 */
package de.seldelia.wwt.logic.web.data.query.interfaces;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

public interface IEventReportTableDefinitions extends IReportTableDefinitions {
        DbColumn getHistoryCreateTimeColumn();

        DbColumn getHistoryReceiveTimeColumn();

        DbColumn getCacheCreateTimeColumn();

        DbColumn getCacheReceiveTimeColumn();
}
