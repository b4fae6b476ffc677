package de.seldelia.wwt.logic.servlet.dataOut.rpc.general;

import de.seldelia.util.connection.LoginResponse;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.logic.app.security.LoginContextUtil;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeRemote;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

import javax.naming.InitialContext;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This logs a user in.
 */
public class LoginHandler implements SimpleRPCHandler {

    private static final Log log = LogFactory.getLog(LoginHandler.class);
    
    /**
     * Login with this client as airport map generator.
     */
    public static final String CLIENT_TYPE_AIRPORTMAP_GENERATOR = "apmg";
    
    /**
     * The failed login reason for a blocked user
     */
    public static final String LOGIN_FAILED_REASON_USER_BLOCKED = "userBlocked";
    
    /**
     * Specifies the client type. This is an optional parameter!
     */
    public static final String PARAM_CLIENT_TYPE = "client";
    /**
     * Username parameter name.
     */
    public static final String PARAM_USERNAME = "username";
    /**
     * Password parameter name.
     */
    public static final String PARAM_PASSWORD = "password";
    /**
     * Init parameter name of the user admin JNDI name.
     */
    protected static final String INIT_PARAM_USERADMIN_JNDI_NAME = "UserAdminJNDI";
    
    private static String PARAM_PASSWORD_PLAINTEXT = "passwordPlaintext";
    
    private UserAdminFacadeRemote userAdminFacade;

    @Override
    public Object execute(SimpleXMLRPCCall call) throws Exception {
        String username = null;
        char[] passwordHash = null;

        // read the user name
        Object usernameParameter = call.getParameter(PARAM_USERNAME);
        if (usernameParameter != null) {
            username = (String) usernameParameter;
        }

        // read the password hash
        Object passwordHashParameter = call.getParameter(PARAM_PASSWORD);
        if (passwordHashParameter != null) {
            passwordHash = (char[]) passwordHashParameter;
        }

        if (username == null || username.length() == 0) {
            throw new ServletException("parameter '"+PARAM_USERNAME+"' missing or empty");
        }
        if (passwordHash == null || passwordHash.length == 0) {
            throw new ServletException("parameter '"+PARAM_PASSWORD+"' missing or empty");
        }
                                
        // Client type: Currently not used.
        
        LoginResponse loginResponse = new LoginResponse(false);
        
        try {
            LoginContextUtil lcu;
            if (isLDAPAccount(username)) {
                Object plaintextParameter = call.getParameter(PARAM_PASSWORD_PLAINTEXT);
                // Plaintext password is needed for LDAP authentication
                if (plaintextParameter == null) {
                    log.warn("Authentication for LDAP accounts with hashed passwords is not supported");
                    return loginResponse;
                }
                lcu = new LoginContextUtil(username, (String) plaintextParameter, true);
            } else {
                lcu = new LoginContextUtil(username, passwordHash);
            }
            
            lcu.fetchPermissions();
                                    
            loginResponse = lcu.login();
        } catch (Throwable e) {
            log.error("LoginContextUtil runs into", e);
        }
        return loginResponse;
    }

    /**
     * Checks the account authentication type for the given user.
     * @param username
     * @return true if the account auth_type is LDAP, else false.
     */
    protected boolean isLDAPAccount(String username) {
        Account account = userAdminFacade.getAccountByUsernameIgnoreTenant(username);
        if (account == null)
            return false;
        Account.AuthType authType = account.getAuthType();
        return authType != null && authType.equals(Account.AuthType.LDAP);
    }

    @Override
    public String getMethodName() {
        return "Login";
    }
    
    @Override
    public void init() throws Exception {
        // obtain facade to look up the account authentication type for LDAP or DB login
        InitialContext context = new InitialContext();
        userAdminFacade = (UserAdminFacadeRemote) context.lookup("rts/UserAdminFacade/remote");
    }
    
    @Override
    public boolean isDisabled() {
        return false;
    }
}
