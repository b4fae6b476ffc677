/*
 * Base for the fuel states: it fixes model id 2030 and gives each instance its own new
 * FuelStateFactory.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

public abstract class FuelState extends AviationState {

    protected FuelState(int stateId) {
        super(stateId, 2030, new FuelStateFactory());
    }
}
