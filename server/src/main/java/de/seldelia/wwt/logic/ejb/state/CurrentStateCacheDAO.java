package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.state.StateCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO class to access 'CurrentStateCache' object from persistence layer.
 */
abstract class CurrentStateCacheDAO extends BaseDAO<StateCache> {
	/**
	 * Creates new CurrentStateCacheDAO instance.
	 * 
	 * @param entityManager Entity manager to access persistence layer.
	 * @return CurrentStateCacheDAO instance to access 'StateCache' objects from persistence layer.
	 */
	static CurrentStateCacheDAO newInstance(EntityManager entityManager) {
		// The finders below are abstract and this class is too, so the object returned by the base
		// factory must be what supplies them. The class is package-private, so
		// only code in this package can obtain an instance.
		return newInstance(CurrentStateCacheDAO.class, StateCache.class, entityManager);
	}
	
	/**
	 * Retrieves all 'CurrentStateCache' objects from persistence layer.
	 * 
	 * @return All objects.
	 */
	@Finder("findCurrentStateCacheAll")
	abstract List<StateCache> findAll();
	
	/**
	 * Retrieves all 'CurrentStateCache' objects from persistence layer ordered by associated history object id.
	 * 
	 * @return List containing all ordered 'CurrentStateCache' objects.
	 */
	@Finder("stateCache.findAllOrderByHistoryId")
	abstract List<StateCache> findAllOrderByHistoryId();
	
	/**
	 * Retrieves all 'StateCache' objects from persistence layer by given unit id.
	 * 
	 * @param unitId Unit id to use as search criteria.
	 * @return List of found 'StateCache' objects.
	 */
	@Finder("findCurrentStateCacheByUnitId")
	abstract List<StateCache> findByUnitId(long unitId);
	
	/**
	 * Retrieves all 'StateCache' objects from persistence layer by given unitGroup id.
	 * 
	 * @param unitGroupId unitGroup id to use as search criteria.
	 * @return List of found 'StateCache' objects.
	 */
	@Finder("findCurrentStateCacheByUnitGroupId")
	abstract List<StateCache> findByUnitGroupId(long unitGroupId);
	
	/**
	 * Retrieves all 'StateCache' objects from persistence layer by given unitGroup id and stateModel id.
	 * 
	 * @param unitGroupId unitGroup id to use as search criteria.
	 * @param stateModelId stateModel id to use as search criteria.
	 * @return List of found 'StateCache' objects.
	 */
	@Finder("findCurrentStateCacheByUnitGroupIdStateModelId")
	abstract List<StateCache> findByUnitGroupIdStateModelId(long unitGroupId, int stateModelId);
	
	/**
	 * Retrieves all 'StateCache' objects from persistence layer by given unitGroup id, stateModel id and state id.
	 * 
	 * @param unitGroupId unitGroup id to use as search criteria.
	 * @param stateModelId stateModel id to use as search criteria.
	 * @param stateId state id to use as search criteria.
	 * @return List of found 'StateCache' objects.
	 */
	@Finder("StateCache.findByUnitGroupIdStateModelIdStateId")
	abstract List<StateCache> findByUnitGroupIdStateModelIdAndStateId(long unitGroupId, int stateModelId, int stateId);
	
	/**
	 * Retrieves a list of cache objects by the given state model ID.
	 * @param stateModelId Id of the state model.
	 * @return List of cache objects.
	 */
	@Finder("findCurrentStateCacheAllByStateModelId")
	abstract List<StateCache> findAllByStateModelId(int stateModelId);
	
	/**
	 * Retrieves a list of cache objects by the given state and state model IDs.
	 * @param stateModelId Id of the state model.
	 * @param stateId Id of the state.
	 * @return List of cache objects.
	 */
	@Finder("StateCache.findAllByStateModelIdAndStateId")
	abstract List<StateCache> findAllByStateModelIdAndStateId(int stateModelId, int stateId);
	
	/**
	 * Retrieves a list of cache objects by given unit id and state model id.
	 * 
	 * @param unitId unit id to use as search criteria.
	 * @param stateModelId stateModel id to use as search criteria.
	 * @return List of cache objects.
	 */
	@Finder("findCurrentStateCacheByUnitModelId")
	abstract List<StateCache> findByUnitModelId(long unitId, int stateModelId);
	
	/**
	 * Retrieves a list of cache objects by given criteria
	 * 
	 * @param unitId unit id to use as search criteria.
	 * @param stateModelId stateModelId id to use as search criteria.
	 * @param stateId state id to use as search criteria.
	 * @return List of cache objects.
	 */
	@Finder("findCurrentStateCacheByUnitModelIdAndStateId")
	abstract List<StateCache> findByUnitModelIdStateId(long unitId, int stateModelId, int stateId);
	
	/**
	 * Retrieves a list of {@link StateCache}s filtered by the given criteria.
	 * @param rkey Key of the rotation area to search for.
	 * @param stateModelId Id of the state model to search for.
	 * @param stateId Id of the state to search for.
	 * @return List of {@link StateCache}s fulfilling the given criteria.
	 */
	@Finder("findCurrentStateCacheByRotationAssignment")
	abstract List<StateCache> findByRotationAssignment(@Parameter("rkey") String rkey, @Parameter("stateModelId") int stateModelId, @Parameter("stateId") int stateId);
}
