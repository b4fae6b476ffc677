/*
 * Other state: passes OutOfServiceStateConstants.OTHER (2095) to OutOfServiceState under model id
 * 2090.
 */
package de.seldelia.wwt.logic.app.state.aviation.outofservice;

public class Other extends OutOfServiceState {

  public Other() {
    super(OutOfServiceStateConstants.OTHER);
  }

  @Override
  public String getName() {
    return "Other";
  }
}
