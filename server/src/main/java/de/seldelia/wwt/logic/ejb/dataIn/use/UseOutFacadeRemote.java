package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;

import java.util.List;

import javax.ejb.Remote;

/**
 * This encapsulates all methods for basic administration of using.
 * 
 * 
 */
@Remote
public interface UseOutFacadeRemote {

	/**
	 * the JNDI name for access to this bean-interface
	 */
	public static final String JNDI_NAME = "rts/UseOutFacade/remote";

	/**
	 * picks out all use_history-rows between the given times
	 * 
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	List<UseHistory> findAllByTimeOrderByUnitAndBegin(long beginTime, long endTime);

	/**
	 * picks out all use_history-rows of a unit group between the given times
	 * 
	 * @param unitGroupId
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	List<UseHistory> findUseHistoryByUnitGroupIdOrderByUnitAndBegin(long unitGroupId, long beginTime, long endTime);

	/**
	 * finds all UseHistorys for a given unitId and within a given time range
	 * 
	 * @param unitId
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	List<UseHistory> findUseHistoryByUnitIdOrderByBegin(long unitId, long beginTime, long endTime);

	/**
	 * search for all valid (not overdue) use-histories
	 * 
	 * @param unitId
	 * @param timestamp
	 * @return
	 */
	List<UseHistory> findUseHistoryByUnitIdAndEndtime(long unitId, long timestamp);

	/**
	 * search for all use-histories of a use user valid at the given timestamp
	 * 
	 * @param useUserId
	 * @param timestamp
	 * @return
	 */
	List<UseHistory> findUseHistoryByUseUserAndTimestamp(long useUserId, long timestamp);

	/**
	 * Every method here has a twin in UseOutFacadeLocal; UseOutFacadeBean implements both, so keep
	 * the two in step.
	 */
	List<UseHistory> findUseHistoryByUnitIdAndUseUserGroupId(long unitId, long beginTime, long endTime, long useUserGroupId);

	/**
	 * delete a UseCache for a given unit
	 * 
	 * @param unitId
	 */
	void removeUseCacheFromUnit(long unitId);

	List<UseCache> findAllUseCaches();

	/**
	 * Returns one cache, not a list; the bean answers it with the same lookup as
	 * findUseCacheByUnitId.
	 */
	UseCache findUseCachesByUnitId(long unitId);

	List<UseCache> findUseCachesByUnitGroupId(long unitGroupId);

	List<UseCache> findUseCachesByUnitGroupIdAndUseUserId(long unitGroupId, long useUserGroupId);

	/**
	 * Single cache for a unit, or whatever the DAO returns when none exists.
	 */
	UseCache findUseCacheByUnitId(long unitId);

	/**
	 * Single cache for one unit and user pair.
	 */
	UseCache findUseCachesByUnitIdAndUseUserId(long unitId, long useUserId);

	/**
	 * All caches belonging to one use user.
	 */
	List<UseCache> findUseCachesByUserId(long useUserId);
}
