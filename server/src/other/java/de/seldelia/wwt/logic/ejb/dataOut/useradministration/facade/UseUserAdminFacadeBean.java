/*
 * Implements use-user administration on top of the UseUser entity home. Changes are recorded
 * through the audit facade and can trigger unit-user refreshes through UnitFacadeLocal. ejbCreate
 * must run first, because it fills useUserHome and auditFacadeLocal, which the later methods use.
 * Inserts and updates first call validateUseUser, which runs three duplicate checks in order and
 * turns the first clash code into a DuplicateKeyException. The listing methods hide the unknown
 * use user from callers without the superadmin role, while the key and personal-number checks scan
 * lists that keep it.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeUtil;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeUtil;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserPK;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserUtil;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UseUserAdminFacadeBean extends BaseSessionBean implements SessionBean {

  private static final Log logger = LogFactory.getLog(UseUserAdminFacadeBean.class);

  private UseUserLocalHome useUserHome;

  /**
   * Application tag passed as the first argument of each createAuditData call in this class.
   */
  private static final String auditAppl = "RTSWEB";
  private AuditFacadeLocal auditFacadeLocal;

  @Override
  public void ejbCreate() throws CreateException {
    try {
      useUserHome = UseUserUtil.getLocalHome();
      auditFacadeLocal = AuditFacadeUtil.getLocalHome().create();
    } catch (NamingException e) {
      // A lookup failure is only logged. The bean is still created, leaving the field that was not
      // reached null for later calls.
      logger.error("runs into", e);
    }
  }

  /**
   * Checks whether a deleted use user already has the same key and name.
   */
  public String duplicatedUseUserKeyAndName(String key, String name, long id) {
    boolean duplicated = false;
    // Only deleted use users are scanned here, and this list hides the unknown use user from
    // callers who are not superadmin.
    List<UseUserValue> collection = getAllDeletedUseUsers();
    for (UseUserValue value : collection) {
      // Skipping the record's own id lets an update keep its values. insertUseUser passes -1L,
      // because a new record has no id yet.
      if (value.getId() == id)
        continue;
      String valueKey = value.getKey();
      // For example, key "K7" and name "Shift" form "K7#Shift". Key and name are compared
      // separately, so key "a#b" with name "c" does not match key "a" with name "b#c".
      String valueKeyName = value.getKey() + "#" + value.getName();
      // An empty key never matches. Names are compared with Objects.equals, so two null names
      // count as equal. A null key argument throws NullPointerException once a deleted user with a
      // key is reached.
      if (value.getDeleted() && valueKey != null && !key.equals("") && valueKey.equals(key)
          && Objects.equals(value.getName(), name)) {
        duplicated = true;
        if (value.getDeleted())
          return "keyNameDeleted";
        else
          return "keyName";
      }
    }
    return null;
  }

  /**
   * Checks whether another use user already has the same key.
   */
  public String duplicatedUseUserKey(String key, long id) {
    boolean duplicated = false;
    List<UseUserValue> collection = getAllUseUsersUnfiltered(); // unknown users are compared too
    for (UseUserValue value : collection) {
      if (value.getId() == id)
        continue;
      String valueKey = value.getKey();
      // Example: editing id 5 with key "K7" while id 9 holds "K7" and is deleted returns
      // "keyDeleted". If id 9 is active, the result is "key". Only the first clash found is
      // reported.
      if (valueKey != null && !key.equals("") && valueKey.equals(key)) {
        duplicated = true;
        if (value.getDeleted())
          return "keyDeleted";
        else
          return "key";
      }
    }
    return null;
  }

  /**
   * Checks whether another use user, deleted ones included, already has the same personal number.
   */
  public String duplicatedUseUserPersonalNumber(String personalNumber, long id) {
    boolean duplicated = false;
    // Unlike the filtered listings, this list keeps deleted users and the unknown use user, so
    // both block reuse of a personal number.
    List<UseUserValue> collection = getAllUseUsersIncludeDeleted();
    for (UseUserValue value : collection) {
      if (value.getId() == id)
        continue;
      String valuePersonalNumber = value.getPersonalNumber();
      // An empty personal number never clashes. A null one throws NullPointerException once a user
      // with a personal number is reached.
      if (valuePersonalNumber != null && !personalNumber.equals("") && valuePersonalNumber.equals(personalNumber)) {
        duplicated = true;
        if (value.getDeleted())
          return "personalNumberDeleted";
        else
          return "personalNumber";
      }
    }
    return null;
  }

  /**
   * Returns the first code found, so a user clashing on both personal number and key reports only
   * the personal-number code. null means all three checks passed.
   */
  public String validateUseUser(UseUserValue value, long id) {
    String validation = "";

    // 1. check personal number must be unique
    validation = duplicatedUseUserPersonalNumber(value.getPersonalNumber(), id);
    if (validation != null)
      return validation;

    // 2. check key must be unique
    validation = duplicatedUseUserKey(value.getKey(), id);
    if (validation != null)
      return validation;

    // 3. check key and name against deleted use users
    validation = duplicatedUseUserKeyAndName(value.getKey(), value.getName(), id);
    if (validation != null)
      return validation;

    // validation => no errors
    return null;
  }

  /**
   * Returns the new id, or null when the entity create fails. That CreateException is caught and
   * logged here rather than passed to the caller.
   */
  public Long insertUseUser(UseUserValue value) throws DuplicateKeyException, CreateException {
    UseUserLocal local = null;
    String validation = validateUseUser(value, -1L);
    if (validation != null)
      throw new DuplicateKeyException(validation);

    try {
      local = useUserHome.create(value);

      // update unit user for use group
      try {
        // A naming failure here is only logged, so the user stays created without the group
        // refresh. A CreateException from the unit facade reaches the outer catch, after local is
        // already set, so the audit still runs.
        UnitFacadeLocal adminUnitFacade = UnitFacadeUtil.getLocalHome().create();
        adminUnitFacade.updateUnitUserRefreshForUseGroup(value.getGroupId());
        if (logger.isDebugEnabled())
          logger.debug(" ---- unituserrefresh for operatorgroup : " + value.getGroupId());
      } catch (NamingException e) {
        logger.error("runs into", e);
      }

    } catch (CreateException e) {
      logger.error("runs into", e);
    }


    try {
      // The audit is written only when the entity exists. Its label is the primary key's toString,
      // a space and the name, with null as the old value because nothing existed before.
      if (local != null) {
        String pk = local.getPrimaryKey().toString()
            + " " + local.getUseUserValue().getName();
        auditFacadeLocal.createAuditData(auditAppl, pk, "", null,
            local.getUseUserValue());
      }
    } catch (CreateException e) {
      logger.error("runs into", e);
    }

    if (local != null)
      return local.getUseUserValue().getId();
    else
      return null;
  }

  public boolean updateUseUser(UseUserValue userUserValue) throws DuplicateKeyException {
    boolean success = false;
    // Passing the record's own id keeps it from clashing with itself.
    String validation = validateUseUser(userUserValue, userUserValue.getId());
    if (validation != null)
      throw new DuplicateKeyException(validation);

    try {
      UseUserLocal useUserLocal = useUserHome.findByPrimaryKey(new UseUserPK(userUserValue.getId()));
      UseUserValue oldValue = (UseUserValue) useUserLocal.getUseUserValue();
      long oldGroupId = oldValue.getGroupId();
      // An unchanged value returns true at once, with no write, refresh or audit. This depends on
      // UseUserValue.equals.
      if (oldValue.equals(userUserValue))
        return true;

      useUserLocal.setUseUserValue(userUserValue);

      // update unit user refresh for
      //  - use group
      //  - key
      if (oldValue.getGroupId() != userUserValue.getGroupId() || oldValue.getKey() != userUserValue.getKey()) {
        try {
          UnitFacadeLocal adminUnitFacade = UnitFacadeUtil.getLocalHome().create();
          // group has changed ?
          if (oldValue.getGroupId() != userUserValue.getGroupId()) {
            // Both the new group and the old one are refreshed, since the user leaves one and
            // joins the other. oldGroupId was read before setUseUserValue.
            adminUnitFacade.updateUnitUserRefreshForUseGroup(userUserValue.getGroupId());
            adminUnitFacade.updateUnitUserRefreshForUseGroup(oldGroupId);
            if (logger.isDebugEnabled())
              logger.debug(" ---- unituserrefresh for operatorgroup : " + userUserValue.getGroupId());
            if (logger.isDebugEnabled())
              logger.debug(" ---- unituserrefresh for operatorgroup : " + oldGroupId);
          }
          // key has changed ?
          if (!oldValue.getKey().equals(userUserValue.getKey())) {
            // A key change refreshes the user itself and its current group.
            adminUnitFacade.updateUnitUserRefreshForUseUser(userUserValue.getId());
            adminUnitFacade.updateUnitUserRefreshForUseGroup(userUserValue.getGroupId());
            if (logger.isDebugEnabled())
              logger.debug(" ---- unituserrefresh for key change : " + userUserValue.getKey());
          }

        } catch (CreateException e) {
          logger.error("runs into", e);
        } catch (NamingException e) {
          logger.error("runs into", e);
        }
      }

      try {
        String pk = useUserLocal.getPrimaryKey().toString()
            + " " + useUserLocal.getUseUserValue().getName();
        // The audit stores the old and new value. If it fails, this is logged and success is still
        // set to true.
        auditFacadeLocal.createAuditData(auditAppl, pk, "", oldValue,
            userUserValue);
      } catch (CreateException e) {
        logger.error("runs into", e);
      }
      success = true;

    } catch (FinderException e) {
      // A missing record yields false, although validation already ran against the lists.
      logger.error("runs into", e);
    }
    return success;
  }

  /**
   * Marks an UseUser as deleted. The UseUser will not be really deleted.
   *
   * @param id UseUser id
   * @return <code>true</code> if successful, <code>false</code> on error
   */
  public boolean deleteUseUser(long id) {
    boolean success = false;
    try {
      // Soft delete: the audit entry is written first, with the still-undeleted value as the old
      // value and a text as the new value.
      UseUserLocal useUserLocal = useUserHome.findByPrimaryKey(new UseUserPK(id));
      // save deleted use user to audit table
      try {
        String pk = useUserLocal.getPrimaryKey().toString()
            + " " + useUserLocal.getUseUserValue().getName();
        auditFacadeLocal.createAuditData(auditAppl, pk, "",
            useUserLocal.getUseUserValue(), "Marked as deleted");
      } catch (CreateException e) {
        logger.error("runs into", e);
      }
      UseUserValue value = useUserLocal.getUseUserValue();
      // Only the flag changes and the record stays, so duplicatedUseUserKeyAndName and the other
      // checks still see it.
      value.setDeleted(true);
      useUserLocal.setUseUserValue(value);

      // refresh unit users for this deleted use user
      UnitFacadeLocal adminUnitFacade = UnitFacadeUtil.getLocalHome().create();
      adminUnitFacade.updateUnitUserRefreshForUseUser(value.getId());
      if (logger.isDebugEnabled())
        logger.debug(" ---- unituserrefresh for : " + value.getKey());

      success = true;
    } catch (FinderException e) {
      logger.error("runs into", e);
    } catch (Exception e) {
      logger.error("runs into", e);
    }
    return success;
  }

  public List<UseUserValue> getAllUseUsers() {
    // Stays null when the finder fails, so callers get null rather than an empty list. The other
    // listing methods behave the same way.
    List<UseUserValue> list = null;
    try {
      Collection<UseUserLocal> collection = useUserHome.findAll();
      list = new ArrayList<>();
      for (UseUserLocal useUserLocal : collection) {
        UseUserValue value = useUserLocal.getUseUserValue();
        if (filterOutUnknown(value))
          continue;
        list.add(value);
      }
    } catch (FinderException e) {
      logger.error("runs into", e);
    }
    return list;
  }

  public List<UseUserValue> getAllDeletedUseUsers() {
    List<UseUserValue> list = null;
    try {
      Collection<UseUserLocal> collection = useUserHome.findAllDeleted();
      list = new ArrayList<>();
      for (UseUserLocal useUserLocal : collection) {
        UseUserValue value = useUserLocal.getUseUserValue();
        if (filterOutUnknown(value))
          continue;
        list.add(value);
      }
    } catch (FinderException e) {
      logger.error("runs into", e);
    }
    return list;
  }

  public List<UseUserValue> getAllUseUsersIncludeDeleted() {
    List<UseUserValue> list = null;
    try {
      // Unlike the other listings, this one does not apply filterOutUnknown.
      Collection<UseUserLocal> collection = useUserHome.findAllIncludeDeleted();
      list = new ArrayList<>();
      for (UseUserLocal account : collection) {
        UseUserValue value = account.getUseUserValue();
        list.add(value);
      }
    } catch (FinderException e) {
      logger.error("runs into", e);
    }
    return list;
  }

  public List<UseUserValue> getUseUsersByUseGroupId(long groupId) {
    List<UseUserValue> list = null;
    try {
      Collection<UseUserLocal> collection = useUserHome.findByGroupId(groupId);
      list = new ArrayList<>();
      for (UseUserLocal useUserLocal : collection) {
        UseUserValue value = useUserLocal.getUseUserValue();
        if (filterOutUnknown(value))
          continue;
        list.add(value);
      }
    } catch (FinderException e) {
      logger.error("runs into", e);
    }
    return list;
  }




  /**
   * Returns all use users from findAll without hiding the unknown use user.
   */
  private List<UseUserValue> getAllUseUsersUnfiltered() {
    List<UseUserValue> list = null;
    try {
      Collection<UseUserLocal> collection = useUserHome.findAll();
      list = new ArrayList<>();
      for (UseUserLocal useUserLocal : collection) {
        list.add(useUserLocal.getUseUserValue());
      }
    } catch (FinderException e) {
      logger.error("runs into", e);
    }
    return list;
  }

  /**
   * Hides the unknown use user from callers that are not superadmin.
   */
  private boolean filterOutUnknown(UseUserValue value) {
    // Example: for a caller without superadmin, a user named "unknown" or keyed "0000000000000000"
    // is hidden, while superadmin sees both. A null name throws NullPointerException, and so does
    // a null key unless the name already matched.
    if (!sessionContext.isCallerInRole("superadmin") &&
        (value.getName().equals("unknown") ||
            value.getKey().equals("0000000000000000")))
      return true;

    return false;
  }
}
