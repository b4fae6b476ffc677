package de.seldelia.wwt.logic.app.state.aviation.operation;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

public abstract class OperationState extends AviationState {

  /**
   * 2050L must match OperationStateFactory and OperationStateModel. Each instance builds its own
   * new factory.
   */
  protected OperationState(long stateId) {
    super(stateId, 2050L, new OperationStateFactory());
  }
}
