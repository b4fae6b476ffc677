/*
 * Tracks the online state of one unit, given by unitId, and builds its states through its own new
 * OnlineStateFactory under model id 2110.
 */
package de.seldelia.wwt.logic.app.state.aviation.online;

import de.seldelia.wwt.logic.app.state.aviation.AviationStateModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OnlineStateModel extends AviationStateModel {

  private static final Log log = LogFactory.getLog(OnlineStateModel.class);

  public OnlineStateModel(long unitId) {
    super(2110, new OnlineStateFactory(), unitId);
    log.debug("OnlineStateModel(long unitId) created");
  }

  /**
   * The cast throws ClassCastException when the current state is not an OnlineState.
   */
  protected OnlineState getOnlineState() {
    return (OnlineState) getAviationState();
  }

  @Override
  protected String getName() {
    return "OnlineStateModel";
  }

  @Override
  public int[] getPossibleStates() {
    // Returns the static array itself, not a copy, so every model and caller shares the same four
    // ids.
    return OnlineStateConstants.POSSIBLE_STATES;
  }
}
