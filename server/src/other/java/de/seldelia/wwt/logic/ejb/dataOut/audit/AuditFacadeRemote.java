/*
 * Remote EJB view of the audit facade, exposing only the audit-enabled check, system-access
 * logging and the two time-window log queries, without the local view's entity insert, update and
 * delete logging.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.module.ModuleType;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface AuditFacadeRemote {

	public final static String JNDI_NAME = "rts/" + "AuditFacade" + "/remote";

	public boolean isAuditTrail();

	public void logSystemAccess(ModuleType application, ActionType action,
			String username);

	public List<Auditdata> getLog(long begin, long end);

	public List<Auditdata> getSystemAccessLog(long begin, long end);
}
