/*
 * Sleeping state: passes OnlineStateConstants.SLEEPING (2111) to OnlineState under model id 2110.
 */
package de.seldelia.wwt.logic.app.state.aviation.online;

public class Sleeping extends OnlineState {

  public Sleeping() {
    super(OnlineStateConstants.SLEEPING);
  }

  @Override
  public String getName() {
    return "Sleeping";
  }
}
