package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.module.ModuleType;

import java.util.List;

import javax.ejb.Local;

/**
 * This interface is used for auditing.
 * 
 * 
 */
@Local
public interface AuditFacadeLocal {

	 /** the Identification for JNDI-Lookups */
    public static final String JNDI_NAME = "rts/AuditFacade/local";

	/**
	 * determines the current system-state.
	 * 
	 * @return true, if auditing is switched on.
	 */
	boolean isAuditTrail();

	/**
	 * logs an Inserting to auditdata
	 */
	<T extends EntityBase> void logInsert(ModuleType applicationType, T newObject);

	/**
	 * logs a Deleting to auditdata
	 */
	<T extends EntityBase> void logDelete(ModuleType applicationType, T oldObject);

	/**
	 * logs a Update to auditdata
	 */
	<T extends EntityBase> void logUpdate(ModuleType applicationType, T oldObject, T newObject);

	/**
	 * logs a Event to auditdata
	 * 
	 * @param applicationType
	 * @param action
	 * @param entityName
	 * @param primaryKey
	 * @param changes
	 */
	void logEvent(ModuleType applicationType, ActionType action, String entityName, String primaryKey, String changes);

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
	void logSystemAccess(ModuleType application, ActionType action, String username);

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
	void logSystemAccess(ModuleType application, ActionType action, String username, String browserName, String browserVersion, String operatingSystem,
			String language, String host, String userAgentString);

	/**
	 * Retrieves all auditdata log entries between begin and end.
	 * 
	 * @param begin
	 *            the interval start
	 * @param end
	 *            the interval end
	 * @return a list of audit log objects
	 */
	List<Auditdata> getLog(long begin, long end);

	/**
	 * returns all LOGIN/LOGOUT-entries
	 * 
	 * @param begin
	 * @param end
	 * @return
	 */
	List<Auditdata> getSystemAccessLog(long begin, long end);

}
