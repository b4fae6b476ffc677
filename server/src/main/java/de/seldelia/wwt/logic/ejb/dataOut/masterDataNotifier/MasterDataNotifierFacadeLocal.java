package de.seldelia.wwt.logic.ejb.dataOut.masterDataNotifier;

import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;

import javax.ejb.Local;

/**
 * Interface of the master data notifier ejb
 */
@Local
public interface MasterDataNotifierFacadeLocal {

	/**
	 * Lookup name of the local view of the master data notifier bean, used by callers within the
	 * same server.
	 */
	static final String JNDI_NAME = "rts/MasterDataNotifierFacade/local";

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
