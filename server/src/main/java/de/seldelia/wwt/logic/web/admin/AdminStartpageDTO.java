package de.seldelia.wwt.logic.web.admin;

import java.io.Serializable;

/**
 * Carries counts for the admin start page. Every count is 0 until its setter is called, and no
 * setter checks for negative values.
 */
public class AdminStartpageDTO
    implements Serializable {
    private int basicUnitCount;
    private int notBasicUnitCount;
    private int roleCount;
    private int userCount;
    private int userGroupCount;
    private int useUserCount;
    private int useUserGroupCount;

    /**
     * @return the notBasicUnitCount
     */
    public int getNotBasicUnitCount() {
        return notBasicUnitCount;
    }

    /**
     * @param notBasicUnitCount
     *            the notBasicUnitCount to set
     */
    public void setNotBasicUnitCount( int notBasicUnitCount ) {
        this.notBasicUnitCount = notBasicUnitCount;
    }

    /**
     * Returns the fixed text "toString", not the field values, so log output shows none of the
     * counts.
     */
    public String toString() {
        return "toString";
    }

    /**
     * @return the basicUnitCount
     */
    public int getBasicUnitCount() {
        return basicUnitCount;
    }

    /**
     * @param basicUnitCount
     *            the basicUnitCount to set
     */
    public void setBasicUnitCount( int basicUnitCount ) {
        this.basicUnitCount = basicUnitCount;
    }

    /**
     * @return the roleCount
     */
    public int getRoleCount() {
        return roleCount;
    }

    /**
     * @param roleCount
     *            the roleCount to set
     */
    public void setRoleCount( int roleCount ) {
        this.roleCount = roleCount;
    }

    /**
     * @return the userCount
     */
    public int getUserCount() {
        return userCount;
    }

    /**
     * @param userCount
     *            the userCount to set
     */
    public void setUserCount( int userCount ) {
        this.userCount = userCount;
    }

    /**
     * @return the userGroupCount
     */
    public int getUserGroupCount() {
        return userGroupCount;
    }

    /**
     * @param userGroupCount
     *            the userGroupCount to set
     */
    public void setUserGroupCount( int userGroupCount ) {
        this.userGroupCount = userGroupCount;
    }

    /**
     * @return the useUserCount
     */
    public int getUseUserCount() {
        return useUserCount;
    }

    /**
     * @param useUserCount
     *            the useUserCount to set
     */
    public void setUseUserCount( int useUserCount ) {
        this.useUserCount = useUserCount;
    }

    /**
     * @return the useUserGroupCount
     */
    public int getUseUserGroupCount() {
        return useUserGroupCount;
    }

    /**
     * @param useUserGroupCount
     *            the useUserGroupCount to set
     */
    public void setUseUserGroupCount( int useUserGroupCount ) {
        this.useUserGroupCount = useUserGroupCount;
    }
}
