/*
 * Package-private DriveOperation state for id 2052 under operation model id 2050.
 */
package de.seldelia.wwt.logic.app.state.aviation.operation;

class DriveOperation extends OperationState {

  public DriveOperation() {
    super(OperationStateConstants.DRIVE_OPERATION);
  }

  @Override
  public String getName() {
    return "DriveOperation";
  }
}
