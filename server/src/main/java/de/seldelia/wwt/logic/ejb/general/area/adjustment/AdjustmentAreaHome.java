/*
 * Remote home used to create adjustment areas from a value object and to find them by key or all
 * at once.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface AdjustmentAreaHome extends EJBHome {

    /**
     * Name in the component's own environment. AdjustmentAreaUtil.getHome() looks up
     * this name; getHome(environment) uses JNDI_NAME.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/AdjustmentArea";

    public static final String JNDI_NAME = "AdjustmentArea";

    /**
     * The bean assigns the id itself, so the id in the passed value is not used.
     */
    public AdjustmentArea create(AdjustmentAreaValue adjustmentAreaValue) throws CreateException, RemoteException;

    public AdjustmentArea findByPrimaryKey(AdjustmentAreaPK primaryKey) throws FinderException, RemoteException;

    /**
     * Returns remote AdjustmentArea references, and is empty when no rows exist.
     */
    public Collection findAll() throws FinderException, RemoteException;

}
