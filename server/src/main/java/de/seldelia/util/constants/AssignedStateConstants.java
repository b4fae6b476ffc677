package de.seldelia.util.constants;

/**
 * states are now coded in wwt.actual_state.wwt_state_code
 * and defined in wwt.master_state.wwt_state_description
 * 
 * use StateManager.getWwtStateCode() and
 * StateManager.getWwtStateDescription()
 * instead of explicit state constants.
 * Do not change codes, they are listed as constants also in wwt.master_state.sql
 *
 */
@Deprecated
public class AssignedStateConstants {
  public static final int INITIAL = -1;
  public static final int NOT_ASSIGNED = 2101;
  public static final int ASSIGNED = 2102;
  public static final int[] POSSIBLE_STATES = {
    INITIAL, 
    NOT_ASSIGNED,
    ASSIGNED
  };
}
