/*
 * Builds a new out-of-service state object for each requested id under model id 2090, which
 * OutOfServiceState and OutOfServiceStateModel also pass. INITIAL (-1) yields an InitialState
 * bound to this factory. Each of the six other constants maps to its own class.
 */
package de.seldelia.wwt.logic.app.state.aviation.outofservice;

import de.seldelia.wwt.logic.app.state.State;
import de.seldelia.wwt.logic.app.state.aviation.AviationStateFactory;
import de.seldelia.wwt.logic.app.state.aviation.InitialState;
import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;

public class OutOfServiceStateFactory extends AviationStateFactory {

  public OutOfServiceStateFactory() {
    super(2090);
  }

  @Override
  public State getState(int stateId) throws StateUnknownInModelException {

    if (stateId == OutOfServiceStateConstants.INITIAL) {
      return new InitialState(getStateModelId(), stateId, this);
    }

    if (stateId == OutOfServiceStateConstants.OPERATIVE) {
      return new Operative();
    }

    if (stateId == OutOfServiceStateConstants.MAINTENANCE) {
      return new Maintenance();
    }

    if (stateId == OutOfServiceStateConstants.REPAIR) {
      return new Repair();
    }

    if (stateId == OutOfServiceStateConstants.WAIT_FOR_REPAIR) {
      return new WaitForRepair();
    }

    // BREAKDOWN (2096) is checked before OTHER (2095), and since the ids are distinct this order
    // does not change which state is returned.
    if (stateId == OutOfServiceStateConstants.BREAKDOWN) {
      return new Breakdown();
    }

    if (stateId == OutOfServiceStateConstants.OTHER) {
      return new Other();
    }

    // Unlike the online and operation factories, this one does not throw on an unmatched id itself
    // but hands it to AviationStateFactory.getState, so the outcome depends on the superclass.
    return super.getState(stateId);
  }
}
