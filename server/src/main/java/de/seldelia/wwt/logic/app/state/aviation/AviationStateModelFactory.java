/*
 * Builds a new aviation state model for a unit from a numeric state model id, or throws
 * StateModelNotFoundException when the id is not one of the eleven values in
 * AviationStateModelConstants. getStateModel compares the id against each constant in turn and
 * returns at the first match, so nothing is cached and every call yields a fresh object. Only the
 * unit id is passed to the chosen model's constructor.
 */
package de.seldelia.wwt.logic.app.state.aviation;

import de.seldelia.wwt.logic.app.state.StateModel;
import de.seldelia.wwt.logic.app.state.StateModelFactory;
import de.seldelia.wwt.logic.app.state.aviation.assigned.AssignedStateModel;
import de.seldelia.wwt.logic.app.state.aviation.connector.ConnectorStateModel;
import de.seldelia.wwt.logic.app.state.aviation.flag.Flag1StateModel;
import de.seldelia.wwt.logic.app.state.aviation.flag.Flag2StateModel;
import de.seldelia.wwt.logic.app.state.aviation.flag.Flag3StateModel;
import de.seldelia.wwt.logic.app.state.aviation.fuel.FuelStateModel;
import de.seldelia.wwt.logic.app.state.aviation.gseassignment.GSEAssignmentStateModel;
import de.seldelia.wwt.logic.app.state.aviation.motor.MotorStateModel;
import de.seldelia.wwt.logic.app.state.aviation.online.OnlineStateModel;
import de.seldelia.wwt.logic.app.state.aviation.operation.OperationStateModel;
import de.seldelia.wwt.logic.app.state.aviation.outofservice.OutOfServiceStateModel;
import de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException;

/**
 * Maps a state model id to a new model bound to the given unit.
 */
public class AviationStateModelFactory extends StateModelFactory {

    /**
     * Plain int equality drives the choice: for example 2030 fails the Motor and Connector tests
     * and returns a FuelStateModel on the third check.
     */
    @Override
    public StateModel getStateModel(int stateModelId, long unitId) throws StateModelNotFoundException {

        // Motor
        if (stateModelId == AviationStateModelConstants.MOTOR_STATE_MODEL) {
            // The model id is not forwarded; each branch passes unitId unchanged.
            return new MotorStateModel(unitId);
        }

        // Connector
        if (stateModelId == AviationStateModelConstants.CONNECTOR_STATE_MODEL) {
            return new ConnectorStateModel(unitId);
        }
        
        // Fuel
        if (stateModelId == AviationStateModelConstants.FUEL_STATE_MODEL) {
            return new FuelStateModel(unitId);
        }
        
        // Operation
        if (stateModelId == AviationStateModelConstants.OPERATION_STATE_MODEL) {
            return new OperationStateModel(unitId);
        }
        
        // OutOfService
        if (stateModelId == AviationStateModelConstants.OUT_OF_SERVICE_STATE_MODEL) {
            // Ids between the listed values, such as 2060 or 2070, match no branch and reach the
            // throw.
            return new OutOfServiceStateModel(unitId);
        }
        
        // Assigned
        if (stateModelId == AviationStateModelConstants.ASSIGNED_STATE_MODEL) {
            return new AssignedStateModel(unitId);
        }
        
        // Infoman Online
        if (stateModelId == AviationStateModelConstants.INFOMAN_ONLINE_STATE_MODEL) {
            // Id 2110 builds an OnlineStateModel, a class name that differs from its
            // INFOMAN_ONLINE constant.
            return new OnlineStateModel(unitId);
        }
        
        // Flag1
        if (stateModelId == AviationStateModelConstants.FLAG1_STATE_MODEL) {
            // Ids 2910, 2920 and 2930 each map to their own flag model class.
            return new Flag1StateModel(unitId);
        }
        
        // Flag2
        if (stateModelId == AviationStateModelConstants.FLAG2_STATE_MODEL) {
            return new Flag2StateModel(unitId);
        }
        
        // Flag3
        if (stateModelId == AviationStateModelConstants.FLAG3_STATE_MODEL) {
            // Past this branch only 2120, the GSE assignment id, can still return a model.
            return new Flag3StateModel(unitId);
        }
        
        // GSEAssignment
        if (stateModelId == AviationStateModelConstants.GSE_ASSIGNMENT_STATE_MODEL) {
        	// Checked last although declared before the flag models; any position works because
        	// each id matches one branch only.
        	return new GSEAssignmentStateModel(unitId);
        }
        
        // Any id outside AviationStateModelConstants ends here, e.g. 2040, so callers must handle
        // StateModelNotFoundException.
        throw new StateModelNotFoundException(stateModelId);
    }
}
