/*
 * Declares the local home for InfomanSetupHistory beans: creating one from a value object, finding
 * one by primary key or a collection by three long arguments, and a reorganizeSequence operation.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for InfomanSetupHistory.
 */
public interface InfomanSetupHistoryLocalHome extends EJBLocalHome 
{
    /**
     * InfomanSetupHistoryUtil.getLocalHome looks the home up under this environment-relative name;
     * JNDI_NAME is the shorter global name.
     */
    public static final String COMP_NAME="java:comp/env/ejb/InfomanSetupHistoryLocal";
    public static final String JNDI_NAME="InfomanSetupHistoryLocal";

    public InfomanSetupHistoryLocal create(InfomanSetupHistoryValue infomanSetupHistoryV)
        throws CreateException;

    public InfomanSetupHistoryLocal findByPrimaryKey(InfomanSetupHistoryPK pk)
        throws FinderException;

    /**
     * Returns a raw Collection, so callers must cast its elements.
     */
    public Collection findByUnit(long p0, long p1, long p2) throws FinderException;

    public void reorganizeSequence();
}
