package de.seldelia.wwt.logic.ejb.general.c2dm;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Support for Googles cloud to device messaging service (c2dm).
 *
 */
public final class C2DMUtil {

	/** the C2DM login address; setting google.c2dm.loginUrl */
	public static final String DEFAULT_LOGIN_URL = "https://www.google.com/accounts/ClientLogin";
	/** the C2DM send address; setting google.c2dm.sendUrl */
	public static final String DEFAULT_SEND_URL = "https://android.clients.google.com/c2dm/send";

	private static volatile String loginUrl = DEFAULT_LOGIN_URL;
	private static volatile String sendUrl = DEFAULT_SEND_URL;

	/**
	 * Sets the addresses of the C2DM service (login and send).
	 */
	public static void setServiceUrls(final String login, final String send) {
		loginUrl = login;
		sendUrl = send;
	}
	
	/**
	 * Login for the C2DM service.
	 * 
	 * @param email the account for sending push messages
	 * @param passwd the password for acesseing the account
	 * @param source source of the message
	 * @return auth token and other informations from Google c2dm.
	 * @throws IOException is thrown when the login is rejected by Google because of an unknown user 
	 * name or an invalid password.
	 */
	public static Properties login(final String email, final String passwd, final String source) throws IOException {
		// Every call builds its own form and a new DefaultHttpClient, so no connection or session
		// is shared between calls.
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("Email", email));
		formparams.add(new BasicNameValuePair("Passwd", passwd));
		formparams.add(new BasicNameValuePair("accountType", "GOOGLE"));
		formparams.add(new BasicNameValuePair("source", source));
		formparams.add(new BasicNameValuePair("service", "ac2dm"));
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
		// The form is sent as a URL-encoded body in UTF-8. Only status 200 counts as a successful
		// login.
		HttpPost post = new HttpPost(loginUrl);
		post.setEntity(entity);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse resp = httpclient.execute(post);
			// On rejection the status line becomes the IOException message. The body is not read.
			if (resp.getStatusLine().getStatusCode() != 200) {
				throw new IOException(resp.getStatusLine().toString());
			}
			// The caller takes the token from the "Auth" entry of the parsed body.
			return parseLoginResponse(resp.getEntity().getContent());
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Send message to Googles cloud to device messaging service.
	 * 
	 * @param registrationId Android devices use this token to receive push messages
	 * @param collapseKey multiple messages with the same key will deliver only the last message
	 * @param payload an android client needs the payload in the extra entry of the intent
	 * @param authtoken logged on token for the C2DM service
	 * @throws IOException is thrown when something went wrong while the c2dm service try to 
	 * send the message to the Android phone.
	 * @throws AuthenticationException is thrown if the authentication token is no longer valid.
	 */
	public static void send(final String registrationId, final String collapseKey, final String payload, final String authtoken) throws IOException, AuthenticationException {
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("registration_id", registrationId));
		formparams.add(new BasicNameValuePair("collapse_key", collapseKey));
		formparams.add(new BasicNameValuePair("data.payload", payload));
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
		// The token goes in the Authorization header as "GoogleLogin auth=<token>".
		HttpPost post = new HttpPost(sendUrl);
		post.addHeader("Authorization", "GoogleLogin auth=" + authtoken);
		post.setEntity(entity);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse resp = httpclient.execute(post);
			// 401 has its own exception type so the caller can log in again and retry. Any other
			// non-200 status is an IOException.
			switch (resp.getStatusLine().getStatusCode()) {
				case 200 :
					// OK goto end otherwise got exception
					break;  
				case 401 :
					throw new AuthenticationException(resp.getStatusLine().getReasonPhrase());
				default:
					throw new IOException(resp.getStatusLine().toString());
			}
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
     * Load the request return into a properties object.
     * 
     * @param response the return of the login call
     * @return properties of the answer
     * @throws IOException if the response cannot be read.
     */
    protected static Properties parseLoginResponse(final InputStream response) throws IOException {
    	// Properties.load reads "key=value" lines. A body line "Auth=abc" becomes the property
    	// Auth with value "abc".
    	Properties properties = new Properties();
    	properties.load(response);
    	return properties;
    }
}
