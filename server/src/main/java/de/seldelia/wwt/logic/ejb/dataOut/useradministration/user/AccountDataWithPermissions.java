package de.seldelia.wwt.logic.ejb.dataOut.useradministration.user;

import de.seldelia.wwt.datamodel.account.Account;

import java.io.Serializable;
import java.util.Date;

/**
 * Class represents an Account including a login date.
 */
public class AccountDataWithPermissions extends Account implements Serializable {
private static final long serialVersionUID = -6854483119394255286L;
  
  /** A <code>Date</code> set to the time this object was created */
  private Date loginDate = new Date();

  public AccountDataWithPermissions() {
    super();
  }
  
  /**
   * loginDate is the construction time, never taken from account.
   */
  public AccountDataWithPermissions(Account account) {
    super(account);
  }
  
  /**
   * Method returns the login date.
   * 
   * @return A <code>Date</code> representing the login date for the corresponding
   *         Account of this object.
   */
  public Date getLoginDate() {
    // Returns the stored mutable Date; changing it changes this object's value.
    return loginDate;
  }
}
