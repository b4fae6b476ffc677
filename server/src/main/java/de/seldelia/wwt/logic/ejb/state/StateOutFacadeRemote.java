/*
 * Remote EJB view offering the same operations as the local state query view. Return values such
 * as the sets, lists and entity objects reach the caller by serialization.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.logic.ejb.dataOut.raw.StateStamp;
import de.seldelia.wwt.logic.ejb.state.exception.NoStateFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.ejb.Remote;

@Remote
public interface StateOutFacadeRemote {

    /**
     * JNDI name for remote lookup; it differs from the local name only in its last segment.
     */
    String JNDI_NAME = "rts/StateOutFacade/remote";

    Set<StateStamp> getUnitEvents(long basicUnitId, long requestedBeginTime, long requestedEndTime)
        throws NoStateFoundException;

    Set<StateStamp> getUnitEvents(long basicUnitId, int stateModelId, long requestedBeginTime, long requestedEndTime)
        throws NoStateFoundException;

    /**
     * Declared as ArrayList rather than List, so implementations must return that concrete type.
     */
    ArrayList<StateCache> getAllUnitEventsFromCacheSortedByPreviousPk();

    StateHistory getStateHistory(long pk);

    List<StateCache> findAllCaches();

    List<StateCache> findByUnitId(long unitId);

    long getMaxStateHistoryId();

    List<StateHistory> findByUnitPeriod(long unitId, long since, long until);

    boolean isStateModelDataInHistory(int stateModelId);

    boolean isStateDataInHistory(int stateId);
}
