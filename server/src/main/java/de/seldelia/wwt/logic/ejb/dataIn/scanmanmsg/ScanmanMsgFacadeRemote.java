package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.util.Collection;
import java.util.List;

import javax.ejb.Remote;

/**
 * Remote view, looked up under JNDI_NAME. Results reach the caller as serialized copies, so
 * changing a returned entity does not change the database. As in the local view, an int first
 * argument to getMessages selects the type variant, and a long selects the unit variant.
 */
@Remote
public interface ScanmanMsgFacadeRemote {
    /**
     * JNDI name of the remote interface
     */
    public static final String JNDI_NAME = "rts/ScanmanMsgFacade/remote";

    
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
	 * Returns last message with specified type and unit id
	 * @param type		The type of the message
	 * @param unitId	The units id of the message
	 * @return			The last message from the unit with the specified 
	 * 					type or null if none exists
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
     * Cache rows for the group within the interval; history is not included.
     */
    public Collection<ScanmanMsgCache> findCacheByUnitGroupId(long unitGroupId, long beginTime, long endTime);
    public Collection<ScanmanMsgCache> findCacheByUnitTime(long unitId, long beginTime, long endTime);
    /**
     * History-only finders. Use getMessages to get cache and history together.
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
	 * Every cache row, with no time filter, at most one per unit and type.
	 */
	public Collection<ScanmanMsgCache> findCacheAll();
}
