/*
 * Supplies a fixed user name and a SHA-1 password hash to a JAAS login module through the standard
 * callback interface. One constructor hashes a plain password and the other takes an already
 * hashed value; `handle()` then copies the stored values into name and password callbacks.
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
    private String name;
    private char[] pass;

	/**
	 * A null user or password leaves both fields null and only logs a warning, so `handle()` later
	 * hands null name and password to the login module.
	 */
	public LoginCallbackHandler(String wwtUser, String password){
		if (wwtUser != null && password != null ) {
			this.name = wwtUser;
			this.pass = plainStringToSHA1(password).toCharArray();
		} else {
			log.warn("username or password is not set!");
		}
	}

	/**
	 * The array is stored by reference, not copied, so later changes made by the caller alter what
	 * `handle()` supplies.
	 */
	public LoginCallbackHandler(String wwtUser, char[] passwordHashSha1){
		if (wwtUser != null && passwordHashSha1 != null ) {
			this.name = wwtUser;
			this.pass = passwordHashSha1;
		} else {
			log.warn("username or password is not set!");
		}
	}

    @Override
    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        // Callbacks are filled in array order. The first unknown callback type throws, and
        // callbacks before it have already been set.
        for (int i = 0; i < callbacks.length; i++) {
            if (callbacks[i] instanceof NameCallback) {
                NameCallback nc = (NameCallback) callbacks[i];
                nc.setName(this.name);
            } else if (callbacks[i] instanceof PasswordCallback) {
                PasswordCallback pc = (PasswordCallback) callbacks[i];
                pc.setPassword(this.pass);
            } else {
                throw new UnsupportedCallbackException(
                    callbacks[i], "Callback not known");
            }
        }
    }

    /**
     * Encodes the input as ISO-8859-1 bytes, so characters outside that set hash differently than
     * under UTF-8. It then digests the bytes with SHA-1 and returns the 20-byte digest as text
     * produced by `ByteUtil.toHexString`.
     */
    private String plainStringToSHA1(String input) {
        MessageDigest md = null;
        byte byteHash[] = null;
        String resultString;

        try { 
            md = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            log.error("NoSuchAlgorithmException caught! "+e.getMessage());
        }
        md.reset();
        md.update(input.getBytes(StandardCharsets.ISO_8859_1));

        byteHash = md.digest();

        // Umwandeln eines byte-Arrays in einen String. 
        resultString = ByteUtil.toHexString(byteHash);
        return resultString;
    }	
}
