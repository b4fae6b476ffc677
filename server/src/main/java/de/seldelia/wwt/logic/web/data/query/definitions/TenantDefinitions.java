/*
 * Registers the tenant table in the shared schema on first class initialization; id uses the
 * shared COL_ID name, while name, iata and timezone are literals.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

/**
 * the column and table definitions for the tenant table
 */
public class TenantDefinitions extends TableDefinitions {

    // Tenant table
    public static DbTable tbl_Tenant = dbSchema.addTable("tenant");
    public static DbColumn col_Tenant_Id = tbl_Tenant.addColumn(COL_ID);
    public static DbColumn col_Tenant_Name = tbl_Tenant.addColumn("name");
    public static DbColumn col_Tenant_Iata = tbl_Tenant.addColumn("iata");
    public static DbColumn col_Tenant_TimeZone = tbl_Tenant.addColumn("timezone");
}
