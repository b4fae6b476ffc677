package de.seldelia.wwt.logic.ejb.dataIn.fisGse;

import javax.ejb.SessionBean;

/**
 * This is the bean class for the FisGSEFacadeSession enterprise bean.
 */
public class FisGSEFacadeSession extends FisGSEFacadeBean implements SessionBean
{

}
