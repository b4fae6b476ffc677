/*
 * Remote component interface declaring seven helpers that take account values, user-name arrays
 * and per-key selection maps and return collections, lists or arrays of names or accounts; each
 * call can throw RemoteException.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface PermissionUpdateTools
    extends EJBObject {

    public Collection getDiffOfCollection( Collection c1, Collection c2 )
        throws RemoteException;

    public String[] getDifferentUsers( Collection<AccountValue> accountsNew, String[] usersNames )
        throws RemoteException;

    public String[] getDifferentUsersByAccountValueList( List<AccountValue> accountvalueNew,
            List<AccountValue> accountvalueOld )
        throws RemoteException;

    /**
     * Both selection maps have String keys; here they map to String arrays, and in the
     * visible-unit variant below to sets of Long values.
     */
    public List<String> getAffectedUsersByRolesChanges( Map<String, String[]> oldSelections,
            Map<String, String[]> newSelections, String[] useraccountsToChange )

    throws RemoteException;

    public List<String> getAffectedUsersByVisibleUnitChanges( Map<String, HashSet<Long>> oldSelection,
            Map<String, HashSet<Long>> newSelection, String[] useraccountsToChange )

    throws RemoteException;

    public List<AccountValue> getSameAccountInBothLists( List<String> useraccountsString,
            List<AccountValue> useraccountsList )
        throws RemoteException;

    public String[] getUserNames( List<AccountValue> accounts )
        throws RemoteException;

}
