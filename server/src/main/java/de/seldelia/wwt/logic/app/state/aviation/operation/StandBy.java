/*
 * Package-private StandBy state for id 2055 under operation model id 2050.
 */
package de.seldelia.wwt.logic.app.state.aviation.operation;

class StandBy extends OperationState {

  public StandBy() {
    super(OperationStateConstants.STANDBY);
  }

  @Override
  public String getName() {
    return "StandBy";
  }
}
