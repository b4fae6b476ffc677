/*
 * Fuel state with id 2032, which FuelStateFactory builds for that id.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

class From20To30 extends FuelState {

    public From20To30() {
        super(2032);
    }

    @Override
    public String getName() {
        return "From20To30";
    }
}
