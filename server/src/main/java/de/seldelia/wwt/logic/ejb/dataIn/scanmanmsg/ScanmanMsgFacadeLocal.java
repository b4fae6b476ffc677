package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

/**
 * Local view, looked up under JNDI_NAME. getMessages is overloaded on the first argument: an int
 * selects the type variant and a long selects the unit variant, so a literal unit id like 5
 * reaches the type lookup unless written 5L.
 */
@Local
public interface ScanmanMsgFacadeLocal {
    /**
     * JNDI name of the local interface
     */
    public static final String JNDI_NAME = "rts/ScanmanMsgFacade/local";
    
    
	/**
	 * Delete all ScanmanMsgs of a specified unit
	 * @param unitId 				unit id
	 */
	public void resetUnit(long unitId);

    /**
     * Return all cache and history entries since a specified timestamp
     * @param unitId 		unit id
     * @param since			message send timestamp seconds of request
     * @param until			message send timestamp seconds of request
     * @return 				list of ScanmanMsgs 
     */
    public List<ScanmanMsgHistory> getMessages(long unitId, long since, long until);

    /**
     * Return all cache and history entries since a specified timestamp
     * with a specified type
     * @param type			message type
     * @param since			message send timestamp seconds of request
     * @param until			message send timestamp seconds of request
     * @return 				list of ScanmanMsgs 
     */
    public List<ScanmanMsgHistory> getMessages(int type, long since, long until);

    /**
     * Return all cache and history entries since a specified timestamp
     * with a specified type and a specified unit id
     * @param type			message type
     * @param unitId 		unit id
     * @param since			message send timestamp seconds of request
     * @param until			message send timestamp seconds of request
     * @return 				list of ScanmanMsgs 
     */
    public List<ScanmanMsgHistory> getMessages(int type, long unitId, long since, long until);
    
    /**
     * Returns the cached message with specified type and unit id
     * @param type		message type
     * @param unitId	unit id
     * @return			the message or null if none exists
     */
    public ScanmanMsgHistory getLastMessage(int type, long unitId);

	
    /**
     * Delete all cache entries of a unit
     * @param unitModel		the unit
     */
    public void deleteCache(UnitModel unitModel);
    
    
    // general findByXXX methods
    public Collection<ScanmanMsgCache> findCacheByTime(long beginTime, long endTime);
    /**
     * The unit group id filters cache rows only; no history rows are included.
     */
    public Collection<ScanmanMsgCache> findCacheByUnitGroupId(long unitGroupId, long beginTime, long endTime);
    public Collection<ScanmanMsgCache> findCacheByUnitTime(long unitId, long beginTime, long endTime);
    /**
     * The history finders read only the history table. Only getMessages combines cache and
     * history.
     */
    public Collection<ScanmanMsgHistory> findHistoryByTime(long beginTime, long endTime);
    public Collection<ScanmanMsgHistory> findHistoryByUnitGroupId(long unitGroupId, long beginTime, long endTime);
    public Collection<ScanmanMsgHistory> findHistoryByUnitTime(long unitId, long beginTime, long endTime);
	

	// delete methods from cache table
    public void removeCacheEntries(long unitId);

    // find methods for the cache entries
	public Collection<ScanmanMsgCache> findCacheByUnit(long unitId);
	/**
	 * The parameter is a unit group id, passed through unchanged.
	 */
	public Collection<ScanmanMsgCache> findCacheByUnitGroup(long unitId);
	/**
	 * Returns every cache row, at most one per unit and type, with no time filter.
	 */
	public Collection<ScanmanMsgCache> findCacheAll();

}
