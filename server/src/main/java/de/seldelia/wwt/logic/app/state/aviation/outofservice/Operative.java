/*
 * Operative state: passes OutOfServiceStateConstants.OPERATIVE (2091) to OutOfServiceState under
 * model id 2090.
 */
package de.seldelia.wwt.logic.app.state.aviation.outofservice;

public class Operative extends OutOfServiceState {

  public Operative() {
    super(OutOfServiceStateConstants.OPERATIVE);
  }

  @Override
  public String getName() {
    return "Operative";
  }
}
