/*
 * Local view of a use group entity, like the remote one but without RemoteException and with a
 * getter for unit permissions.
 */
package de.seldelia.wwt.logic.ejb.general.use.group;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface UseGroupLocal
    extends EJBLocalObject
{


    public Collection getUnitPermissions();


    public void setUnitPermissions( Collection unitPermissions );


    public void setUseGroupValue( UseGroupValue useGroupValue );


    public UseGroupValue getUseGroupValue();


}
