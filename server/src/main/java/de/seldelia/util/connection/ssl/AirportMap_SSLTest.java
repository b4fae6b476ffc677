/*
 * Command-line check that logs in to a servlet and prints or logs whether access was granted. The
 * constructor loads a property file, sets the JVM default locale and a time zone from it, and
 * configures a DateUtil. main then calls login_ServletConnection, which builds a ServletConnection
 * from host, protocol, port and optional proxy properties, requests the login servlet and reads
 * back a LoginResponse. login_HttpClient performs a similar login through Apache HttpClient
 * against a fixed URL and deserializes the response body itself. The properties field is the
 * shared state, so the constructor must run before either login method.
 */
package de.seldelia.util.connection.ssl;

import de.seldelia.util.connection.LoginResponse;
import de.seldelia.util.connection.ServletConnection;
import de.seldelia.util.connection.ServletConnectionException;
import de.seldelia.util.date.DateUtil;
import de.seldelia.util.properties.PropertyHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AirportMap_SSLTest {

  private static final Log log = LogFactory
      .getLog(AirportMap_SSLTest.class);

  /**
   * Loaded once in the constructor and read by the login methods; the constructor and
   * login_ServletConnection also write values back into it.
   */
  PropertyHandler properties;

  public AirportMap_SSLTest(String propertyFileName) {
    log.debug("*** Start 'AirportMap_SSLTest' application");

    properties = new PropertyHandler(propertyFileName);

    // language settings
    properties.setWarning(false);
    // The system locale is kept so DateUtil can receive both the configured locale and the
    // original one.
    Locale systemLocale = Locale.getDefault();
    // The "language" key expects "ll-CC" or "ll"; the default is rebuilt from the system locale,
    // e.g. "de-DE".
    String languageAndCountry = properties.getString("language", systemLocale.getLanguage() + "-" + systemLocale.getCountry());
    String[] lac = languageAndCountry.split("-");
    Locale locale = null;
    // Only two-letter parts are accepted. "en-GB" gives Locale("en","GB") and "en" gives
    // Locale("en"); "eng" or "en-GB-x" fall back to the system locale. A system locale with an
    // empty country yields "de-", which split reduces to ["de"], so Locale("de") is used.
    if (lac.length == 2 && lac[0].length() == 2 && lac[1].length() == 2) {
      locale = new Locale(lac[0], lac[1]);
    }
    else if (lac.length == 1 && lac[0].length() == 2) {
      locale = new Locale(lac[0]);
    }
    else {
      locale = systemLocale;
    }
    // This changes the default for the whole JVM, not only for this object.
    Locale.setDefault(locale);

    // timezone settings
    TimeZone systemTimezone = TimeZone.getDefault();
    TimeZone timezone = systemTimezone;
    log.debug("default time zone of this VM is '" + systemTimezone.getID() + "'");
    // An empty default means the VM time zone stays in effect.
    String timezoneID = properties.getString("timezone", "");

    if (timezoneID.length() > 0) {
      log.debug("requested time zone from properties is '" + timezoneID + "'");
      timezone = TimeZone.getTimeZone(timezoneID);
      // An unknown ID comes back as "GMT", so comparing IDs detects a typo such as "Europe/Berln".
      // GMT is then kept rather than the VM default.
      if (!timezoneID.equals(timezone.getID())) {
        // TimeZone itself silently falls back to GMT for unknown IDs
        log.error("unknown time zone in properties: '" + timezoneID + "' ! time zone now set to '" + timezone.getID() + "'");
      }
    }
    else {
      log.debug("no time zone in properties, use default from VM");
    }

    // DateUtil receives both the configured locale and zone and the system ones.
    DateUtil dateUtil = new DateUtil(locale, timezone, systemLocale, systemTimezone);
    String DEFAULT_DATETIME_PATTERN = "dd MMM yy HH:mm:ss";
    String DEFAULT_DURATION_PATTERN = "D 0H:0m:0s";
    dateUtil.setDatetimePattern(properties.getString("toolbar.pattern.datetime", DEFAULT_DATETIME_PATTERN));
    dateUtil.setDurationPattern(properties.getString("toolbar.pattern.duration", DEFAULT_DURATION_PATTERN));
    properties.setProperty("timezone", timezone.getID()); // ID contains the resulting time zone 
    // Restores the warning flag that was turned off before the optional lookups above.
    properties.setWarning(true);
  } // AirportMap_SSLTest

  /**
   * Returns true only when the status is 200 and the deserialized LoginResponse permits access. A
   * non-200 status, a network or handshake error, or a deserialization error is printed or logged
   * and gives false.
   */
  private boolean login_HttpClient() {
    System.out.println("start wwt login using HttpClient...");

    HttpClient client = new HttpClient();

    String url = "https://login.example:443/datain/login?username=demo-user&password=PASSWORD_PLACEHOLDER";
    GetMethod httpget = new GetMethod(url);

    log.error(" ***\t\t\t\turl was " + url);

    ObjectInputStream ois = null;
    LoginResponse lr;

    try {
      int status = client.executeMethod(httpget);
      System.out.println(httpget.getStatusLine().toString());
      if (status!=HttpStatus.SC_OK) {
        System.out.println("status not ok, break");
        return false;
      }
      InputStream is = httpget.getResponseBodyAsStream();
      // Constructing the ObjectInputStream already reads the stream header, so a body that is not
      // Java serialization fails here and lands in the IOException catch.
      ois = new ObjectInputStream(is); lr = null;
    } catch (SocketTimeoutException ste) {
      System.out.println(ste.toString());
      System.out.println("URL was " + url);
      return false;
    } catch (ConnectException ce) {
      System.out.println(ce.toString());
      System.out.println("URL was " + url);
      return false;
    } catch (HttpException e) {
      System.out.println(e.toString());
      System.out.println("URL was " + url);
      return false;
    } catch (SSLHandshakeException ssle) {
      System.out.println(ssle.toString());
      System.out.println("URL was " + url);
      return false;
    } catch (IOException ioe) {
      System.out.println(ioe.toString());
      String msg = "IOException, Servlet not accessible ? Server not running ?";
      System.out.println(msg);
      System.out.println("URL was " + url);
      return false;
    } catch (Exception ex) {
      System.out.println(ex.toString());
      String msg = "Exception, Servlet not accessible ? Server not running ?";
      System.out.println(msg);
      System.out.println("URL was " + url);
      return false;
    }

    try {
      // The stream must hold a class available locally; an unknown class in the stream gives
      // ClassNotFoundException.
      lr = (LoginResponse) ois.readObject();
    } catch (IOException ioe) {
      log.error("login_HttpClient(): Error : ",ioe);
      return false;
    } catch (ClassNotFoundException ce) {
      log.error("login_HttpClient(): Error : ",ce);
      return false;
    }

    if (lr.isAccessPermitted()) {
      System.out.println("SUCCESS: access granted");
    } else {
      System.out.println("INVALID: no access granted");
    }

    // A close failure is ignored because the result is already known; releaseConnection hands the
    // connection back to HttpClient.
    try { ois.close(); } catch (Exception e) {}
    httpget.releaseConnection();
    return lr.isAccessPermitted(); 
  } // login_HttpClient


  /**
   * Returns true only if a non-null LoginResponse permits access. A servlet error, a null response
   * or a denial each return false after logging.
   */
  private boolean login_ServletConnection() {
    String sMethodName = "login_ServletConnection(): ";

    // setup servlet connection
    String wwtHost = properties.getString("wwt.host", "localhost"); // localhost only for test/debug

    String wwtProtocol = properties.getString("wwt.protocol", "http");
    // https defaults to 443 and http to 80 unless wwt.port is set. An unknown protocol such as
    // "ftp" is only logged, keeps port 80, and the connection is still created with it.
    int wwtPort = 80; // as default for http if not found below
    if (wwtProtocol.equals("https")) {
      wwtPort = properties.getInt("wwt.port", 443);
    }
    else if (wwtProtocol.equals("http")) {
      wwtPort = properties.getInt("wwt.port", 80);
    }
    else {
      log.error(sMethodName + "unknown protocol: wwt.protocol=" + wwtProtocol);
    }
    // This only warns: with https and wwt.port=8080 an error is logged, but the connection is
    // still built on 8080.
    if (wwtProtocol.equals("https") && (wwtPort == 80 || wwtPort == 8080)) {
      log.error(sMethodName + "https (SSL) und port " + wwtPort + " passen nicht zusammen ! Fehler in properties ?");
    }
    log.debug(sMethodName + "setup servlet connection, port " + wwtPort + ", protocol " + wwtProtocol);
    ServletConnection servletConnection = new ServletConnection(wwtHost, wwtPort, wwtProtocol);

    // establish proxy if desired (check first)
    boolean proxyUse = properties.getBoolean("proxy.use", false);

    if (proxyUse) {
      log.debug(sMethodName + "a proxy should be used...");
      String proxyHost = properties.getString("proxy.host", "");
      // Used only when proxy.use is true; the port defaults to 3128.
      int proxyPort = properties.getInt("proxy.port", 3128);
      String proxyUser = properties.getString("proxy.user", "");
      String proxyPass = properties.getString("proxy.pass", "");
      String proxyDomain = properties.getString("proxy.domain", ""); 

      boolean proxyAuthentication = properties.getBoolean("proxy.authentication", false);
      // For a transparent proxy, user and password are blanked both locally and in the properties,
      // so later readers of proxy.user and proxy.pass see empty strings.
      if (proxyAuthentication) {
        log.debug(sMethodName + "...with authentication.");
      }
      else {
        log.debug(sMethodName + "...without authentication (transparent proxy).");
        proxyUser = "";
        proxyPass = "";
        properties.setProperty("proxy.user", proxyUser);
        properties.setProperty("proxy.pass", proxyPass);        
      }
      servletConnection.setupProxy(proxyHost, proxyPort, proxyUser, proxyPass, proxyDomain);
    } // if

    // optional but recommended:
    // connect one time to find out if it is okay for other calls 
    servletConnection.connect();

    // login
    boolean success = false;
    boolean NOT_SUCCESSFUL = false;

    log.debug(sMethodName + "start wwt login using ServletConnection...");

    String loginServlet = "datain/login";
    String wwtUser = properties.getString("wwt.user", "demo-user");
    String wwtPass = properties.getString("wwt.pass", "");
    LoginResponse lr = null;

    // generate url
    String parameters = "username=" + wwtUser + "&password=" + wwtPass;
    String url = servletConnection.getSafeUrl(loginServlet, parameters);
    log.debug("url=" + url + " (excluding password)");

    // send url
    try {
      // A single call performs the request and deserializes the reply; a null result is handled as
      // a failure below.
      lr = (LoginResponse) servletConnection.readObject (url, wwtPass); // password passed so it can be masked in error messages

      if (lr == null) {
        log.error(sMethodName + "No LoginResponse established. Break.");
        return false;
      }
    }
    catch (ServletConnectionException e) {
      // Reports the HTTP status of the failed request in the log, e.g. 404 or 500.
      int lastState = servletConnection.getLastState(); // check for 200 = OK
      String ex = e.getMessage();
      log.error(sMethodName + "servlet problem '" + ex + "'. HTTP state was '" + lastState + "'. Break.");
      return false;
    }

    // evaluate result
    if (lr != null) {
      if (!lr.isAccessPermitted()) {
        log.debug(sMethodName + "wwt access denied.");
        return false;
      }
      log.debug(sMethodName + "wwt access granted.");
      success = true;
    } // if

    // Only the access-granted branch sets success; every other path has already returned false.
    return success;
  } // login_ServletConnection


  /**
   * Needs exactly one argument, the property file path. Otherwise it prints the usage line and
   * exits with status -1. Only the servlet-connection login is run.
   */
  public static void main(String[] args) {

    String propertyFileName = "";
    if (args.length == 1) {
      propertyFileName = args[0];
    }
    else {
      System.out.println("usage: AirportMap_SSLTest propertyFile");
      System.exit(-1);
    }

    AirportMap_SSLTest test = new AirportMap_SSLTest(propertyFileName);

    test.login_ServletConnection();
  }
} // class
