package de.seldelia.wwt.logic.app.state.aviation.online;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

public abstract class OnlineState extends AviationState {

  /**
   * 2110 must match OnlineStateFactory and OnlineStateModel. Each instance builds its own new
   * factory.
   */
  protected OnlineState(int stateId) {
    super(stateId, 2110, new OnlineStateFactory());
  }
}
