/*
 * Remote business interface of the current-data session bean, obtained through
 * CurrentDataFacadeHome.create(); every call crosses the EJB remote boundary and so may throw
 * RemoteException. Five of the seven methods take a unit id and an orderDesc flag and return one
 * of the history-data DTO lists. getGseAvailability instead takes a group id, a maximum state age,
 * a provider timestamp and an int limit.
 */
package de.seldelia.wwt.logic.web.currentData;

import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTOList;
import de.seldelia.wwt.logic.web.currentData.dto.GseAvailabilityDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTOList;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface CurrentDataFacade extends EJBObject {

	public StateDTOList getCurrentStateData(Long unitId,
			long selectedUnitTypeId, Long timeFrom, boolean orderDesc)
			throws RemoteException;

	public PositionDTOList getCurrentPositionData(Long unitId,
			boolean orderDesc) throws RemoteException;

	public KeepAliveDTOList getCurrentKeepAliveData(Long unitId,
			boolean orderDesc) throws RemoteException;

	public NotificationDTOList getCurrentNotifications(Long unitId,
			Long selectedNotificationType, boolean orderDesc)
			throws RemoteException;

	public UseDTOList getCurrentUse(Long unitId, Long selectedNotificationType,
			boolean orderDesc) throws RemoteException;

	/**
	 * Unlike the other unit queries, this takes only the unit id and has no ordering flag.
	 */
	public CurrentAllDTOList getAllCurrentData(final Long intUnitId)
			throws RemoteException;

	public GseAvailabilityDTOList getGseAvailability(Long groupId,
			long maxAgeState, long lastProviderTimestamp, int limit)
			throws RemoteException;
}
