/*
 * Checks the login servlet over plain HTTP with Commons HttpClient. run() fills the connection
 * fields, builds a URL carrying username and password through getUrl, sends a GET and deserializes
 * a LoginResponse from the body to print whether access was granted. When the proxy flag is set,
 * the target host is changed and the request goes through a proxy whose challenges are answered
 * from standard input by the inner ConsoleAuthPrompter. main runs the check once and logs
 * IOException and other exceptions separately.
 */
package de.seldelia.wwt.logic.servlet.test;

import de.seldelia.util.connection.LoginResponse;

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
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Test calling the login servlet, optionally via proxy.
 */
public class LoginServletProxyTest {
	/** Logger instance */
	private static transient Log log = LogFactory.getLog(LoginServletProxyTest.class);

	/**
	 * The port string only decides whether a port appears in the URL; the number itself comes from
	 * portNo, which the constructor also copies into port.
	 */
	private String host = "localhost";
	private String port;
	private int portNo = 8080;

	/** servlet path and parameters */
	private String servletPath = "datain/login";

	/** login username */
	private String username;

	/** login password */
	private String password;

	private String sClassName;
	
	public LoginServletProxyTest() {
		sClassName = this.getClass().getName();
		port = portNo + "";
	}

	public static void main(String[] args) {
		log.info(" main() entered...");
		
		LoginServletProxyTest test = new LoginServletProxyTest();
		try {

			test.run();
		} catch (java.io.IOException ioe) {
			log.error(ioe.toString());
			log.error("Servlet not accessible ? Server not running ?");
		} catch (Exception ex) {
			log.error("Exception: ", ex);
		}

	}

	/**
	 * Returns the complete URL like e.g. <code>http://localhost:8080/datain/login?username=testuser&password=PASSWORD</code> made out of hostname, port number. <code>http</code> is used as protocol.
	 * 
	 * @return URL as String
	 */
	public String getUrl() {
		String url = "http://" + host;
		if (port != null && port.length() > 0) {
			url += ":" + portNo;
		}
		url += "/" + servletPath;

		url += "?username=" + username + "&password=" + password;

		return url;
	}

	public void run() throws Exception {
		String sMethodName = "run()";

		// These fields must be set before getUrl, because the URL is built only from them.
		host = "localhost";
		port = "8080";
		servletPath = "datain/login";
		username = "testuser";
		password = "PASSWORD";

		String url = getUrl();
		System.out.println("url=" + url);
		GetMethod httpget = new GetMethod(url);
		
		String proxyHost = "proxy";
		int proxyPort = 3128;
		boolean useProxy = false;
		
		HttpClient client = new HttpClient();
		// In the proxy case the host changes, so the URL and GetMethod are rebuilt; the GetMethod
		// made above still points at the local host.
		if (useProxy) {
			host = "remote.example";
			url = getUrl();
			httpget = new GetMethod(url);

			HostConfiguration hostConf = client.getHostConfiguration();
			hostConf.setProxy(proxyHost, proxyPort);
			
			HttpClientParams params = client.getParams();
			params.setParameter(CredentialsProvider.PROVIDER, new ConsoleAuthPrompter());
		}
		
		ObjectInputStream ois = null;

		try {
			// A status other than 200 releases the connection and returns before the body is read.
			int status = client.executeMethod(httpget);

			System.out.println(httpget.getStatusLine().toString());
			
			if ( status != HttpStatus.SC_OK ) {
				System.out.println("status not ok, break");
				httpget.releaseConnection();
				return;
			}
			
			InputStream is = httpget.getResponseBodyAsStream();
			ois = new ObjectInputStream(is);
		} catch (HttpException e) {
			System.out.println(e.toString());
			System.out.println("URL was " + url);
			httpget.releaseConnection();
			return;
		} catch (IOException ioe) {
			System.out.println(ioe.toString());
			String msg = "Servlet not accessible ? Server not running ?";
			System.out.println(msg);
			System.out.println("URL was " + url);
			httpget.releaseConnection();
			return;
		}

		LoginResponse lr = null;
		try {
			lr = (LoginResponse) ois.readObject();
		} catch (IOException ioe) {
			log.error("Error : " + ioe.getMessage());
			return;
		} catch (ClassNotFoundException ce) {
			log.error("Error : " + ce.getMessage());
			return;
		} finally {
			// The finally block runs on every exit from the read, including both early returns, so
			// the stream is always closed and the connection always released here.
			ois.close();
			httpget.releaseConnection();
		}

		// Evaluate response
		if (lr.isAccessPermitted()) {
			System.out.println("SUCCESS: access granted");
		} else {
			System.out.println("INVALID: no access granted");
		}

	}

	/**
	 * Prompt credentials from the console.
	 * Gives up after more than three attempts.
	 */
	public class ConsoleAuthPrompter implements CredentialsProvider {

	    private BufferedReader in = null;
	    private String password;
	    private String user;
	    private String domain;
	    /**
	     * tries starts at 0 and only grows, so the limit counts every challenge over the
	     * prompter's whole life.
	     */
	    private int tries = 0;

	    public ConsoleAuthPrompter() {
	        super();
	        this.in = new BufferedReader(new InputStreamReader(System.in));
	    }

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
	        if (authscheme == null) {
	            return null;
	        }
	        // The check comes before the increment, so four prompts are allowed (tries 0 to 3) and
	        // the fifth call throws.
	        if (tries > 3) {
	        	System.out.println("wrong auth. after " + tries + " tries. break");
	            // Kein Zugang
	            throw new CredentialsNotAvailableException("to much tries");
	        }
        	tries++;
	        try {
	            // NTLM also needs a domain, and the challenged host is passed to NTCredentials as
	            // its host argument.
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
	            // The console IOException is kept as the cause of the new exception.
	            throw new CredentialsNotAvailableException(e.getMessage(), e);
	        }
	    }

	    private String readConsole() throws IOException {
	    	return this.in.readLine();
	    }
	}
}
