/*
 * Fuel state with id 2034, which FuelStateFactory builds for that id.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

class From40To50 extends FuelState {

    public From40To50() {
        super(2034);
    }

    @Override
    public String getName() {
        return "From40To50";
    }
}
