/*
 * Declares what a holder of UnitPermission entries must offer: reading and replacing its
 * permission list, and setting or checking ownership of a single permission.
 */
package de.seldelia.wwt.datamodel.unit.permission;

import java.util.List;

public interface IUnitPermissionOwner
{
    public List<UnitPermission> getUnitPermissions();
    
    public void setUnitPermissions(List<UnitPermission> permissions);
    
    public void setPermissionOwner(UnitPermission permission);
    
    public boolean isPermissionOwner(UnitPermission permission);
}
