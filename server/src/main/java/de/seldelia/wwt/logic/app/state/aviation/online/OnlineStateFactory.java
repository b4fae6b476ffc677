/*
 * Turns an online state id into a state object, and each call to getState builds a new instance.
 * The ids come from OnlineStateConstants, and the 2110 passed to the superclass here must match
 * OnlineState and OnlineStateModel.
 */
package de.seldelia.wwt.logic.app.state.aviation.online;

import de.seldelia.wwt.logic.app.state.State;
import de.seldelia.wwt.logic.app.state.aviation.AviationStateFactory;
import de.seldelia.wwt.logic.app.state.aviation.InitialState;
import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;

public class OnlineStateFactory extends AviationStateFactory {

  public OnlineStateFactory() {
    super(2110);
  }

  @Override
  public State getState(int stateId) throws StateUnknownInModelException {

    if (stateId == OnlineStateConstants.INITIAL) {
      return new InitialState(getStateModelId(), stateId, this);
    }

    if (stateId == OnlineStateConstants.SLEEPING) {
      return new Sleeping();
    }

    if (stateId == OnlineStateConstants.ONLINE) {
      return new Online();
    }

    if (stateId == OnlineStateConstants.OFFLINE) {
      return new Offline();
    }

    // Any id not listed above, such as the operation id 2052, throws here.
    throw new StateUnknownInModelException(getStateModelId(), stateId);
  }
}
