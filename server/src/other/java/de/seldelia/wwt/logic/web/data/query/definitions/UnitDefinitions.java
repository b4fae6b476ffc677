/*
 * Registers eight unit-related tables and their columns in the SqlBuilder schema when the class
 * initializes: the unit_model record, unit identity and type identity, image types, group history
 * with two link tables, and unit permissions. Each addColumn call supplies only a name, so these
 * objects carry no types or constraints, and any join between tables has to be built by the query
 * code from the matching columns. The public static fields are the only handles, so queries that
 * use them share the same instances.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

public class UnitDefinitions extends TableDefinitions{
	
	/**
	 * The table is created before its columns because static fields initialize in textual order; a
	 * column placed above its table would see null and fail class initialization. Column names are
	 * passed exactly as written, mixing lower and upper case.
	 */
	public static DbTable tbl_UnitModel = 	dbSchema.addTable("unit_model");
	public static DbColumn col_UnitModel_UnitId = tbl_UnitModel.addColumn("unit_id");
	
	/**
	 * UNIT_USER refresh and sync-status columns; a further UNIT_USER_REFRESH_TMP column is
	 * declared lower down among the descriptive fields.
	 */
	public static DbColumn col_UnitModel_UnitUserRefresh = tbl_UnitModel.addColumn("UNIT_USER_REFRESH");
	public static DbColumn col_UnitModel_UnitUserSyncStartTime = tbl_UnitModel.addColumn("UNIT_USER_SYNC_START_TIME");
	public static DbColumn col_UnitModel_UnitUserSyncEndTime = tbl_UnitModel.addColumn("UNIT_USER_SYNC_END_TIME");
	public static DbColumn col_UnitModel_UnitUserSyncDone = tbl_UnitModel.addColumn("UNIT_USER_SYNC_DONE");
	public static DbColumn col_UnitModel_UnitUserSyncSuccessful = tbl_UnitModel.addColumn("UNIT_USER_SYNC_SUCCESSFUL");
	public static DbColumn col_UnitModel_UnitUserSyncError = tbl_UnitModel.addColumn("UNIT_USER_SYNC_ERROR");
	public static DbColumn col_UnitModel_OperativeTimeOffset = tbl_UnitModel.addColumn("OPERATIVE_TIME_OFFSET");
	public static DbColumn col_UnitModel_IsBasic = tbl_UnitModel.addColumn("is_basic");
	public static DbColumn col_UnitModel_SendData = tbl_UnitModel.addColumn("SEND_DATA");
	
	public static DbColumn col_UnitModel_CustomerUnitId = tbl_UnitModel.addColumn("CUSTOMER_UNIT_ID");
	public static DbColumn col_UnitModel_IpAddress = tbl_UnitModel.addColumn("IP_ADDRESS");
	public static DbColumn col_UnitModel_NextMaintenance = tbl_UnitModel.addColumn("NEXT_MAINTENANCE");
	public static DbColumn col_UnitModel_AirportmapVisible = tbl_UnitModel.addColumn("AIRPORTMAP_VISIBLE");
	public static DbColumn col_UnitModel_Callback = tbl_UnitModel.addColumn("CALLBACK");
	public static DbColumn col_UnitModel_SerialNumber = tbl_UnitModel.addColumn("SERIAL_NUMBER");
	public static DbColumn col_UnitModel_SimNumber = tbl_UnitModel.addColumn("SIM_NUMBER");
	public static DbColumn col_UnitModel_TelephoneNumber = tbl_UnitModel.addColumn("TELEPHONE_NUMBER");
	public static DbColumn col_UnitModel_RegistrationNumber = tbl_UnitModel.addColumn("REGISTRATION_NUMBER");
	public static DbColumn col_UnitModel_BodyNumber = tbl_UnitModel.addColumn("BODY_NUMBER");
	public static DbColumn col_UnitModel_UnitUserRefreshTmp = tbl_UnitModel.addColumn("UNIT_USER_REFRESH_TMP");
	public static DbColumn col_UnitModel_Brand = tbl_UnitModel.addColumn("BRAND");
	public static DbColumn col_UnitModel_ModelType = tbl_UnitModel.addColumn("MODEL_TYPE");
	
	/**
	 * Deletion is recorded by three columns here: a flag, a time and the username; no other table
	 * in this file has deletion columns.
	 */
	public static DbColumn col_UnitModel_Deleted = 				tbl_UnitModel.addColumn("DELETED");
	public static DbColumn col_UnitModel_DeletedTime = 			tbl_UnitModel.addColumn("DELETED_TIME");
	public static DbColumn col_UnitModel_DeletedByUsername = 	tbl_UnitModel.addColumn("DELETED_BY_USERNAME");
	
	public static DbColumn col_UnitModel_UnitTypeId = 			tbl_UnitModel.addColumn("UNIT_TYPE_ID");
	
	/**
	 * The UNIT_SCL set mirrors the UNIT_USER one but has no SUCCESSFUL column and adds VALID_TIME
	 * and REFRESH_TYPE below.
	 */
	public static DbColumn col_UnitModel_UnitSclRefresh = tbl_UnitModel.addColumn("UNIT_SCL_REFRESH"); 
	public static DbColumn col_UnitModel_UnitSclSyncStartTime = tbl_UnitModel.addColumn("UNIT_SCL_SYNC_START_TIME"); 
	public static DbColumn col_UnitModel_UnitSclSyncEndTime = tbl_UnitModel.addColumn("UNIT_SCL_SYNC_END_TIME"); 
	public static DbColumn col_UnitModel_UnitSclSyncDone = tbl_UnitModel.addColumn("UNIT_SCL_SYNC_DONE"); 
	public static DbColumn col_UnitModel_UnitSclSyncError = tbl_UnitModel.addColumn("UNIT_SCL_SYNC_ERROR"); 
	
	public static DbColumn col_UnitModel_UnitSclValidTime = tbl_UnitModel.addColumn("UNIT_SCL_VALID_TIME"); 
	public static DbColumn col_UnitModel_UnitSclRefreshType = tbl_UnitModel.addColumn("UNIT_SCL_REFRESH_TYPE");

	public static DbColumn col_UnitModel_IMEI = tbl_UnitModel.addColumn("IMEI"); 

	public static DbColumn col_UnitModel_DeviceType = tbl_UnitModel.addColumn("DEVICE_TYPE"); 
	
	
	/**
	 * unit_identity, unit_typeidentity and img_type_defn each get their own column objects even
	 * where names repeat, such as unit_id or name; a DbColumn belongs to one table, so the field
	 * used must match the table the query selects from.
	 */
	public static DbTable tbl_UnitIdentity = 		dbSchema.addTable("unit_identity");
	public static DbColumn col_UnitIdentity_UnitId = 		tbl_UnitIdentity.addColumn("unit_id");
	public static DbColumn col_UnitIdentity_Name = 			tbl_UnitIdentity.addColumn("name");
	public static DbColumn col_UnitIdentity_UnitKind = 		tbl_UnitIdentity.addColumn("unit_kind");
	public static DbColumn col_UnitIdentity_Pos = 			tbl_UnitIdentity.addColumn("pos");
	public static DbColumn col_UnitIdentity_ImageName = 	tbl_UnitIdentity.addColumn("image_name");

	public static DbTable tbl_UnitTypeIdentity = 		dbSchema.addTable("unit_typeidentity");
	public static DbColumn col_UnitTypeIdentity_Id = 		tbl_UnitTypeIdentity.addColumn("id");
	public static DbColumn col_UnitTypeIdentity_Name = 			tbl_UnitTypeIdentity.addColumn("name");
	public static DbColumn col_UnitTypeIdentity_ImageName = 			tbl_UnitTypeIdentity.addColumn("image_name");
	public static DbColumn col_UnitTypeIdentity_ImageTypeId = 			tbl_UnitTypeIdentity.addColumn("img_type_id");
	
	public static DbTable tbl_ImageType =  			dbSchema.addTable("img_type_defn");	
	public static DbColumn col_ImageType_Id  = 			tbl_ImageType.addColumn("id");
	public static DbColumn col_ImageType_Name = tbl_ImageType.addColumn("name");
	public static DbColumn col_ImageType_Description  = tbl_ImageType.addColumn("description");
	
	/**
	 * The grouphistory key column is named group_history_id although its field says Id; the link
	 * table below uses the same name for its first column, next to unitgroup_id.
	 */
	public static DbTable tbl_GroupHistory = dbSchema.addTable("grouphistory");
	public static DbColumn col_GroupHistory_Id = tbl_GroupHistory.addColumn("group_history_id");
	
	public static DbTable tbl_GroupHistoryXUnitModel = dbSchema.addTable("grouphistory_x_unitmodel");
	public static DbColumn col_GroupHistoryXUnitModel_Id = tbl_GroupHistoryXUnitModel.addColumn("group_history_id");
	public static DbColumn col_GroupHistoryXUnitModel_UnitGroupId = tbl_GroupHistoryXUnitModel.addColumn("unitgroup_id");

	/**
	 * Link table holding a unit_id and a group_id; as elsewhere, no reference to unit_model is
	 * declared, only names.
	 */
	public static DbTable tbl_UnitModelXUnitModel = dbSchema.addTable("unitmodel_x_unitmodel");
	public static DbColumn col_UnitModelXUnitModel_UnitId = tbl_UnitModelXUnitModel.addColumn("unit_id");
	public static DbColumn col_UnitModelXUnitModel_GroupId = tbl_UnitModelXUnitModel.addColumn("group_id");
	
	/**
	 * Column names here run words together (useuser_id, usegroup_id, unitpermission_id) unlike the
	 * field names, so the fields are the reliable reference rather than retyped names.
	 */
	public static DbTable tbl_UnitPermission = dbSchema.addTable("unit_permission");
	public static DbColumn col_UnitPermission_UnitPermissionId = tbl_UnitPermission.addColumn("unitpermission_id");
	public static DbColumn col_UnitPermission_UseUserId = tbl_UnitPermission.addColumn("useuser_id");
	public static DbColumn col_UnitPermission_UseGroupId = tbl_UnitPermission.addColumn("usegroup_id");
	public static DbColumn col_UnitPermission_RoleId = tbl_UnitPermission.addColumn("role_id");
	public static DbColumn col_UnitPermission_Groupident = tbl_UnitPermission.addColumn("groupident");
	public static DbColumn col_UnitPermission_AccountId = tbl_UnitPermission.addColumn("account_id");
	public static DbColumn col_UnitPermission_UnitId = tbl_UnitPermission.addColumn("unit_id");
	public static DbColumn col_UnitPermission_GroupId = tbl_UnitPermission.addColumn("group_id");
}
