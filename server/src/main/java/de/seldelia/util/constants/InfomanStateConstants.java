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
public class InfomanStateConstants {
  public static final int INITIAL = -1;
  public static final int SLEEP = 2111;
  public static final int ON = 2112;
  public static final int OFF = 2113;
  public static final int[] POSSIBLE_STATES = {
    INITIAL, 
    SLEEP,
    ON,
    OFF
  };
}
