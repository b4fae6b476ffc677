/*
 * Fuel state with id 9999, outside the 2030 to 2039 range states.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

class FuelIndeterminable extends FuelState {

    public FuelIndeterminable() {
        super(9999);
    }

    @Override
    public String getName() {
        return "FuelIndeterminable";
    }
}
