/*
 * Package-private Available state for id 2054 under operation model id 2050.
 */
package de.seldelia.wwt.logic.app.state.aviation.operation;

class Available extends OperationState {

  public Available() {
    super(OperationStateConstants.AVAILABLE);
  }

  @Override
  public String getName() {
    return "Available";
  }
}
