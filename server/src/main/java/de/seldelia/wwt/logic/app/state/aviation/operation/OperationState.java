package de.seldelia.wwt.logic.app.state.aviation.operation;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

public abstract class OperationState extends AviationState {

  /**
   * 2050 must match OperationStateFactory and OperationStateModel. Each instance builds its own
   * new factory.
   */
  protected OperationState(int stateId) {
    super(stateId, 2050, new OperationStateFactory());
  }
}
