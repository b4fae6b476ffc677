/*
 * Fuel state with id 2036, which FuelStateFactory builds for that id.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

class From60To70 extends FuelState {

    public From60To70() {
        super(2036);
    }

    @Override
    public String getName() {
        return "From60To70";
    }
}
