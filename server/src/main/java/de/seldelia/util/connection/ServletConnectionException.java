package de.seldelia.util.connection;

/**
 * The Class ServletConnectionException holds servlet failure.
 */
public class ServletConnectionException extends Exception {

  // ------ some common exception enums for different servlet connection exceptions ------ //
  /** access to servlet was denied, bad status code reported back */
  public static final String BAD_STATUS_CODE = "BadStatusCode";

  public static final String HTTP_ERROR = "HttpError";

  public static final String NO_SERVER_FOUND = "NoServerFound";

  public static final String OBJECT_RESPONSE_ERROR = "ObjectResponseError";

  public static final String OBJECT_CLASS_ERROR = "ObjectClassError";

  public static final String TIME_OUT = "TimeOut";

  public static final String SSL_HANDSHAKE_ERROR = "SslHandshakeError";

  public static final String CONNECT_ERROR = "ConnectError";

  public static final String UNKNOWN_EXCEPTION = "UnknownException";


  private String statusCode = "";
  private String statusText = "";

  /**
   * ServletConnectionException Constructor
   *
   * @param message The message of the exception
   */
  public ServletConnectionException(String message) {
    super(message);
  }

  /**
   * ServletConnectionException Constructor
   *
   * @param message The message of the exception
   * @param cause the cause of the exception
   */
  public ServletConnectionException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * ServletConnectionException Constructor
   *
   * @param message The message of the exception
   * @param sc The status code of the exception response
   * @param st The status text of the exception response
   */
  public ServletConnectionException(String message, String sc, String st) {
    super(message);
    statusCode = sc;
    statusText = st;
  }

  /**
   * Method getStatusCode gets the servlet status code
   *
   * @return the status code
   */
  public String getStatusCode() {
    return statusCode;
  }

  /**
   * Method getStatusText gets the servlet status text
   *
   * @return the status text
   */
  public String getStatusText() {
    return statusText;
  }
}
