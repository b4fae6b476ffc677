/*
 * Filters unit data down to the units the calling user may see, answering role checks along the
 * way. getUnitPermissions picks the allowed unit ids from the "jaasUsed" setting and the caller
 * principal. updateUserPermissions loads one user's ids through PermissionFastLaneReader and
 * caches them by username in a static map that every bean instance shares. The two check methods
 * read that cache first, remove disallowed basic units from a list in place, and report whether
 * anything was removed. updateAllUserPermissions empties the cache, so each user's next check
 * reloads it.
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
import java.util.Iterator;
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

@Stateless(name = "PermissionChecker")
@Remote(value={PermissionCheckerRemote.class})
@Local(value={PermissionCheckerLocal.class})
@JndiLocalBinding(localJndiBinding="rts/PermissionChecker")
@JndiRemoteBinding(remoteJndiBinding="rts/PermissionChecker")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class PermissionCheckerBean implements PermissionCheckerLocal, PermissionCheckerRemote {

	private static final long serialVersionUID = -7536275671770913511L;
	
	// Not injected; createEJBReferences fills it by JNDI lookup, and it is also re-looked-up with
	// configurationLocal whenever either is null.
	private UnitFacadeLocal unitFacadeLocal = null;	
	@EJB
	private ConfigurationLocal configurationLocal 	= null;	
	@EJB
	private UserAdminFacadeLocal userFacade;
	@Resource
	private SessionContext sessionContext;
	
	private static final Log logger = LogFactory.getLog(PermissionCheckerBean.class);
	// Static, so all pooled instances share it: username to allowed unit ids. Entries stay until
	// updateUserPermissions overwrites one or updateAllUserPermissions clears all.
	private static ConcurrentHashMap<String, HashSet<Long>> unitPermissions = new java.util.concurrent.ConcurrentHashMap<String, HashSet<Long>>();
	
	// A NamingException is only logged, so the fields it could not set stay as they were.
	private void createEJBReferences() {
		try {
			InitialContext context = new InitialContext();
			unitFacadeLocal = (UnitFacadeLocal)context.lookup("rts/UnitFacade/local");
			configurationLocal = (ConfigurationLocal)context.lookup("rts/Configuration/local");

		} catch (NamingException e) {
			logger.error("ejbCreate runs into NamingException: ", e);
		}
	}

	/**
	 * Gives back the authorized Unit-Ids stored. To avoid overhead
	 * the unit ids are cached per username.  
	 * 
	 */
	@Business(viewType = "both")
	@Override
	public HashSet<Long> getUnitPermissions() {
		
		Stopwatch stopwatch = new Stopwatch(PermissionCheckerBean.class, "getUnitPermissions()");
		stopwatch.start("Overall");

		// Lookup happens on the first call of an instance, and again on any later call that still
		// finds a field null.
		if (unitFacadeLocal == null || configurationLocal == null) {
			createEJBReferences();
		}
			
		logger.debug("getUnitPermissions: entering ...");
		HashSet<Long> permissionList;

		HashSet<Long> permissions = new HashSet<Long>();
		// Check if JaaS should be used
		String jaasUsed = configurationLocal.getParameter("jaasUsed", "optional");
		// "false" gives every unit regardless of caller; "optional" (the default) and any other
		// value continue to the principal check.
		if (jaasUsed.equals("false")) {
			logger.debug("No JAAS used for unit permissions.");
			permissionList = new PermissionFastLaneReader().getAllUnitPermissions();
		} else {
			// Without a principal, "optional" grants every unit, while any other value except
			// "false" grants none.
			Principal userPrincipal = SecurityAssociation.getCallerPrincipal();
			if (userPrincipal == null) {
				if (jaasUsed.equals("optional")) {
					logger.debug("getUnitPermissions: leaving with full permissions, Principal was NULL, JAAS optional");
					return new PermissionFastLaneReader().getAllUnitPermissions();
				} else {
					logger.debug("getUnitPermissions: leaving with no permissions, Principal was NULL");
					return permissions;
				}
			}
			logger.debug("getUnitPermissions: CallerPrincipal is: " + sessionContext.getCallerPrincipal());
			
			String username = userPrincipal.getName();
			if (username == null) {
				logger.debug("getUnitPermissions: leaving with no permissions, Principal.Name was NULL");
				return permissions;
			}
	
			// Reloads from the database on every call, without reading the cache first, and stores
			// the fresh set in the cache.
			permissionList = updateUserPermissions(username);
		}

		stopwatch.stop("Overall", true);
		logger.debug("getUnitPermissions: leaving with permissions for: " + permissionList.toString());

		return permissionList;
	}

	/**
	 * GUI uses that method to check if user has role=superAdmin defined.
	 */
	@Business(viewType = "both")
	@Override
	public boolean isSuperAdmin() {
		try {
			// Asks the container about the current caller; any exception, such as a missing
			// security context, is logged and yields false.
			boolean retVal = sessionContext.isCallerInRole("superadmin");
			if (logger.isDebugEnabled())
				logger.debug("isSuperAdmin returns: " + retVal);
			return retVal;
		} catch (Exception ex) {
			logger.debug("isSuperAdmin role check failed, returning false", ex);
			return false;
		}
	}

	/**
	 * GUI uses to check if user has certain role assigned. 
	 */
	@Business(viewType = "both")
	@Override
	public boolean isCallerInRole(String role) {
		boolean retVal = sessionContext.isCallerInRole(role);
		logger.debug("isCallerInRole returns: " + retVal);
		return retVal;
	}

	
	/**
	 * Removes not authorized entries from DTO-List.
	 * 
	 * @param	dtoList
	 */
	@Business(viewType = "both")
	@Override
	public Boolean checkDTOList(UnitContainerListBase dtoList) {
		boolean cleanedData = false;
		logger.debug("checkDTOList called");

		// A null list returns null, not false, so callers can tell "no list" from "nothing
		// removed".
		if (dtoList == null)
			return null;
		
		
		int fetchedDataSize = dtoList.size();
		
		Principal principal = SecurityAssociation.getCallerPrincipal();
		
		// For super administrator all checks are superfluous
		if (isSuperAdmin()) {
			logger.debug("all permissions granted for role=superadmin");
			return true;
		}
		
		// without a caller the configuration decides (all units, or none when authentication is required)
		HashSet<Long> permissionList = principal == null ? getUnitPermissions() : null;
		// A principal named null gets true and no filtering; with a name, a cached set is used if
		// present, otherwise it is loaded and cached.
		if ( principal != null ) {
			String username = principal.getName();
			if (username == null) {
				logger.debug("username = null (grant access");
				return true;
			}
			if (logger.isDebugEnabled())
				logger.debug("chekDTO for username: " + username + " entries: " + dtoList.size());

			permissionList = unitPermissions.get(username);
			if (permissionList == null) {
				permissionList = updateUserPermissions(username);
			}
		}
		// if a unit is valid for the account leave it in the List
		if (permissionList != null) {
			logger.debug("unitPermissions size: " + permissionList.size());
			for (int i = 0; i < dtoList.size(); i++) {
				
				IUnitContainer dto = (IUnitContainer)dtoList.get(i);
				
				if (dto != null) {
					UnitDTO uniDTO = dto.getUnit();
					// Only basic units are checked; DTOs whose unit is not basic always stay in
					// the list.
					if( uniDTO.getUnitModel().getBasic()) {
						if (!permissionList.contains(uniDTO.getUnitId())) {
							dtoList.removeUnAuthorizedData(dto);
							cleanedData = true;
							// The removal shifts later entries down by one, so the index steps
							// back to re-test the same slot. Example: ids [1,2,3] with permissions
							// {1,3}: removing 2 at index 1, then i-- and i++ test index 1 again,
							// now holding 3.
							i--;
						}
					}
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("cleaned list entries: " + String.valueOf(fetchedDataSize - dtoList.size()));
		}
		logger.debug("dto list checked");
		return cleanedData;
	}

	@Business(viewType = "both")
	@Override
	public  Boolean checkUnitModelList(List<UnitModel> list) {
		
		logger.debug("checkDTOList called");
		
		boolean cleanedData = false;
		
		// Same flow as checkDTOList, but on UnitModel objects removed straight from the list, and
		// without the null-username branch.
		if(list == null)
			return null;
		
		int fetchedDataSize = list.size();
		
		Principal principal = SecurityAssociation.getCallerPrincipal();
		
		// For super administrator all checks are superfluous
		if (isSuperAdmin()) {
			logger.debug("all permissions granted for role=superadmin");
			return true;
		}
		
		// without a caller the configuration decides (all units, or none when authentication is required)
		HashSet<Long> permissionList = principal == null ? getUnitPermissions() : null;
		if ( principal != null ) {
			String username = principal.getName();
			if (logger.isDebugEnabled())
				logger.debug("chekDTO for username: " + username + " entries: " + list.size());

			permissionList = unitPermissions.get(username);
			if (permissionList == null) {
				permissionList = updateUserPermissions(username);
			}
		}
		// if a unit is valid for the account leave it in the List
		if (permissionList != null) {
			logger.debug("unitPermissions size: " + permissionList.size());
			
			for (int i = 0; i < list.size(); i++) {
				
				UnitModel unitModel = list.get(i);

				if(unitModel.getBasic()) {
					
					// Membership is found by scanning the set and comparing each id with equals,
					// rather than by contains.
					Iterator<Long> it = permissionList.iterator();
					boolean hasPermsissons = false;
					while(it.hasNext()) {
						Long unitId = it.next();
						if(unitId.equals(unitModel.getUnitId())) {
							hasPermsissons = true;
							break;
						}
					}
					if(!hasPermsissons) {
						list.remove(i);
						cleanedData = true;
						// Steps back after list.remove(i) for the same reason as in checkDTOList.
						i--;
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
	 * Updates and stores current unit permissions for the account defined by username.
	 * If username cannot be found in DB all permissions value for current account will be removed!
	 * 
	 */
	@Business(viewType = "both")
	@Override
	public HashSet<Long> updateUserPermissions(String username) {

		// The role check is on the calling principal, not on username; for a superadmin caller all
		// units are returned and nothing is cached.
		if (isSuperAdmin()) {
			return new PermissionFastLaneReader().getAllUnitPermissions();
		}
		Account account = userFacade.getAccountByUsername(username);
		HashSet<Long> unitIds;
		// An unknown username caches an empty set, so later checks for it remove every basic unit
		// until the cache is refreshed.
		if (account == null) {
			unitIds = new HashSet<Long>();
		} else {
			unitIds = new PermissionFastLaneReader().getUnitPermissions(account.getId());
		}
		unitPermissions.put(username, unitIds);
		return unitIds;
	}

	/**
	 * Checks for all users new permissions for units.
	 * Should be called if permissions for a unit are changed.
	 * 
	 */
	@Business(viewType = "both")
	@Override
	public void updateAllUserPermissions() {
		// Drops every cached user; each user's next checkDTOList or checkUnitModelList reloads
		// that user's set.
		unitPermissions.clear();
	}

	@Business(viewType = "both")
	@Override
	public PermissionChecker getPermissionChecker() {
		// Wraps the result of getUnitPermissions, so the JAAS setting and principal rules above
		// also apply here.
		return new PermissionChecker(getUnitPermissions());
	}

}
