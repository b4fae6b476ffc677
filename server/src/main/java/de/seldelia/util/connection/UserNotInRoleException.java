package de.seldelia.util.connection;

import javax.security.auth.login.LoginException;

/**
 * Login failure because the user does not have the required role.
 */
public class UserNotInRoleException extends LoginException {

  private static final long serialVersionUID = 6554863224526104322L;

  public UserNotInRoleException() {
  }

  /**
   * 
   * @param msg the detail message
   */
  public UserNotInRoleException(String msg) {
    super(msg);
  }

  /**
   * 
   * @param cause the cause
   */
  public UserNotInRoleException(Throwable cause) {
    this();
    initCause(cause);
  }

  /**
   * 
   * @param msg the detail message
   * @param cause the cause
   */
  public UserNotInRoleException(String msg, Throwable cause) {
    super(msg);
    initCause(cause);
  }
}
