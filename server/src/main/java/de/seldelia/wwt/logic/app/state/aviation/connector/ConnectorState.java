package de.seldelia.wwt.logic.app.state.aviation.connector;

import de.seldelia.wwt.logic.app.state.aviation.AviationState;

/**
 * BaseClass for all specific ConnectorStates, sub-classed AviationState
 * can be only Plugged or Unplugged
 *
 */
public abstract class ConnectorState extends AviationState {
    /**
     * Model id 2020 must match ConnectorStateFactory and ConnectorStateModel.
     */
    protected ConnectorState(int stateId) {
        super(stateId, 2020, new ConnectorStateFactory());
    }
}
