/*
 * Stateless session bean that serves history-data cleanup to both local and remote clients. Each
 * call builds its own HistoryFastLaneDeleter and passes the history tables, unit id and end
 * timestamp to it unchanged, returning whatever the deleter returns. One call deletes and returns
 * an int, and the other returns a count for each table in a map keyed by table.
 */
package de.seldelia.wwt.logic.ejb.general.adminData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;
import de.seldelia.wwt.logic.web.data.maintenance.HistoryFastLaneDeleter;

import java.util.HashMap;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.jboss.annotation.ejb.TransactionTimeout;

/**
 * The Bean implementation class for stateless session bean AdminData facade.
 * 
 */
@Stateless(name = "AdminDataFacade")
@Remote(AdminDataFacadeRemote.class)
@Local(AdminDataFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/AdminDataFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/AdminDataFacade")
public class AdminDataFacadeBean implements AdminDataFacadeLocal, AdminDataFacadeRemote {

	private static final long serialVersionUID = 6012053929374804226L;

	/**
	 * Both methods raise the transaction timeout to 3600 seconds (one hour), so a long delete or
	 * count over large history tables can finish inside one transaction.
	 */
	@Business(viewType = "both")
	@TransactionTimeout(3600)
	public int deleteHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTimeStamp) {
		// No deleter is kept in a field, so each call works with its own instance and the pooled
		// bean holds no state between calls.
		HistoryFastLaneDeleter fastLaneDeleter = new HistoryFastLaneDeleter();
		return fastLaneDeleter.deleteHistoryData(historyTables, unitId, endTimeStamp);
	}

	@Business(viewType = "both")
	@TransactionTimeout(3600)
	public HashMap<FastLaneBase.HistoryTable, Integer> getCountHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTimeStamp) {
		HistoryFastLaneDeleter fastLaneDeleter = new HistoryFastLaneDeleter();
		HashMap<FastLaneBase.HistoryTable, Integer> countPerTable = fastLaneDeleter.selectCountHistoryData(historyTables, unitId,
				endTimeStamp);
		return countPerTable;
	}
}
