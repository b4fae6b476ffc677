/*
 * Deployable session class; it adds only the SessionBean interface to FisFlightTransformBean.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import javax.ejb.SessionBean;

public class FisFlightTransformSession extends FisFlightTransformBean implements SessionBean {

}
