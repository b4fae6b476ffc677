package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.plausibility;

import javax.ejb.SessionBean;

/**
 * Concrete session bean class of the PlausibilityChecker.
 * @pdOid 1eb133f2-fa3c-441d-ba8b-a0639edfb244
 */
public class PlausibilityCheckerSession extends PlausibilityCheckerBean implements SessionBean
{

}
