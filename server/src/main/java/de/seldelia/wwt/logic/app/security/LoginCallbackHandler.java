/*
 * Supplies a fixed user name and password to a JAAS login. Each constructor stores the name and
 * the password as a char array, either as given or as the hex form of its SHA1 digest. handle()
 * then copies them into whatever name and password callbacks the login module asks for. The
 * two-argument String constructor always hashes.
 */
package de.seldelia.wwt.logic.app.security;

import de.seldelia.util.ByteUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoginCallbackHandler implements CallbackHandler {

    private static final Log log = LogFactory.getLog(LoginCallbackHandler.class);
	/**
	 * Both fields stay null when a constructor gets a null user or password, and handle() then
	 * passes those nulls on to the callbacks.
	 */
	private String name;
	private char[] pass;

    // use plaintext=true to pass the password on unhashed, otherwise its SHA1 hash is stored
    public LoginCallbackHandler(String wwtUser, String password, boolean plaintext) {
        // A null argument only logs a warning, and construction still succeeds with both fields
        // unset.
        if (wwtUser==null||password==null) {
            log.warn("username or password is not set!");
            return;
        }
        name = wwtUser;
        if (plaintext) {
            pass = password.toCharArray();
        } else {
            pass = plainStringToSHA1(password).toCharArray();
        }
    }
    
    // the hash of the password will be precalculated and stored hashed
    public LoginCallbackHandler(String wwtUser, String password) {
        if (wwtUser==null||password==null) {
            log.warn("username or password is not set!");
            return;
        }
        name = wwtUser;
        pass = plainStringToSHA1(password).toCharArray();
    }
    // use this constructor if you know the hashed password
    public LoginCallbackHandler(String wwtUser, char[] passwordHashSha1) {
        if (wwtUser==null||passwordHashSha1==null) {
            log.warn("username or password is not set!");
            return;
        }
        name = wwtUser;
        // The caller's array is kept by reference, so later changes to it reach the password
        // callback.
        pass = passwordHashSha1;
    }

    @Override
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		// Callbacks are filled in array order. An unknown type throws at once, after the earlier
		// callbacks have already been set.
		for (int i = 0; i < callbacks.length; i++) {
            if (callbacks[i] instanceof NameCallback) {
                NameCallback nc = (NameCallback)callbacks[i];
                nc.setName(name);
            } else if (callbacks[i] instanceof PasswordCallback) {
                PasswordCallback pc = (PasswordCallback)callbacks[i];
                pc.setPassword(pass);
            } else {
                throw new UnsupportedCallbackException(callbacks[i], "Callback not known");
            }
        }
    }    
    
    private String plainStringToSHA1(String input) {
        MessageDigest md=null;
        try {
            md = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException ex) {
            log.error("plainStringToSHA1 runs into NoSuchAlgorithmException", ex);
            // A missing digest algorithm becomes an unchecked exception that escapes the hashing
            // constructors.
            throw new RuntimeException(ex);
        }
        md.reset();
        // ISO-8859-1 maps each char to one byte, and chars outside that range become the charset's
        // replacement byte before hashing.
        md.update(input.getBytes(StandardCharsets.ISO_8859_1));
        byte[] byteHash = md.digest();
        String resultString = ByteUtil.toHexString(byteHash);

        return resultString;
    }

}
