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
public class InfomanOnlineStateConstants {
  public static final int INITIAL = -1;
  public static final int ONLINE = 2141;
  public static final int OFFLINE = 2142;
  public static final int FAILED = 2143;
  public static final int[] POSSIBLE_STATES = {
    INITIAL, 
    ONLINE,
    OFFLINE,
    FAILED
  };
}
