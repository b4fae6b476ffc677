/*
 * Wraps a JAAS login against the "rts" configuration and turns its outcome into client responses.
 * The constructor builds a `LoginCallbackHandler` and looks up the audit and user admin facades.
 * `fetchPermissions()` must run first: it sets `accessPermitted`, `accessReasonCode`, `roles` and
 * `permissions`. `login()`, `login4AirportMap()` and `logout4AirportMap()` only read that state,
 * add account checks and audit entries, and report the result as a `LoginResponse` or a map.
 */
package de.seldelia.wwt.logic.app.security;

import de.seldelia.util.connection.LoginResponse;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeRemote;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeRemote;

import java.security.Principal;
import java.security.acl.Group;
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
	private UserAdminFacadeRemote userAdminFacade;
	private AuditFacadeRemote auditFacade;
	String username;
	/**
	 * Starts false and `accessReasonCode` starts empty. If `fetchPermissions()` is never called,
	 * every login or logout is refused with reason code "".
	 */
	boolean accessPermitted = false;
	String accessReasonCode = "";
	CallbackHandler loginCallbackHandler;
	TreeSet<String> permissions = new TreeSet<String>();  // names of the group principals
	TreeSet<String> roles = new TreeSet<String>();   // only contain roles

	/**
	 * Roles are matched against these names by exact string comparison. Holding `ROLE_SUPERADMIN`
	 * bypasses the account checks in the login methods.
	 */
	public final static String ROLE_SUPERADMIN = "superadmin";
	public final static String ROLE_AIRPORTMAP = "section.airportmap";
	public final static String ROLE_AIRPORTMAP_ADMIN = "section.airportmap_admin";
	public final static String ROLE_AIRPORTMAP_NOTIFICATION = "section.airportmap.notification";
	public final static String ROLE_AIRPORTMAP_STATE_CHANGEABLE = "section.airportmap.statesChangeable";
	public final static String ROLE_AIRPORTMAP_REPLAY = "section.airportmap.replay";
	public final static String ROLE_AIRPORTMAP_MAP_AREAS = "section.airportmap.area_map";
	public final static String ROLE_AIRPORTMAP_GEOFENCING_AREAS = "section.airportmap.area_geofencing";

	public final static String ROLE_AIRPORTMAP_GENERATOR = "section.airportmapgenerator";
	public final static String ROLE_AIRPORTMAP_GENERATOR_ADMIN = "section.airportmapgenerator_admin";
	public final static String ROLE_AIRPORTMAP_GENERATOR_AIRPORTMAP_AREAS = "section.airportmapgenerator.airportmap";
	public final static String ROLE_AIRPORTMAP_GENERATOR_GEOFENCING_AREAS = "section.airportmapgenerator.geofencing";

	/**
	 * The plain password is turned into a SHA-1 hash by `LoginCallbackHandler`. A failed JNDI
	 * lookup propagates as `NamingException`, so no instance exists without both facades.
	 */
	public LoginContextUtil(String user, String pw) throws NamingException{
		this.username = user;
        this.loginCallbackHandler = new LoginCallbackHandler(this.username,pw);

		try{
			InitialContext ctx = new InitialContext();
			auditFacade = (AuditFacadeRemote) ctx.lookup("rts/AuditFacade/remote");
			userAdminFacade = (UserAdminFacadeRemote) ctx.lookup("rts/UserAdminFacade/remote");
		} catch (NamingException ex) {
			throw ex;
		}
	}

	/**
	 * Takes the password already as a SHA-1 hash, which is passed on unchanged.
	 */
	public LoginContextUtil(String user, char[] pw) throws NamingException{
		this.username = user;
        this.loginCallbackHandler = new LoginCallbackHandler(this.username,pw);

		try{
			InitialContext ctx = new InitialContext();
			auditFacade = (AuditFacadeRemote) ctx.lookup("rts/AuditFacade/remote");
			userAdminFacade = (UserAdminFacadeRemote) ctx.lookup("rts/UserAdminFacade/remote");
		} catch (NamingException ex) {
			throw ex;
		}
	}

	public void fetchPermissions(){
		String method = "fetchPermissions(): ";
		try {
			// Opens a JAAS login context named "rts". `login()` throws `LoginException` when
			// authentication fails, which sends control to the reason lookup below.
			LoginContext lc = new LoginContext("rts", loginCallbackHandler);
			lc.login();
			Set<Principal> principals = lc.getSubject().getPrincipals();

			// Only `Group` principals are used; others are ignored. The group's own name goes into
			// `permissions` and its members' names go into `roles`. For example, a group "G" with
			// members "a" and "b" yields permissions {G} and roles {a, b}.
			for (Principal principal: principals) {
				if (principal != null && principal.getName() != null) {
					if (principal instanceof Group) {
						Group group = (Group) principal;
						Enumeration e = group.members();
						while (e.hasMoreElements()){
							Principal rolePrincipal = (Principal) e.nextElement();
							String role = rolePrincipal.getName();
							roles.add(role);
						}
					    String permission = principal.getName();
						permissions.add(permission);
					}
					
				} else {
					log.warn(method + "found a principal==null or principal's name is null");
				}
			}
			// Reached only if `login()` succeeded and all principals were read.
			this.accessPermitted = true;
		} catch (LoginException lex) {
			// authentication failed: determine the reason from the account state
			Account account = userAdminFacade.getAccountByUsername(this.username);
			if (account == null) {
				this.accessReasonCode = "incorrectUsernameOrPassword";
				userAdminFacade.incrementFailedLogins(username);
				log.debug(method+"login failed, user '"+this.username+"' unknown");
			} else if (account.getDeleted()) {
				this.accessReasonCode = "incorrectUsernameOrPassword";
				log.debug(method+"user is deleted");
			} else if(account.getBlockOut()) {
				this.accessReasonCode = "userBlocked";
				log.debug(method+"user is blocked");
			} else{
				this.accessReasonCode = "incorrectUsernameOrPassword";
				userAdminFacade.incrementFailedLogins(username);
				log.debug(method+"login failed, but user '"+this.username+"' is not blocked: incorrect username or password");
			}
					
			// Clearing roles makes `isSuperAdmin()` and `isUserInRole()` false after a failed
			// authentication.
			this.roles.clear();
			this.accessPermitted = false;
		}
	}

	/**
	 * Grants access only if authentication succeeded and the user is a superadmin, or has an
	 * account that is neither deleted nor blocked. A superadmin is neither looked up nor marked as
	 * successfully logged in, only audited. On refusal, the portal permissions carry a single
	 * reason code instead of roles.
	 */
	public LoginResponse login(){
		String method = "login(): ";

		LoginResponse loginResponse = null; 
		// Holds exactly one reason code for any refusal, sent in place of the role list.
		ArrayList<String> reason = new ArrayList<String>();
		if(this.accessPermitted){
			if(isSuperAdmin()) {
				loginResponse = new LoginResponse(true);
				loginResponse.setPortalPermissions(this.roles);
				auditFacade.logSystemAccess(ModuleType.UNKNOWN, ActionType.Login, this.username);
			} else {
				// The account is checked again here, because a successful JAAS login does not by
				// itself prove the account is active.
				Account account = userAdminFacade.getAccountByUsername(this.username);
				if (account == null){
					loginResponse = new LoginResponse(false);
					reason.add("incorrectUsernameOrPassword");
					loginResponse.setPortalPermissions(reason);
					log.error("account value null for user '"+this.username+"'");
				} else if (account.getDeleted()) {
					loginResponse = new LoginResponse(false);
	 				reason.add("incorrectUsernameOrPassword");
					loginResponse.setPortalPermissions(reason);
					log.debug("user is deleted");
				} else if(account.getBlockOut()) {
					loginResponse = new LoginResponse(false);
					reason.add("userBlocked");
					loginResponse.setPortalPermissions(reason);
					log.debug("user is blocked");
				} else {
					loginResponse = new LoginResponse(true);
					loginResponse.setPortalPermissions(this.roles);
					log.debug(method+"login access granted for user '"+this.username+"'");
					userAdminFacade.setLoginSuccessful(this.username);
					auditFacade.logSystemAccess(ModuleType.UNKNOWN, ActionType.Login, this.username);
					log.debug(method+"login logged (audit data) for user '"+this.username+"'");
				} 
			}
		} else {
			// The reason comes from `fetchPermissions()`, or is "" if that was never called.
			loginResponse = new LoginResponse(false);
			reason.add(this.accessReasonCode);
			loginResponse.setPortalPermissions(reason);
		} 
			
		return loginResponse;
	}
	
	/**
	 * Returns a map with "AccessPermitted", and when refused, "ReasonCode". Besides the account
	 * checks of `login()`, a non-superadmin must hold `ROLE_AIRPORTMAP`. The audit entry uses
	 * `ModuleType.MAP`.
	 */
	public HashMap login4AirportMap(){
		String method = "login4AirportMap(): ";
		
		HashMap<String,Object> responseMap = new HashMap<String,Object>();

		if(this.accessPermitted){
			// Permissions and roles are added whenever authentication succeeded, even if access is
			// refused further down. The map holds the same `TreeSet` objects, not copies.
			responseMap.put("Permissions", this.permissions);
			responseMap.put("Roles", this.roles);
			if(isSuperAdmin()) {
				responseMap.put("AccessPermitted", true);
				auditFacade.logSystemAccess(ModuleType.MAP, ActionType.Login, this.username);
			} else {
                        
                        	Account account = userAdminFacade.getAccountByUsername(this.username);
                        	if (account == null){
                                	responseMap.put("AccessPermitted", false);
                                	responseMap.put("ReasonCode", "incorrectUsernameOrPassword");
                                	log.error("account value null for user '"+this.username+"'");
                        	} else if (account.getDeleted()) {
                                	responseMap.put("AccessPermitted", false);
                                	responseMap.put("ReasonCode", "incorrectUsernameOrPassword");
                                	log.debug("user is deleted");
                        	} else if(account.getBlockOut()) {
                                	responseMap.put("AccessPermitted", false);
                                	responseMap.put("ReasonCode", "userBlocked");
                                	log.debug("user is blocked");
                        	} else {
					// check if user owns role 'airportmap'
					if(isUserInRole(LoginContextUtil.ROLE_AIRPORTMAP) == false) {
                                		// An active account without the airport map role is
                                		// refused. Its successful login is not recorded.
                                		responseMap.put("AccessPermitted", false);
                                		responseMap.put("ReasonCode", "UserNotInRoleAirportmap");
                                		log.debug("user is not in role '"+LoginContextUtil.ROLE_AIRPORTMAP+"'");
					} else {
                                		// Only this branch records a successful login with the
                                		// user admin facade.
                                		responseMap.put("AccessPermitted", true);
                                		log.debug(method+"login access granted for user '"+this.username+"'");
                                		userAdminFacade.setLoginSuccessful(this.username);
                                		auditFacade.logSystemAccess(ModuleType.MAP, ActionType.Login, this.username);
                                		log.debug(method+"login logged (audit data) for user '"+this.username+"'");
					}
                        	}
			}
		} else {
			// "Permissions" and "Roles" are absent from the map in this case.
			responseMap.put("AccessPermitted", false);
			responseMap.put("ReasonCode", this.accessReasonCode);
		}

		return responseMap;
	}

	/**
	 * Logout only writes an audit entry; there is no session state to end here. The map holds
	 * "LogoutSuccessful", plus "LogoutReasonCode" when it is false.
	 */
	public HashMap logout4AirportMap(){
		String method = "logout4AirportMap(): ";
		HashMap<String,Object> responseMap = new HashMap<String,Object>();

		if(this.accessPermitted){
			try{
				// The audit entry is written for every authenticated user, superadmins included;
				// only the debug message below is skipped for them.
				auditFacade.logSystemAccess(ModuleType.MAP, ActionType.Logout, this.username);
				if(!isSuperAdmin()){
					log.debug(method+"logout logged (audit data) for user '"+this.username+"'");
				}
				responseMap.put("LogoutSuccessful", true);
			} catch (Exception re) {
				log.error(method+"AdminFacade.createAuditDataLoginLogout() runs into "+re.getMessage());
				responseMap.put("LogoutSuccessful", false);
				responseMap.put("LogoutReasonCode","LogoutApplicationError");
			}
		} else {
			log.error(method+"could not perform logout and audit log because of refused access.");
			responseMap.put("LogoutSuccessful", false);
			responseMap.put("LogoutReasonCode",this.accessReasonCode);
		}
		return responseMap;
	}
	
	/**
	 * Returns the internal set itself, so changes by the caller affect later role and permission
	 * checks.
	 */
	public TreeSet getPermissions(){
		return this.permissions;
	}

	public TreeSet getRoles(){
		return this.roles;
	}
	
	public boolean isAccessPermitted() {
		return accessPermitted;
	}
	
	/**
	 * An exact, case-sensitive lookup in the roles collected by `fetchPermissions()`. It is always
	 * false before that call or after a failed authentication.
	 */
	public boolean isUserInRole(String role){
		return this.roles.contains(role);
	}
	
	public boolean isSuperAdmin(){
		return this.roles.contains(ROLE_SUPERADMIN);
	}
}
