/*
 * Registers the notification table and its id, default_name and rgb_color columns in the inherited
 * dbSchema as static objects for building queries. There are no getters, so code uses the fields
 * directly.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

public class NotificationDefinitions extends TableDefinitions
{
	/* Notification table */
	public static DbTable	 tbl_Notification							= dbSchema.addTable("notification");
	public static DbColumn	 col_Notification_Id						= tbl_Notification.addColumn("id");
	public static DbColumn	 col_Notification_DefaultName				= tbl_Notification.addColumn("default_name");
	public static DbColumn	 col_Notification_RgbColor					= tbl_Notification.addColumn("rgb_color");

}
