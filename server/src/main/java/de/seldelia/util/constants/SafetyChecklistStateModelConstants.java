package de.seldelia.util.constants;

/**
 * states are now coded in wwt.actual_state.wwt_state_code
 * and defined in wwt.master_state.wwt_state_description
 * 
 * use StateManager.getWwtStateCode() and
 * StateManager.getWwtStateDescription()
 * instead of explicit state constants.
 * Do not change codes, they are listed as constants also in wwt.master_state.sql
 */
@Deprecated
public class SafetyChecklistStateModelConstants {

  public static final int INITIAL             = -1;

  public static final int IDLE                = 3001;
  public static final int COMPLETED           = 3002;
  public static final int DELINQUENT_COMPLETED = 3003;
  public static final int IN_PROGRESS         = 3004;
  public static final int DELINQUENT          = 3005;

  public static final int[] POSSIBLE_STATES = {
    INITIAL,
    IDLE,
    COMPLETED,
    DELINQUENT_COMPLETED,
    IN_PROGRESS,
    DELINQUENT,
  };
}
