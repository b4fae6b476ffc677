package de.seldelia.wwt.logic.app.security;

import de.seldelia.util.security.LoginUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.RoleAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;

import java.security.Principal;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Login module of the JAAS domain "rts" (LoginContextUtil): checks user name and password against
 * the accounts in the database and puts the user's principal and the group "Roles", whose members
 * are the user's roles, into the subject, and each role once more on its own for the host's realm.
 * <p>
 * The password callback carries the password's SHA-1 hash as LoginUtil makes it and the account
 * stores it (LoginCallbackHandler), or, when the caller passes it on unhashed, the password itself.
 */
public class DatabaseLoginModule implements LoginModule {

	private static final Log log = LogFactory.getLog(DatabaseLoginModule.class);

	/** Name of the group that holds the role principals */
	public static final String ROLES_GROUP = "Roles";

	private Subject subject;
	private CallbackHandler callbackHandler;

	private String username;
	private Set<Principal> principals;

	@Override
	public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState,
			Map<String, ?> options) {
		this.subject = subject;
		this.callbackHandler = callbackHandler;
	}

	@Override
	public boolean login() throws LoginException {
		NameCallback nameCallback = new NameCallback("username");
		PasswordCallback passwordCallback = new PasswordCallback("password", false);
		try {
			callbackHandler.handle(new Callback[] { nameCallback, passwordCallback });
		} catch (Exception ex) {
			throw (LoginException) new LoginException("callbacks failed: " + ex).initCause(ex);
		}
		username = nameCallback.getName();
		char[] password = passwordCallback.getPassword();
		if (username == null || password == null) {
			throw new FailedLoginException("username or password missing");
		}

		Account account;
		Set<String> roleNames = new LinkedHashSet<String>();
		try {
			InitialContext ctx = new InitialContext();
			UserAdminFacadeLocal userAdminFacade = (UserAdminFacadeLocal) ctx.lookup(UserAdminFacadeLocal.JNDI_NAME);
			account = userAdminFacade.getAccountByUsernameIgnoreTenant(username);
			if (account != null) {
				RoleAdminFacadeLocal roleAdminFacade = (RoleAdminFacadeLocal) ctx.lookup(RoleAdminFacadeLocal.JNDI_NAME);
				for (Role role : roleAdminFacade.getAllRolesForUser(username)) {
					roleNames.add(role.getRoleName());
				}
			}
		} catch (NamingException ex) {
			throw (LoginException) new LoginException("account facades not found: " + ex).initCause(ex);
		}

		String given = new String(password);
		passwordCallback.clearPassword();
		if (account == null || account.getPassword() == null || !(account.getPassword().equalsIgnoreCase(given)
				|| account.getPassword().equalsIgnoreCase(LoginUtil.createMessageDigest(given.toCharArray())))) {
			log.debug("login of '" + username + "' refused");
			throw new FailedLoginException("incorrect username or password");
		}

		principals = new LinkedHashSet<Principal>();
		principals.add(new NamedPrincipal(username));
		Set<Principal> roles = new LinkedHashSet<Principal>();
		for (String roleName : roleNames) {
			roles.add(new NamedPrincipal(roleName));
		}
		principals.add(new RoleGroup(ROLES_GROUP, roles));
		// the host's realm (JAASRealm) takes the roles from principals of their own class, not from the group
		for (String roleName : roleNames) {
			principals.add(new RolePrincipal(roleName));
		}
		return true;
	}

	@Override
	public boolean commit() throws LoginException {
		if (principals == null) {
			return false;
		}
		subject.getPrincipals().addAll(principals);
		return true;
	}

	@Override
	public boolean abort() throws LoginException {
		principals = null;
		return true;
	}

	@Override
	public boolean logout() throws LoginException {
		if (principals != null) {
			subject.getPrincipals().removeAll(principals);
		}
		principals = null;
		return true;
	}

	/** A user or role name. */
	static class NamedPrincipal implements Principal, java.io.Serializable {

		private static final long serialVersionUID = 1L;

		private final String name;

		NamedPrincipal(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean equals(Object other) {
			return other != null && other.getClass() == getClass() && name.equals(((NamedPrincipal) other).name);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/** A role, for the host's realm. */
	static class RolePrincipal extends NamedPrincipal {

		private static final long serialVersionUID = 1L;

		RolePrincipal(String name) {
			super(name);
		}
	}

	/** The group of role principals. */
	static class RoleGroup extends NamedPrincipal implements Group {

		private static final long serialVersionUID = 1L;

		private final Set<Principal> members;

		RoleGroup(String name, Set<Principal> members) {
			super(name);
			this.members = members;
		}

		@Override
		public Enumeration<? extends Principal> members() {
			return Collections.enumeration(members);
		}
	}
}
