/*
 * Declares the in-process EJB view of a single replay-data query.
 */
package de.seldelia.wwt.logic.ejb.dataOut.replay;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface ReplayDataFacadeLocal {

	/**
	 * JNDI lookup name for this local view; the remote view declares a separate name.
	 */
	public static final String JNDI_NAME = "rts/ReplayDataFacade/local";
	
	public HashMap<String, Map> getReplayData(long groupId, long userId, long roleId, String jqlQuery,
			boolean parents, boolean subgroups, boolean includeVirtares, boolean includeConsolidationAccounts, boolean noDuplicates, boolean ignoreNoScheme, boolean unchargedNotBookabled);
	
}
