/*
 * Supplies the area id and trusted columns of the history and cache tables as sqlbuilder columns.
 */
package de.seldelia.wwt.logic.web.data.query.interfaces;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

public interface IAreaTable {
    DbColumn getHistoryAreaIdColumn();

    DbColumn getHistoryAreaTrustedColumn();

    DbColumn getCacheAreaIdColumn();

    DbColumn getCacheAreaTrustedColumn();
}
