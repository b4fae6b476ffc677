/*
 * Contract for entities that hold a list of Role objects and expose their primary key, with set,
 * add and full-replace operations.
 */
package de.seldelia.wwt.datamodel.role;

import java.util.List;

public interface IRoleOwner {

	public List<Role> getRoles();

	public void setRoles(List<Role> sectionRoles);

	public Object getPrimaryKey();

	public void addRole(Role role);

	public void addRoles(List<Role> roles);

	public void replaceRoles(List<Role> roles);

}
