/*
 * Local business view of the stand facade, for callers inside the same server. JNDI_NAME holds the
 * name used to look it up. The persistNewStandInNewTx variant creates a stand in its own
 * transaction, separate from the caller's.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.datamodel.fis.Stand;

import java.util.List;

import javax.ejb.Local;

@Local
public interface StandAdminFacadeLocal {

	public static final String JNDI_NAME = "rts/StandAdminFacade/local";

	List<Stand> findAllStands();

	Stand findStandByID(long id) throws IllegalArgumentException;

	Stand findStandByName(String name) throws DuplicateStandException;

	void deleteStand(Stand stand);

	void updateStand(Stand stand) throws DuplicateStandException;

	List<Stand> findByTenantId(int TenantId);

	void persistNewStand(Stand stand) throws DuplicateStandException;

	void persistNewStandInNewTx(Stand stand) throws DuplicateStandException;

	public Stand findStandByNameAndTenantId(String standName, int tenantId);
}
