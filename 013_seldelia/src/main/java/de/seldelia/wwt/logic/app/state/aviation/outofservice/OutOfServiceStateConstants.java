package de.seldelia.wwt.logic.app.state.aviation.outofservice;

/**
 * this class has all long constants which could be used as state-id.
 */
public class OutOfServiceStateConstants {

  /**
   * INITIAL -1 is shared across the aviation models. The other ids run from 2091 to 2096.
   */
  public static final long INITIAL = -1L;
  public static final long OPERATIVE = 2091L;
  public static final long MAINTENANCE = 2092L;
  public static final long REPAIR = 2093L;
  public static final long WAIT_FOR_REPAIR = 2094L;
  public static final long OTHER = 2095L;
  public static final long BREAKDOWN = 2096L;

  /**
   * Lists every id the factory handles, in ascending order after INITIAL.
   */
  public static final long[] POSSIBLE_STATES = {
      INITIAL, OPERATIVE, MAINTENANCE, REPAIR, WAIT_FOR_REPAIR, OTHER,
      BREAKDOWN,};
}
