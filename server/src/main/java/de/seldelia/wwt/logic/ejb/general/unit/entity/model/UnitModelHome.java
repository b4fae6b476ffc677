/*
 * Remote home for the unit model entity. create persists a new unit from a UnitModelValue. The
 * finders return remote UnitModel references chosen by queries declared outside this code.
 * getByUnitIdWithGroupId is a home method served by ejbHomeGetByUnitIdWithGroupId. Every method
 * may also throw RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.model;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.FinderException;

public interface UnitModelHome extends javax.ejb.EJBHome {
    /**
     * COMP_NAME is the lookup path in the component environment and JNDI_NAME the global binding;
     * both name this remote home.
     */
    public final String COMP_NAME = "java:comp/env/ejb/UnitModel";

    public final String JNDI_NAME = "UnitModel";

    /**
     * Runs ejbCreate and then ejbPostCreate with the same value object; the unit id is taken from
     * that object.
     */
    public UnitModel create(UnitModelValue unitModelValue)
            throws javax.ejb.CreateException, java.rmi.RemoteException;

    /**
     * Finders that return a collection give an empty collection, not an exception, when no unit
     * matches.
     */
    public java.util.Collection findAll() throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findByUnitUserRefresh(boolean unitUserRefresh)
            throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findyByIsBasic(boolean basic)
            throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findyAllByIsBasicAlsoDeleted(boolean basic)
            throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findyByIsBasicAndUnitUserRefreshTmp()
            throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findUnitIdByBasicAndVisible(boolean basic,
            boolean visible) throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findByCustomerUnitId(String customerUnitId)
            throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findAllDeletedUnits()
            throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findyByParentUnitIdAndFilterStateId(
            long parentUnitId, long stateId) throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findyByParentUnitId(long parentUnitId)
            throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findyUnitWithNoParents()
            throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findyParentsFromChildId(long childUnitId)
            throws javax.ejb.FinderException, java.rmi.RemoteException;

    /**
     * Single-object finder; it throws ObjectNotFoundException, a FinderException subtype, when no
     * unit has the key.
     */
    public UnitModel findByPrimaryKey(UnitModelPK primaryKey)
            throws javax.ejb.FinderException, java.rmi.RemoteException;

    /**
     * Unlike the finders, this may return null, because the bean turns FinderException into a null
     * result.
     */
    public Collection getByUnitIdWithGroupId() throws FinderException,
            RemoteException;

}
