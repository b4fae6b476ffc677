package de.seldelia.wwt.logic.app.state.aviation.outofservice;

/**
 * this class has all int constants which could be used as state-id.
 */
public class OutOfServiceStateConstants {

  /**
   * INITIAL -1 is shared across the aviation models. The other ids run from 2091 to 2096.
   */
  public static final int INITIAL = -1;
  public static final int OPERATIVE = 2091;
  public static final int MAINTENANCE = 2092;
  public static final int REPAIR = 2093;
  public static final int WAIT_FOR_REPAIR = 2094;
  public static final int OTHER = 2095;
  public static final int BREAKDOWN = 2096;

  /**
   * Lists every id the factory handles, in ascending order after INITIAL.
   */
  public static final int[] POSSIBLE_STATES = {
      INITIAL, OPERATIVE, MAINTENANCE, REPAIR, WAIT_FOR_REPAIR, OTHER,
      BREAKDOWN,};
}
