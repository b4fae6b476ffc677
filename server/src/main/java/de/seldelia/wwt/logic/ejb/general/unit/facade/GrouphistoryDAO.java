package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for querying grouphistory entities.
 */
abstract class GrouphistoryDAO extends BaseDAO<Grouphistory> {
	
	/**
	 * Create a new DAO for this domain class.
	 * 
	 * @param entityManager the EntityManager
	 * @return the new DAO instance
	 */
	static GrouphistoryDAO newInstance(EntityManager entityManager) {
		// The class is abstract, so it is never created with new; the instance comes from
		// BaseDAO.newInstance.
		return BaseDAO.newInstance(GrouphistoryDAO.class, Grouphistory.class, entityManager);
	}

	/**
	 * Find grouphistory entities by their basic unit id.
	 *
	 * @param unitId the unit id
	 * @return the found grouphistory entity objects
	 */
	@Finder("findGrouphistoryByBasicUnitId")
	abstract List<Grouphistory> findByBasicUnitId(long unitId);
	
	/**
	 * Find all grouphistory entities (also deleted ones) by their basic unit id
	 *
	 * @param unitId the basic unit id
	 * @return the list
	 */
	@Finder("findAllGrouphistoryByBasicUnitId")
	abstract List<Grouphistory> findAllByBasicUnitId(long unitId);

	/**
	 * Find an entry in the Grouphistory table for a given basic Unit and group id
	 *
	 * @param basicUnitId the basic derivedUnit id
	 * @param gid the gid
	 * @return the id
	 */
	@Finder("grouphistory_findIdByUnitIdAndTimestamp")
	abstract Long findId(long basicUnitId, long gid);
}
