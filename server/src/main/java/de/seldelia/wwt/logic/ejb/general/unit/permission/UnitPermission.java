package de.seldelia.wwt.logic.ejb.general.unit.permission;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocal;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * used to define fine grained permissions OF A USER AND ITS GROUPS TO objects of certain group ...
 */
public interface UnitPermission extends EJBObject {

    /**
     * Remote view of one unit permission entity. The value-object get and set copy all fields in
     * one call.
     */
    void setUserGroup(GroupIdentLocal localgroupident)  throws RemoteException;

    void setAccount(AccountLocal localaccount) throws RemoteException;

    void setUnitpermissionid(long unitpermissionid) throws RemoteException;

    /**
     * Each call returns a newly built value object, not a live view of the entity.
     */
    UnitPermissionValue getUnitPermissionValue() throws RemoteException;

    void setUnitPermissionValue(UnitPermissionValue valueHolder) throws RemoteException;

}
