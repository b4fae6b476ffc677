package de.seldelia.wwt.logic.ejb.general.unit.permission;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * finegrained permission at objects of a group ...
 *
 */
public interface UnitPermissionHome extends EJBHome {

    /**
     * Env-context name of the remote home. JNDI_NAME is the global name.
     */
    static final String COMP_NAME="java:comp/env/ejb/UnitPermission";

    static final String JNDI_NAME="UnitPermission";

    /** This Method is used to create an Remote Object */
    public UnitPermission create(UnitPermissionValue valueObj)
            throws CreateException, RemoteException;

    /** This Method is used to find all Remote Objects */
    public Collection findAll()
            throws FinderException, RemoteException;

    /** List Unit Permission for units wanted */
    public Collection findByUnitIdOrGroupId(long param1)
            throws FinderException, RemoteException;

    /** List Unit Permission for units and user wanted */
    public Collection findByUnitORGroupIdAndUserId(long unitId, long useUserId)
            throws FinderException, RemoteException;

    /** List Unit Permission for units and user wanted */
    public Collection findByUnitIdAndUserId(long param1, long param2)
            throws FinderException, RemoteException;

    /**
     * List only accountweighted permits ..
     * @return
     * @throws javax.ejb.FinderException
     * @throws java.rmi.RemoteException
     */
    public Collection findPermissionsForUseUsers()
            throws FinderException, RemoteException;

    /**
     * All Recordscopies for defined unit id
     * @param param1
     * @return
     * @throws javax.ejb.FinderException
     * @throws java.rmi.RemoteException
     */
    public Collection findPermissionsForUseUsersByUnitId(long param1)
            throws FinderException, RemoteException;


    /** This Method is used to find an Remote Object by a Primary Key */
    public UnitPermission findByPrimaryKey(UnitPermissionPK primaryKey) throws FinderException, RemoteException;

    /**
     * Home business method backed by ejbHomeReorganizeSequence. Its EJBException reaches remote
     * clients as a RemoteException.
     */
    public void reorganizeSequence() throws RemoteException;

    /**
     * Backed by ejbHomeGetMaxId. Returns -1 when the select fails.
     */
    public long getMaxId() throws RemoteException;

    /**
     * Backed by ejbHomeGetUnitPermissions. Throws FinderException when the select fails.
     */
    public Collection getUnitPermissions(long param1)
            throws FinderException, RemoteException;

}
