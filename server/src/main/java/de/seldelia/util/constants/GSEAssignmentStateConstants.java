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
public class GSEAssignmentStateConstants {
  public static final int INITIAL = -1;
  public static final int OP = 2121;
  public static final int AVAILP = 2122;
  public static final int AVAIL = 2123;
  public static final int UNSERVICEABLE = 2124;
  public static final int[] POSSIBLE_STATES = {
    INITIAL, 
    OP,
    AVAILP,
    AVAIL,
    UNSERVICEABLE,
  };
}
