/*
 * Runs as a JUnit 3 test against a login servlet expected at localhost:8080. It sends one request
 * with the test password and one with a wrong password, and reads a serialized LoginResponse from
 * each response body.
 */
package de.seldelia.wwt.logic.servlet.test;

import de.seldelia.util.connection.LoginResponse;

import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class LoginServletTest extends TestCase {

	public LoginServletTest(String testName) {
		super(testName);
	}

	public static void main(String[] args) {
		TestRunner.run(LoginServletTest.class);
	}

	public static Test suite() {
		TestSuite suite = new TestSuite(LoginServletTest.class);
		return suite;
	}

	/**
	 * Checks login with a valid and with a wrong password.
	 */
	public void testLogin() throws Exception {

		URL url = new URL("http://localhost:8080/datain/login?username=testuser&password=PASSWORD");

		HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();

		assertEquals(200, httpConnection.getResponseCode());

		// The ObjectInputStream constructor reads the stream header, so a body that is not
		// serialized fails here.
		ObjectInputStream in = new ObjectInputStream(httpConnection.getInputStream());

		LoginResponse loginResponse = (LoginResponse) in.readObject();

		assertNotNull(loginResponse);
		assertTrue(loginResponse.isAccessPermitted());
		in.close();

		// Fehlfall mit falschem Passwort
		url = new URL("http://localhost:8080/datain/login?username=testuser&password=w");

		httpConnection = (HttpURLConnection) url.openConnection();

		// A refused login must still return 200; the refusal is seen only through
		// isAccessPermitted on the deserialized object.
		assertEquals(200, httpConnection.getResponseCode());

		in = new ObjectInputStream(httpConnection.getInputStream());

		loginResponse = (LoginResponse) in.readObject();

		assertNotNull(loginResponse);
		assertFalse(loginResponse.isAccessPermitted());
		in.close();

	}

}
