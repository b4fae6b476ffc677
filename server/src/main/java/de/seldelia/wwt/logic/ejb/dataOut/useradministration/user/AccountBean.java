/*
 * Container-managed entity bean for a user account: the container implements the abstract
 * accessors as persistent or relationship fields, and AccountCMP adds the AccountValue copy logic.
 * Creation copies the given AccountValue into the fields, then takes the primary key from a
 * SequenceProxy built on first use. Two home methods use the same highest stored id: one passes it
 * to the proxy, the other only reports it.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.user;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AccountBean extends BaseEntityBean implements EntityBean {
   private static final Log log = LogFactory.getLog(AccountBean.class);

   /* Business methods */

   /* getters & setters */

   public abstract Collection getScheduledInfomanUpdates();

   public abstract void setScheduledInfomanUpdates(Collection scheduledInfomanUpdates);
   
   public abstract Collection getScheduledReports();

   public abstract void setScheduledReports(Collection scheduledReports);

   public abstract Collection getRoles();

   public abstract void setRoles(Collection roles);
   
   public abstract Collection getUserGroups();

   public abstract void setUserGroups(Collection userGroups);

   public abstract Collection getUnitPermissions();

   public abstract void setUnitPermissions(Collection unitPermissions);
   
   
   public abstract AccountValue getAccountValue();
   
   public abstract long getId();
   
   public abstract void setId(long id);
   
   public abstract boolean getDeleted();
   
   public abstract void setDeleted(boolean deleted);
   
   public abstract String getEmail();
   
   public abstract String getFirstname();
   
   public abstract String getLastname();
   
   public abstract String getPassword();
   
   public abstract String getUsername();
   
   public abstract void setAccountValue(AccountValue modelValues);
   
   public abstract void setEmail(String email);
   
   public abstract void setFirstname(String firstname);
   
   public abstract void setLastname(String lastname);
   
   public abstract void setPassword(String password);
   
   public abstract void setUsername(String username);

   /* Callback methods */

   public AccountPK ejbCreate(AccountValue data) throws CreateException {
      // Copies every field except the id (setAccountValue never calls setId), so any id in data is
      // ignored and the key comes only from the sequence below.
      setAccountValue(data);

      // Set new Id
      try {
         initSequenceProxy();
         // With container-managed persistence ejbCreate returns null, and the container builds the
         // AccountPK from the id field set here.
         setId(pkGenerator.getNext());
         return null;
      } catch (Exception ex) {
         // A failure in building the proxy or in getNext surfaces as a CreateException that
         // carries only the original message text.
         throw new CreateException("Exception during PrimaryKey generation " + ex.getMessage());
      }
   }

   public void ejbPostCreate(AccountValue data) throws CreateException {
   }

   /**
    * Belongs to each bean instance and is built on first use, so a pooled instance reuses its
    * proxy across creates and home calls.
    */
   private SequenceProxy pkGenerator;

   private void initSequenceProxy() throws Exception {
      if (pkGenerator == null) {
         pkGenerator = new SequenceProxy(102015L, 1);
      }
   }

   /**
    * Backs AccountHome.reorganizeSequence: reads the current maximum id with ejbSelectMaxId and
    * passes it to the proxy through setNextId; any failure is logged and rethrown as EJBException,
    * a system exception on which the container rolls back the transaction.
    */
   public void ejbHomeReorganizeSequence() {
      log.debug("ejbHomeReorganizeSequence()");
      try {
         initSequenceProxy();
         long maxId = ejbSelectMaxId();
         pkGenerator.setNextId(maxId);
      } catch (Exception ex) {
         log.error("ejbHomeReorganizeSequence() runs into", ex);
         throw new EJBException(ex);
      }
      log.debug("ejbHomeReorganizeSequence() - end");
   }

   /**
    * Select method that the container implements; here it is called only by the two home methods.
    */
   public abstract long ejbSelectMaxId() throws FinderException;

   /**
    * Backs AccountHome.getMaxId; a FinderException is logged and turned into -1, so the caller
    * gets -1 instead of an exception when the select fails.
    */
   public long ejbHomeGetMaxId() {
      try {
         return ejbSelectMaxId();
      } catch (FinderException e) {
         log.error("runs into", e);
         return -1L;
      }
   }
   
   public abstract String getPersonalNumber();
   
   public abstract void setPersonalNumber(String personalNumber);
   
   public abstract boolean getBlockOut();

   public abstract void setBlockOut(boolean blockOut);

   public abstract Integer getFailedLogins();
   
   public abstract void setFailedLogins(Integer failedLogins);
   
   public abstract Integer getLogins();
   
   public abstract void setLogins(Integer logins);
   
   public abstract Long getLastFailedLogin();
   
   public abstract void setLastFailedLogin(Long lastFailedLogin);
   
   public abstract Long getOverallFailedLogins();
   
   public abstract void setOverallFailedLogins(Long overallFailedLogins);
   
   public abstract Long getLastPasswordChange();
   
   public abstract void setLastPasswordChange(Long lastPasswordChange);
   
   public abstract boolean getPasswordReset();
   
   public abstract void setPasswordReset(boolean passwordReset);
   
   public abstract String getLastPasswords();
   
   public abstract void setLastPasswords(String lastPasswords);
}
