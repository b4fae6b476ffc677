/*
 * Wraps the server's LoginResponse as the client's IDMLoginResponse and forwards every getter and
 * setter to the wrapped object. Changes made through the adapter therefore show up in the instance
 * returned by getLoginResponseInstance.
 */
package de.seldelia.idm.remote.server.efm3.impl;

import de.seldelia.idm.remote.server.api.IDMLoginResponse;
import de.seldelia.util.connection.LoginResponse;

import java.util.ArrayList;
import java.util.List;

public class LoginResponseAdapter extends IDMLoginResponse {

    private final LoginResponse response;

    public LoginResponseAdapter(LoginResponse response) {
        this.response = response;
    }

    public String getFirstName() {
        return response.getFirstName();
    }

    public String getLastName() {
        return response.getLastName();
    }

    /**
     * Builds a new list on each call by converting every portal permission with toString, so
     * editing the returned list leaves the response unchanged. setPermissions, by contrast, hands
     * its list to the response directly.
     */
    public List<String> getPermissions() {
        ArrayList<String> permissions = new ArrayList<String>();
        for (Object permission : response.getPortalPermissions()) {
            permissions.add(permission.toString());
        }
        return permissions;
    }

    public String getUsername() {
        return response.getUsername();
    }

    @Override
    public boolean isAccessPermitted() {
        return response.isAccessPermitted();
    }

    public void setAccessPermitted(boolean accessPermitted) {
        response.setAccessPermitted(accessPermitted);
    }

    public void setFirstName(String firstName) {
        response.setFirstName(firstName);
    }

    public void setLastName(String lastName) {
        response.setLastName(lastName);
    }

    public void setPermissions(List<String> permissions) {
        response.setPortalPermissions(permissions);
    }

    public void setUsername(String username) {
        response.setUsername(username);
    }

    public LoginResponse getLoginResponseInstance() {
        return response;
    }
}
