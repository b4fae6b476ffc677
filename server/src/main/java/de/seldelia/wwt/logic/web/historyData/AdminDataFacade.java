package de.seldelia.wwt.logic.web.historyData;

import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTOList;

/**
 * Remote interface for bean AdminDataFacade
 */
public interface AdminDataFacade extends javax.ejb.EJBObject {

	 /**
	 * Return all messages which are between beginTime and EndTime
	 */
	public ScanmanMessageDTOList getScanManMessages(Long unitId, long beginTime, long endTime) throws java.rmi.RemoteException;
}
