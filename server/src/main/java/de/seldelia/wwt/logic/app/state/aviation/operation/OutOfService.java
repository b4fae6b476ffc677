/*
 * Package-private OutOfService state for id 2051 under operation model id 2050.
 */
package de.seldelia.wwt.logic.app.state.aviation.operation;

class OutOfService extends OperationState {

  public OutOfService() {
    super(OperationStateConstants.OUT_OF_SERVICE);
  }

  @Override
  public String getName() {
    return "OutOfService";
  }
}
