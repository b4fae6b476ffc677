/*
 * Repair state: passes OutOfServiceStateConstants.REPAIR (2093) to OutOfServiceState under model
 * id 2090.
 */
package de.seldelia.wwt.logic.app.state.aviation.outofservice;

public class Repair extends OutOfServiceState {

  public Repair() {
    super(OutOfServiceStateConstants.REPAIR);
  }

  @Override
  public String getName() {
    return "Repair";
  }
}
