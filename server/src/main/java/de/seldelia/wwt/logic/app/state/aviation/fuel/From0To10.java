/*
 * Fuel state with id 2030, which is also the fuel model id.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

class From0To10 extends FuelState {

    public From0To10() {
        super(2030);
    }

    @Override
    public String getName() {
        return "From0To10";
    }
}
