package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.module.ModuleType;

import java.util.List;

import javax.ejb.Remote;

/**
 * This interface is used for auditing.
 * 
 * 
 */
@Remote
public interface AuditFacadeRemote {
	
	 /** the Identification for JNDI-Lookups */
    public static final String JNDI_NAME = "rts/AuditFacade/remote";
    
    
    // ---------------------------------------
    // System Access
    // ---------------------------------------
    
	/**
	 * determines the current system-state.
	 * 
	 * @return true, if auditing is switched on.
	 */
	boolean isAuditTrail();
	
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
	void logSystemAccess(ModuleType application, ActionType action, String username, 
			String browserName, String browserVersion, String operatingSystem, 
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
