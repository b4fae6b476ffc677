/*
 * Tracks one unit's operation state under model id 2050 and builds its states through its own new
 * OperationStateFactory.
 */
package de.seldelia.wwt.logic.app.state.aviation.operation;

import de.seldelia.wwt.logic.app.state.aviation.AviationStateModel;

public class OperationStateModel extends AviationStateModel {

  public OperationStateModel(long unitId) {
    super(2050, new OperationStateFactory(), unitId);
  }

  @Override
  protected String getName() {
    return "OperationStateModel";
  }

  /**
   * Throws ClassCastException when the current state is not an OperationState.
   */
  protected OperationState getOperationState() {
    return (OperationState) getAviationState();
  }

  @Override
  public int[] getPossibleStates() {
    // Callers share this static array of six ids, since no copy is made.
    return OperationStateConstants.POSSIBLE_STATES;
  }
}
