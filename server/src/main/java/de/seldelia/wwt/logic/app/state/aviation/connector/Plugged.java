/*
 * Concrete state with id 2022, named "Plugged", in connector model 2020.
 */
package de.seldelia.wwt.logic.app.state.aviation.connector;

class Plugged extends ConnectorState
{
    public Plugged() {
        super(ConnectorStateConstants.PLUGGED);
    }

    @Override
    public String getName() {
        return "Plugged";
    }
}
