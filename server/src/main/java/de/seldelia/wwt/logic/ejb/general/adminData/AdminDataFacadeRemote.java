/*
 * Remote view of the admin-data bean, with the same delete and count operations as the local view;
 * JNDI_NAME is the bean's rts/AdminDataFacade binding with a /remote suffix.
 */
package de.seldelia.wwt.logic.ejb.general.adminData;

import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;

import java.util.HashMap;

import javax.ejb.Remote;

/**
 * Remote client interface for AdminData facade.
 * 
 */
@Remote
public interface AdminDataFacadeRemote {

	String JNDI_NAME = "rts/AdminDataFacade/remote";

	int deleteHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTimeStamp);

	HashMap<FastLaneBase.HistoryTable, Integer> getCountHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTimeStamp);
}
