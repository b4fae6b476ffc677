/*
 * Concrete state with id 2021, named "Unplugged", in connector model 2020.
 */
package de.seldelia.wwt.logic.app.state.aviation.connector;

class Unplugged extends ConnectorState
{
    public Unplugged() {
        super(ConnectorStateConstants.UNPLUGGED);
    }

    @Override
    public String getName() {
        return "Unplugged";
    }
}
