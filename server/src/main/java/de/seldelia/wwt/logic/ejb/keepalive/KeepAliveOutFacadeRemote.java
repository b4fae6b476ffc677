package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveHistory;

import java.util.Collection;
import java.util.Set;

import javax.ejb.Remote;

/**
 * remote interface for the Facade for outgoing KeepAlive messages
 *
 */
@Remote
public interface KeepAliveOutFacadeRemote {

	/**
	 * Internal name of requested business component
	 * 
	 */
	String JNDI_NAME = "rts/KeepAliveOutFacade/remote";

    /**
     * Return the timeout for keep alive messages
     *
     * @return timeout in ms
     */
    long getKeepAliveTimeout();

    /**
     * Returns the KeepAlive messages between two timestamps for a given unit.
     * Durations are measured up to the given end timestamp.
     *
     * @param unitId unit id
     * @param ts1    begin of date range
     * @param ts2    the time of the last keepAlive Message to return
     * @return a list with KeepAliveElements
     */
    Set getKeepAliveMessages(long unitId, long ts1, long ts2);


    /**
     * all KeepAliveCache elements
     */
    Collection<KeepAliveCache> findAll();

    /**
     * Get KeepAliveCache by unitGroupId
     *
     * @param unitGroupId unitGroupId
     * @return matching KeepAliveCache
     */
    Collection<KeepAliveCache> findByUnitGroupId(long unitGroupId);

    /**
     * find elements by unitId and period
     *
     * @param unitId unitId
     * @param from   create time begin
     * @param to     create time end
     * @return KeepAliveHistory Elements
     */
    Collection<KeepAliveHistory> findByUnitAndPeriod(long unitId, long from, long to);

    /**
     * Get KeepAliveHistory elements by unit group ID
     *
     * @param unitGroupId unique id of unit group
     * @param from        begin of search time interval
     * @param to          end of search time interval (must be &gt; from)
     * @return requested elements
     */
    Collection<KeepAliveHistory> findByUnitGroupAndPeriod(long unitGroupId, long from, long to);

    /**
     * Get KeepAliveHistory elements by time interval
     *
     * @param from begin of search time interval
     * @param to   end of search time interval (must be &gt; from)
     * @return requested elements
     */
    Collection<KeepAliveHistory> findAllByPeriod(long from, long to);

    /**
     * find keep alive cache element by unitId
     *
     * @param unitId unitId
     * @return cache element
     */
    KeepAliveCache findByUnitId(long unitId);

}
