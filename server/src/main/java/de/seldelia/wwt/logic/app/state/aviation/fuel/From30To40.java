/*
 * Fuel state with id 2033, which FuelStateFactory builds for that id.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

class From30To40 extends FuelState {

    public From30To40() {
        super(2033);
    }

    @Override
    public String getName() {
        return "From30To40";
    }
}
