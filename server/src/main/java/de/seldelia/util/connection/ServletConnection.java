package de.seldelia.util.connection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScheme;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.auth.CredentialsNotAvailableException;
import org.apache.commons.httpclient.auth.CredentialsProvider;
import org.apache.commons.httpclient.auth.NTLMScheme;
import org.apache.commons.httpclient.auth.RFC2617Scheme;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.httpclient.protocol.SSLProtocolSocketFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse verbindet sich mit einem Server. Die Adresse des Servers und die benoetigten Daten
 * werden uebergeben. Es wird ein Objekt der Klasse ServletConnection erzeugt und anschliessend
 * connect() aufgerufen.
 */
public class ServletConnection {

  /** connection logger */
  private static final Log log = LogFactory.getLog(ServletConnection.class);

  /** HTTP protocol */
  public static final String PROTOCOL_HTTP = "http";

  /** HTTPS protocol */
  public static final String PROTOCOL_HTTPS = "https";

  /** regular timeout for response */
  private final int SOCKET_TIMEOUT = 60000;

  /** timeout for obtaining a connection from the connection manager */
  private final long CONNECTION_MANAGER_TIMEOUT = 30000;

  /** to hide password in URIs */
  private final String PARA_PASSWORD = "password";

  /** The apache httpclient */
  private HttpClient client;

  /** The http connection, kept to close it */
  private HttpConnection httpConnection;

  /** only declared to close allocated resource */
  private PostMethod httpMethod;

  // URL-Elements: protocol, host, port
  private String host;

  /** Only PROTOCOL_HTTP or PROTOCOL_HTTPS allowed */
  private String protocol;

  // Proxy-Settings
  private String proxyDomain;
  private String proxyName;
  private String proxyPass;
  private String proxyUser;

  /** The status text of the last executed HTTP call */
  private String lastStatusText = "";

  /** if true, httpclient will use this proxy config */
  private boolean useProxy = false;
  private boolean useProxyAuthentication = false;
  
  /** The result of the last executed HTTP call */
  private int lastState = 0;

  private int port;
  private int proxyPort;
  private boolean authNeeded = false;

  /**
   * ServletConnection Constructor creates a connection to host with port using the HTTP protocol
   *
   * @see #ServletConnection(String, int, String)
   *
   * @param host The host name of the server to connect with (without schema)
   * @param port Port that should be used for the connection
   */
  public ServletConnection(String host, int port)
  {
    this(host, port, PROTOCOL_HTTP);
  }

  /**
   * ServletConnection Constructor
   *
   * @see #ServletConnection(String, int)
   *
   * @param host The host name of the server to connect with (without schema)
   * @param port Port that should be used for the connection
   * @param prot The protocol to use (PROTOCOL_HTTP or PROTOCOL_HTTPS)
   */
  public ServletConnection(String host, int port, String prot)
  {
    this.host = host;
    this.port = port;
    
    this.protocol = prot;
    if (!prot.equals(PROTOCOL_HTTP) && !prot.equals(PROTOCOL_HTTPS))
    {
      log.warn("Unknown protocol '" + prot + "'");
    }
  }

  /**
   * closes the connection and releases all allocated resources
   *
   * TODO: it seems counter-intuitive when the method name
   * says 'close the connection', but actually is about
   * closing the http-connection!
   */
  public void close()
  {
    try
    {
      if (httpMethod != null)
      {
        log.debug("try to abort http method...");
        httpMethod.abort();
        releaseMethod(httpMethod);
        httpMethod = null;
        log.debug("http method aborted.");
      } else {
        log.debug("http method already null");
      }
      if (httpConnection != null)
      {
        log.debug("try to close connection...");
        httpConnection.close();
        httpConnection.releaseConnection();
        httpConnection = null;
        log.debug("Servlet connection closed.");
      } else {
        log.debug("httpConnection already null");
      }
    } catch (Throwable ex)
    {
      log.debug("Could not close servlet connection regulary", ex);
    }
    client = null;
  }

  /**
   * releases a HTTP connection back to the HTTP connection
   * pool so that it can be reused. (?)
   * 
   * @param method the HTTP method
   */
  private void releaseMethod(HttpMethod method)
  {
    try
    {
      if (method != null)
      {
        log.debug("try to release http method...");
        method.releaseConnection();
        log.debug("http method released.");
      }
    } catch (Throwable ex)
    {
      log.debug("Could not release servlet connection regulary.", ex);
    }
  }

  /**
   * setup a communication to the server defined in URL
   * to prepare the data transfer
   */
  public void connect()
  {
    final String method = "connect(): ";

    // Create an instance of HttpClient.
    client = new HttpClient();

    HttpClientParams params = client.getParams();
    params.setSoTimeout(SOCKET_TIMEOUT);
    params.setConnectionManagerTimeout(CONNECTION_MANAGER_TIMEOUT);
    params.setContentCharset("UTF-8");
    params.setCredentialCharset("UTF-8");
    params.setHttpElementCharset("UTF-8");

    if (protocol.equals(PROTOCOL_HTTPS))
    {
      // https with the platform's certificate validation
      ProtocolSocketFactory psf = new SSLProtocolSocketFactory();
      Protocol https = new Protocol("https", psf, port);
      Protocol.registerProtocol("https", https);
      log.debug(method + "https protocol registered.");
    }

    HostConfiguration hostConfiguration = client.getHostConfiguration();
    hostConfiguration.setHost(host, port, protocol);

    if (useProxy)
    {
      log.debug(method + "setup proxy...");
      if (useProxyAuthentication)
      {
        params.setParameter("http.authentication.credential-provider", new AuthenticationProvider(proxyUser, proxyPass, proxyDomain));
        params.setAuthenticationPreemptive(true);
        log.debug(method + "proxy authentication configured.");
      } else {
        log.debug(method + "proxy without authentication.");
      }
      hostConfiguration.setProxy(proxyName, proxyPort);
      log.debug(method + "proxy configuration set.");
    }

    client.setParams(params);

    httpConnection = client.getHttpConnectionManager().getConnection(hostConfiguration);
  }

  /**
   * Method executeMethod executes an HTTP method and returns the return code (anything < 400 known
   * as success) The URL
   *
   * @param url The URL to send the request to
   *
   * @return the HTTP response code of the request
   *
   * @throws HttpException Occures when an error in the HTTP handling occures.
   * @throws IOException Occures when a IO error occured
   */
  public int executeMethod(String url)
    throws HttpException, IOException, ServletConnectionException
  {

    String passwd = getParaFromUrl(url, PARA_PASSWORD);
    url = removePwFromUrl(url);
    return executeMethod(url, passwd);
  }

  /**
   * Method executeMethod executes an HTTP method with the URL and the given password and returns
   * the return code (anything < 400 known as success)
   *
   * @param url The URL to send the request to
   * @param passwd String The password of the server to connect
   *
   * @return the HTTP response code of the request
   *
   * @throws HttpException Occures when an error in the HTTP handling occures.
   * @throws IOException Occures when a IO error occured
   */
  public int executeMethod(String url, String passwd)
    throws HttpException, IOException, ServletConnectionException
  {
    final String method = "executeMethod(): ";

    // Create a method instance.
    PostMethod postMethod = new PostMethod(url);
    postMethod.addRequestHeader("ContentType",
        "application/x-www-form-urlencoded;charset=UTF-8");

    // the password is sent as POST parameter, not in the URL
    if (passwd != null && passwd.length() > 0)
    {
      postMethod.addParameter(PARA_PASSWORD, passwd);
    }

    postMethod.setDoAuthentication(authNeeded);

    lastState = client.executeMethod(postMethod);
    lastStatusText = postMethod.getStatusText();

    releaseMethod(postMethod);

    if (lastState >= 400)
    {
      log.error(method + "status not ok (" + lastState + ", " + lastStatusText + "), break");
      ServletConnectionException sce = new ServletConnectionException(ServletConnectionException.BAD_STATUS_CODE, "" + lastState, lastStatusText);
      throw sce;
    }

    return lastState;
  }

  /**
   * returns HTTP response code of the last HTTP request
   *
   * @return the HTTP response code of the last HTTP request
   */
  public int getLastState()
  {
    return lastState;
  }

  /**
   * returns the HTTP status text of the last HTTP request
   *
   * @return the status text of the last HTTP request
   */
  public String getLastStatusText()
  {
    return lastStatusText;
  }
  
  /**
   * Method getObjectInputStream returns the ObjectInputStream to the connection. This is for
   * interchanging serialized objects.
   *
   * @param servletAlias String servletAlias to read data from / write data to
   * @param servletParams Map<String,String> Servlet parameters to be transmitted
   *
   * @return ObjectInputStream of the servlet connection
   *
   * @throws ServletConnectionException If something goes wrong
   */
  public ObjectInputStream getObjectInputStream(String servletAlias,
      Map<String, String> servletParams)
          throws ServletConnectionException
  {
    final String method = "getObjectInputStream(servletPath, params): ";

    ObjectInputStream ois = null;

    StringBuilder urlParameters = new StringBuilder();

    Iterator<String> it = servletParams.keySet().iterator();

    // the password is kept out of the URL
    while (it.hasNext())
    {
      String key = it.next();
      if (key.equals(PARA_PASSWORD))
      {
        continue;
      }
      String val = servletParams.get(key);

      urlParameters.append(key);
      urlParameters.append('=');
      try
      {
        urlParameters.append(URLEncoder.encode(val, "UTF-8"));
      } catch (UnsupportedEncodingException ex)
      {
        urlParameters.append(val);
      }
      urlParameters.append('&');
    }

    String parameters = urlParameters.toString();

    if (parameters.endsWith("&"))
    {
      parameters = parameters.substring(0, parameters.lastIndexOf("&"));
    }
    String url = getUrl(servletAlias, parameters);

    try
    {
      // Create a method instance.
      httpMethod = new PostMethod(url);
    } catch (Throwable ex)
    {
      log.error(method + "runs into exception '"
          + ex.getClass().getName() + "' : " + ex.toString(), ex);
      ServletConnectionException sce = new ServletConnectionException(ServletConnectionException.UNKNOWN_EXCEPTION,
          ex.getClass().getName(), ex.toString());
      throw sce;
    }

    httpMethod.addRequestHeader("ContentType",
        "application/x-www-form-urlencoded;charset=UTF-8");

    httpMethod.setDoAuthentication(authNeeded);

    it = servletParams.keySet().iterator();
    while (it.hasNext())
    {
      String key = it.next();
      String val = servletParams.get(key);

      httpMethod.addParameter(key, val);
    }

    try
    {
      HttpClientParams httpClientParams = client.getParams();
      httpClientParams.setSoTimeout(SOCKET_TIMEOUT);
      httpClientParams.setConnectionManagerTimeout(CONNECTION_MANAGER_TIMEOUT);
      httpClientParams.setContentCharset("UTF-8");
      httpClientParams.setCredentialCharset("UTF-8");
      httpClientParams.setHttpElementCharset("UTF-8");

      // Execute the method.
      lastState = client.executeMethod(httpMethod);
      lastStatusText = httpMethod.getStatusText();

      if (lastState >= 400)
      {
        log.error(method + "status not ok (" + lastState + ", " + lastStatusText + "), break");
        if (lastState == 505) {
          log.error(method + "(check URL for spaces and special characters)");
        }
        ServletConnectionException sce = new ServletConnectionException(ServletConnectionException.BAD_STATUS_CODE, "" + lastState, lastStatusText);
        throw sce;
      }

      InputStream is = httpMethod.getResponseBodyAsStream();
      ois = new ObjectInputStream(new BufferedInputStream(is));

    } catch (SocketTimeoutException ste)
    {
      log.error(method + ste.toString() + ", Servlet time out");
      throw new ServletConnectionException(ServletConnectionException.TIME_OUT, ste);

    } catch (ConnectException ce)
    {
      log.error(method + ce.toString() + ", Servlet can not connect");
      throw new ServletConnectionException(ServletConnectionException.CONNECT_ERROR, ce);

    } catch (HttpException e)
    {
      log.error(method + e.toString());
      throw new ServletConnectionException(ServletConnectionException.HTTP_ERROR, e);

    } catch (SSLHandshakeException ssle)
    {
      log.error(method + ssle.toString());
      throw new ServletConnectionException(ServletConnectionException.SSL_HANDSHAKE_ERROR, ssle);

    } catch (IOException ioe)
    {
      log.error(method + ioe.toString() + ", Network not available ? Servlet not accessible ? Server not running ?");
      throw new ServletConnectionException(ServletConnectionException.NO_SERVER_FOUND);

    } catch (ServletConnectionException sce)
    {
      log.error(method + sce.toString() + ", Bad status code? Check stacktrace...");
      throw new ServletConnectionException(ServletConnectionException.BAD_STATUS_CODE);

    } catch (Exception ex)
    {
      log.error(method + "uncatched exception '" + ex.getClass().getName() + "' : " + ex.toString());
      ServletConnectionException sce = new ServletConnectionException(ServletConnectionException.UNKNOWN_EXCEPTION,
          ex.getClass().getName(), ex.toString());
      throw sce;

    }

    return ois;
  }

  /**
   * Method getSafeUrl returns the URL built with protocol host port servlet parameters Does not contain
   * the password!
   *
   * @param servletAlias
   * @param parameters
   *
   * @return
   */
  public String getSafeUrl(String servletAlias, String parameters)
  {
    return removePwFromUrl(getUrl(servletAlias, parameters));
  }

  /**
   * Method getUrl returns the URL built with protocol host port servlet parameters
   *
   * @param servletAlias
   * @param parameters
   *
   * @return
   */
  public String getUrl(String servletAlias, String parameters)
  {
    String url = protocol + "://" + host + ":" + port + "/" + servletAlias;
    
    if (parameters != null && parameters.length() > 1)
    {
      parameters = parameters.replaceAll(" ", "%20");
      parameters = parameters.replaceAll("\\\\", "/");
      url = url + "?" + parameters;
    }

    return url;
  }

  /** cuts password=... from url */
  private String removePwFromUrl(String url)
  {

    int ind = url.indexOf(PARA_PASSWORD + "=");
    if (ind < 0)
    {
      return url;
    }
    String part1 = url.substring(0, ind);

    String rest = url.substring(ind, url.length());

    // komen nach dem passwd-Parameter noch andere Parameter (mit & getrennt)
    // dann behalte sie
    ind = rest.indexOf("&");
    String part2 = "";

    if (ind >= 0)
    {
      part2 = rest.substring(ind + 1, rest.length());
    }

    String ret = part1 + part2;

    return ret;
  }

  private String getParaFromUrl(String url, String para)
  {
    final String method = "getParaFromtUrl(): ";

    String ret = "";
    int ind = url.indexOf(para + "=");
    if (ind < 0)
    {
      log.debug(method + "parameter '" + para + "' not found in URL '" + url + "'");
      return ret;
    }

    String rest = url.substring((ind + para.length() + 1), url.length());

    // the value ends at the next parameter (separated by &)
    ind = rest.indexOf("&");

    if (ind >= 0)
    {
      ret = rest.substring(0, ind);
    } else {
      ret = rest;
    }

    return ret;
  }

  /**
   * Method readObject sends an Http Post to the URL from the servlet connection This is just an
   * method to show difference between reponse key servlets and others
   *
   * @param url The url to send the request to
   * @param passwd String The password of the server to connect
   *
   * @return the object that was read from servlet
   *
   * @throws ServletConnectionException If something goes wrong
   */
  public Object readObject(String url, String passwd) throws ServletConnectionException
  {
    final String method = "readObject(): ";

    PostMethod postMethod = new PostMethod(url);
    postMethod.addRequestHeader("ContentType", "application/x-www-form-urlencoded;charset=UTF-8");

    if (passwd != null && passwd.length() > 0)
    {
      postMethod.addParameter(PARA_PASSWORD, passwd);
    }
    postMethod.setDoAuthentication(authNeeded);

    ObjectInputStream ois = null;
    Object obj = null;

    try
    {
      // Execute the method.
      lastState = client.executeMethod(postMethod);
      lastStatusText = postMethod.getStatusText();

      if (lastState >= 400)
      {
        log.error(method + "status not ok (" + lastState + ", " + lastStatusText + "), break");
        ServletConnectionException sce = new ServletConnectionException(ServletConnectionException.BAD_STATUS_CODE, "" + lastState, lastStatusText);
        throw sce;
      }

      InputStream is = postMethod.getResponseBodyAsStream();
      ois = new ObjectInputStream(new BufferedInputStream(is));

    } catch (SocketTimeoutException ste)
    {
      log.error(method + ste.toString() + ", Servlet time out");
      throw new ServletConnectionException(ServletConnectionException.TIME_OUT, ste);

    } catch (ConnectException ce)
    {
      log.error(method + ce.toString() + ", Servlet can not connect");
      throw new ServletConnectionException(ServletConnectionException.CONNECT_ERROR, ce);

    } catch (HttpException e)
    {
      log.error(method + e.toString());
      throw new ServletConnectionException(ServletConnectionException.HTTP_ERROR, e);

    } catch (SSLHandshakeException ssle)
    {
      log.error(method + ssle.toString());
      throw new ServletConnectionException(ServletConnectionException.SSL_HANDSHAKE_ERROR, ssle);

    } catch (IOException ioe)
    {
      log.error(method + ioe.toString() + ", Network not available ? Servlet not accessible ? Server not running ?");
      throw new ServletConnectionException(ServletConnectionException.NO_SERVER_FOUND);

    } catch (ServletConnectionException sce)
    {
      throw sce;

    } catch (Exception ex)
    {
      log.error(method + "uncatched exception '" + ex.getClass().getName() + "' : " + ex.toString());
      ServletConnectionException sce = new ServletConnectionException(ServletConnectionException.UNKNOWN_EXCEPTION,
          ex.getClass().getName(), ex.toString());
      throw sce;

    } finally
    {
      if (ois == null)
      {
        releaseMethod(postMethod);
      }
    }

    // If the response does not contain an Object an exception occurs
    try
    {
      obj = ois.readObject();

      ois.close();

    } catch (IOException ioe)
    {
      log.error(method + "Error : " + ioe.toString());
      throw new ServletConnectionException(ServletConnectionException.OBJECT_RESPONSE_ERROR);
    } catch (ClassNotFoundException ce)
    {
      log.error(method + "Error : " + ce.toString());
      throw new ServletConnectionException(ServletConnectionException.OBJECT_CLASS_ERROR);
    } finally
    {
      releaseMethod(postMethod);
    }

    return obj;
  }

  /**
   * Method readString sends an Http Post to the URL from the servlet connection
   *
   * @param url The url to send the request to (may contain password as param)
   *
   * @return the string that was read from servlet
   *
   * @throws ServletConnectionException If something goes wrong
   */
  public String readString(String url)
    throws ServletConnectionException
  {
    String passwd = getParaFromUrl(url, PARA_PASSWORD);
    url = removePwFromUrl(url);

    return readString(url, passwd);
  }

  /**
   * Method readString sends an Http Post to the URL from the servlet connection
   *
   * @param url The url to send the request to
   * @param passwd String The password of the server to connect
   *
   * @return the string that was read from servlet
   *
   * @throws ServletConnectionException If something goes wrong
   */
  public String readString(String url, String passwd) throws ServletConnectionException
  {
    final String method = "readString(): ";

    //	Create a method instance.
    PostMethod postMethod = new PostMethod(url);
    postMethod.addRequestHeader("ContentType",
        "application/x-www-form-urlencoded;charset=UTF-8");

    if (passwd != null && passwd.length() > 0)
    {
      postMethod.addParameter(PARA_PASSWORD, passwd);
    }

    postMethod.setDoAuthentication(authNeeded);

    String response = "";

    try
    {
      // Execute the method.
      lastState = client.executeMethod(postMethod);
      lastStatusText = postMethod.getStatusText();

      if (lastState >= 400)
      {
        log.error(method + "status not ok (" + lastState + ", " + lastStatusText + "), break");
        ServletConnectionException sce = new ServletConnectionException(ServletConnectionException.BAD_STATUS_CODE, "" + lastState, lastStatusText);
        throw sce;
      }

      response = postMethod.getResponseBodyAsString();

    } catch (SocketTimeoutException ste)
    {
      log.error(method + ste.toString() + ", Servlet time out");
      throw new ServletConnectionException(ServletConnectionException.TIME_OUT, ste);

    } catch (HttpException e)
    {
      log.error(method + e.toString());
      throw new ServletConnectionException(ServletConnectionException.HTTP_ERROR, e);

    } catch (SSLHandshakeException ssle)
    {
      log.error(method + ssle.toString());
      throw new ServletConnectionException(ServletConnectionException.SSL_HANDSHAKE_ERROR, ssle);

    } catch (IOException ioe)
    {
      log.error(method + ioe.toString() + ", Network not available ? Servlet not accessible ? Server not running ?");
      throw new ServletConnectionException(ServletConnectionException.NO_SERVER_FOUND);

    } catch (ServletConnectionException sce)
    {
      throw sce;

    } catch (Exception ex)
    {
      log.error(method + "uncatched exception '" + ex.getClass().getName() + "' : " + ex.toString());
      ServletConnectionException sce = new ServletConnectionException(ServletConnectionException.UNKNOWN_EXCEPTION,
          ex.getClass().getName(), ex.toString());
      throw sce;
    } finally
    {
      releaseMethod(postMethod);
    }

    return response;
  }

  public class AuthenticationProvider implements CredentialsProvider {

    String domain;
    String password;
    String user;

    public AuthenticationProvider(String user, String password, String domain) {
      this.user = user;
      this.password = password;
      this.domain = domain;
    }

    @Override
    public Credentials getCredentials(AuthScheme authscheme, String host, int port,
        boolean proxy)
            throws CredentialsNotAvailableException
    {
      final String method = "getCredentials(): ";

      if (authscheme == null)
      {
        return null;
      }
      try
      {
        if (authscheme instanceof NTLMScheme)
        {
          log.debug(host + ":" + port + " requires Windows authentication, return NTLM credentials");
          return new NTCredentials(user, password, host, domain);
        } else if (authscheme instanceof RFC2617Scheme)
        {
          log.debug(host + ":" + port + " requires authentication with the realm '"
              + authscheme.getRealm()
              + "', return USER/PASS credentials");
          return new UsernamePasswordCredentials(user, password);
        } else
        {
          log.error(method + "Unsupported authentication scheme: "
              + authscheme.getSchemeName());
          throw new CredentialsNotAvailableException("Unsupported authentication scheme: "
              + authscheme.getSchemeName());
        }
      } catch (IOException e)
      {
        throw new CredentialsNotAvailableException(e.getMessage(), e);
      }
    }
  }

  /**
   *
   * @param username
   * @param password
   */
  public void setAuthenticate(String username, String password)
  {
    if (client == null)
    {
      connect();
    }

    client.getState().setCredentials(
        new AuthScope(host, port, AuthScope.ANY_REALM),
        new UsernamePasswordCredentials(username, password));

    authNeeded = true;
  }

  /**
   *
   * @param name
   * @param port
   * @param user
   * @param password
   * @param domain
   */
  public void setupProxy(String name, int port, String user, String password, String domain)
  {
    useProxy = true;
    proxyName = name;
    proxyPort = port;
    proxyUser = user;
    proxyPass = password;
    proxyDomain = domain;

    if (proxyUser.length() > 0)
    {
      useProxyAuthentication = true;
    }
  }
}
