package de.seldelia.wwt.logic.app.state.aviation.online;

/**
 * this class has all long constants which could be used as state-id.
 */
public class OnlineStateConstants {

  /**
   * INITIAL is -1 in every aviation model. The other ids are model id 2110 plus 1 to 3.
   */
  public static final long INITIAL = -1L;
  public static final long SLEEPING = 2111L;
  public static final long ONLINE = 2112L;
  public static final long OFFLINE = 2113L;

  /**
   * getPossibleStates returns this same array instance on every call.
   */
  public static final long[] POSSIBLE_STATES = {INITIAL, SLEEPING, ONLINE, OFFLINE,};
}
