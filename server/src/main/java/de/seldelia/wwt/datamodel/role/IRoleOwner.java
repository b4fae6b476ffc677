/*
 * Lets an entity hold a replaceable list of roles and report its primary key, which Role does with
 * its child roles.
 */
package de.seldelia.wwt.datamodel.role;

import de.seldelia.wwt.datamodel.NotifyRequisite;

import java.util.List;

public interface IRoleOwner extends NotifyRequisite {
    public List<Role> getRoles();

    public void setRoles(List<Role> sectionRoles);

    Object getPrimaryKey();
}
