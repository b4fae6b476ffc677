package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.logic.web.data.fastlanereader.UnitFastLaneReader;

import java.util.List;

import javax.persistence.EntityManager;

abstract class UnitIdentityDAO extends BaseDAO<UnitIdentity> {

	/**
	 * @param em, passed entity manager to be used. Should not be null.
	 * @return
	 */
	static UnitIdentityDAO newInstance(EntityManager em) {
		return newInstance(UnitIdentityDAO.class, UnitIdentity.class, em);
	}

	/**
	 * @return All non deleted UnitIdentities.
	 */
	List<UnitIdentity> findAll() {
		// Passing false excludes units marked as deleted.
		return new UnitFastLaneReader().getUnitIdentities(false);
	} 
	/**
	 * Finds a unit identity by its name.
	 * <p>
	 * Note that duplicates are possible and this method will return all unit identities that meet the criteria. It is not checked if
	 * there are actually duplicates.
	 * 
	 * @param name of the unit, must not be null.
	 * @return List with the unit identities that meet the criteria.
	 */
	@Finder("findUnitIdentityByName")
	abstract List<UnitIdentity> findByName(String name);
	
	/**
	 * Finds all unit including ones marked as deleted.
	 * 
	 * @return All found unit entities. Cannot be null, but can be empty.
	 */
	List<UnitIdentity> findAllIncludingDeleted() {
		// Passing true includes units marked as deleted.
		return new UnitFastLaneReader().getUnitIdentities(true);
	}

}
