package de.seldelia.wwt.logic.ejb.general.unit.permission;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * finegrained permission at elements or groups of system obxects
 *
 */
public interface UnitPermissionLocalHome extends EJBLocalHome {

    /**
     * Env-context name of the local home. JNDI_NAME is the global name.
     */
    static final String COMP_NAME="java:comp/env/ejb/UnitPermissionLocal";

    static final String JNDI_NAME="UnitPermissionLocal";

    /** This Method is used to create an Local Object */
    public UnitPermissionLocal create(UnitPermissionValue valueObj)
            throws CreateException;

    /** This Method is used to find all Local Objects */
    public Collection findAll()
            throws FinderException;

    /** List Unit Permission for units wanted */
    public Collection findByUnitIdOrGroupId(long param1)
            throws FinderException;

    /** List Unit Permission for units and user wanted */
    public Collection findByUnitORGroupIdAndUserId(long unitId, long useUserId)
            throws FinderException;

    /** List Unit Permission for units and user wanted */
    public Collection findByUnitIdAndUserId(long param1, long param2)
            throws FinderException;

    /**
     * List only accountspecified permits ..
     * @return
     * @throws javax.ejb.FinderException
     */
    public Collection findPermissionsForUseUsers()
            throws FinderException;

    /**
     * All Recordscopies for defined unit id
     * @param param1
     * @return
     * @throws javax.ejb.FinderException
     */
    public Collection findPermissionsForUseUsersByUnitId(long param1)
            throws FinderException;


    /** This Method is used to find an Local Object by a Primary Key */
    public UnitPermissionLocal findByPrimaryKey(UnitPermissionPK primaryKey) throws FinderException;

    /**
     * Backed by ejbHomeReorganizeSequence. A failure surfaces as EJBException, since no checked
     * exception is declared.
     */
    public void reorganizeSequence();

    /**
     * Returns -1 when the select fails.
     */
    public long getMaxId();

    /**
     * Throws FinderException when the select fails.
     */
    public Collection getUnitPermissions(long param1)
            throws FinderException;
           

}
