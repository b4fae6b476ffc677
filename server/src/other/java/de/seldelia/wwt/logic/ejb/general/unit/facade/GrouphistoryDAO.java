package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Provides search methods/finder for group history entries.
 * 
 *
 */

abstract class GrouphistoryDAO extends BaseDAO<Grouphistory> {
	
	
	/**
	 * Builds the instance through BaseDAO.newInstance from this abstract type, the Grouphistory
	 * entity class and the EntityManager. The abstract finders have no body here, so the returned
	 * object must supply them.
	 */
	static GrouphistoryDAO newInstance(EntityManager em) {
        return (GrouphistoryDAO) newInstance(GrouphistoryDAO.class, Grouphistory.class, em);
    }
	
	/**
	 * Finds all history entries for the given basicunit id, but not including the entry for this basicunit on its own.
	 *  
	 * @param basicunitId ID of the basicunit which is the parent for all group history entries that should be found 
	 */
	@Finder("findGrouphistoryByBasicUnitId")
    abstract List<Grouphistory> findByBasicUnitId(long basicunitId);
	
	/**
	 * Finds all history entries for the given basicunit id, <b>including</b> the entry for this basicunit on its own.
	 *  
	 * @param basicunitId ID of the basicunit which is the parent for all group history entries that should be found
	 */
	@Finder("findAllGrouphistoryByBasicUnitId")
    abstract List<Grouphistory> findAllByBasicUnitId(long basicunitId);
	
	/**
	 * Finds the id of the Grouphistory for the unitId where startDate >=  given TimeStamp  > endDate. To be used to fetch the Grouphistory that was valid at the given time stamp. 
	 *  
	 * @param unitId the Unit, for which the grouphistory id is searched 
	 * @param timeStamp the historical point in time for which the history id is to be found
	 */
	@Finder("grouphistory_findIdByUnitIdAndTimestamp")
    abstract Long findId(long unitId, long timeStamp);
}
