/*
 * Fuel state with id 2035, which FuelStateFactory builds for that id.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

class From50To60 extends FuelState {

    public From50To60() {
        super(2035);
    }

    @Override
    public String getName() {
        return "From50To60";
    }
}
