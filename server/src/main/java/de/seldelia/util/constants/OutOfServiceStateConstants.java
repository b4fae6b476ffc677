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
 * The following codes are now coded in
 * a table: wwt.outofservice_attribute.
 */
@Deprecated
public class OutOfServiceStateConstants {
  public static final int INITIAL = -1;
  public static final int OPERATIVE = 2091;
  public static final int MAINTENANCE = 2092;
  public static final int REPAIR = 2093;
  public static final int WAIT_FOR_REPAIR = 2094;
  public static final int OTHER = 2095;
  public static final int BREAKDOWN = 2096;
  public static final int[] POSSIBLE_STATES = {
    INITIAL,
    OPERATIVE,
    MAINTENANCE,
    REPAIR,
    WAIT_FOR_REPAIR,
    OTHER,
    BREAKDOWN
  };
}
