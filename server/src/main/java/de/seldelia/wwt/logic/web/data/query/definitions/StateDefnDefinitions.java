/*
 * Registers the state_defn table and its nine columns in the shared schema when the class is first
 * initialized. Only id, state_model_id and remark use the shared name constants, so changing those
 * constants renames these three columns; the other names are literals that stay as written here.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

/**
 * The column and table definitions for the 'STATE_DEFN' table.
 */
public class StateDefnDefinitions extends TableDefinitions {

    // StateDefn table
    public static DbTable tbl_stateDefn = dbSchema.addTable("state_defn");
    public static DbColumn col_tbl_stateDefn_id = tbl_stateDefn.addColumn(COL_ID);
    /**
     * Takes its name from COL_STATE_MODEL_ID, so it keeps the same name as any other table's
     * column built from that constant.
     */
    public static DbColumn col_tbl_stateDefn_state_model_id = tbl_stateDefn.addColumn(COL_STATE_MODEL_ID);
    public static DbColumn col_tbl_stateDefn_priority = tbl_stateDefn.addColumn("priority");
    public static DbColumn col_tbl_stateDefn_sort_order = tbl_stateDefn.addColumn("sort_order");
    public static DbColumn col_tbl_stateDefn_remark = tbl_stateDefn.addColumn(COL_REMARK);
    /**
     * color, priority, sort_order and the flag columns are plain literals that no other
     * definitions class reuses.
     */
    public static DbColumn col_tbl_stateDefn_color = tbl_stateDefn.addColumn("color");
    public static DbColumn col_tbl_stateDefn_user_settable_flag = tbl_stateDefn.addColumn("user_settable_flag");
    public static DbColumn col_tbl_stateDefn_state_interpretation_id = tbl_stateDefn.addColumn("state_interpretation_id");
    public static DbColumn col_tbl_stateDefn_deleteable = tbl_stateDefn.addColumn("deleteable");
}
