/*
 * Checks that LoginCallbackHandler fills a PasswordCallback with the LoginUtil digest of the
 * password rather than the plain text, using a password with a non-ASCII character.
 */
package de.seldelia.wwt.logic.app.security;

import static org.junit.Assert.assertEquals;

import de.seldelia.util.security.LoginUtil;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.PasswordCallback;

import org.junit.Test;

/**
 * The handler hashes a plain password the way stored account passwords are hashed (LoginUtil).
 */
public class LoginCallbackHandlerTest {

	@Test
	public void hashOfNonAsciiPasswordMatchesStoredHash() throws Exception {
		// The escape is an o with umlaut, outside ASCII.
		String password = "Passw\u00f6rt";
		PasswordCallback callback = new PasswordCallback("password", false);

		new LoginCallbackHandler("user", password).handle(new Callback[] { callback });

		assertEquals(LoginUtil.createMessageDigest(password.toCharArray()), new String(callback.getPassword()));
	}
}
