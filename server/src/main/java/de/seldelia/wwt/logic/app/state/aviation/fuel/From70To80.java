/*
 * Fuel state with id 2037, which FuelStateFactory builds for that id.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

class From70To80 extends FuelState {

    public From70To80() {
        super(2037);
    }

    @Override
    public String getName() {
        return "From70To80";
    }
}
