/*
 * Remote EJB view of the use-out facade, declaring the same thirteen methods as the local view for
 * UseHistory time-window queries and UseCache lookup and removal.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface UseOutFacadeRemote {

	/**
	 * Concatenates to rts/UseOutFacade/remote, the counterpart of the local name ending in local.
	 */
	public final static String JNDI_NAME = "rts/" + "UseOutFacade" + "/remote";

	public List<UseHistory> findAllByTimeOrderByUnitAndBegin(long beginTime,
			long endTime);

	public List<UseHistory> findUseHistoryByUnitGroupIdOrderByUnitAndBegin(
			long unitGroupId, long beginTime, long endTime);

	public List<UseHistory> findUseHistoryByUnitIdOrderByBegin(long unitId,
			long beginTime, long endTime);

	public List<UseHistory> findUseHistoryByUnitIdAndUseUserGroupId(
			long unitId, long beginTime, long endTime, long useUserGroupId);

	public List<UseCache> findAllUseCaches();

	public UseCache findUseCachesByUnitId(long unitId);

	public List<UseCache> findUseCachesByUnitGroupId(long unitGroupId);

	public List<UseCache> findUseCachesByUnitGroupIdAndUseUserId(
			long unitGroupId, long useUserGroupId);
	
	public UseCache findUseCacheByUnitId(long unitId);

	public UseCache findUseCachesByUnitIdAndUseUserId(long unitId,
			long useUserId);

	public List<UseCache> findUseCachesByUserId(long useUserId);

	public void removeUseCacheFromUnit(long unitId);
}
