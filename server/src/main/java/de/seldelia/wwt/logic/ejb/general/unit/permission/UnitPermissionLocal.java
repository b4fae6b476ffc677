package de.seldelia.wwt.logic.ejb.general.unit.permission;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocal;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import javax.ejb.EJBLocalObject;

/**
 * used to define fine grained permissions TO AND OF A USER AND ITS GROUPS TO systemobjects of the units ...
 * (WHO can do what ...)
 *
 */
public interface UnitPermissionLocal extends EJBLocalObject {

    /**
     * Each party (use user, use group, role, group ident, account) has both a raw id accessor and
     * a relationship accessor in this view.
     */
    long getUseUserId();

    void setUseUserId(long useUserId);

    public UseUserLocal getUseUser();

    public void setUseUser(final UseUserLocal lUseUser);

    long getUseGroupId();

    /**
     * valueholder wants to know it, its worth to know it in onetoone relations too
     * valueholder wants to set it, its worth to pass it from the vo too.
     */
    void setUseGroupId(long useGroupId);

    public UseGroupLocal getUseGroup();

    public void setUseGroup(final UseGroupLocal localUseGroup);

    long getRoleId();

    void setRoleId(long RoleId);

    public RoleLocal getRole();

    public void setRole(final RoleLocal localRole);

    long getGroupIdent();

    void setGroupIdent(long GroupIdent);

    public GroupIdentLocal getUserGroup();

    public void setUserGroup(final GroupIdentLocal account);

    long getAccountId();

    void setAccountId(long account_id);

    public AccountLocal getAccount();

    public void setAccount(final AccountLocal account);

    /**
     * This view exposes a setter for unitpermissionid but no getter. Read the key through
     * getUnitPermissionValue.
     */
    void setUnitpermissionid(long unitpermissionid);

    UnitPermissionValue getUnitPermissionValue();

    /**
     * Leaves unitpermissionid unchanged. Every other field is overwritten from valueHolder.
     */
    void setUnitPermissionValue(UnitPermissionValue valueHolder);

}
