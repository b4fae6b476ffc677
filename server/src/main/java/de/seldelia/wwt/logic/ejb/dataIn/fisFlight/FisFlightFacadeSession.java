/*
 * Deployable session class; it adds only the SessionBean interface to FisFlightFacadeBean.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import javax.ejb.SessionBean;

public class FisFlightFacadeSession extends FisFlightFacadeBean implements SessionBean {

}
