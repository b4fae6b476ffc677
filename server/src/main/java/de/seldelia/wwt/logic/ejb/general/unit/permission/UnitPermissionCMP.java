package de.seldelia.wwt.logic.ejb.general.unit.permission;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * CMP Bean for UnitPermission 
 */
public abstract class UnitPermissionCMP extends UnitPermissionBean implements EntityBean {
    /**
     * This field has the same name as its type. In expressions such as
     * UnitPermissionValue.setUseUserId, the name resolves to this field, not to the class.
     */
    private UnitPermissionValue UnitPermissionValue = null;
    
    /**
     * Get accessor for persistent attribute: useUserId
     */
    @Override
    public abstract long getUseUserId();
    /**
     * Set accessor for persistent attribute: useUserId
     */
    @Override
    public abstract void setUseUserId(long newUseUserId);
    /**
     * Get accessor for persistent attribute: useGroupId
     */
    @Override
    public abstract long getUseGroupId();
    /**
     * Set accessor for persistent attribute: useGroupId
     */
    @Override
    public abstract void setUseGroupId(long newUseGroupId);
    /**
     * Get accessor for persistent attribute: roleId
     */
    @Override
    public abstract long getRoleId();
    /**
     * Set accessor for persistent attribute: roleId
     */
    @Override
    public abstract void setRoleId(long newRoleId);
    /**
     * Get accessor for persistent attribute: groupIdent
     */
    @Override
    public abstract long getGroupIdent();
    /**
     * Set accessor for persistent attribute: groupIdent
     */
    @Override
    public abstract void setGroupIdent(long newGroupIdent);
    /**
     * Get accessor for persistent attribute: account_id
     */
    @Override
    public abstract long getAccountId();
    /**
     * Set accessor for persistent attribute: account_id
     */
    @Override
    public abstract void setAccountId(long newaccount_id);
    
    /**
     * Get accessor for persistent attribute: unitpermissionid
     */
    @Override
    public abstract long getUnitpermissionid();
    /**
     * Set accessor for persistent attribute: unitpermissionid
     */
    @Override
    public abstract void setUnitpermissionid(long newUnitpermissionid);
    /**
     * Get accessor for persistent attribute: unitId
     */
    @Override
    public abstract long getUnitId();
    /**
     * Set accessor for persistent attribute: unitId
     */
    @Override
    public abstract void setUnitId(long newUnitId);
    /**
     * Get accessor for persistent attribute: groupId
     */
    @Override
    public abstract long getGroupId();
    /**
     * Set accessor for persistent attribute: groupId
     */
    @Override
    public abstract void setGroupId(long newGroupId);
    /**
     * Get accessor for persistent attribute: typeGroupId
     */
    @Override
    public abstract long getTypeGroupId();
    /**
     * Set accessor for persistent attribute: typeGroupId
     */
    @Override
    public abstract void setTypeGroupId(long newTypeGroupId);
    /**
     * Returns the associated UnitPermissionValue object.
     */
    @Override
    public UnitPermissionValue getUnitPermissionValue() {
       // Replaces the field with a new object on every call, so earlier returned snapshots are not
       // updated later.
       UnitPermissionValue = new UnitPermissionValue();
       try {
          UnitPermissionValue.setUseUserId(getUseUserId());
          UnitPermissionValue.setUseGroupId(getUseGroupId());
          UnitPermissionValue.setRoleId(getRoleId());
          UnitPermissionValue.setGroupIdent(getGroupIdent());
          UnitPermissionValue.setAccountId(getAccountId());
          // The key is included here, although setUnitPermissionValue does not write it back.
          UnitPermissionValue.setUnitpermissionid(getUnitpermissionid());
          UnitPermissionValue.setUnitId(getUnitId());
          UnitPermissionValue.setGroupId(getGroupId());
          UnitPermissionValue.setTypeGroupId(getTypeGroupId());
       } catch (Exception e) {
          // Any failure while reading the CMP fields becomes an EJBException, which the container
          // treats as a system exception.
          throw new EJBException(e);
       }
       return UnitPermissionValue;
    }
    /**
     * Updates the associated UnitPermissionValue object with another
     * one having the same primary key.
     */
    @Override
    public void setUnitPermissionValue(UnitPermissionValue valueHolder) {
       // Copies every field except unitpermissionid, so a value object never changes the primary
       // key.
       try {
          setUseUserId(valueHolder.getUseUserId());
          setUseGroupId(valueHolder.getUseGroupId());
          setRoleId(valueHolder.getRoleId());
          setGroupIdent(valueHolder.getGroupIdent());
          setAccountId(valueHolder.getAccountId());
          setUnitId(valueHolder.getUnitId());
          setGroupId(valueHolder.getGroupId());
          setTypeGroupId(valueHolder.getTypeGroupId());
       } catch (Exception e) {
          throw new EJBException(e);
       }
    }
}
