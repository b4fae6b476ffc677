/*
 * Breakdown state: passes OutOfServiceStateConstants.BREAKDOWN (2096) to OutOfServiceState under
 * model id 2090.
 */
package de.seldelia.wwt.logic.app.state.aviation.outofservice;

public class Breakdown extends OutOfServiceState {

  public Breakdown() {
    super(OutOfServiceStateConstants.BREAKDOWN);
  }
  
  @Override
  public String getName() {
    return "Breakdown";
  }
}
