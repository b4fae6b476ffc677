package de.seldelia.wwt.logic.app.state.aviation.online;

/**
 * this class has all int constants which could be used as state-id.
 */
public class OnlineStateConstants {

  /**
   * INITIAL is -1 in every aviation model. The other ids are model id 2110 plus 1 to 3.
   */
  public static final int INITIAL = -1;
  public static final int SLEEPING = 2111;
  public static final int ONLINE = 2112;
  public static final int OFFLINE = 2113;

  /**
   * getPossibleStates returns this same array instance on every call.
   */
  public static final int[] POSSIBLE_STATES = {INITIAL, SLEEPING, ONLINE, OFFLINE,};
}
