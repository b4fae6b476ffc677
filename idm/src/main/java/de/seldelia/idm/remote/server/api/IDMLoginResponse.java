/*
 * Mutable bean that an EFMServer login fills through the setters. Until they are called, the
 * fields keep Java's defaults, so an untouched response denies access and has null names and
 * permissions.
 */
package de.seldelia.idm.remote.server.api;

import java.util.List;

/**
 * The server's answer to a login: whether access is granted and who logged in.
 */
public class IDMLoginResponse {

    private boolean accessPermitted;
    private String firstName;
    private String lastName;
    private String username;
    /**
     * Stored and returned by reference with no copy, so the setter's caller and the getter's
     * callers share one list, and it stays null unless set.
     */
    private List<String> permissions;

    public boolean isAccessPermitted() {
        return accessPermitted;
    }

    public void setAccessPermitted(boolean accessPermitted) {
        this.accessPermitted = accessPermitted;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }
}
