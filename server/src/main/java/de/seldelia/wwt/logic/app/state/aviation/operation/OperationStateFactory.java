/*
 * Maps an operation state id from OperationStateConstants to a state object, building a new one on
 * every call, under model id 2050, which OperationState and OperationStateModel also use. INITIAL
 * (-1) becomes an InitialState that holds this factory, and the five other ids each map to their
 * own class. Those classes are package-private, so code outside this package cannot construct them
 * directly.
 */
package de.seldelia.wwt.logic.app.state.aviation.operation;

import de.seldelia.wwt.logic.app.state.State;
import de.seldelia.wwt.logic.app.state.aviation.AviationStateFactory;
import de.seldelia.wwt.logic.app.state.aviation.InitialState;
import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;

public class OperationStateFactory extends AviationStateFactory {

  public OperationStateFactory() {
    super(2050);
  }

  @Override
  public State getState(int stateId) throws StateUnknownInModelException {

    if (stateId == OperationStateConstants.INITIAL) {
      return new InitialState(getStateModelId(), stateId, this);
    }

    if (stateId == OperationStateConstants.OUT_OF_SERVICE) {
      return new OutOfService();
    }

    if (stateId == OperationStateConstants.DRIVE_OPERATION) {
      return new DriveOperation();
    }

    if (stateId == OperationStateConstants.WORK_OPERATION) {
      return new WorkOperation();
    }

    // The order of these checks does not change the result because the ids are distinct, so 2055
    // gives StandBy and 2054 gives Available.
    if (stateId == OperationStateConstants.STANDBY) {
      return new StandBy();
    }

    if (stateId == OperationStateConstants.AVAILABLE) {
      return new Available();
    }

    // Any unmatched id, such as the online ids 2111 to 2113, throws here instead of falling back.
    throw new StateUnknownInModelException(getStateModelId(), stateId);
  }
}
