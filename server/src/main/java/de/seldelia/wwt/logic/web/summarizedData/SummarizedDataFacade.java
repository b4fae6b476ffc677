package de.seldelia.wwt.logic.web.summarizedData;

import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusDuration.StatusDurationsDTOList;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBObject;

public interface SummarizedDataFacade extends EJBObject {

	/**
	 * Return summarized status durations for given unit in specified timeframe.
	 * 
	 * @param unitId
	 * @param fromValue
	 * @param toValue
	 * @param statusTypeId
	 * @param withDetails
	 * @return
	 * @throws RemoteException
	 */
	public StatusDurationsDTOList getDurationsSummarized(Long unitId, long fromValue, long toValue, long statusTypeId,
			boolean withDetails)throws RemoteException;

	/**
	 * Array overload of the method above. The result is a HashMap with Long keys, one
	 * StatusDurationsDTOList per key.
	 */
	public HashMap<Long, StatusDurationsDTOList> getDurationsSummarized(Long unitId, long fromValue, long toValue,
			long[] statusTypeId, boolean withDetails)throws RemoteException;

	/**
	 * Takes one status type id. Three flags choose whether subtypes, state details and group
	 * details are included.
	 */
	public StatusDurationsDTOList getDurationsSummarizedfromStateSummary(Long unitId, long fromValue, long toValue,
			long statusTypeId, boolean withSubTypes, boolean withStateDetails, boolean withGroupDetails)
			throws RemoteException;

	/**
	 * Return the data that is summarized for a given groupId
	 * 
	 * @param unitId
	 * @param fromValue
	 * @param toValue
	 * @param groupId
	 * @return
	 * @throws RemoteException
	 */
	public DTOListBase getGroupDetailData(Long unitId, long fromValue, long toValue, long groupId)
			throws RemoteException;

}
