/*
 * Local view of the admin-data bean, with the same delete and count operations as the remote view;
 * JNDI_NAME is the bean's rts/AdminDataFacade binding with a /local suffix.
 */
package de.seldelia.wwt.logic.ejb.general.adminData;

import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;

import java.util.HashMap;

import javax.ejb.Local;

/**
 * Local client interface for AdminData facade.
 * 
 */
@Local
public interface AdminDataFacadeLocal {

	String JNDI_NAME = "rts/AdminDataFacade/local";

	int deleteHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTimeStamp);

	HashMap<FastLaneBase.HistoryTable, Integer> getCountHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTimeStamp);
}
