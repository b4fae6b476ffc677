/*
 * Registers the use_user table and the use_user_x_use_group link table, with their columns, in the
 * SqlBuilder schema when the class initializes; the public static fields are the handles query
 * code uses to name them.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

public class UseUserDefinitions extends TableDefinitions{

	public static DbTable tbl_UseUser = 		dbSchema.addTable("use_user");
	public static DbColumn col_UseUser_Id  = 	tbl_UseUser.addColumn("id");
	public static DbColumn col_UseUser_KeyId = tbl_UseUser.addColumn("key_id");
	public static DbColumn col_UseUser_Name = tbl_UseUser.addColumn("name");
	public static DbColumn col_UseUser_PersonalNumber  = tbl_UseUser.addColumn("personal_number");
	public static DbColumn col_UseUser_Description  = tbl_UseUser.addColumn("description");
	public static DbColumn col_UseUser_Deleted = tbl_UseUser.addColumn("deleted");
	public static DbColumn col_UseUser_GroupId  = tbl_UseUser.addColumn("group_id");
	
	/**
	 * Link table pairing id_use_user with id_use_group; only column names are given, with no key
	 * or type.
	 */
	public static DbTable tbl_UseUserXUseGroup =  dbSchema.addTable("use_user_x_use_group");
	public static DbColumn col_UseUserXUseGroup_UseUserId  = tbl_UseUserXUseGroup.addColumn("id_use_user");
	public static DbColumn col_UseUserXUseGroup_UseGroupId  = tbl_UseUserXUseGroup.addColumn("id_use_group");
}
