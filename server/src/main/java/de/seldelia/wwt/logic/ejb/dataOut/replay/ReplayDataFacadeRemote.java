/*
 * Declares the remote EJB view of the same replay-data query, with a signature identical to the
 * local view's.
 */
package de.seldelia.wwt.logic.ejb.dataOut.replay;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.Remote;

@Remote
public interface ReplayDataFacadeRemote {

	/**
	 * JNDI lookup name for the remote view.
	 */
	public static final String JNDI_NAME = "rts/ReplayDataFacade/remote";

	public HashMap<String, Map> getReplayData(long groupId, long userId, long roleId, String jqlQuery,
			boolean parents, boolean subgroups, boolean includeVirtares, boolean  includeConsolidationAccounts, boolean noDuplicates, boolean ignoreNoScheme, boolean unchargedNotBookabled);

}
