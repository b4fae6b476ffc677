/*
 * Concrete session class that lets the container instantiate the abstract GdataFacadeBean.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo;

import javax.ejb.SessionBean;

public class GdataFacadeSession extends GdataFacadeBean implements SessionBean {

  public GdataFacadeSession() {
  }
}
