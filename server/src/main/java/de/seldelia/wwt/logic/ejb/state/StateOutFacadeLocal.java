/*
 * Local EJB view of the read-only state query facade. It offers time-ranged unit events,
 * current-state cache rows, state history lookups and checks whether history rows still reference
 * a state model or a state.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.logic.ejb.dataOut.raw.StateStamp;
import de.seldelia.wwt.logic.ejb.state.exception.NoStateFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.ejb.Local;

@Local
public interface StateOutFacadeLocal {

    /**
     * Name under which this local view is looked up through JNDI.
     */
    String JNDI_NAME = "rts/StateOutFacade/local";

    public Set<StateStamp> getUnitEvents(long basicUnitId, long requestedBeginTime, long requestedEndTime) throws NoStateFoundException;

    /**
     * Same as the three-argument overload, but restricted to one state model.
     */
    public Set<StateStamp> getUnitEvents(long basicUnitId, int stateModelId, long requestedBeginTime, long requestedEndTime)
        throws NoStateFoundException;

    public ArrayList<StateCache> getAllUnitEventsFromCacheSortedByPreviousPk();

    public StateHistory getStateHistory(long pk);

    public List<StateCache> findAllCaches();

    public List<StateCache> findByUnitId(long unitId);

    public long getMaxStateHistoryId();

    public List<StateHistory> findByUnitPeriod(long unitId, long since, long until);

    boolean isStateModelDataInHistory(int stateModelId);

    boolean isStateDataInHistory(int stateId);
}
