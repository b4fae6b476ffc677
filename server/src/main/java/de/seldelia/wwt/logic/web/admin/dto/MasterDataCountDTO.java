package de.seldelia.wwt.logic.web.admin.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * DTO containing numbers for all used master data. These DTOs are used to hold information of master data items in lists 
 * for selection, mainly in web views.
 */
public class MasterDataCountDTO extends DTOBase {

    /**
     * All counts are plain ints, so a count that was never set reads as 0 rather than null. The
     * setters accept any value, including negatives.
     */
    private int basicUnitCount;
    /**
     * Basic and non-basic UNSs are counted separately, and no total of the two is stored.
     */
    private int notBasicUnitCount;
    private int roleCount;
    private int userCount;
    private int userGroupCount;
    /**
     * UseUsers and UseUserGroups are counted apart from Users and UserGroups.
     */
    private int useUserCount;
    private int useUserGroupCount;

    /**
     * Get the total count of all non-basic UNSs.
     * @return The count of all non-basic UNSs.
     * */
    public int getNotBasicUnitCount() {
        return notBasicUnitCount;
    }

    /**
     * Set the total count of all non-basic UNSs.
     * @param notBasicUnitCount The count of all non-basic UNSs.
     */
    public void setNotBasicUnitCount(int notBasicUnitCount) {
        this.notBasicUnitCount = notBasicUnitCount;
    }

	@Override
	public String toString() {		
		return "toString";
	}

    /**
     * Get the total count of all basic UNSs.
     * @return The count of all basic UNSs.
     * */
    public int getBasicUnitCount() {
        return basicUnitCount;
    }

    /**
     * Set the total count of all basic UNSs.
     * @param basicUnitCount The count of all basic UNSs.
     */
    public void setBasicUnitCount(int basicUnitCount) {
        this.basicUnitCount = basicUnitCount;
    }

    /**
     * Get the total count of all Roles.
     * @return The count of all Roles.
     */
    public int getRoleCount() {
        return roleCount;
    }

    /**
     * Set the total count of all Roles.
     * @param roleCount The count of all Roles.
     */
    public void setRoleCount(int roleCount) {
        this.roleCount = roleCount;
    }

    /**
     * Get the total count of all Users.
     * @return The count of all Users.
     */
    public int getUserCount() {
        return userCount;
    }

    /**
     * Set the total count of all Users.
     * @param userCount The count of all Users.
     */
    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * Get the total count of all UserGroups.
     * @return The count of all UserGroups.
     */
    public int getUserGroupCount() {
        return userGroupCount;
    }

    /**
     * Set the total count of all UserGroups.
     * @param userGroupCount The count of all UserGroups.
     */
    public void setUserGroupCount(int userGroupCount) {
        this.userGroupCount = userGroupCount;
    }

    /**
     * Get the total count of all UseUsers.
     * @return The count of all UseUsers.
     */
    public int getUseUserCount() {
        return useUserCount;
    }

    /**
     * Set the total count of all UseUsers.
     * @param useUserCount The count of all UseUsers.
     */
    public void setUseUserCount(int useUserCount) {
        this.useUserCount = useUserCount;
    }

    /**
     * Get the total count of all UseUserGroups.
     * @return The count of all UseUserGroups.
     */
    public int getUseUserGroupCount() {
        return useUserGroupCount;
    }

    /**
     * Set the total count of all UseUserGroups.
     * @param useUserGroupCount The count of all UseUserGroups.
     */
    public void setUseUserGroupCount(int useUserGroupCount) {
        this.useUserGroupCount = useUserGroupCount;
    }
}
