/*
 * Runs a manual check of the login servlet over HTTPS in two ways. run() builds a URL with
 * username and password in its query, sends a GET through Commons HttpClient and reads a
 * serialized LoginResponse from the body. run_usingServletConnection() sends the same login
 * through ServletConnection, with only the username in the query. main calls both in turn and
 * logs, rather than propagates, each one's exception, so the second still runs if the first fails.
 * Both methods overwrite the host, port, protocol, username and password fields before use, so a
 * later getUrl call sees the values set by the last run. The inner ConsoleAuthPrompter answers
 * authentication challenges from standard input when the proxy branch is enabled.
 */
package de.seldelia.wwt.logic.servlet.test;

import de.seldelia.util.connection.LoginResponse;
import de.seldelia.util.connection.ServletConnection;
import de.seldelia.util.connection.ServletConnectionException;
import de.seldelia.util.connection.ssl.EasySSLProtocolSocketFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScheme;
import org.apache.commons.httpclient.auth.CredentialsNotAvailableException;
import org.apache.commons.httpclient.auth.CredentialsProvider;
import org.apache.commons.httpclient.auth.NTLMScheme;
import org.apache.commons.httpclient.auth.RFC2617Scheme;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Test calling the login servlet, optionally via proxy.
 * Uses HTTPS.
 */
public class LoginServletProxySSLTest {
	/** Logger instance */
	private static transient Log log = LogFactory.getLog(LoginServletProxySSLTest.class);

	/**
	 * These are defaults for getUrl until a run method replaces them; port is kept as a string so
	 * that a null or empty value drops the ":port" part from the URL.
	 */
	private String host = "localhost";
	private String port = "8080";

	/** URL protocol. "http" or "https" */
	private String protocol = "http";
	
	/** servlet path and parameters */
	private String servletPath = "datain/login";

	/** login username */
	private String username;

	/** login password */
	private String password;

	private String sClassName;
	
	public LoginServletProxySSLTest() {
		sClassName = this.getClass().getName();
	}

	public static void main(String[] args) {
		log.info(" main() entered...");
		
		LoginServletProxySSLTest test = new LoginServletProxySSLTest();
		try {
			System.out.println(">> try with HttpClient, direct...");
			test.run();
		} catch (Exception ex) {
			log.error("Exception: ", ex);
		}
		
		try {
			System.out.println(">> try with class ServletConnection...");
			test.run_usingServletConnection();
		} catch (Exception ex) {
			log.error("Exception: ", ex);
		}

	}

	/**
	 * Returns the complete URL like e.g.
	 * <code>https://localhost:443/datain/login?username=testuser&password=PASSWORD</code>
	 * made out of protocol, hostname, port number, servlet path and login data.
	 * @return URL as String
	 */
	public String getUrl() {
		String url = protocol + "://" + host;
		if (port != null && port.length() > 0) {
			url += ":" + port;
		}
		url += "/" + servletPath;

		url += "?username=" + username + "&password=" + password;

		return url;
	}

	/**
	 * Use HTTPClient directly.
	 */
	void run() throws Exception {
		String sMethodName = "run()";

		// These must be set before getUrl below, because getUrl reads only these fields.
		servletPath = "datain/login";
		protocol = "https";
		host = "server.example";
		port = "443";
		username = "testuser";
		password = "PASSWORD";

		HttpClient client = new HttpClient();

		// https: url ist ohne Registrierung des Protocols nicht zu öffnen
		ProtocolSocketFactory psf;
		// Protocol.registerProtocol is a static registry, so from here on every HttpClient in this
		// JVM opens https URLs through this socket factory, with 443 as the default port.
		psf = new EasySSLProtocolSocketFactory();
	    Protocol easyhttps = new Protocol("https", psf, 443);
	    Protocol.registerProtocol("https", easyhttps);

		boolean useProxy = false;
		// The proxy branch routes the client through proxyHost:proxyPort and installs
		// ConsoleAuthPrompter as the CredentialsProvider, so HttpClient asks on the console when
		// the proxy or server demands credentials.
		if (useProxy) {
			// test via proxy
			String proxyHost = "proxy";
			int proxyPort = 3128;
			
			HostConfiguration hostConf = client.getHostConfiguration();
			hostConf.setProxy(proxyHost, proxyPort);
			
			HttpClientParams params = client.getParams();
			params.setParameter(CredentialsProvider.PROVIDER, new ConsoleAuthPrompter());
		}
		
		ObjectInputStream ois = null;
		LoginResponse lr;
		
		String url = getUrl();
		System.out.println("url=" + url);
		GetMethod httpget = new GetMethod(url);
		
		try {
			// On any status other than 200, the connection is released and the method returns
			// without reading the body; main then sees no exception.
			int status = client.executeMethod(httpget);

			System.out.println(httpget.getStatusLine().toString());
			
			if ( status != HttpStatus.SC_OK ) {
				System.out.println("status not ok, break");
				httpget.releaseConnection();
				return;
			}
			
			InputStream is = httpget.getResponseBodyAsStream();
			// The ObjectInputStream constructor already reads the serialization header, so a body
			// that is not a serialized object fails here and lands in the IOException handler.
			ois = new ObjectInputStream(is);
			
			lr = null;
		} catch (java.net.SocketTimeoutException ste) {
			System.out.println(ste.toString());
			System.out.println("URL was: " + url);
			throw new Exception("SocketTimeoutException");
		} catch (java.net.ConnectException ce) {
			System.out.println(ce.toString());
			System.out.println("URL was: " + url);
			throw new Exception("ConnectException");
		} catch (HttpException e) {
			System.out.println(e.toString());
			System.out.println("URL was: " + url);
			throw new Exception("HttpException");
		} catch (javax.net.ssl.SSLHandshakeException ssle) {
			System.out.println(ssle.toString());
			System.out.println("URL was: " + url);
			throw new Exception("SSLHandshakeException");
		} catch (IOException ioe) {
			System.out.println(ioe.toString());
			String msg = "IOException, Servlet not accessible ? Server not running ?";
			System.out.println(msg);
			System.out.println("URL was: " + url);
			throw new Exception(msg);
		} catch (Exception ex) {		
			System.out.println(ex.toString());
			String msg = "Exception, Servlet not accessible ? Server not running ?";
			System.out.println(msg);
			System.out.println("URL was: " + url);
			throw new Exception(msg);
		}

		try {
			// A body holding some other object type raises ClassCastException, which is not caught
			// here and so reaches main.
			lr = (LoginResponse) ois.readObject();
		} catch (IOException ioe) {
			// A read failure releases the connection, closes the stream and returns normally, so
			// main logs nothing for it.
			log.error("Error : " + ioe.getMessage());
			httpget.releaseConnection();
			ois.close();
			return;
		} catch (ClassNotFoundException ce) {
			log.error("Error : " + ce.getMessage());
			httpget.releaseConnection();
			ois.close();
			return;
		}

		// Evaluate response
		if (lr.isAccessPermitted()) {
			System.out.println("SUCCESS: access granted");
		} else {
			System.out.println("INVALID: no access granted");
		}

		// This is the normal exit: the stream is closed first, then the HTTP connection goes back
		// to the client.
		ois.close();
		httpget.releaseConnection();
	}

	/**
	 * Use class ServletConnection.
	 */
	void run_usingServletConnection() {
		String sMethodName = "run_usingServletConnection(): ";

		log.debug(sMethodName + "setup servlet connection...");
		
		// The servletPath field is not touched here, because the servlet path is passed directly
		// to getSafeUrl below.
		protocol = "https";
		host = "server.example";
		port = "443";
		username = "testuser";
		password = "PASSWORD";
		
		// The constructor gets the literal 443, not the port field set above.
		ServletConnection servletConnection = new ServletConnection(host, 443, protocol);
		
		boolean useProxy = false;
		if (useProxy) {
			log.debug(sMethodName + "a proxy should be used...");
			
			String proxyHost = "proxy";
			int proxyPort = 3128;
			String proxyUser = "proxyuser";
			String proxyPass = "PROXY_PASSWORD";
			String proxyDomain = "";

			// With proxyAuthentication false, user and password are blanked, so setupProxy
			// receives empty strings; proxyDomain is always empty.
			boolean proxyAuthentication = true;
			if (proxyAuthentication) {
				log.debug(sMethodName + "...with authentication.");
			} else {
				proxyUser = "";
				proxyPass = "";
			}

			servletConnection.setupProxy(proxyHost, proxyPort, 
					proxyUser, proxyPass, 
					proxyDomain);
		}

		// connect() is called before the URL is built and before any read on this connection.
		servletConnection.connect();
		
		String loginServlet = "datain/login";
		// Only the username goes into the query; the password is handed separately to readObject
		// below.
		String parameters = "username=" + username;
		String url = servletConnection.getSafeUrl(loginServlet, parameters);
		System.out.println("url=" + url + " (excluding password)");
		
		LoginResponse lr = null;
		try {
			lr = (LoginResponse) servletConnection.readObject(url, password);
			// A null response is logged, the connection is closed and the method returns without
			// evaluating it.
			if(lr==null) {
				log.error(sMethodName + "LoginResponse==null, No LoginResponse established. Break.");
				servletConnection.close();
				return;
			}
		} catch (ServletConnectionException e) {
			// getLastState supplies the HTTP state of the failed exchange, which is logged
			// together with the exception message and the URL.
			int lastState = servletConnection.getLastState();
			String ex = e.getMessage();
			log.error(sMethodName + "servlet problem '" + ex + "'. HTTP state was '" + lastState + "'. Break.");
			log.error(sMethodName + "  URL was " + url);
			servletConnection.close();
			return;
		}

		// Evaluate response
		if (lr.isAccessPermitted()) {
			System.out.println("SUCCESS: access granted");
		} else {
			System.out.println("INVALID: no access granted");
		}

		// Each of the three exits shown (null response, ServletConnectionException, normal end)
		// closes servletConnection.
		servletConnection.close();
	}
	
	/**
	 * Prompt credentials from the console.
	 * Gives up after more than three attempts.
	 */
	public class ConsoleAuthPrompter implements CredentialsProvider {

	    /**
	     * These fields hold the last values entered at the console; tries counts the calls that
	     * passed the limit check and lives as long as the prompter does.
	     */
	    private BufferedReader in = null;
	    private String password;
	    private String user;
	    private String domain;
	    private int tries = 0;

	    public ConsoleAuthPrompter() {
	        super();
	        this.in = new BufferedReader(new InputStreamReader(System.in));
	    }

	    /**
	     * The preset user and password are replaced by console input before they are ever
	     * returned.
	     */
	    public ConsoleAuthPrompter(String u, String p) {
	        super();
	        this.in = new BufferedReader(new InputStreamReader(System.in));
	        this.user = u;
	        this.password = p;
	    }

		@Override
	    public Credentials getCredentials(
	            final AuthScheme authscheme,
	            final String host,
	            int port,
	            boolean proxy) throws CredentialsNotAvailableException {
	        // A null scheme returns null without prompting and does not count as a try.
	        if (authscheme == null) {
	            return null;
	        }
	        // tries is checked before it is incremented: calls made with tries at 0, 1, 2 and 3
	        // prompt, so there are four prompts, and the fifth call throws.
	        if (tries > 3) {
	        	System.out.println("wrong auth. after " + tries + " tries. break");
	            // Kein Zugang
	            throw new CredentialsNotAvailableException("to much tries");
	        }
        	// The increment also counts an unsupported scheme, which throws right after it.
        	tries++;
	        try {
	            // For NTLM the domain is also read, and the challenged host is passed as the host
	            // argument of NTCredentials.
	            if (authscheme instanceof NTLMScheme) {
	                System.out.println(host + ":" + port + " requires Windows authentication");
	                System.out.print("Enter domain: ");
	                this.domain = readConsole();
	                System.out.print("Enter username: ");
	                this.user = readConsole();
	                System.out.print("Enter password: ");
	                this.password  = readConsole();
	                return new NTCredentials(this.user, this.password, host, this.domain);
	            } else if (authscheme instanceof RFC2617Scheme) {
	                System.out.println(host + ":" + port + " requires authentication with the realm '" +
	                        authscheme.getRealm() + "'");
	                System.out.print("Enter username: ");
	                this.user = readConsole();
	                System.out.print("Enter password: ");
	                this.password  = readConsole();
	                return new UsernamePasswordCredentials(this.user, this.password);
	            } else {
	                throw new CredentialsNotAvailableException("Unsupported authentication scheme: " +
	                        authscheme.getSchemeName());
	            }
	        } catch (IOException e) {
	            // A console read failure is turned into CredentialsNotAvailableException, which
	            // keeps the IOException as its cause.
	            throw new CredentialsNotAvailableException(e.getMessage(), e);
	        }
	    }

	    private String readConsole() throws IOException {
	    	// readLine returns null at the end of input, and that null is then used as the entered
	    	// value.
	    	return this.in.readLine();
	    }
	}
}
