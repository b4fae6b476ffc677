/*
 * WaitForRepair state: passes OutOfServiceStateConstants.WAIT_FOR_REPAIR (2094) to
 * OutOfServiceState under model id 2090.
 */
package de.seldelia.wwt.logic.app.state.aviation.outofservice;

public class WaitForRepair extends OutOfServiceState {

  public WaitForRepair() {
    super(OutOfServiceStateConstants.WAIT_FOR_REPAIR);
  }

  @Override
  public String getName() {
    return "WaitForRepair";
  }
}
