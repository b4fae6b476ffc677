/*
 * Fuel state with id 2031, which FuelStateFactory builds for that id.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

class From10To20 extends FuelState {

    public From10To20() {
        super(2031);
    }

    @Override
    public String getName() {
        return "From10To20";
    }
}
