/*
 * Fuel state model for one unit, built with model id 2030 and a FuelStateFactory, and reporting
 * FuelStateConstants.POSSIBLE_STATES.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

import de.seldelia.wwt.logic.app.state.aviation.AviationStateModel;

public class FuelStateModel extends AviationStateModel {

    public FuelStateModel(long unitId) {
        super(2030, new FuelStateFactory(), unitId);
    }

    @Override
    protected String getName() {
        return "FuelStateModel";
    }

    /**
     * Narrows the inherited aviation state to FuelState with a cast.
     */
    protected FuelState getFuelState () {
        return (FuelState) super.getAviationState();
    }

    @Override
    public int[] getPossibleStates() {
        return FuelStateConstants.POSSIBLE_STATES;
    }

}
