/*
 * Numeric identifiers for the deprecated aviation state models. The state codes in the sibling
 * constant classes start at or just above their model's code, e.g. MOTOR_STATE_MODEL 2010 with
 * motor states 2011 to 2013, and fuel states 2030 to 2039 under FUEL_STATE_MODEL 2030.
 */
package de.seldelia.util.constants;

/**
 * Aviation state machines.
 * ----------------------------------------------------
 * 2010 MOTOR_STATE            (user)
 * 2020 CONNECTOR_STATE
 * 2030 FUEL_STATE             (user)
 * 2050 OPERATION_STATE        (user)
 * 2090 OUT_OF_SERVICE_STATE   (user)
 * 2100 ASSIGNED_STATE         (user)
 * 2110 INFOMAN_STATE          (system)
 * 2120 GSE_ASSIGNMENT_STATE   (system)
 * 2140 INFOMAN_ONLINE_STATE   (system)
 * 2910, 2920, 2930 FLAG1..FLAG3_STATE_MODEL
 * 
 */
@Deprecated
public class AviationStateModelConstants {
  public static final int MOTOR_STATE_MODEL = 2010;
  public static final int CONNECTOR_STATE_MODEL = 2020;
  public static final int FUEL_STATE_MODEL = 2030;
  public static final int OPERATION_STATE_MODEL = 2050;
  public static final int OUT_OF_SERVICE_STATE_MODEL = 2090;
  public static final int ASSIGNED_STATE_MODEL = 2100;
  public static final int INFOMAN_STATE_MODEL = 2110;
  public static final int GSE_ASSIGNMENT_STATE_MODEL = 2120;
  public static final int INFOMAN_ONLINE_STATE_MODEL = 2140;
  public static final int FLAG1_STATE_MODEL = 2910;
  public static final int FLAG2_STATE_MODEL = 2920;
  public static final int FLAG3_STATE_MODEL = 2930;
 
  /**
   * Lists all twelve model codes in declaration order; a new model constant has to be added here
   * too, or it will not appear in this list.
   */
  public static final int[] POSSIBLE_STATES = {
    MOTOR_STATE_MODEL,
    CONNECTOR_STATE_MODEL,
    FUEL_STATE_MODEL,
    OPERATION_STATE_MODEL,
    OUT_OF_SERVICE_STATE_MODEL,
    ASSIGNED_STATE_MODEL,
    INFOMAN_STATE_MODEL,
    GSE_ASSIGNMENT_STATE_MODEL,
    INFOMAN_ONLINE_STATE_MODEL,
    FLAG1_STATE_MODEL,
    FLAG2_STATE_MODEL,
    FLAG3_STATE_MODEL,
  };
}
