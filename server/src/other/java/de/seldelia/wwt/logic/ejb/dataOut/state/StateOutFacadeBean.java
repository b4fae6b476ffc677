package de.seldelia.wwt.logic.ejb.dataOut.state;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataIn.state.exception.NoStateFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCachePK;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryPK;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryUtil;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryValue;
import de.seldelia.wwt.logic.ejb.dataOut.raw.StateStamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation for
 * <i>StateOutFacade</i>
 * .
 */

public abstract class StateOutFacadeBean extends BaseSessionBean implements SessionBean {

	private final static Log log = LogFactory.getLog(StateOutFacadeBean.class);

	/**
	 * Both homes are looked up once per bean instance in ejbCreate and reused by every call.
	 */
	private CurrentStateCacheLocalHome stateCacheHome;

	private StateHistoryLocalHome stateHistoryHome;

	/**
	 * To get references of EJB-Homes.
	 */
	@Override
	public void ejbCreate() throws CreateException {
		// Any lookup failure becomes a CreateException, so no instance is created without both
		// homes.
		try {
			stateCacheHome = CurrentStateCacheUtil.getLocalHome();

			stateHistoryHome = StateHistoryUtil.getLocalHome();
		} catch (Exception ex) {
			log.error("runs during lookup ejb refs into", ex);
			throw new CreateException("runs during lookup ejb refs into " + ex.getMessage());
		}
	}

	
	/**
	 * Provides Data of UnitsState.
	 * UnitsEvents are being taken partly from Cache (
	 * CurrentStateCache
	 * ), partly from
	 * StateHistory
	 * database table.
	 * 
	 * @param unitId
	 *            id of unit concerning state information
	 * @param requestedBeginTime
	 *            begin of by requested interval
	 * @param requestedEndTime
	 *            end of by requested interval
	 * @return a Set of state stamps, with size >= 0
	 * @throws NoStateFoundException
	 *             when no data was found
	 */
	public Set getUnitEvents(long unitId, long requestedBeginTime,
			long requestedEndTime) throws NoStateFoundException {

		//--- first deliver data from cache
		
		HashSet allStamps = new HashSet();

		// A NoStateFoundException from the cache finder propagates here, and history is then not
		// read. An empty cache collection just yields no stamps.
		HashSet cacheStamps = getUnitEventsFromCache(unitId,
				requestedBeginTime, requestedEndTime);
		// only the stamps, which are not younger than requestedEndTime, are
		// allowed to be delivered
		Iterator iter = cacheStamps.iterator();
		while (iter.hasNext()) {
			StateStamp cacheStamp = (StateStamp) iter.next();
			// Begin is raised to at least requestedBeginTime. A cached state that started after
			// requestedEndTime would have begin past end, so it is dropped here.
			if (cacheStamp.getBegin() <= requestedEndTime) {
				allStamps.add(cacheStamp);
			}
		}

		//--- then dispense data from history. In update case there may be here
		// an overlapping
		
		HashSet historyStamps = getUnitEventsFromHistory(unitId,
				requestedBeginTime, requestedEndTime);
		// Cache and history may describe the same state. The HashSet merges them only where
		// StateStamp equals/hashCode treat them as equal.
		allStamps.addAll(historyStamps);

		// An empty result is returned as an empty set, not as an exception.
		if (allStamps.size() < 1) {
			log.debug("nothing found in cache and history for unit '" + unitId
					+ "'.");
		}
		
		return allStamps;
	}

	
	/**
	 * Provides Data of UnitsState.
	 * UnitsEvents are being taken partly from Cache (
	 * CurrentStateCache
	 * ), partly from
	 * StateHistory
	 * database table.
	 * 
	 * @param unitId
	 *            id of unit concerning state information
	 * @param stateModelMap
	 *            id of state model which applies to information
	 * @param requestedBeginTime
	 *            begin of by requested interval
	 * @param requestedEndTime
	 *            end of by requested interval
	 * @return a Set of state stamps, with size >= 0
	 * @throws NoStateFoundException
	 *             when no data was found
	 */
	public Set getUnitEvents(long unitId, long stateModelMap,
			long requestedBeginTime, long requestedEndTime) throws NoStateFoundException {

		final String sMethodName = "getUnitEvents()";
		
		HashSet allStamps = new HashSet();

		//--- first deliver data from cache
						
		try {
			StateStamp cacheStamp = getUnitEventFromCache(unitId, stateModelMap,
					requestedBeginTime, requestedEndTime);
			if (cacheStamp.getBegin() <= requestedEndTime) {
				allStamps.add(cacheStamp);
			}
			// A cached state that began at or before requestedBeginTime is still running across
			// the whole interval, so history is skipped.
			if(cacheStamp.getBegin() <= requestedBeginTime) {
				return allStamps; // the cache stamp covers the whole requested interval, so the history is not needed.
			}
		} catch(NoStateFoundException ex) {
			// Only exceptions flagged by isError() are rethrown. Others mean "no cached state" and
			// the history lookup still runs.
			if(ex.isError()) {
				throw ex;
			}
		}

		
		//--- then dispense data from history. In update case there may be here
		// an overlapping		

		try {
			HashSet historyStamps = getUnitEventsFromHistory(unitId, stateModelMap,
					requestedBeginTime, requestedEndTime);
			allStamps.addAll(historyStamps);
		}catch(NoStateFoundException e) {
			// Likewise, a non-error miss in history leaves whatever the cache contributed.
			if(e.isError()) {
				throw e;
			}
		}
		
		
		if (allStamps.size() < 1) {
			log.debug(sMethodName + ": nothing found in cache and history for unit '" + unitId + 
					"', state model '" + stateModelMap + "'.");
		}
		return allStamps;
	}

	/**
	 * Gets all data in form of <code>ArrayList</code> from
	 * <code>CurrentStateCache</code>,
	 * sorted ascending by PKs, so that related stamps are listed nearby.
	 * 
	 * @return <code>ArrayList</code> containing
	 *         <code>CurrentStateCacheValues</code>
	 *         sorted ascending by primary key
	 */
	public ArrayList getAllUnitEventsFromCacheSortedByPreviousPk() {

		//--- read all data from cache
		ArrayList<CurrentStateCacheValue> values = new ArrayList<CurrentStateCacheValue>();
		try {
			// On FinderException the error is only logged. The caller then gets an empty or
			// partial list and cannot tell it from an empty cache.
			Collection col = this.stateCacheHome.findAllSortedByPk();
	        Iterator it = col.iterator();
	        while (it.hasNext()) {
	            CurrentStateCacheLocal cache = (CurrentStateCacheLocal) it.next();
	            CurrentStateCacheValue value = cache.getCurrentStateCacheValue();
	            values.add(value);
	        }
		} catch (FinderException e) {
			log.error("runs into", e);
		}
		return values;
	}

	/**
	 * Extracts Field-value-object from State History EntityBeans.
	 * 
	 * @param stateHistoryPK
	 *            identifies a EJB in State History table
	 * @return corresponding Field-value-object's representation, or null on error
	 */
	public StateHistoryValue getStateHistoryValue(StateHistoryPK stateHistoryPK) {
		try {
			// Looks the home up again through StateHistoryUtil instead of using stateHistoryHome.
			// Returns null on finder or naming failure.
			return StateHistoryUtil.getLocalHome().findByPrimaryKey(stateHistoryPK).getStateHistoryValue();
		} catch (FinderException e) {
			log.error("runs into", e);
		} catch (NamingException e) {
			log.error("runs into", e);
		}
		return null;
	}

	
	/**
	 * Extracts Data of unit from State Cache EntityBeans as StateStamp.
	 * 
	 * @param unitId id of unit to be looked for
	 * @return <code>StateStamp</code> related to <code>unitid</code> contained in Cache
	 */
	protected StateStamp getUnitEventFromCache(long unitId, long stateModelId, long requestedBeginTime, long requestedEndTime) throws NoStateFoundException {
		CurrentStateCacheValue cv;
		try {
			CurrentStateCacheLocal stateCache = stateCacheHome
					.findByPrimaryKey(new CurrentStateCachePK(unitId, stateModelId));
			cv = stateCache.getCurrentStateCacheValue();
		} catch (FinderException ex) {
			// this is an expected exception: if there was no last event for the unit, it will not be found -> normal situation.
			throw new NoStateFoundException(unitId, stateModelId, "nothing found in cache");
		}
		// Example: cache begin 1000, requested 1500..5000, now 3000 gives a stamp 1500..3000 with
		// duration 2000. The duration is measured from the unclamped begin.
		long beginTime = cv.getBeginTime();
		if (beginTime < requestedBeginTime) {
			// distribute only requested period
			beginTime = requestedBeginTime;
		}
		// The cached state is still open, so it ends "now", capped at requestedEndTime. End
		// receive time and following state are passed as 0.
		long endTime = System.currentTimeMillis();
		if (endTime > requestedEndTime) {
			endTime = requestedEndTime;
		}
		// return StateStamp concerning actual state
		return new StateStamp(cv.getStateModelId(), cv.getState(), beginTime, endTime,
				(endTime - cv.getBeginTime()), cv.getBeginReceiveTime(), 0L,
				(cv.getBeginReceiveTime() - cv.getBeginTime()), 0L,
				cv.getStateIdPrevious(),0L,	cv.getRemark());
	}
	

	/**
	 * Extracts Data of unit from State Cache EntityBeans as StateStamps.
	 * 
	 * @param unitId id of unit to be looked for
	 * @return <code>HashSet</code> of <code>StateStamp</code> related to <code>unitid</code> contained in Cache
	 */
	protected HashSet getUnitEventsFromCache(long unitId, long requestedBeginTime, long requestedEndTime) throws NoStateFoundException {
		Collection cacheEntries;
		try {
			cacheEntries = stateCacheHome.findByUnitId(unitId);
		} catch (FinderException ex) {
			// this is an expected exception: if there was no last event for the unit, it will not be found -> normal situation.
			throw new NoStateFoundException(unitId, "nothing found in cache", ex);
		}
		// get HashSet of needed StateStamps
		return getCacheStateStamps(cacheEntries,requestedBeginTime,requestedEndTime);
	}
	
	
	/**
	 * Extracts Data of unit from State History EntityBeans as StateStamp.
	 * 
	 * @param unitId
	 *            id of unit to be looked for
	 * @param requestedBeginTime
	 *            begin of by requested interval
	 * @param requestedEndTime
	 *            end of by requested interval
	 * @return <code>HashSet</code> of <code>StateStamp</code> related to
	 *         <code>unitid</code> contained in State History
	 * @throws NoStateFoundException
	 *             when not found in state history table
	 */
	protected HashSet getUnitEventsFromHistory(long unitId,
			long stateModelId, long requestedBeginTime, long requestedEndTime) throws NoStateFoundException {
		Collection historyEntries;
		try {
			// The finder already receives the interval, but the entries are still clamped below,
			// because they may extend past either edge.
			historyEntries = stateHistoryHome.findByUnitStateModel(
					unitId, stateModelId, requestedBeginTime, requestedEndTime);
		} catch (FinderException ex) {
			throw new NoStateFoundException(unitId, stateModelId, "nothing found");
		}
		// get HashSet of needed StateStamps
		return getHistoryStateStamps(
				historyEntries, requestedBeginTime, requestedEndTime);
	}
	
	/**
	 * Extracts Data of unit from State History EntityBeans as StateStamp.
	 * 
	 * @param unitId id of unit to be looked for
	 * @param requestedBeginTime begin of by requested interval
	 * @param requestedEndTime end of by requested interval
	 * @return <code>HashSet</code> of <code>StateStamp</code> related to
	 *         <code>unitid</code> contained in State History
	 * @throws NoStateFoundException when not found in state history table
	 */
	protected HashSet getUnitEventsFromHistory(long unitId,
			long requestedBeginTime, long requestedEndTime) throws NoStateFoundException {
		Collection historyEntries;
		try {
			historyEntries = stateHistoryHome.findByUnitPeriod(
					unitId, requestedBeginTime, requestedEndTime);
		} catch (FinderException ex) {
			throw new NoStateFoundException(unitId, "nothing found", ex);
		}
		// get HashSet of needed StateStamps
		return getHistoryStateStamps(
				historyEntries, requestedBeginTime, requestedEndTime);
	}
	

	/**
	 * Extracts Data of unit from State History EntityBeans as StateStamp.
	 * 
	 * @param historyEntries Collection containing data for StateStamps
	 * @param requestedBeginTime begin of by requested interval in <code>long</code> milliseconds
	 * @param requestedEndTime end of by requested interval in <code>long</code> milliseconds
	 * @return <code>HashSet</code> of <code>StateStamp</code>
	 */
	private HashSet getHistoryStateStamps(Collection historyEntries, long requestedBeginTime,	long requestedEndTime) {
		HashSet stateStamps = new HashSet();
		Iterator it = historyEntries.iterator();
		while (it.hasNext()) {
			StateHistoryLocal stateHistory = (StateHistoryLocal) PortableRemoteObject
					.narrow(it.next(), StateHistoryLocal.class);
			StateHistoryValue shv = stateHistory.getStateHistoryValue();
			
			// Example: history 1000..4000, requested 2000..3000 gives a stamp 2000..3000 whose
			// duration and receive delays use the unclamped 1000..4000 values (duration 3000).
			long beginTime = shv.getBeginTime();
			if (beginTime < requestedBeginTime) {
				// distribute only requested period
				beginTime = requestedBeginTime;
			}
			long endTime = shv.getEndTime();
			if (endTime > requestedEndTime) {
				// distribute only requested period
				endTime = requestedEndTime;
			}
			// Generate StateStamp
			StateStamp stamp = new StateStamp(shv
					.getStateModelId(), shv.getStateId(), beginTime, endTime, (shv
					.getEndTime() - shv.getBeginTime()), shv
					.getBeginReceiveTime(), shv.getEndReceiveTime(), (shv
					.getBeginReceiveTime() - shv.getBeginTime()), (shv
					.getEndReceiveTime() - shv.getEndTime()), shv
					.getStateIdPrevious(), shv.getStateIdAfter(), shv.getRemark());
			
			// put state stamp to output
			stateStamps.add(stamp);

		}
		return stateStamps;
	}
	

	/**
	 * Extracts Data of unit from State Cache EntityBeans as StateStamp.
	 * 
	 * @param cacheEntries Collection containing objects related to StateStamps
	 * @param requestedBeginTime begin of by requested interval in <code>long</code> milliseconds
	 * @param requestedEndTime end of by requested interval in <code>long</code> milliseconds
	 * @return <code>HashSet</code> of <code>StateStamp</code>
	 */
	private HashSet getCacheStateStamps(Collection cacheEntries, long requestedBeginTime, long requestedEndTime) {
		HashSet stateStamps = new HashSet();

		Iterator iter = cacheEntries.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			CurrentStateCacheLocal stateCache = (CurrentStateCacheLocal) PortableRemoteObject
					.narrow(obj, CurrentStateCacheLocal.class);
			CurrentStateCacheValue cv = stateCache.getCurrentStateCacheValue();

			long beginTime = cv.getBeginTime();
			if (beginTime < requestedBeginTime) {
				// distribute only requested period
				beginTime = requestedBeginTime;
			}
			// The clock is read per entry, so stamps from one call may end at slightly different
			// times.
			long endTime = System.currentTimeMillis();
			if (endTime > requestedEndTime) {
				// distribute only requested period
				endTime = requestedEndTime;
			}
			// add actual state to StateStamp HashSet
			StateStamp stamp = new StateStamp(
					cv.getStateModelId(), cv.getState(), beginTime, endTime,
					(endTime - cv.getBeginTime()), cv.getBeginReceiveTime(), 0L,
					(cv.getBeginReceiveTime() - cv.getBeginTime()), 0L,
					cv.getStateIdPrevious(),0L, cv.getRemark());
			stateStamps.add(stamp);
		}
		return stateStamps;
	}

	

}
