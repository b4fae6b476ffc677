/*
 * Works out which unit ids the calling user may see, and removes units the user lacks permission
 * for from DTO lists and unit model lists. The caller's name comes from SecurityAssociation's
 * caller principal (filled by CallerAssociationInterceptor), while role checks go through the
 * injected SessionContext. A static map shared by all pooled instances caches each user's set of
 * unit ids. updateUserPermissions loads and stores one entry, the list checks read the cache
 * first, and updateAllUserPermissions empties it so that each user is reloaded on their next
 * check.
 */
package de.seldelia.wwt.logic.web.security;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;
import de.seldelia.wwt.logic.web.data.fastlanereader.PermissionFastLaneReader;

import java.security.Principal;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;
import org.jboss.security.SecurityAssociation;

/**
 * Checks the unit permissions of the calling user.
 */
@Stateless(name = "PermissionChecker")
@Remote(PermissionCheckerRemote.class)
@Local(PermissionCheckerLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/PermissionChecker")
@JndiRemoteBinding(remoteJndiBinding = "rts/PermissionChecker")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class PermissionCheckerBean implements PermissionCheckerLocal, PermissionCheckerRemote {

   private static final long serialVersionUID = -7536275671770913511L;

   private UnitFacadeLocal unitFacadeLocal = null;

   /**
    * Injected, but createEJBReferences overwrites it with its own lookup result whenever it runs.
    */
   @EJB
   private ConfigurationLocal configurationLocal = null;

   @EJB
   private UserAdminFacadeLocal userFacade;

   @Resource
   private SessionContext sessionContext;

   /**
    * A {@link org.apache.commons.logging.Log} instance.
    */
   private final static Log logger = LogFactory.getLog(PermissionCheckerBean.class);

   /**
    * UnitId based permissions
    */
   private static ConcurrentHashMap<String, HashSet<Long>> unitPermissions = new ConcurrentHashMap<String, HashSet<Long>>();

   /**
    * Creates EJB References
    */
   private void createEJBReferences() {
      try {
         InitialContext context = new InitialContext();
         this.unitFacadeLocal = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
         this.configurationLocal = (ConfigurationLocal) context.lookup("rts/Configuration/local");
      } catch (NamingException e) {
         // A failed lookup is only logged, so either reference may still be null when
         // getUnitPermissions goes on to use configurationLocal.
         PermissionCheckerBean.logger.error("ejbCreate runs into NamingException: ", e);
      }
   }

   /**
    * {@inheritDoc}
    */
   @SuppressWarnings("unused")
   @Business(viewType = "both")
   @Override
   public HashSet<Long> getUnitPermissions() {
      Stopwatch stopwatch = new Stopwatch(PermissionCheckerBean.class, "getUnitPermissions()");
      stopwatch.start("Overall");

      // If either reference is null, both are looked up again. The check repeats on each call, so
      // a failed lookup is retried the next time.
      if (unitFacadeLocal == null || configurationLocal == null) {
         createEJBReferences();
      }
      logger.debug("getUnitPermissions: entering ...");
      HashSet<Long> permissionList = new HashSet<Long>();
      String jaasUsed = this.configurationLocal.getParameter("jaasUsed", "optional");
      // Only the exact string "false" selects the branch without JAAS. Any other value, in any
      // case, leads to the principal-based branch.
      if (jaasUsed.equals("false")) {
         // Return all Unit-Permissions!
         logger.debug("No JAAS used for unit permissions.");
         PermissionFastLaneReader permReader = new PermissionFastLaneReader();
         permissionList = permReader.getAllUnitPermissions();
      } else {
         Principal principal = SecurityAssociation.getCallerPrincipal();
         // Without a caller principal, for example when no caller was pushed into
         // SecurityAssociation, all unit permissions are returned.
         if (principal == null) {
            // Return all Unit-Permissions!
            PermissionFastLaneReader permReader = new PermissionFastLaneReader();
            permissionList = permReader.getAllUnitPermissions();
         } else {
            logger.debug("getUnitPermissions: CallerPrincipal is: " + sessionContext.getCallerPrincipal());
            String username = principal.getName();
            if (username == null) {
               logger.debug("getUnitPermissions: leaving with no permissions, Principal.Name was NULL");
               // This early return skips the stopwatch stop.
               return new HashSet<Long>();
            }
            // Always reloads from the database and refreshes the cache, whereas the list checks
            // use a cached entry when one exists.
            permissionList = updateUserPermissions(username);
         }
      }
      stopwatch.stop("Overall", true);
      logger.debug("getUnitPermissions: leaving with permissions for: " + permissionList.toString());
      return permissionList;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @Business(viewType = "both")
   public boolean isSuperAdmin() {
      try {
         // Any exception counts as "not superadmin", so the caller is treated as an ordinary user
         // and is filtered.
         boolean retVal = sessionContext.isCallerInRole("superadmin");
         if (logger.isDebugEnabled()) {
            logger.debug("isSuperAdmin returns: " + retVal);
         }
         return retVal;
      } catch (Exception ex) {
         logger.warn("isSuperAdmin: role check failed, superadmin role not granted", ex);
         return false;
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @Business(viewType = "both")
   public boolean isCallerInRole(String role) {
      // Unlike isSuperAdmin, this has no catch, so exceptions from the container reach the caller.
      boolean retVal = sessionContext.isCallerInRole(role);
      logger.debug("isCallerInRole returns: " + retVal);
      return retVal;
   }

   /**
    * {@inheritDoc}
    */
   @SuppressWarnings("unused")
   @Business(viewType = "both")
   @Override
   public Boolean checkDTOList(UnitContainerListBase dtoList) {
      // The return value means two things. A null list gives null. Superadmin or anonymous access
      // gives true without filtering. Otherwise the result is true only if at least one entry was
      // removed.
      boolean cleanedData = false;
      logger.debug("checkDTOList called");
      if (dtoList == null) {
         return null;
      }

      int fetchedDataSize = dtoList.size();

      Principal principal = SecurityAssociation.getCallerPrincipal();
      // Superadmin is checked before the principal, so a superadmin passes even without a
      // SecurityAssociation principal.
      if (isSuperAdmin()) {
         logger.debug("all permissions granted for role=superadmin");
         return true;
      }

      // With no principal the list is left unfiltered and false is returned.
      if (principal != null) {
         String username = principal.getName();

         if (username == null || username.equals("anonymous")) {
            logger.debug("username = null (grant access");
            return true;
         }

         if (logger.isDebugEnabled()) {
            logger.debug("chekDTO for username: " + username + " entries: " + dtoList.size());
         }
         // A cache miss loads the set through updateUserPermissions, which also stores it for
         // later checks.
         HashSet<Long> permissionList = unitPermissions.get(username);
         if (permissionList == null) {
            permissionList = updateUserPermissions(username);
         }
         if (permissionList != null) {
            logger.debug("unitPermissions size: " + permissionList.size());
            for (int i = 0; i < dtoList.size(); i++) {
               IUnitContainer dto = (IUnitContainer) dtoList.get(i);
               UnitDTO uniDTO = dto != null ? dto.getUnit() : null;
               // the list may contain null entries
               if (dto != null) {
                  // Only units whose model is basic are filtered, and all other entries stay.
                  // uniDTO is assumed non-null whenever dto is non-null.
                  if (uniDTO.getUnitModel().getBasic()) {
                     if (!permissionList.contains(uniDTO.getUnitId())) {
                        dtoList.removeUnAuthorizedData(dto);
                        cleanedData = true;
                        // Removal shifts the later entries left, so i is stepped back to check the
                        // entry that moved into slot i. Example: in a list of three, removing
                        // index 1 sets i to 0, and the loop increment then checks the former index
                        // 2 at index 1.
                        i--;
                     }
                  }
               }
            }
         }
      }
      if (logger.isDebugEnabled()) {
         // The size difference equals the number of entries removed.
         logger.debug("cleaned list entries: " + String.valueOf(fetchedDataSize - dtoList.size()));
      }
      logger.debug("dto list checked");
      return cleanedData;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @Business(viewType = "both")
   public Boolean checkUnitModelList(List<UnitModel> list) {
      logger.debug("checkDTOList called");
      boolean cleanedData = false;
      int fetchedDataSize = list == null ? 0 : list.size();
      if (list == null) {
         return null;
      }
      Principal principal = SecurityAssociation.getCallerPrincipal();
      if (isSuperAdmin()) {
         logger.debug("all permissions granted for role=superadmin");
         return true;
      }

      // Unlike checkDTOList, there is no shortcut for a null or "anonymous" name. The name is used
      // as a cache key, and ConcurrentHashMap rejects null keys.
      if (principal != null) {
         String username = principal.getName();

         if (logger.isDebugEnabled()) {
            logger.debug("chekDTO for username: " + username + " entries: " + list.size());
         }
         HashSet<Long> permissionList = unitPermissions.get(username);
         if (permissionList == null) {
            permissionList = updateUserPermissions(username);
         }
         if (permissionList != null) {
            logger.debug("unitPermissions size: " + permissionList.size());
            for (int i = 0; i < list.size(); i++) {
               UnitModel unitModel = list.get(i);
               if (unitModel.getBasic()) {
                  boolean hasPermissions = false;
                  // Compares each permitted id with equals, which gives the same result as a
                  // contains lookup on the set.
                  for (Long unitId : permissionList) {
                     if (unitId.equals(unitModel.getUnitId())) {
                        hasPermissions = true;
                        break;
                     }
                  }
                  if (!hasPermissions) {
                     // remove(int) removes by position. The i-- re-checks the element that shifts
                     // into slot i, and the list must support removal.
                     list.remove(i);
                     cleanedData = true;
                     i--;
                  }
               }
            }
         }
      }
      if (logger.isDebugEnabled()) {
         logger.debug("cleaned list entries: " + String.valueOf(fetchedDataSize - list.size()));
      }
      return cleanedData;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @Business(viewType = "both")
   public HashSet<Long> updateUserPermissions(String username) {
      HashSet<Long> unitIds;
      if (isSuperAdmin()) {
         // Superadmin gets every unit, and the result is not cached.
         return new PermissionFastLaneReader().getAllUnitPermissions();
      }
      Account account = this.userFacade.getAccountByUsername(username);
      if (account == null) {
         // An unknown account is cached with an empty set, so every basic unit is removed for that
         // user until the cache is cleared.
         unitIds = new HashSet<Long>();
      } else {
         unitIds = new PermissionFastLaneReader().getUnitPermissions(account.getId());
      }
      // Replaces any earlier entry for this user.
      PermissionCheckerBean.unitPermissions.put(username, unitIds);
      return unitIds;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @Business(viewType = "both")
   public void updateAllUserPermissions() {
      // Entries are rebuilt lazily, one user at a time, on that user's next list check or
      // getUnitPermissions call.
      unitPermissions.clear();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @Business(viewType = "both")
   public PermissionChecker getPermissionChecker() {
      // Built from getUnitPermissions, so the jaasUsed setting and the principal rules above
      // decide its contents.
      return new PermissionChecker(getUnitPermissions());
   }
}
