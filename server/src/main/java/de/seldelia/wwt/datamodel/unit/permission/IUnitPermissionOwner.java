/*
 * Declares a holder of UnitPermission entries: a getter and setter for the list, plus a pair of
 * calls to assign and to test ownership of one permission, on top of NotifyRequisite.
 */
package de.seldelia.wwt.datamodel.unit.permission;

import de.seldelia.wwt.datamodel.NotifyRequisite;

import java.util.List;

public interface IUnitPermissionOwner extends NotifyRequisite {
    
    public List<UnitPermission> getUnitPermissions();
    public void setUnitPermissions(List<UnitPermission> unitPermissions);
    
    public void setPermissionOwner(UnitPermission unitPermission);
    public boolean isPermissionOwner(UnitPermission unitPermission);
}
