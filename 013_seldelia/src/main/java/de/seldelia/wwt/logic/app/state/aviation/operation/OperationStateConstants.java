package de.seldelia.wwt.logic.app.state.aviation.operation;

/**
 * this class has all long constants which could be used as state-id.
 */
public class OperationStateConstants {

  /**
   * INITIAL -1 is shared with the other aviation models. The other ids are 2050 plus 1 to 5.
   */
  public static final long INITIAL = -1L;
  public static final long OUT_OF_SERVICE = 2051L;
  public static final long DRIVE_OPERATION = 2052L;
  public static final long WORK_OPERATION = 2053L;
  public static final long AVAILABLE = 2054L;
  public static final long STANDBY = 2055L;

  /**
   * Ids follow INITIAL in ascending order. getPossibleStates returns this array as it is.
   */
  public static final long[] POSSIBLE_STATES = {
      INITIAL, OUT_OF_SERVICE, DRIVE_OPERATION, WORK_OPERATION, AVAILABLE, STANDBY,
  };
}
