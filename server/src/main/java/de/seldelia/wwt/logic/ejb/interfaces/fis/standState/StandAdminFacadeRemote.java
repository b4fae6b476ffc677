/*
 * Remote business view of the stand facade, with the same operations as the local view. JNDI_NAME
 * holds the name remote clients use to look it up. Entities passed across this view are sent as
 * arguments and return values.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.datamodel.fis.Stand;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface StandAdminFacadeRemote {

	public static final String JNDI_NAME = "rts/StandAdminFacade/remote";

	List<Stand> findAllStands();

	Stand findStandByID(long id) throws IllegalArgumentException;

	Stand findStandByName(String name) throws DuplicateStandException;

	void deleteStand(Stand stand);

	void updateStand(Stand stand) throws DuplicateStandException;

	List<Stand> findByTenantId(int tenantId);

	void persistNewStand(Stand stand) throws DuplicateStandException;

	void persistNewStandInNewTx(Stand stand) throws DuplicateStandException;

	public Stand findStandByNameAndTenantId(String standName, int tenantId);

}
