package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Session Bean implementation class AuditFacadeBean for data management concerning auditdata.
 *
 */
@Stateless(name = "AuditFacade")
@Remote(AuditFacadeRemote.class)
@Local(AuditFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/AuditFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/AuditFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class AuditFacadeBean implements AuditFacadeLocal, AuditFacadeRemote {

	private static final Log log = LogFactory.getLog(AuditFacadeBean.class);

	/**
	 * Read once in ejbCreate; auditEnabled keeps that value for the life of the instance.
	 */
	private static final String CONFIG_PARAM_AUDIT_TRAIL = "auditdata.activated";

	/** Filter for Superadmin for viewing */
	private static final String FILTER_OUT_SUPERADMIN = "filterOutSuperadmin";

	/** precalculated system's auditTrail flag */
	private boolean auditEnabled = false;

	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager;

	/**
	 * Created in ejbCreate.
	 */
	private AuditdataDAO auditdataDAO = null;

	/**
	 * Not injected; filled by a JNDI lookup in getUserAdminFacadeLocal and then cached.
	 */
	private UserAdminFacadeLocal userAdminFacadeLocal = null;

	@EJB
	private ConfigurationLocal configurationLocal = null;

	/**
	 * Source of the caller principal and of the superadmin role check.
	 */
	@Resource
	private SessionContext sessionContext;

	/**
	 * sets up of members
	 */
	@PostConstruct
	public void ejbCreate() {

		try {
			// Built before the parameter is read, so a missing parameter cannot leave the DAO
			// null.
			auditdataDAO = AuditdataDAO.newInstance(entityManager);

			String param = configurationLocal.getParameter(CONFIG_PARAM_AUDIT_TRAIL);
			// An empty value keeps the default false; Boolean.parseBoolean also gives false for
			// anything other than "true", ignoring case.
			if (param.length() > 0)
				this.auditEnabled = Boolean.parseBoolean(param);

		} catch (ConfigurationParameterNotFoundException e) {
			// allow this
			log.error("parameter for auditdata missed, changes wont be logged into auditdata");
		}
	}

	/**
	 * lazily looks up the user administration facade
	 */
	private UserAdminFacadeLocal getUserAdminFacadeLocal() {

		// Looked up once and then reused; after a NamingException this returns null and the next
		// call tries the lookup again.
		if (userAdminFacadeLocal == null) {
			try {
				InitialContext context = new InitialContext();
				userAdminFacadeLocal = (UserAdminFacadeLocal) context.lookup("rts/UserAdminFacade/local");
				return userAdminFacadeLocal;

			} catch (NamingException e) {
				log.error("Runs into", e);
			}
		}
		return userAdminFacadeLocal;
	}

	/**
	 * determines the current system-state.
	 * 
	 * @return true, if auditing is switched on.
	 */
	@Override
	@Business(viewType = "both")
	public boolean isAuditTrail() {
		return this.auditEnabled;
	}

	/**
	 * logs an Inserting to auditdata
	 */
	@Override
	@Business(viewType = "local")
	public <T extends EntityBase> void logInsert(ModuleType applicationType, T newObject) {
		// An insert is an update with no old object.
		this.logUpdate(applicationType, (T) null, newObject);
	}

	/**
	 * logs a Deleting to auditdata
	 */
	@Override
	@Business(viewType = "local")
	public <T extends EntityBase> void logDelete(ModuleType applicationType, T oldObject) {
		// A delete is an update with no new object.
		this.logUpdate(applicationType, oldObject, (T) null);
	}

	/**
	 * logs a Update to auditdata
	 */
	@Override
	@Business(viewType = "local")
	public <T extends EntityBase> void logUpdate(ModuleType applicationType, T oldObject, T newObject) {

		// With both sides null the call can be neither insert, update nor delete.
		if (oldObject == null && newObject == null) {
			throw new IllegalArgumentException("oldObject and newObject cannot both be null!");
		}

		// A null result means this pair needs no audit record at all.
		AuditInfo auditInfo = AuditUtil.generateAuditInfo(oldObject, newObject);
		// if null, no logging needed
		if (auditInfo == null) {
			return;
		}
		// if nothing to be changed, return
		if (!auditInfo.hasChanges()) {
			// keep the previous lastUpdated value when nothing audited has changed
			if (newObject instanceof MasterDataAuditEntityBase) {
				MasterDataAuditEntityBase auditedBean = ((MasterDataAuditEntityBase) newObject);
				MasterDataAuditEntityBase oldAuditedBean = ((MasterDataAuditEntityBase) oldObject);

				if (oldAuditedBean != null && auditedBean.getLastUpdated() != null
						&& !auditedBean.getLastUpdated().equals(oldAuditedBean.getLastUpdated())) {
					auditedBean.setLastUpdated(oldAuditedBean.getLastUpdated());
				}
			}
			// No audit record is written when nothing audited changed.
			return;
		}

		// The action comes from which side is null: old only gives Delete, new only gives Insert,
		// both present gives Update.
		ActionType action = ActionType.Update;
		if (oldObject != null && newObject == null) {
			action = ActionType.Delete;
		} else if (oldObject == null && newObject != null) {
			action = ActionType.Insert;
		}

		// Prefers the old object; on a delete it is the only one, and on an update the record
		// names the stored state.
		T dataObject = oldObject != null ? oldObject : newObject;
		// The audit row is written before newObject is stamped with lastUpdated, updatedBy and
		// created.
		logEvent(applicationType, action, dataObject.getClass().getSimpleName(), dataObject.toAuditString(), auditInfo.toString());

		// Only newObject is stamped, so a delete changes no timestamps.
		if (newObject instanceof MasterDataAuditEntityBase) {
			MasterDataAuditEntityBase auditedBean = ((MasterDataAuditEntityBase) newObject);
			auditedBean.setLastUpdated(System.currentTimeMillis());

			try {
				// An IllegalStateException here is swallowed, leaving updatedBy, created and
				// createdBy unset.
				String name = this.sessionContext.getCallerPrincipal().getName();
				if (name != null) {
					Account account = this.userAdminFacadeLocal.getAccountByUsernameIgnoreTenant(name);
					auditedBean.setUpdatedBy(account);

					// seems to be a new instance to the database
					if (oldObject == null) {
						// Only an insert also sets created and createdBy.
						auditedBean.setCreated(System.currentTimeMillis());
						auditedBean.setCreatedBy(account);
					}
				}
			} catch (IllegalStateException ex) {
				// anonymous users calling an ws - this wont be logged
			}
		}
	}

	/**
	 * logs a Event to auditdata
	 * 
	 * @param applicationType
	 * @param action
	 * @param entityName
	 * @param primaryKey
	 * @param changes
	 */
	@Override
	@Business(viewType = "local")
	public void logEvent(ModuleType applicationType, ActionType action, String entityName, String primaryKey, String changes) {
		// Without a username, the caller principal names the user.
		logEvent(applicationType, action, entityName, primaryKey, changes, null, null, null, null, null, null, null);
	}

	/**
	 * logs an event to auditdata
	 * 
	 * @param applicationType
	 * @param action
	 * @param entityName
	 * @param primaryKey
	 * @param changes
	 * @param username
	 * @param browserName
	 * @param browserVersion
	 * @param operatingSystem
	 * @param languages
	 * @param host
	 * @param userAgentString
	 */
	private void logEvent(ModuleType applicationType, ActionType action, String entityName, String primaryKey, String changes, String username,
			String browserName, String browserVersion, String operatingSystem, String languages, String host, String userAgentString) {

		// Client fields stay null unless the call came through logSystemAccess.
		Auditdata auditdata = new Auditdata();
		auditdata.setPkModifiedRecord(primaryKey);
		auditdata.setChanges(changes);
		auditdata.setCreateTime(System.currentTimeMillis());
		auditdata.setModuleId(applicationType.getValue());
		auditdata.setActionType(action);
		auditdata.setBrowserName(browserName);
		auditdata.setBrowserVersion(browserVersion);
		auditdata.setOperatingSystem(operatingSystem);
		auditdata.setLanguages(languages);
		auditdata.setIpAddress(host);
		auditdata.setUserAgent(userAgentString);
		auditdata.setModifiedEntity(entityName);

		// Stays empty when the principal cannot be read, for example on anonymous calls.
		String user = "";

		try {
			// A passed username wins over the principal; logSystemAccess always passes one.
			user = (username == null) ? this.sessionContext.getCallerPrincipal().getName() : username;
		} catch (Exception ex) {
			// anonymous calls
		}
		// The account may be null; the record is still stored with no user, except for
		// FailedLogin.
		Account account = this.getUserAdminFacadeLocal().getAccountByUsernameIgnoreTenant(user);
		auditdata.setUser(account);

		// A failed login for an unknown account is dropped, because without an account there is no
		// tenant context.
		if (action == ActionType.FailedLogin) {
			// if account not found, no logging will done, cause no tenant-context
			if (account == null)
				return;
		}

		auditdataDAO.createEntity(auditdata);
	}

	/**
	 * Logs a system access action (Login/Logout) to the auditdata
	 * 
	 * @param application
	 *            the name of the app that has been form.logged into or logged out from
	 * @param action
	 *            if the user has logged in or logged out, must be Login, Logout or FailedLogin
	 * @param username
	 *            the recent username, if action is login, this is the authenticated user
	 */
	@Override
	@Business(viewType = "both")
	public void logSystemAccess(ModuleType application, ActionType action, String username) {
		logSystemAccess(application, action, username, null, null, null, null, null, null);
	}

	/**
	 * Logs a system access action (Login/Logout) to the auditdata
	 * 
	 * @param application
	 *            the name of the app that has been form.logged into or logged out from
	 * @param action
	 *            if the user has logged in or logged out, must be Login, Logout or FailedLogin
	 * @param username
	 *            the recent username, if action is login, this is the authenticated user
	 * @param browserName
	 * @param browserVersion
	 * @param operatingSystem
	 * @param language
	 * @param host
	 * @param userAgentString
	 */
	@Override
	@Business(viewType = "both")
	public void logSystemAccess(ModuleType application, ActionType action, String username, String browserName, String browserVersion,
			String operatingSystem, String language, String host, String userAgentString) {
		// Only Login, Logout and FailedLogin are accepted here; everything else goes through
		// logEvent.
		if ((action != ActionType.Login) && (action != ActionType.Logout) && (action != ActionType.FailedLogin)) {
			throw new IllegalArgumentException("Action passed to logSystemAccess() must be login, logout or failed login!");
		}
		// The username is stored both as the key of the modified record and as the user to
		// resolve.
		logEvent(application, action, "SystemAccess", username, null, username, browserName, browserVersion, operatingSystem, language, host,
				userAgentString);
	}

	/**
	 * Retrieves all auditdata log entries between begin and end.
	 * 
	 * @param begin
	 *            the interval start
	 * @param end
	 *            the interval end
	 * @return a list of audit log objects
	 */
	@Override
	@Business(viewType = "both")
	public List<Auditdata> getLog(long begin, long end) {
		List<Auditdata> list = auditdataDAO.findNonSystemAccessByInterval(begin, end);
		// A missing filterOutSuperadmin parameter is logged and treated as false, so the full list
		// is returned.
		boolean filterOutSuperadmin = false;
		try {
			filterOutSuperadmin = this.configurationLocal.getBoolean(FILTER_OUT_SUPERADMIN);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("runs into:", e);
		}
		return filterOutSuperadmin ? filterSuperadmin(list) : list;
	}

	/**
	 * returns all LOGIN/LOGOUT-entries
	 * 
	 * @param begin
	 * @param end
	 * @return
	 */
	@Override
	@Business(viewType = "both")
	public List<Auditdata> getSystemAccessLog(long begin, long end) {
		List<Auditdata> list = auditdataDAO.findSystemAccessByInterval(begin, end);
		// Same fallback as getLog: a missing parameter means no filtering.
		boolean filterOutSuperadmin = false;
		try {
			filterOutSuperadmin = this.configurationLocal.getBoolean(FILTER_OUT_SUPERADMIN);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("runs into:", e);
		}
		return filterOutSuperadmin ? filterSuperadmin(list) : list;
	}

	/**
	 * Filters the superadmin from the audit log list if required
	 * 
	 * @param auditLog
	 * @return
	 */
	private List<Auditdata> filterSuperadmin(List<Auditdata> auditLog) {
		// Builds a new list and leaves the DAO result untouched.
		List<Auditdata> list = new ArrayList<>();
		int size = auditLog.size();
		for (int i = 0; i != size; i++) {
			Auditdata auditdata = auditLog.get(i);
			// A superadmin caller sees every row; other callers see only rows that resolved to an
			// account.
			if (this.sessionContext.isCallerInRole("superadmin") || auditdata.getUser() != null)
				list.add(auditdata);
		}
		return list;
	}

}
