package de.seldelia.wwt.logic.ejb.dataOut.monitoring;

import de.seldelia.wwt.logic.ejb.dataIn.notify.cache.CurrentNotifyCacheValue;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeStruct;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote monitoring interface. Every call may fail with RemoteException on transport errors.
 * Returned maps, cache values and tree DTOs reach the caller as serialized copies, so changing
 * them has no effect on bean state. Times are passed as long values here, unlike the String times
 * of MapClientFacade.
 */
public interface MonitoringFacade extends EJBObject {
	void doVoid() throws RemoteException;

	/**
	 * @param currentTime
	 * @return 
	 * @throws RemoteException
	 */
	Map<Long, CurrentStateFacadeStruct> getCurrentUnitStates(long currentTime)
			throws RemoteException;
	/**
	 * @param unitId
	 * @param beginTime
	 * @param endTime
	 * @param stateId
	 * @return
	 * @throws RemoteException
	 */
	int getNotifyCount(long unitId, long beginTime, long endTime, long stateId)
			throws RemoteException;

	/**
	 * @param unitId
	 * @return
	 * @throws RemoteException
	 */
	CurrentNotifyCacheValue getLastNotifyEntryFromCache(long unitId)
			throws RemoteException;

	/**
	 * @param unitId
	 * @return Timestamp of last KeepAlive entry
	 * @throws RemoteException
	 */
	long getLastKeepAliveTimestamp(long unitId) throws RemoteException;

	/**
	 *
	 * @param unitId
	 * @param beginTime
	 * @param endTime
	 * @param stateId
	 * @param stateViewMode
	 * @return
	 * @throws RemoteException
	 */
	long getAggregatedStateDuration(long unitId, long beginTime, long endTime, long stateId, int stateViewMode)
			throws RemoteException;

	/**
	 * @return
	 * @throws RemoteException
	 */
	UnitTreeNode getUnitTreeDTO() throws RemoteException;

	/**
	 * @param notifyRuleName
	 * @param parameterName
	 * @return Returns the value of a notify rule parameter
	 * @throws RemoteException
	 */
	public String getNotifyRuleParameterValue(String notifyRuleName, String parameterName)
			throws RemoteException;
}
