/*
 * Online state: passes OnlineStateConstants.ONLINE (2112) to OnlineState under model id 2110.
 */
package de.seldelia.wwt.logic.app.state.aviation.online;

public class Online extends OnlineState {

  public Online() {
    super(OnlineStateConstants.ONLINE);
  }

  @Override
  public String getName() {
    return "Online";
  }
}
