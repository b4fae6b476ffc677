/*
 * Local business view of the FIS map facade, offering the same two operations as the remote view.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.util.observable.wrapper.StandStateCacheValue;
import de.seldelia.wwt.datamodel.fis.FISFlight;

import java.util.List;

import javax.ejb.Local;

/**
 * FISMapFacadeLocal
 */
@Local
public interface FISMapFacadeLocal {

    public static final String JNDI_NAME = "wwt/FISMapFacade/local";

    public List<StandStateCacheValue> findAllStandStateCachesWithFlights();

    /**
     * Sends one StandEvent for each current stand state of the flight.
     */
    public void sendStandEvent(FISFlight flight);
}
