/*
 * Maps the container-managed fields of a role to and from the RoleValue transfer object.
 * getRoleValue builds a fresh RoleValue from the four persistent getters, and setRoleValue writes
 * back rolename, notEditable and adminRole but not the id, which ejbCreate in RoleBean assigns
 * afterwards from the sequence. Errors in either direction are rethrown as EJBException.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.role;

public abstract class RoleCMP
	extends RoleBean
	implements javax.ejb.EntityBean
{

	private de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue RoleValue = null;

	public de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue getRoleValue()
	{
		// A new object is built on every call, so editing the returned value leaves the persistent
		// fields alone until it is passed to setRoleValue.
		RoleValue = new de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue();
		try
		{
			RoleValue.setId(getId());
			RoleValue.setRolename(getRolename());
			RoleValue.setNotEditable(getNotEditable());
			RoleValue.setAdminRole(getAdminRole());
		}
		catch(Exception e)
		{
			throw new javax.ejb.EJBException(e);
		}
		return RoleValue;
	}

	public void setRoleValue(de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue valueHolder)
	{
		try
		{
			// The id is skipped here, so a value holding some other id cannot move the entity to a
			// different key.
			setRolename(valueHolder.getRolename());
			setNotEditable(valueHolder.getNotEditable());
			setAdminRole(valueHolder.getAdminRole());
		}
		catch(Exception e)
		{
			throw new javax.ejb.EJBException(e);
		}
	}

	public abstract long getId();

	public abstract void setId(long pId);

	public abstract String getRolename();
	
	public abstract void setRolename(String pRolename);

	public abstract boolean getNotEditable();

	public abstract void setNotEditable(boolean pNotEditable);

	public abstract boolean getAdminRole();

	public abstract void setAdminRole(boolean pAdminRole);

}
