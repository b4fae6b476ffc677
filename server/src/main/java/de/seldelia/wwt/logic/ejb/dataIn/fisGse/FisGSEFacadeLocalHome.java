/*
 * Local home of the GSE facade; COMP_NAME is the environment name that
 * FisGSEFacadeUtil.getLocalHome looks up.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * This is the local home interface for FisGSEFacade.
 */
public interface FisGSEFacadeLocalHome extends EJBLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/FisGSEFacadeLocal";

    public static final String JNDI_NAME = "FisGSEFacadeLocal";

    public FisGSEFacadeLocal create() throws CreateException;
}
