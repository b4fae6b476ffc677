/*
 * Wraps a LoginResponse so it can be returned as an IDMLoginResponse. Every accessor delegates to
 * the wrapped object, so the setters change that response, which getLoginResponseInstance exposes.
 */
package de.seldelia.idm.remote.server.efm4.impl;

import de.seldelia.idm.remote.server.api.IDMLoginResponse;
import de.seldelia.util.connection.LoginResponse;

import java.util.ArrayList;
import java.util.List;

public class LoginResponseAdapter extends IDMLoginResponse
{

    private final LoginResponse response;

    public LoginResponseAdapter(LoginResponse response)
    {
        this.response = response;
    }

    public String getFirstName()
    {
        return response.getFirstName();
    }

    public String getLastName()
    {
        return response.getLastName();
    }

    public List<String> getPermissions()
    {
        // Builds a new list of each permission's string form on every call, so changes to the
        // returned list do not reach the response.
        ArrayList<String> permissions = new ArrayList<String>();
        for (Object permission : response.getPortalPermissions())
        {
            permissions.add(permission.toString());
        }
        return permissions;
    }

    public String getUsername()
    {
        return response.getUsername();
    }

    @Override
    public boolean isAccessPermitted()
    {
        return response.isAccessPermitted();
    }

    public void setAccessPermitted(boolean accessPermitted)
    {
        response.setAccessPermitted(accessPermitted);
    }

    public void setFirstName(String firstName)
    {
        response.setFirstName(firstName);
    }

    public void setLastName(String lastName)
    {
        response.setLastName(lastName);
    }

    public void setPermissions(List<String> permissions)
    {
        // Passes the list itself to the response, whereas getPermissions builds a copy.
        response.setPortalPermissions(permissions);
    }

    public void setUsername(String username)
    {
        response.setUsername(username);
    }

    public LoginResponse getLoginResponseInstance()
    {
        return response;
    }
}
