/*
 * Tracks one unit's out-of-service state under model id 2090 and builds its states through its own
 * new OutOfServiceStateFactory.
 */
package de.seldelia.wwt.logic.app.state.aviation.outofservice;

import de.seldelia.wwt.logic.app.state.aviation.AviationStateModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OutOfServiceStateModel extends AviationStateModel {

  private static final Log log = LogFactory.getLog(OutOfServiceStateModel.class);

  public OutOfServiceStateModel(long unitId) {
    super(2090, new OutOfServiceStateFactory(), unitId);
  }

  @Override
  protected String getName() {
    return "OutOfServiceStateModel";
  }

  protected OutOfServiceState getOutOfServiceState() {
    // Throws ClassCastException when the current state is not an OutOfServiceState.
    return (OutOfServiceState) getAviationState();
  }

  @Override
  public int[] getPossibleStates() {
    // Returns the shared static array of seven ids, from INITIAL to BREAKDOWN, without copying it.
    return OutOfServiceStateConstants.POSSIBLE_STATES;
  }
}
