/*
 * Per-unit accessor that hands out typed aviation state models. Each getter asks the inherited
 * getStateModel for one id from AviationStateModelConstants and casts the result to the matching
 * concrete class. A StateModelNotFoundException is logged at error level and never reaches the
 * caller. Instead the getter returns a new model built for the same unit id. Any other failure,
 * such as a ClassCastException when the id maps to another type, is not caught and propagates.
 */
package de.seldelia.wwt.logic.app.state.aviation;

import de.seldelia.wwt.logic.app.state.StateModelProxy;
import de.seldelia.wwt.logic.app.state.aviation.assigned.AssignedStateModel;
import de.seldelia.wwt.logic.app.state.aviation.connector.ConnectorStateModel;
import de.seldelia.wwt.logic.app.state.aviation.flag.Flag1StateModel;
import de.seldelia.wwt.logic.app.state.aviation.flag.Flag2StateModel;
import de.seldelia.wwt.logic.app.state.aviation.flag.Flag3StateModel;
import de.seldelia.wwt.logic.app.state.aviation.fuel.FuelStateModel;
import de.seldelia.wwt.logic.app.state.aviation.motor.MotorStateModel;
import de.seldelia.wwt.logic.app.state.aviation.operation.OperationStateModel;
import de.seldelia.wwt.logic.app.state.aviation.outofservice.OutOfServiceStateModel;
import de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AviationStateModelProxy extends StateModelProxy {

    /**
     * One logger shared by all getters; each error message names the getter that failed.
     */
    private static final Log log = LogFactory.getLog(AviationStateModelProxy.class);

    /**
     * The unit id is stored by the base class and read back through getUnitId() when fallback
     * models are built.
     */
    public AviationStateModelProxy(long unitId) {
        super(unitId);
    }

    public MotorStateModel getMotorStateModel() {
        try {
            // The id constant and the cast type must belong together; the same pairing holds in
            // every getter below.
            return (MotorStateModel) this.getStateModel(AviationStateModelConstants.MOTOR_STATE_MODEL);
        } catch (StateModelNotFoundException e) {
            log.error("getMotorStateModel() StateModel implementation error", e);
            // The fallback is constructed from the unit id alone, with no id passed in, so the
            // model class must supply its own state model id.
            return new MotorStateModel(this.getUnitId());
        }
    }

    public ConnectorStateModel getConnectorStateModel() {
        try {
            // Looks up the model registered under CONNECTOR_STATE_MODEL, 2020.
            return (ConnectorStateModel) this.getStateModel(AviationStateModelConstants.CONNECTOR_STATE_MODEL);
        } catch (StateModelNotFoundException e) {
            log.error("getConnectorStateModel() StateModel implementation error", e);
            // Same fallback rule as the motor getter: the error is logged and a new model for this
            // unit is returned.
            return new ConnectorStateModel(this.getUnitId());
        }
    }

    public FuelStateModel getFuelStateModel() {
        try {
            // Looks up the model registered under FUEL_STATE_MODEL, 2030.
            return (FuelStateModel) this.getStateModel(AviationStateModelConstants.FUEL_STATE_MODEL);
        } catch (StateModelNotFoundException e) {
            log.error("getFuelStateModel() StateModel implementation error", e);
            // On lookup failure a new FuelStateModel for this unit is returned.
            return new FuelStateModel(this.getUnitId());
        }
    }

    public OperationStateModel getOperationStateModel() {
        try {
            // Looks up the model registered under OPERATION_STATE_MODEL, 2050.
            return (OperationStateModel) this.getStateModel(AviationStateModelConstants.OPERATION_STATE_MODEL);
        } catch (StateModelNotFoundException e) {
            log.error("getOperationStateModel() StateModel implementation error", e);
            // On lookup failure a new OperationStateModel for this unit is returned.
            return new OperationStateModel(this.getUnitId());
        }
    }

    public OutOfServiceStateModel getOutOfServiceStateModel() {
        try {
            // Looks up the model registered under OUT_OF_SERVICE_STATE_MODEL, 2090.
            return (OutOfServiceStateModel) this.getStateModel(AviationStateModelConstants.OUT_OF_SERVICE_STATE_MODEL);
        } catch (StateModelNotFoundException e) {
            log.error("getOutOfServiceStateModel() StateModel implementation error", e);
            // On lookup failure a new OutOfServiceStateModel for this unit is returned.
            return new OutOfServiceStateModel(this.getUnitId());
        }
    }

    public AssignedStateModel getAssignedStateModel() {
        try {
            // Looks up the model registered under ASSIGNED_STATE_MODEL, 2100.
            return (AssignedStateModel) this.getStateModel(AviationStateModelConstants.ASSIGNED_STATE_MODEL);
        } catch (StateModelNotFoundException e) {
            log.error("getAssignedStateModel() StateModel implementation error", e);
            // On lookup failure a new AssignedStateModel for this unit is returned.
            return new AssignedStateModel(this.getUnitId());
        }
    }

    public Flag1StateModel getFlag1StateModel() {
        try {
            // The three flag getters follow the same pattern with ids 2910, 2920 and 2930.
            return (Flag1StateModel) this.getStateModel(AviationStateModelConstants.FLAG1_STATE_MODEL);
        } catch (StateModelNotFoundException e) {
            log.error("getFlag1StateModel() StateModel implementation error", e);
            return new Flag1StateModel(this.getUnitId());
        }
    }

    public Flag2StateModel getFlag2StateModel() {
        try {
            return (Flag2StateModel) this.getStateModel(AviationStateModelConstants.FLAG2_STATE_MODEL);
        } catch (StateModelNotFoundException e) {
            log.error("getFlag2StateModel() StateModel implementation error", e);
            // On lookup failure a new Flag2StateModel for this unit is returned.
            return new Flag2StateModel (this.getUnitId());
        }
    }

    public Flag3StateModel getFlag3StateModel() {
        try {
            return (Flag3StateModel) this.getStateModel(AviationStateModelConstants.FLAG3_STATE_MODEL);
        } catch (StateModelNotFoundException e) {
            log.error("getFlag3StateModel() StateModel implementation error", e);
            // On lookup failure a new Flag3StateModel for this unit is returned.
            return new Flag3StateModel(this.getUnitId());
        }
    }
}
