package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.jpa.entity.EntityBase;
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
 * implements functionality for audit trail: generates information about entity
 * changes, stores it in auditdata and allows queries for queuring entities by
 * time 
 */
@Stateless(name = "AuditFacade")
@Remote(AuditFacadeRemote.class)
@Local(AuditFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/AuditFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/AuditFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class AuditFacadeBean implements AuditFacadeLocal, AuditFacadeRemote {

	/**
	 * logger
	 */
	private final static Log log = LogFactory.getLog(AuditFacadeBean.class);

	/** name of configuration parameter controlling audit trail */
	private final static String CONFIG_PARAM_AUDIT_TRAIL = "auditdata.activated";
	
	/** name of configuration parameter controlling the superadmin filter */
	private final static String FILTER_OUT_SUPERADMIN = "filterOutSuperadmin";
	
	/** create flag: is audit trail enabled on this environment? */
	private boolean auditEnabled = false;
	
	/** flag filtering the supervisor user from informations */
	private boolean filterOutSuperadmin = false;
	
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager;

	private AuditdataDAO auditdataDAO = null; 

	/** facade for user admin operations */
	private UserAdminFacadeLocal userAdminFacadeLocal = null;

	/** access to configuration manager */
	@EJB
	private ConfigurationLocal configurationLocal = null;

	@Resource
	protected SessionContext sessionContext;

	@PostConstruct
	public void ejbCreate() {
		
		try {

			this.auditdataDAO =  AuditdataDAO.newInstance(entityManager);

			// check configuration parameter for audit trail
			String param = this.configurationLocal.getParameter(CONFIG_PARAM_AUDIT_TRAIL);
			if (param.length() > 0) { // if audit trail parameter found
				auditEnabled = Boolean.parseBoolean(param);
			}
			
			// check configuration parameter if administrator-information is excluded from audit-data
			param = this.configurationLocal.getParameter(FILTER_OUT_SUPERADMIN);
			if (param.length() > 0) { // if parameter found
				this.filterOutSuperadmin = Boolean.parseBoolean(param);
			}

		} catch (ConfigurationParameterNotFoundException e) {
			// configuration parameter was not found, wont do anything about that!
			log.error("parameter for auditdata missed, changes wont be logged into auditdata");
		}
	}

	/**
	 * gets a reference to UserAdminFacade; the lookup is done lazily.
	 * 
	 * @return a reference to UserAdminFacade
	 */
	private UserAdminFacadeLocal getUserAdminFacadeLocal() {
		if (this.userAdminFacadeLocal == null) {
			try {
				InitialContext context = new InitialContext();
				this.userAdminFacadeLocal = (UserAdminFacadeLocal) context
						.lookup("rts/UserAdminFacade/local");
				return this.userAdminFacadeLocal;
			} catch (NamingException e) {
				log.error("Runs into", e);
			}
		}
		return this.userAdminFacadeLocal;
	}

	@Business(viewType = "both")
	@Override
	public boolean isAuditTrail() {
		return this.auditEnabled;
	}

	@Override
	@Business(viewType = "local")
	public <T extends EntityBase> void logInsert(ModuleType applicationType,
			T newObject) {
		this.logUpdate(applicationType, null, newObject);
	}


	@Override
	@Business(viewType = "local")
	public <T extends EntityBase> void logDelete(ModuleType applicationType,
			T oldObject) {
		this.logUpdate(applicationType, oldObject, null);
	}

	@Override
	@Business(viewType = "local")
	public <T extends EntityBase> void logUpdate(ModuleType applicationType,
			T oldObject, T newObject) {

		// additional safety check, should not happen
		if (oldObject == null && newObject == null) {
			throw new IllegalArgumentException(
					"oldObject and newObject cannot both be null!");
		}

		AuditInfo auditInfo = AuditUtil.generateAuditInfo(oldObject, newObject);

		// skip trivial cases
		if (!auditInfo.hasChanges()) {
			return;
		}

		ActionType action = ActionType.Update;
		if (oldObject != null && newObject == null) {
			action = ActionType.Delete;
		} else if (oldObject == null && newObject != null) {
			action = ActionType.Insert;
		}

		T dataObject = oldObject != null ? oldObject : newObject;

		this.logEvent(applicationType, action, dataObject.getClass()
				.getSimpleName(), dataObject.toAuditString(), auditInfo
				.toString());
	}

	/**
	 * Logs an event into the database, capturing the user name from the current
	 * session. If the username cannot be retrieved from the session context,
	 * an empty user name is used.
	 * 
	 * @param applicationType
	 *            application type
	 * @param action
	 *            action executed
	 * @param entityName
	 *            simple class name of the entity that was modified
	 * @param primaryKey
	 *            audit string of the modified entity
	 * @param changes
	 *            detailed audit information (if applicable) about the change(s)
	 */
	@Override
	@Business(viewType = "local")
	public void logEvent(ModuleType applicationType, ActionType action,
			String entityName, String primaryKey, String changes) {

		this.logEvent(applicationType, action, entityName, primaryKey, changes,
				null);
	}

	/**
	 * Log the event.
	 * 
	 * @param applicationType
	 * @param action
	 * @param entityName
	 * @param primaryKey
	 * @param changes
	 * @param username
	 *            used username. If <code>null</code> it will be taken from the
	 *            {@link SessionContext}
	 */
	private void logEvent(ModuleType applicationType, ActionType action,
			String entityName, String primaryKey, String changes,
			String username) {

		Auditdata auditdata = new Auditdata();

		auditdata.setPkModifiedRecord(primaryKey);
		auditdata.setChanges(changes);
		auditdata.setCreateTime(System.currentTimeMillis());
		auditdata.setModuleId(applicationType.getValue());
		auditdata.setActionType(action);
		auditdata.setModifiedEntity(entityName);

		String user = "";
		try {
			user = username == null ? sessionContext.getCallerPrincipal()
					.getName() : username;
		} catch (Exception ex) {
			// no user available ...
		}

		Account account = getUserAdminFacadeLocal().getAccountByUsername(user);
		auditdata.setUser(account);

		if (action == ActionType.FailedLogin && account == null) {
			// failed logins for unknown accounts are not logged
			return;
		}

		this.auditdataDAO.createEntity(auditdata);
	}

	@Business(viewType = "both")
	@Override
	public void logSystemAccess(ModuleType application, ActionType action,
			String username) {
		if ((action != ActionType.Login) && (action != ActionType.Logout) && (action != ActionType.FailedLogin)) {
			throw new IllegalArgumentException(
					"Action passed to logSystemAccess() must be login, logout or failed login!");
		}
		this.logEvent(application, action, "SystemAccess", username, null, username);
	}

	@Business(viewType = "both")
	@Override
	public List<Auditdata> getLog(long begin, long end) {
		List<Auditdata> list = auditdataDAO.findNonSystemAccessByInterval(begin, end);
		
		return this.filterOutSuperadmin ? filterSuperadmin(list) : list;
		

	}

	@Business(viewType = "both")
	@Override
	public List<Auditdata> getSystemAccessLog(long begin, long end) {
		List<Auditdata> list = auditdataDAO.findSystemAccessByInterval(begin, end);
		
		return this.filterOutSuperadmin ? filterSuperadmin(list) : list;
	}
	
	/**
	 * Filters the audit log: callers in role "superadmin" see all entries,
	 * other callers only see entries that have an assigned user.
	 *   
	 * @param auditLog The auditLog
	 * @return the filtered auditlog as ArrayList(passed out as List)
	 */
	private List<Auditdata> filterSuperadmin(List<Auditdata> auditLog) {

		List<Auditdata> list = new ArrayList<Auditdata>();
		int size = auditLog.size();

		for (int i = 0; i != size; i++) {
			Auditdata auditdata = auditLog.get(i);
			if ((sessionContext.isCallerInRole("superadmin")) || (auditdata.getUser() != null)) {
				list.add(auditdata);
			}
		}
		return list;
	}
}
