/*
 * Extends a unit DTO with user, group and role permission flags, plus sorted role and group name
 * sets that are turned into comma-separated strings for display. Each name set is created lazily
 * as a TreeSet. Adding, removing or clearing names sets that set's dirty flag, and the matching
 * getter rebuilds its cached string only when the flag is set and the set has entries. Strings
 * passed to setRoleNames or setGroupNames fill the same cache, so they stand until such a rebuild.
 */
package de.seldelia.wwt.logic.web.admin.dto.permission;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class UnitPermissionDTO extends UnitDTO {
    private static final long serialVersionUID = -5852166449478994927L;
    private boolean userPermission = false;
    private boolean groupPermission = false;
    private boolean rolePermission = false;
    private Set<String> roleNameSet;
    private Set<String> groupNameSet;
    /**
     * Both flags start true, so the first getter call after names are added joins the set.
     */
    private boolean roleNamesDirty = true;
    
    private boolean groupNamesDirty = true;
    private String roleNames;
    private String groupNames;
    
    private String userName;
    
    public UnitPermissionDTO(UnitDTO unitDto) {
        super(unitDto);
    }
    
    public boolean isGroupPermission() {
        return groupPermission;
    }
    public void setGroupPermission(boolean groupPermission) {
        this.groupPermission = groupPermission;
    }
    public boolean isRolePermission() {
        return rolePermission;
    }
    public void setRolePermission(boolean rolePermission) {
        this.rolePermission = rolePermission;
    }
    public boolean isUserPermission() {
        return userPermission;
    }
    public void setUserPermission(boolean userPermission) {
        this.userPermission = userPermission;
    }
    
    /**
     * For example, after addRoleName("b") and addRoleName("a"), the first call yields "a, b" and
     * clears the flag. Later calls return that cached string without rejoining until another add,
     * remove or clear. With an empty set nothing is rebuilt, and the stored field is returned as
     * it is, which is null if it was never set.
     */
    public String getRoleNames() {
        final Set<String> set = getRoleNameSet();
        if ( roleNamesDirty && set.size() != 0 ) {
            roleNamesDirty = false;
            roleNames = setToString(set);
        }
        return roleNames;
    }
    
    public void setRoleNames( String roleNames ) {
        this.roleNames = roleNames;
    }
    
    private Set<String> getRoleNameSet() {
        if ( roleNameSet == null ) roleNameSet = new TreeSet<String>();
        return roleNameSet;
    }
    
    public void addRoleName( String roleName ) {
        final Set<String> set = getRoleNameSet();
        set.add(roleName);
        roleNamesDirty = true;
    }
    
    public void removeRoleName( String roleName ) {
        final Set<String> set = getRoleNameSet();
        set.remove(roleName);
        roleNamesDirty = true;
    }
    
    public void clearRoleNames() {
        getRoleNameSet().clear();
        roleNamesDirty = true;
    }
    
    /**
     * Mirrors getRoleNames for the group set and its own dirty flag.
     */
    public String getGroupNames() {
        final Set<String> set = getGroupNameSet();
        if ( groupNamesDirty && set.size() != 0 ) {
            groupNamesDirty = false;
            groupNames = setToString(set);
        }
        return groupNames;
    }
    
    public void setGroupNames( String groupNames ) {
        this.groupNames = groupNames;
    }
    
    private Set<String> getGroupNameSet() {
        if ( groupNameSet == null ) groupNameSet = new TreeSet<String>();
        return groupNameSet;
    }
    
    public void addGroupName( String groupName ) {
        final Set<String> set = getGroupNameSet();
        set.add(groupName);
        groupNamesDirty = true;
    }
    
    public void removeGroupName( String groupName ) {
        final Set<String> set = getGroupNameSet();
        set.remove(groupName);
        groupNamesDirty = true;
    }
    
    public void clearGroupNames() {
        getGroupNameSet().clear();
        groupNamesDirty = true;
    }
    
    public String getUserName() {
        return userName;
    }
    
    public void setUserName( String userName ) {
        this.userName = userName;
    }
    
    /**
     * Joins the names in ascending order with ", " between entries and nothing after the last, so
     * {"b","a"} gives "a, b". Both callers pass only non-empty sets.
     */
    private static String setToString ( Set<String> set ) {
        final List<String> list = new ArrayList<String>(set);
        Collections.sort(list);
        final int size    = list.size();
        final int lastIdx = size-1;
        final StringBuilder sb   = new StringBuilder();
        for ( int i=0; i!=size; i++ ) {
            sb.append(list.get(i));
            if ( i!=lastIdx ) sb.append(", ");
        }
        return sb.toString();
    }
}
