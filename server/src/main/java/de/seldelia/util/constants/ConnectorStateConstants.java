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
public class ConnectorStateConstants {
  public static final int INITIAL = -1;
  public static final int UNPLUGGED = 2021;
  public static final int PLUGGED = 2022;
  public static final int[] POSSIBLE_STATES = {
    INITIAL,
    UNPLUGGED,
    PLUGGED
  };
}
