/*
 * Remote view of a use group entity: clients read and write its scalar fields as one UseGroupValue
 * snapshot and can replace its unit permissions.
 */
package de.seldelia.wwt.logic.ejb.general.use.group;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface UseGroup
    extends EJBObject
{

    public void setUnitPermissions( Collection unitPermissions ) throws RemoteException;

    public void setUseGroupValue( UseGroupValue useGroupValue ) throws RemoteException;

    public UseGroupValue getUseGroupValue() throws RemoteException;


}
