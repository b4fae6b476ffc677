/*
 * Offline state: passes OnlineStateConstants.OFFLINE (2113) to OnlineState, which fixes model id
 * 2110.
 */
package de.seldelia.wwt.logic.app.state.aviation.online;

public class Offline extends OnlineState {

  public Offline() {
    super(OnlineStateConstants.OFFLINE);
  }

  @Override
  public String getName() {
    return "Offline";
  }
}
