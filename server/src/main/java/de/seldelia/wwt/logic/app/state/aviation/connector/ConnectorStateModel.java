/*
 * State model for one unit that tracks whether it is plugged. It is built on model id 2020 with a
 * fresh ConnectorStateFactory, and getPossibleStates reports the three ids that factory accepts.
 */
package de.seldelia.wwt.logic.app.state.aviation.connector;

import de.seldelia.wwt.logic.app.state.aviation.AviationStateModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  ConnectorStateModel: StateModel concerning if AviationUnit is Plugged or Unplugged
 */
public class ConnectorStateModel extends AviationStateModel {

    private final static Log log = LogFactory.getLog(ConnectorStateModel.class);

    public ConnectorStateModel(long unitId) {
        super(2020, new ConnectorStateFactory(), unitId);
    }

    @Override
    protected String getName() {
        return "ConnectorStateModel";
    }

    /**
     * Casts the current state held by the base class, so this throws ClassCastException whenever
     * that state is not a ConnectorState.
     */
    protected ConnectorState getConnectorState() {
        return (ConnectorState) getAviationState();
    }

    @Override
    public int[] getPossibleStates() {
        return ConnectorStateConstants.POSSIBLE_STATES;
    }
}
