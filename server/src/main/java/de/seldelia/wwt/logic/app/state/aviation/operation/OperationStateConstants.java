package de.seldelia.wwt.logic.app.state.aviation.operation;

/**
 * this class has all int constants which could be used as state-id.
 */
public class OperationStateConstants {

  /**
   * INITIAL -1 is shared with the other aviation models. The other ids are 2050 plus 1 to 5.
   */
  public static final int INITIAL = -1;
  public static final int OUT_OF_SERVICE = 2051;
  public static final int DRIVE_OPERATION = 2052;
  public static final int WORK_OPERATION = 2053;
  public static final int AVAILABLE = 2054;
  public static final int STANDBY = 2055;

  /**
   * Ids follow INITIAL in ascending order. getPossibleStates returns this array as it is.
   */
  public static final int[] POSSIBLE_STATES = {
      INITIAL, OUT_OF_SERVICE, DRIVE_OPERATION, WORK_OPERATION, AVAILABLE, STANDBY,
  };
}
