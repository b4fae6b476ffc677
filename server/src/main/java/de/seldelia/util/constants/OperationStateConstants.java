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
public class OperationStateConstants {
  public static final int OUT_OF_SERVICE    = 2051;
  public static final int DRIVE_OPERATION   = 2052;
  public static final int WORK_OPERATION    = 2053;
  public static final int AVAILABLE         = 2054;
  public static final int STANDBY           = 2055;
  public static final int[] POSSIBLE_STATES = {
    OUT_OF_SERVICE,
    DRIVE_OPERATION,
    WORK_OPERATION,
    AVAILABLE,
    STANDBY,
  };
}
