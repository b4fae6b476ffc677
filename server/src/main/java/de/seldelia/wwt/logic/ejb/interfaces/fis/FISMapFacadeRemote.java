/*
 * Remote business view of the FIS map facade, offering the same two operations as the local view.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.util.observable.wrapper.StandStateCacheValue;
import de.seldelia.wwt.datamodel.fis.FISFlight;

import java.util.List;

import javax.ejb.Remote;

/**
 * FISMapFacadeRemote
 */
@Remote
public interface FISMapFacadeRemote {

    public static final String JNDI_NAME = "wwt/FISMapFacade/remote";

    public List<StandStateCacheValue> findAllStandStateCachesWithFlights();

    /**
     * Sends one StandEvent for each current stand state of the flight.
     */
    public void sendStandEvent(FISFlight flight);

}
