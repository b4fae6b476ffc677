/*
 * In-container view of a group entity without RemoteException; unlike the remote interface, it
 * also offers getUnitPermissions next to the role and user collections.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.group;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface GroupIdentLocal
   extends EJBLocalObject
{




public Collection getRoles();


public void setRoles(Collection roles);


public Collection getUnitPermissions();


public void setUnitPermissions(Collection unitPermissions);


public Collection getUser();


public void setUser(Collection user);


public GroupIdentValue getGroupIdentValue();


public String getGroupname();


public void setGroupIdentValue(GroupIdentValue groupIdentValue);


}
