/*
 * Local home for the unit model entity. It matches UnitModelHome method for method, but returns
 * UnitModelLocal references and throws no RemoteException. Callers look it up under COMP_NAME or
 * JNDI_NAME, then create or find units, or call getByUnitIdWithGroupId for the bean's home method.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.model;

import java.util.Collection;

import javax.ejb.FinderException;

public interface UnitModelLocalHome extends javax.ejb.EJBLocalHome {
	public final String COMP_NAME="java:comp/env/ejb/UnitModelLocal";
	public final String JNDI_NAME="UnitModelLocal";
    
	/**
	 * Runs ejbCreate and then ejbPostCreate; relationships can be set on the returned reference
	 * right away.
	 */
	public UnitModelLocal create(UnitModelValue unitModelValue)
            throws javax.ejb.CreateException;

    /**
     * Each collection finder returns an empty collection when nothing matches.
     */
    public java.util.Collection findAll() throws javax.ejb.FinderException;

    public java.util.Collection findByUnitUserRefresh(boolean unitUserRefresh)
            throws javax.ejb.FinderException;

    public java.util.Collection findyByIsBasic(boolean basic)
            throws javax.ejb.FinderException;

    public java.util.Collection findyAllByIsBasicAlsoDeleted(boolean basic)
            throws javax.ejb.FinderException;
    
    public java.util.Collection findyByIsBasicAndUnitUserRefreshTmp()
            throws javax.ejb.FinderException;
    
    public java.util.Collection findUnitIdByBasicAndVisible(boolean basic, boolean visible)
    		throws javax.ejb.FinderException;

    public java.util.Collection findByCustomerUnitId(String customerUnitId)
            throws javax.ejb.FinderException;

    public java.util.Collection findAllDeletedUnits()
            throws javax.ejb.FinderException;

    public java.util.Collection findyByParentUnitIdAndFilterStateId(long parentUnitId ,long stateId)
    throws javax.ejb.FinderException;
    
    public java.util.Collection findyByParentUnitId(long parentUnitId)
    throws javax.ejb.FinderException;

    public java.util.Collection findyUnitWithNoParents()
    throws javax.ejb.FinderException;

    public java.util.Collection findyParentsFromChildId(long childUnitId)
    throws javax.ejb.FinderException;

    /**
     * Throws ObjectNotFoundException, a FinderException subtype, when no unit has the key.
     */
    public UnitModelLocal findByPrimaryKey(UnitModelPK primaryKey)
            throws javax.ejb.FinderException;

    /**
     * Returns null, not an exception, when the underlying select fails, because the bean method
     * catches the FinderException.
     */
    public Collection getByUnitIdWithGroupId() throws FinderException;

}
