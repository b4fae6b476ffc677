/*
 * Extends the library's RejoinTable with a lookup from an original column to the matching rejoined
 * column.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.Column;
import com.healthmarketscience.sqlbuilder.dbspec.RejoinTable;
import com.healthmarketscience.sqlbuilder.dbspec.Table;

public class CustomRejoinTable extends RejoinTable
{
    public CustomRejoinTable(Table originalTable, String rejoinTableSuf)
    {
        super(originalTable, rejoinTableSuf);
    }
    /**
     * Scans getColumns() linearly, comparing each original column with equals, and returns the
     * first match. If no rejoin column matches, it returns null, so callers must check for null.
     */
    public RejoinColumn getRejoinColumn(Column originalColumn)
    {
        for (RejoinColumn c : getColumns())
        {
            if (c.getOriginalColumn().equals(originalColumn))
            {
                return c;
            }
        }
        return null;
    }
}
