/*
 * Local counterpart of AdjustmentAreaHome, with the same create and finder methods, no
 * RemoteException, and local references.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AdjustmentAreaLocalHome extends EJBLocalHome {

    /**
     * AdjustmentAreaUtil.getLocalHome looks up this name.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/AdjustmentAreaLocal";

    public static final String JNDI_NAME = "AdjustmentAreaLocal";


    public AdjustmentAreaLocal create(AdjustmentAreaValue adjustmentAreaValue) throws CreateException;

    public AdjustmentAreaLocal findByPrimaryKey(AdjustmentAreaPK primaryKey) throws FinderException;

    public Collection findAll() throws FinderException;
}
