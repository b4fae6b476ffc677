/*
 * Local, in-process client view of the role entity, with no RemoteException on its calls. It
 * mirrors the remote Role interface and adds the unit-permission collection. The scalar fields
 * move as a RoleValue, while users, user groups, unit permissions and section roles are read and
 * replaced as whole collections.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.role;

import java.util.Collection;

public interface RoleLocal
	extends javax.ejb.EJBLocalObject
{

   public Collection getUser();

   public void setUser(Collection value);

   public Collection getUserGroups();

   public void setUserGroups(Collection value);

   public Collection getUnitPermissions();

   public void setUnitPermissions(Collection value);

   public void setId(long pId);

   public de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue getRoleValue();

   public void setRoleValue(de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue pRoleValue);

   public boolean getNotEditable();

   public void setNotEditable(boolean pNotEditable);

   public boolean getAdminRole();

   public void setAdminRole(boolean pAdminRole);

	public Collection getSectionRoles();

	public void setSectionRoles(Collection sectionRoleList);

}
