package de.seldelia.wwt.logic.ejb.dataOut.masterDataNotifier;

import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;

import javax.ejb.Remote;

/**
 * Interface of the master data notifier ejb
 */
@Remote
public interface MasterDataNotifierFacadeRemote {

	/**
	 * Lookup name of the remote view of the master data notifier bean, used by callers outside
	 * this server.
	 */
	static final String JNDI_NAME = "rts/MasterDataNotifierFacade/remote";

	/**
	 * to check eventful master data changes
	 * 
	 * @param newObject
	 *            new master data that called the update
	 * @param oldObject
	 *            old master data that called the update
	 */
	public void checkMasterData(MasterDataAuditEntityBase newObject, MasterDataAuditEntityBase oldObject);

}
