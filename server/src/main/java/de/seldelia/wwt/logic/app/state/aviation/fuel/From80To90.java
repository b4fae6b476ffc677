/*
 * Fuel state with id 2038, which FuelStateFactory builds for that id.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

class From80To90 extends FuelState {

    public From80To90() {
        super(2038);
    }

    @Override
    public String getName() {
        return "From80To90";
    }
}
