package de.seldelia.wwt.logic.app.state.aviation.outofservice;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

public abstract class OutOfServiceState extends AviationState {

  protected OutOfServiceState(int stateId) {
    // 2090 must match OutOfServiceStateFactory and OutOfServiceStateModel. Each instance builds
    // its own new factory.
    super(stateId, 2090, new OutOfServiceStateFactory());
  }
}
