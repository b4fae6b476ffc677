/*
 * Declares the account table and its three link tables (account to role, account to groupident,
 * groupident to role) as static table and column objects that query code references directly. Each
 * table is added to the inherited dbSchema when this class is first initialized. Its columns
 * follow it in declaration order.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

/**
 * Account tables.
 */
public class AccountDefinitions extends TableDefinitions{    

    public static DbTable tbl_Account = dbSchema.addTable("account");
    public static DbColumn col_Account_Id =  tbl_Account.addColumn("id");
    
    
    /**
     * Only the two id columns are declared for each link table. A query that needs any other
     * column of these tables has to add it here first.
     */
    public static DbTable tbl_AccountXRole = dbSchema.addTable("account_x_role");
    public static DbColumn col_AccountXRole_IdAccount =  tbl_AccountXRole.addColumn("id_account");
    public static DbColumn col_AccountXRole_IdRole =  tbl_AccountXRole.addColumn("id_role");
    
    public static DbTable tbl_AccountXGroupident = dbSchema.addTable("account_x_groupident");
    
    public static DbColumn col_AccountXGroupident_IdAccount =  tbl_AccountXGroupident.addColumn("id_account");
    public static DbColumn col_AccountXGroupident_IdGroupident =  tbl_AccountXGroupident.addColumn("id_groupident");
    
    
    
    public static DbTable tbl_GroupidentXRole = dbSchema.addTable("groupident_x_role");
    public static DbColumn col_GroupidentXRole_IdRole =  tbl_GroupidentXRole.addColumn("id_role");
    public static DbColumn col_GroupidentXRole_IdGroupident =  tbl_GroupidentXRole.addColumn("id_groupident");
    
}
