package de.seldelia.util.constants;

public class StandStateConstants {

  public static final String ARRIVAL   = "A";
  public static final String DEPARTURE = "D";
  public static final String ONBLOCK   = "N";
  public static final String OFFBLOCK  = "F";

  public static final int STAND_STATE_INITIAL   = -1;
  public static final int STAND_STATE_UNKNOWN   = 9999;
  
  public static final int STAND_OCCUPIED_MODEL  = 1010; // antisymmetric compared to next,
  public static final int STAND_STATE_OCCUPIED  = 1011; // caution during merge with geoService
  public static final int STAND_STATE_FREE      = 1012; // when geoService.jar is used again
  
  public static final int STAND_PLANNED_MODEL   = 1020; // supress drop hibernate table
  public static final int STAND_STATE_PLANNED   = 1021; // during merge !
  public static final int STAND_STATE_NOT_PLANNED = 1022;
}
