package de.seldelia.idm.remote.server.efm4_6.impl;

import de.seldelia.idm.remote.server.api.IDMLoginResponse;
import de.seldelia.util.connection.LoginResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents a LoginResponse as an IDMLoginResponse. Every getter and setter delegates to the
 * wrapped response.
 */
public class LoginResponseAdapter extends IDMLoginResponse {

	private final LoginResponse response;

	/**
	 * Creates the adapter for the given {@linkplain LoginResponse}. The version
	 * of this client has to fit to the version of the server used.
	 * 
	 * @param response
	 */
	public LoginResponseAdapter(LoginResponse response) {
		this.response = response;
	}

	public String getFirstName() {
		return response.getFirstName();
	}

	public String getLastName() {
		return response.getLastName();
	}

	public List<String> getPermissions() {
		// Builds a new list on each call, so changes to it never reach the response. A null
		// permission list or a null element throws NullPointerException.
		ArrayList<String> permissions = new ArrayList<String>();
		for (Object permission : response.getPortalPermissions()) {
			permissions.add(permission.toString());
		}
		return permissions;
	}

	public String getUsername() {
		return response.getUsername();
	}

	/**
	 * Returns whether access is permitted for the user.
	 */
	@Override
	public boolean isAccessPermitted() {
		return response.isAccessPermitted();
	}

	@Override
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

	/**
	 * Unwraps instance for later use. The implementation has to be related to the
	 * concrete EFM version used.
	 * 
	 * @return Unwrapped {@linkplain LoginResponse}.
	 */
	public LoginResponse getLoginResponseInstance() {
		return response;
	}
}
