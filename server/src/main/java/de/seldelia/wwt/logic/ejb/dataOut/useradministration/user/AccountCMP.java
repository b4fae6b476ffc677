/*
 * Bridge between the account entity and its value object: getAccountValue reads every persistent
 * scalar field into a new AccountValue, and setAccountValue writes an AccountValue back field by
 * field. Both methods wrap any exception raised while copying in an EJBException. The remaining
 * accessors are declared abstract again so that the container still implements them.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.user;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class AccountCMP extends AccountBean implements EntityBean {

   /**
    * Named like its type; getAccountValue replaces it on every call and returns it, so it holds
    * only the most recent copy and is read nowhere else here.
    */
   private AccountValue AccountValue = null;

   /**
    * {@inheritDoc}
    */
   @Override
   public AccountValue getAccountValue() {
      // A fresh instance on each call, so a value returned earlier does not change with later
      // calls or with later updates to the bean's fields.
      AccountValue = new AccountValue();

      try {
         // The id is copied out here, but setAccountValue never copies it back, so the key cannot
         // be changed through an AccountValue.
         AccountValue.setId((long) (getId()));
         // The casts here and below do nothing to values that already have that type.
         AccountValue.setDeleted((boolean) (getDeleted()));
         AccountValue.setEmail((java.lang.String) (getEmail()));
         AccountValue.setFirstname((java.lang.String) (getFirstname()));
         AccountValue.setLastname((java.lang.String) (getLastname()));
         AccountValue.setPassword((java.lang.String) (getPassword()));
         AccountValue.setUsername((java.lang.String) (getUsername()));
         AccountValue.setPersonalNumber((java.lang.String) (getPersonalNumber()));
         AccountValue.setBlockOut((boolean) getBlockOut());
         // Integer and Long fields are passed as references, so a null field on the bean stays
         // null in the value object.
         AccountValue.setFailedLogins(getFailedLogins());
         AccountValue.setLogins(getLogins());
         AccountValue.setLastFailedLogin(getLastFailedLogin());
         AccountValue.setOverallFailedLogins(getOverallFailedLogins());
         AccountValue.setLastPasswordChange(getLastPasswordChange());
         AccountValue.setPasswordReset(getPasswordReset());
         AccountValue.setLastPasswords(getLastPasswords());
      } catch (Exception e) {
         // EJBException is a system exception, so the container discards the instance and rolls
         // back the transaction.
         throw new EJBException(e);
      }
      return AccountValue;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setAccountValue(AccountValue valueHolder) {
      // A null valueHolder makes the first call throw NullPointerException, which is caught below
      // and rethrown as EJBException; fields written before a later failure stay written until the
      // transaction rolls back.
      try {
         setDeleted((boolean) (valueHolder.getDeleted()));
         setEmail((java.lang.String) (valueHolder.getEmail()));
         setFirstname((java.lang.String) (valueHolder.getFirstname()));
         setLastname((java.lang.String) (valueHolder.getLastname()));
         setPassword((java.lang.String) (valueHolder.getPassword()));
         setUsername((java.lang.String) (valueHolder.getUsername()));
         setPersonalNumber((java.lang.String) (valueHolder.getPersonalNumber()));
         setBlockOut((boolean) (valueHolder.getBlockOut()));
         // Integer and Long values are stored as given, null included.
         setFailedLogins(valueHolder.getFailedLogins());
         setLogins(valueHolder.getLogins());
         setLastFailedLogin(valueHolder.getLastFailedLogin());
         setOverallFailedLogins(valueHolder.getOverallFailedLogins());
         setLastPasswordChange(valueHolder.getLastPasswordChange());
         setPasswordReset(valueHolder.getPasswordReset());
         // The last field written here; a new persistent field has to be added both here and in
         // getAccountValue.
         setLastPasswords(valueHolder.getLastPasswords());
      } catch (Exception e) {
         throw new EJBException(e);
      }
   }

   /**
    * {@inheritDoc}
    */
   public abstract long getId();

   /**
    * {@inheritDoc}
    */
   public abstract void setId(long id);

   /**
    * {@inheritDoc}
    */
   public abstract boolean getDeleted();

   /**
    * {@inheritDoc}
    */
   public abstract void setDeleted(boolean deleted);

   /**
    * {@inheritDoc}
    */
   public abstract String getEmail();

   /**
    * {@inheritDoc}
    */
   public abstract void setEmail(String email);

   /**
    * {@inheritDoc}
    */
   public abstract String getFirstname();

   /**
    * {@inheritDoc}
    */
   public abstract void setFirstname(String firstname);

   /**
    * {@inheritDoc}
    */
   public abstract String getLastname();

   /**
    * {@inheritDoc}
    */
   public abstract void setLastname(String lastname);

   /**
    * {@inheritDoc}
    */
   public abstract String getPassword();

   /**
    * {@inheritDoc}
    */
   public abstract void setPassword(String password);

   /**
    * {@inheritDoc}
    */
   public abstract String getUsername();

   /**
    * {@inheritDoc}
    */
   public abstract void setUsername(String username);
   
   /**
    * {@inheritDoc}
    */
   public abstract String getPersonalNumber();

   /**
    * {@inheritDoc}
    */
   public abstract void setPersonalNumber(String personalNumber);
   
   /**
    * {@inheritDoc}
    */
   public abstract boolean getBlockOut();

   /**
    * {@inheritDoc}
    */
   public abstract void setBlockOut(boolean blockOut);

   /**
    * {@inheritDoc}
    */
   public abstract Integer getFailedLogins();

   /**
    * {@inheritDoc}
    */
   public abstract void setFailedLogins(Integer failedLogins);
   
   /**
    * {@inheritDoc}
    */
   public abstract Integer getLogins();

   /**
    * {@inheritDoc}
    */
   public abstract void setLogins(Integer logins);
   
   /**
    * {@inheritDoc}
    */
   public abstract Long getLastFailedLogin();

   /**
    * {@inheritDoc}
    */
   public abstract void setLastFailedLogin(Long lastFailedLogin);

   /**
    * {@inheritDoc}
    */
   public abstract Long getOverallFailedLogins();

   /**
    * {@inheritDoc}
    */
   public abstract void setOverallFailedLogins(Long overallFailedLogins);
   
   /**
    * {@inheritDoc}
    */
   public abstract Long getLastPasswordChange();

   /**
    * {@inheritDoc}
    */
   public abstract void setLastPasswordChange(Long lastPasswordChange);
   
   /**
    * {@inheritDoc}
    */
   public abstract boolean getPasswordReset();

   /**
    * {@inheritDoc}
    */
   public abstract void setPasswordReset(boolean passwordReset);

   /**
    * {@inheritDoc}
    */
   public abstract String getLastPasswords();

   /**
    * {@inheritDoc}
    */
   public abstract void setLastPasswords(String lastPasswords);
}
