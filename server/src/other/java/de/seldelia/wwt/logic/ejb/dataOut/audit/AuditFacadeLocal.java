package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.module.ModuleType;

import java.util.List;

import javax.ejb.Local;

/**
 * interface for logging changes done in system
 */
@Local
public interface AuditFacadeLocal {

	public final static String JNDI_NAME = "rts/" + "AuditFacade" + "/local";

	/**
	 * Check if auditing is enabled.
	 * 
	 * @return true if auditing is enabled, false otherwise
	 */
	public boolean isAuditTrail();

	public <T extends EntityBase> void logInsert(ModuleType applicationType, T newObject);

	public <T extends EntityBase> void logDelete(ModuleType applicationType, T oldObject);

	public <T extends EntityBase> void logUpdate(ModuleType applicationType, T oldObject, T newObject);

	/**
	 * Logs an event into the database, capturing the user name from the current
	 * session. Failed logins of unknown accounts are not stored.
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
	public void logEvent(ModuleType applicationType, ActionType action,
			String entityName, String primaryKey, String changes);

	/**
	 * logs a system access
	 * 
	 * @param application
	 *            application
	 * 
	 * @param action
	 *            action executed
	 * @param username
	 *            name of user accessing system
	 */
	public void logSystemAccess(ModuleType application, ActionType action,
			String username);

	/**
	 * @param begin
	 *            begin of time interval for auditdata
	 * 
	 * @param end
	 *            end of time interval for auditdata
	 * 
	 * @return list of events matching passed criteria
	 */
	public List<Auditdata> getLog(long begin, long end);

	/**
	 * @param begin
	 *            begin of time interval for auditdata
	 * 
	 * @param end
	 *            end of time interval for auditdata
	 * 
	 * @return list of systemaccess events matching passed criteria
	 */
	public List<Auditdata> getSystemAccessLog(long begin, long end);
}
