/*
 * Looks up UnitIdentity records through an EntityManager-backed DAO that newInstance builds from
 * this abstract class. The abstract lookups are declared only by @Finder names, while both full
 * listings bypass the EntityManager and read through a fresh UnitFastLaneReader.
 */
package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.logic.web.data.fastlanereader.UnitFastLaneReader;

import java.util.List;

import javax.persistence.EntityManager;

abstract class UnitIdentityDAO extends BaseDAO<UnitIdentity> {

	/** Create new DAO instance */
	static UnitIdentityDAO newInstance(EntityManager entityManager) {
		return newInstance(UnitIdentityDAO.class, UnitIdentity.class, entityManager);
	}

	/** Find ALL units. */
	List<UnitIdentity> findAll() {
		// Differs from findAllIncludingDeleted only in passing false rather than true to the
		// reader.
		return new UnitFastLaneReader().getUnitIdentities(false);
	}

	/** Find Unit by name */
	@Finder("findUnitIdentityByName")
	abstract List<UnitIdentity> findByName(String name);

	@Finder("findUnitIdentityByUnitId")
	abstract UnitIdentity findUnitIdentityByUnitId(Long unitId);

	List<UnitIdentity> findAllIncludingDeleted() {
		return new UnitFastLaneReader().getUnitIdentities(true);
	}

}
