/*
 * Package-private WorkOperation state for id 2053 under operation model id 2050.
 */
package de.seldelia.wwt.logic.app.state.aviation.operation;

class WorkOperation extends OperationState {

  public WorkOperation() {
    super(OperationStateConstants.WORK_OPERATION);
  }

  @Override
  public String getName() {
    return "WorkOperation";
  }
}
