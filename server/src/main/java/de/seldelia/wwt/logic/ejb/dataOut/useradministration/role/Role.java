/*
 * Remote client view of a role entity: every call crosses RMI and may throw RemoteException. The
 * user, user-group and section-role relationships are read and replaced as whole Collections, and
 * the scalar fields travel together as one RoleValue snapshot. The unit-permission collection is
 * offered only through RoleLocal.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.role;

import java.rmi.RemoteException;
import java.util.Collection;

public interface Role
	extends javax.ejb.EJBObject
{

   public Collection getUser()throws java.rmi.RemoteException;

   public void setUser(Collection value)throws java.rmi.RemoteException;

   public Collection getUserGroups()throws java.rmi.RemoteException;

   public void setUserGroups(Collection value)throws java.rmi.RemoteException;

   public void setId(long pId)throws java.rmi.RemoteException;

   public de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue getRoleValue()throws java.rmi.RemoteException;

   /**
    * Writes rolename, notEditable and adminRole from the value; the id carried in the value is not
    * applied, so use setId to change it.
    */
   public void setRoleValue(de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue pRoleValue)throws java.rmi.RemoteException;

   public boolean getNotEditable()throws java.rmi.RemoteException;

   public void setNotEditable(boolean pNotEditable)throws java.rmi.RemoteException;

   public boolean getAdminRole()throws java.rmi.RemoteException;

   public void setAdminRole(boolean pAdminRole)throws java.rmi.RemoteException;

	public Collection getSectionRoles() throws RemoteException;
	
	public void setSectionRoles(Collection sectionRoleList) throws RemoteException;

}
