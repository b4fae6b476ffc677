package de.seldelia.wwt.logic.web.historyData;

import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTOList;

/**
 * Local interface for EJBean: AdminDataFacade
 */
public interface AdminDataFacadeLocal extends javax.ejb.EJBLocalObject {
	
	 /**
	 * Return all messages which are between beginTime and EndTime
	 * @param unitId unit to search for
	 * @param beginTime begin time of filter
	 * @param endTime end time of filter
	 * @return list of searched scanman messages
	 */
	public ScanmanMessageDTOList getScanManMessages(Long unitId, long beginTime, long endTime);
}
