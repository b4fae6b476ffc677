/*
 * Runs a JAAS login for one user against the "rts" configuration and turns the outcome into
 * responses for the portal and the airport map. fetchPermissions() must run first: it fills roles,
 * permissions, accessPermitted and accessReasonCode. login(), login4AirportMap() and
 * logout4AirportMap() only read that state, check the account through the user admin facade and
 * write audit entries. Without fetchPermissions(), accessPermitted stays false and every call is
 * refused with the initial reason code.
 */
package de.seldelia.wwt.logic.app.security;

import de.seldelia.util.connection.LoginResponse;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeRemote;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeRemote;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoginContextUtil {
	
    private static final Log log = LogFactory.getLog(LoginContextUtil.class);
	/**
	 * Both facades are looked up over JNDI in every constructor, and a failed lookup ends
	 * construction with NamingException.
	 */
	private final UserAdminFacadeRemote userAdminFacade;
	private final AuditFacadeRemote auditFacade;

	/**
	 * Per-login state, written by fetchPermissions() and read by the login and logout methods. The
	 * TreeSets keep names sorted and drop duplicates.
	 */
	String                      username;    
    boolean                        accessPermitted=false;
    String                      accessReasonCode="";
    CallbackHandler loginCallbackHandler;
    TreeSet<String>               permissions = new TreeSet<>();
    TreeSet<String>               roles =       new TreeSet<>();

    // possible roles:
    public static final String ROLE_SUPERADMIN                          = "superadmin";
    public static final String ROLE_AIRPORTMAP                          = "section.airportmap";
    public static final String ROLE_AIRPORTMAP_ADMIN                    = "section.airportmap_admin";
    public static final String ROLE_AIRPORTMAP_NOTIFICATION             = "section.airportmap.notification";
    public static final String ROLE_AIRPORTMAP_STATE_CHANGEABLE         = "section.airportmap.statesChangeable";
    public static final String ROLE_AIRPORTMAP_REPLAY                   = "section.airportmap.replay";
    public static final String ROLE_AIRPORTMAP_MAP_AREAS                = "section.airportmap.area_map";
    public static final String ROLE_AIRPORTMAP_GEOFENCING_AREAS         = "section.airportmap.area_geofencing";
    public static final String ROLE_AIRPORTMAP_GENERATOR                = "section.airportmapgenerator";
    public static final String ROLE_AIRPORTMAP_GENERATOR_ADMIN          = "section.airportmapgenerator_admin";
    public static final String ROLE_AIRPORTMAP_GENERATOR_AIRPORTMAP_AREAS = "section.airportmapgenerator.airportmap";
    public static final String ROLE_AIRPORTMAP_GENERATOR_GEOFENCING_AREAS = "section.airportmapgenerator.geofencing";
    public static final String ROLE_VODAFONE_M2M                        = "section.interface.vodafoneM2M";


    /**
     * plaintext selects whether the password reaches the login module as typed or as its SHA1 hex
     * digest.
     */
    public LoginContextUtil(String user, String pw, boolean plaintext) throws NamingException {
        username = user;
        loginCallbackHandler = new LoginCallbackHandler(username, pw, plaintext);
        InitialContext ctx = new InitialContext();
        auditFacade = (AuditFacadeRemote) ctx.lookup("rts/AuditFacade/remote");
        userAdminFacade = (UserAdminFacadeRemote) ctx.lookup("rts/UserAdminFacade/remote");
    }

    /**
     * Always hashes the password. The catch rethrows the same exception, so this behaves like the
     * first constructor.
     */
    public LoginContextUtil(String user, String pw) throws NamingException {
        username = user;
        loginCallbackHandler = new LoginCallbackHandler(username, pw);
        try {
            InitialContext ctx = new InitialContext();
            auditFacade = (AuditFacadeRemote) ctx.lookup("rts/AuditFacade/remote");
            userAdminFacade = (UserAdminFacadeRemote) ctx.lookup("rts/UserAdminFacade/remote");
        } catch (NamingException ex) {
            throw ex;
        }
    }

    /**
     * Takes an already hashed password and hands the array to the callback handler unchanged.
     */
    public LoginContextUtil(String user, char[] pw) throws NamingException {
        username = user;
        loginCallbackHandler = new LoginCallbackHandler(username, pw);
        try {
            InitialContext ctx = new InitialContext();
            auditFacade = (AuditFacadeRemote) ctx.lookup("rts/AuditFacade/remote");
            userAdminFacade = (UserAdminFacadeRemote) ctx.lookup("rts/UserAdminFacade/remote");
        } catch (NamingException ex) {
            throw ex;
        }
    }

	/**
	 * A successful login collects, from each Group principal, its name as a permission and its
	 * members' names as roles. Other principal types are ignored. Calling it again adds to the
	 * existing sets. Exceptions other than LoginException propagate.
	 */
	public void fetchPermissions() {
		String method = "fetchPermissions(): ";

		try {
			LoginContext lc = new LoginContext("rts", loginCallbackHandler);
			lc.login();
			Set<Principal> principals = lc.getSubject().getPrincipals();

			// fill roles and permissions
			for (Principal principal : principals) {
				// A null principal or name is logged and skipped instead of ending the loop.
				if (principal == null || principal.getName() == null) {
					log.warn(method +"found a principal==null or principal's name is null");
					continue;
				}
				if (principal instanceof Group) {
					Group group = (Group) principal;
					// The raw Enumeration makes the cast to Principal necessary.
					Enumeration e = group.members();
					while (e.hasMoreElements()) {
						Principal rolePrincipal = (Principal) e.nextElement();
						String role = rolePrincipal.getName();
						roles.add(role);
					}
					String permission = principal.getName();
					permissions.add(permission);
				} 
			}
			accessPermitted=true;
			return;
		} catch (LoginException lex) {

            // Only a LoginException leads here. The account decides the reason code: unknown and
            // active accounts count a failed login, while deleted or blocked ones do not. Example:
            // a deleted user gets "incorrectUsernameOrPassword" with no increment, and a blocked
            // user gets "userBlocked".
            Account account = userAdminFacade.getAccountByUsernameIgnoreTenant(username);
            if (account == null) {
                accessReasonCode = "incorrectUsernameOrPassword";
                userAdminFacade.incrementFailedLogins(username);
                log.debug(method + "login failed, user '" + username + "' unknown");
            } else if(account.getDeleted()) {
                accessReasonCode = "incorrectUsernameOrPassword";
                log.debug(method + "user is deleted");
            }else if(account.getBlockOut()){
                accessReasonCode = "userBlocked";
                log.debug(method + "user is blocked");
            } else {
                accessReasonCode = "incorrectUsernameOrPassword";
                userAdminFacade.incrementFailedLogins(username);
                log.debug(method + "login failed, but user '" + username + "' is not blocked: incorrect username or password");
            }

			// Clearing roles makes isSuperAdmin() and isUserInRole() answer false after a failed
			// login.
			roles.clear();
			accessPermitted=false;
			return;
		}
	}

	/**
	 * A successful JAAS login is not enough for anyone but the superadmin. Other users' accounts
	 * are checked again, and only an active account is granted. On denial the reason code goes
	 * into the portal permission list in place of roles.
	 */
	public LoginResponse login() {
		String method = "login(): ";
        LoginResponse loginResponse;
        ArrayList<String> reason = new ArrayList<>();

		if (accessPermitted) {
            // The superadmin skips the account lookup and setLoginSuccessful. Only the audit entry
            // is written.
            if (isSuperAdmin()) {
                loginResponse = new LoginResponse(true);
                loginResponse.setPortalPermissions(roles);

                auditFacade.logSystemAccess(ModuleType.UNKNOWN, ActionType.Login, username);
            } else {
                // An account can be deleted or blocked even though the login module accepted the
                // credentials, so these checks repeat the ones in fetchPermissions().
                Account account = userAdminFacade.getAccountByUsernameIgnoreTenant(username);            
                if (account == null) { 
                    //user does not exist
                    loginResponse = new LoginResponse(false);
                    reason.add("incorrectUsernameOrPassword");
                    loginResponse.setPortalPermissions( reason );
                    log.error("account value null for user '" + username + "'");
                } else if(account.getDeleted()) {

                    loginResponse = new LoginResponse(false);
                    reason.add("incorrectUsernameOrPassword");
                    loginResponse.setPortalPermissions( reason );
                    log.debug("user is deleted");
                }else if(account.getBlockOut()){
                    loginResponse = new LoginResponse(false);
                    reason.add("userBlocked");
                    loginResponse.setPortalPermissions( reason );
                    log.debug("user is blocked");
                } else {
                    // an active account exists
                    loginResponse = new LoginResponse(true);
                    loginResponse.setPortalPermissions(roles);

                    log.debug(method + "login access granted for user '" + username + "'");
                    // A successful login is recorded before the audit entry. An exception from
                    // either call escapes this method.
                    userAdminFacade.setLoginSuccessful(username);	

                    auditFacade.logSystemAccess(ModuleType.UNKNOWN, ActionType.Login, username);
                    log.debug(method + "login logged (audit data) for user '" + username + "'");
                }
            }
		} else {
            // A refused login returns the reason set by fetchPermissions(), or the field's initial
            // value if that method never ran.
            loginResponse = new LoginResponse(false);
            reason.add(accessReasonCode);
            loginResponse.setPortalPermissions( reason );
		}

        return loginResponse;
	}

	/**
	 * Works like login() but answers in a map with the keys AccessPermitted and ReasonCode, and it
	 * also requires ROLE_AIRPORTMAP. Audit entries use ModuleType.MAP.
	 */
	public HashMap login4AirportMap() {
		String method = "login4AirportMap(): ";
		HashMap<String, Object> responseMap = new HashMap<>();

		if (accessPermitted) {
            // Permissions and Roles are added before the account checks, so a denied but
            // authenticated user still gets them. The map holds the live sets, not copies.
            responseMap.put("Permissions", permissions);
            responseMap.put("Roles",       roles);

            // The superadmin passes without the account check or the airportmap role.
            if (isSuperAdmin()) {
                responseMap.put("AccessPermitted", true);

                auditFacade.logSystemAccess(ModuleType.MAP, ActionType.Login, username);
            } else {
                Account account = userAdminFacade.getAccountByUsernameIgnoreTenant(username);            
                if (account == null) { 
                    //user does not exist
                    responseMap.put("AccessPermitted", false);
                    responseMap.put("ReasonCode",      "incorrectUsernameOrPassword");
                    log.error("account value null for user '" + username + "'");
                } else if (account.getDeleted()) {

                    responseMap.put("AccessPermitted", false);
                    responseMap.put("ReasonCode",      "incorrectUsernameOrPassword");
                    log.debug("user is deleted");
                } else if (account.getBlockOut()){
                    responseMap.put("AccessPermitted", false);
                    responseMap.put("ReasonCode",      "userBlocked");
                    log.debug("user is blocked");
                } else if (!isUserInRole(ROLE_AIRPORTMAP)) {
                    responseMap.put("AccessPermitted", false);
                    responseMap.put("ReasonCode",      "UserNotInRoleAirportmap");
                    log.debug("user is not in role '" + ROLE_AIRPORTMAP + "'");
                } else {
                    // an active account with the airportmap role exists
                    responseMap.put("AccessPermitted", true);
                    log.debug(method + "login access granted for user '" + username + "'");


                    userAdminFacade.setLoginSuccessful(username);

                    auditFacade.logSystemAccess(ModuleType.MAP, ActionType.Login, username);
                    log.debug(method + "login logged (audit data) for user '" + username + "'");
                }
            }
		} else {
            // A failed JAAS login returns neither Permissions nor Roles.
            responseMap.put("AccessPermitted", false);
            responseMap.put("ReasonCode",      accessReasonCode);
		}

		return responseMap;
	}

	/**
	 * Only an authenticated user gets an audit entry for logout. Any exception from the audit call
	 * is caught and reported as "LogoutApplicationError" instead of propagating.
	 */
	public HashMap logout4AirportMap() {
		String method = "logout4AirportMap(): ";

		HashMap<String, Object> responseMap = new HashMap<>();

		if (accessPermitted) {
			try {
				auditFacade.logSystemAccess(ModuleType.MAP, ActionType.Logout, username);
                if (!isSuperAdmin()) {
                    log.debug(method + "logout logged (audit data) for user '" + username + "'");
                }
				responseMap.put("LogoutSuccessful", true);
			} catch (Exception re) {
				log.error(method + "AdminFacade.createAuditDataLoginLogout() runs into " + re.getMessage());
				responseMap.put("LogoutSuccessful", false);
				responseMap.put("LogoutReasonCode", "LogoutApplicationError");
			}
		} else {
			log.error(method + "could not perform logout and audit log because of refused access.");
			responseMap.put("LogoutSuccessful", false);
			responseMap.put("LogoutReasonCode", accessReasonCode);
		}
		return responseMap;
	}

	/**
	 * Returns the live set, so callers see later changes and can change it.
	 */
	public TreeSet getPermissions()
	{
		return permissions;
	}

	public TreeSet getRoles()
	{
		return roles;
	}

	public boolean isAccessPermitted() {
		return accessPermitted;
	}

	/**
	 * The match is exact and case-sensitive. A null role throws, because TreeSet uses natural
	 * ordering.
	 */
	public boolean isUserInRole(String role) {
		return roles.contains(role);
	}

    public boolean isSuperAdmin() {
        return roles.contains(ROLE_SUPERADMIN);
    }

}
