/*
 * Registers the stand table in the shared schema on first class initialization; id takes the
 * shared COL_ID name, while name, description and tenant_id are literals local to this class.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

/**
 * the column and table definitions for the stand table
 */
public class StandDefinitions extends TableDefinitions {

    // Stand table
    public static DbTable tbl_Stand = dbSchema.addTable("stand");
    public static DbColumn col_Stand_Id = tbl_Stand.addColumn(COL_ID);
    public static DbColumn col_Stand_Name = tbl_Stand.addColumn("name");
    public static DbColumn col_Stand_Description = tbl_Stand.addColumn("description");
    public static DbColumn col_Stand_Tenant_Id = tbl_Stand.addColumn("tenant_id");
}
