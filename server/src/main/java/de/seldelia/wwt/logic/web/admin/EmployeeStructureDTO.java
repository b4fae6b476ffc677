/*
 * Bundles an optional role, group and account value with three display names and a style string.
 * The constructor copies each name from whichever value is non-null and leaves an empty string for
 * a missing one. The value setters later do not touch the names, so names and values change
 * independently, each through its own setter.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;

import java.io.Serializable;

public class EmployeeStructureDTO
    implements Serializable {
    protected RoleValue roleValue = null;
    protected GroupIdentValue groupValue = null;
    protected AccountValue userValue = null;
    /**
     * These stay empty when the matching value passed to the constructor is null.
     */
    private String rolename = "";
    private String groupname = "";
    private String username = "";
    /**
     * Default style string; setColor replaces it as a whole.
     */
    private String color = "color: black";

    public EmployeeStructureDTO( RoleValue roleValue, GroupIdentValue groupValue, AccountValue userValue ) {
        this.roleValue = roleValue;
        this.groupValue = groupValue;
        this.userValue = userValue;
        if ( this.roleValue != null ) {
            this.rolename = roleValue.getRolename();
        }
        if ( this.groupValue != null ) {
            this.groupname = groupValue.getGroupname();
        }
        if ( this.userValue != null ) {
            this.username = userValue.getUsername();
        }
    }

    /**
     * @return the groupname
     */
    public String getGroupname() {
        return groupname;
    }

    /**
     * Changes only the reference; groupname keeps what the constructor or setGroupname last put
     * there, and the same holds for the role and user setters below.
     */
    public void setGroupValue( GroupIdentValue groupValue ) {
        this.groupValue = groupValue;
    }

    public void setRoleValue( RoleValue roleValue ) {
        this.roleValue = roleValue;
    }

    public void setUserValue( AccountValue userValue ) {
        this.userValue = userValue;
    }

    public GroupIdentValue getGroupValue() {
        return groupValue;
    }

    public String getRolename() {
        return rolename;
    }

    public RoleValue getRoleValue() {
        return roleValue;
    }

    public String getUsername() {
        return username;
    }

    public AccountValue getUserValue() {
        return userValue;
    }

    /**
     * @param groupname
     *            the groupname to set
     */
    public void setGroupname( String groupname ) {
        this.groupname = groupname;
    }

    /**
     * @param rolename
     *            the rolename to set
     */
    public void setRolename( String rolename ) {
        this.rolename = rolename;
    }

    /**
     * @param username
     *            the username to set
     */
    public void setUsername( String username ) {
        this.username = username;
    }

    /**
     * @return the color
     */
    public String getColor() {
        return color;
    }

    /**
     * @param color
     *            the color to set
     */
    public void setColor( String color ) {
        this.color = color;
    }

}
