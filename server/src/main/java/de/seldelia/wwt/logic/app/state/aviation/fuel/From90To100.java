/*
 * Fuel state with id 2039, the highest id of the ten range states.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

class From90To100 extends FuelState {

    public From90To100() {
        super(2039);
    }

    @Override
    public String getName() {
        return "From90To100";
    }
}
