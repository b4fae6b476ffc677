/*
 * Remote home for creating helper entities from four values, finding one by key, or listing all of
 * them.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.helper;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * 
 * Remote home interface of the <b>UseHistoryHelper</b> entity bean.
 */
public interface UseHistoryHelperHome extends EJBHome
{
	/**
	 * COMP_NAME is the component-environment reference name; JNDI_NAME is the global name that
	 * UseHistoryHelperUtil looks up.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/UseHistoryHelper";
    public static final String JNDI_NAME = "UseHistoryHelper";

    public Collection findAll()
        throws FinderException, RemoteException;
        
    /**
     * The arguments pass to the bean's ejbCreate and ejbPostCreate in the same order.
     */
    public UseHistoryHelper create(
    		long argId, long argDayStamp, long argUnitId, long argGroupHistoryId)
        throws CreateException, RemoteException;

    public UseHistoryHelper findByPrimaryKey(UseHistoryHelperPK argPrimaryKey)
        throws FinderException, RemoteException;
}
