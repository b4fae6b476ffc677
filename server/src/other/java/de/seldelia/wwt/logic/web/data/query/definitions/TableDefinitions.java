/*
 * Holds column-name strings shared by the definition subclasses, plus the single DbSpec and
 * default DbSchema that every subclass adds its tables to.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbSchema;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbSpec;

public abstract class TableDefinitions {

	public final static String BEGIN_TIME_ALIAS = "bt";
	public final static String END_TIME_ALIAS = "et";
	public final static String DURATION_ALIAS = "dur";
	
	/**
	 * Subclasses pass these strings to DbTable.addColumn, so one constant fixes the column name in
	 * every table that uses it. Changing a value renames that column in all of those tables.
	 */
	public final static String COL_ID = "id";
	public final static String COL_UNIT_ID = "unit_id";
	public final static String COL_GROUP_HISTORY_ID = "group_history_id";
	public final static String COL_HISTORY_HELPER_DAY_STAMP = "day_stamp";
	public final static String COL_STATE_MODEL_ID = "state_model_id";
	public final static String COL_STATE_ID = "state_id";
	public final static String COL_BEGIN_TIME = "begin_time";
	public final static String COL_BEGIN_RECEIVE_TIME = "begin_receive_time";
	public final static String COL_END_TIME = "end_time";
	public final static String COL_END_RECEIVE_TIME = "end_receive_time";
	public final static String COL_AREA_ID = "area_id";
	public final static String COL_REMARK = "remark";
	public final static String COL_USE_USER_ID = "use_user_id";
	public final static String COL_RMC_REC  = "rmc_rec";
	public final static String COL_GGA_REC  = "gga_rec";
	public final static String COL_LONG_MSEC  = "long_msec";
	public final static String COL_LAT_MSEC  = "lat_msec";
	public final static String COL_REASON = "reason";
	public final static String COL_HISTORY_ID = "history_id";
	public final static String COL_CREATE_TIME = "create_time";
	public final static String COL_RECEIVE_TIME = "receive_time";
	public final static String COL_MESSAGE_ID = "message_id";
	public final static String COL_ENTRY = "entry";
	public final static String COL_GDATA_HISTORY_ID = "gdata_history_id";
	public final static String COL_VALUE = "value";
	public final static String COL_MEASUREMENT_DEFN_ID = "measurement_defn_id";
	
	/**
	 * Static initializers run in textual order, so dbSpecification must stay declared above
	 * dbSchema, which is built from it. Subclass static fields run after both, since loading a
	 * subclass first initializes this class.
	 */
	public static DbSpec dbSpecification = new DbSpec();
	public static DbSchema dbSchema = dbSpecification.addDefaultSchema();
}
