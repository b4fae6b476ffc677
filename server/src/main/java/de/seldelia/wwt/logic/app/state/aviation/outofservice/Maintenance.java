/*
 * Maintenance state: passes OutOfServiceStateConstants.MAINTENANCE (2092) to OutOfServiceState
 * under model id 2090.
 */
package de.seldelia.wwt.logic.app.state.aviation.outofservice;

public class Maintenance extends OutOfServiceState {

  public Maintenance() {
    super(OutOfServiceStateConstants.MAINTENANCE);
  }
  
  @Override
  public String getName() {
    return "Maintenance";
  }
}
