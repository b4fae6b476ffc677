/*
 * Remote client view of one group entity, where any call may throw RemoteException. The name is
 * read through getGroupname and written only through setGroupIdentValue, which in the bean copies
 * just the group name. Roles, users and unit permissions travel as whole collections.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.group;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface GroupIdent
   extends EJBObject
{




public Collection getRoles()
  throws RemoteException;


public void setRoles(Collection roles)
  throws RemoteException;


public void setUnitPermissions(Collection unitPermissions)
  throws RemoteException;


public Collection getUser()
  throws RemoteException;


public void setUser(Collection user)
  throws RemoteException;


public GroupIdentValue getGroupIdentValue()
  throws RemoteException;


public String getGroupname()
  throws RemoteException;


public void setGroupIdentValue(GroupIdentValue groupIdentValue)
  throws RemoteException;


}
