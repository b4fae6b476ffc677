/*
 * Holds the single DbSpec and default DbSchema that every definitions subclass adds its tables to,
 * plus the column-name and alias strings they share. Subclasses read dbSchema in their own static
 * initializers, and Java initializes a superclass's statics before a subclass's, so the schema
 * exists before any addTable call. A table appears in the schema only once its subclass has been
 * initialized, not when this class loads.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbSchema;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbSpec;

/**
 * The shared schema for the column and table definitions.
 * The table names and column name strings that are static and always equal are accessible here.
 *
 */
public abstract class TableDefinitions {


    //	ALIASES
    public static final String BEGIN_TIME_ALIAS = "bt";
    public static final String END_TIME_ALIAS = "et";
    public static final String DURATION_ALIAS = "dur";


    // COMMON COLUMN NAME STRINGS
    public static final String COL_ID = "id";
    public static final String COL_UNIT_ID = "unit_id";
    public static final String COL_GROUP_HISTORY_ID = "group_history_id";
    public static final String COL_HISTORY_HELPER_DAY_STAMP = "day_stamp";
    public static final String COL_STATE_MODEL_ID = "state_model_id";
    public static final String COL_STATE_ID = "state_id";
    public static final String COL_BEGIN_TIME = "begin_time";
    public static final String COL_BEGIN_RECEIVE_TIME = "begin_receive_time";
    public static final String COL_END_TIME = "end_time";
    public static final String COL_END_RECEIVE_TIME = "end_receive_time";
    public static final String COL_AREA_ID = "area_id";
    public static final String COL_REMARK = "remark";
    public static final String COL_USE_USER_ID = "use_user_id";
    public static final String COL_RMC_REC = "rmc_rec";
    public static final String COL_GGA_REC = "gga_rec";
    public static final String COL_LONG_MSEC = "long_msec";
    public static final String COL_LAT_MSEC = "lat_msec";
    public static final String COL_REASON = "reason";
    public static final String COL_HISTORY_ID = "history_id";
    public static final String COL_CREATE_TIME = "create_time";
    public static final String COL_RECEIVE_TIME = "receive_time";
    public static final String COL_MESSAGE_ID = "message_id";
    public static final String COL_ENTRY = "entry";
    public static final String COL_GDATA_HISTORY_ID = "gdata_history_id";
    /**
     * The only upper-case name among these constants; it reaches addColumn unchanged.
     */
    public static final String COL_MEASUREMENT_VALUE = "MEASUREMENT_VALUE";
    /**
     * Shared by the history and cache definitions so both tables name this column identically.
     */
    public static final String COL_MEASUREMENT_DEFN_ID = "measurement_defn_id";

    /**
     * Must stay above dbSchema: static fields initialize in textual order, and the schema is
     * created from this spec.
     */
    public static DbSpec dbSpecification = new DbSpec();
    /**
     * Every subclass calls addTable on this one schema, so all their tables belong to the same
     * DbSpec.
     */
    public static DbSchema dbSchema = dbSpecification.addDefaultSchema();
}
