/*
 * Integer ids for the aviation state models, used by AviationStateModelProxy to look up each
 * model. Operational models use the 2010 to 2120 values, and the three flag models use 2910, 2920
 * and 2930.
 */
package de.seldelia.wwt.logic.app.state.aviation;

public class AviationStateModelConstants {

    // Motor
    public static final int MOTOR_STATE_MODEL = 2010;
    // Connector
    public static final int CONNECTOR_STATE_MODEL = 2020;
    // Fuel
    public static final int FUEL_STATE_MODEL = 2030;
    // Operation
    public static final int OPERATION_STATE_MODEL = 2050;
    // OutOfService
    public static final int OUT_OF_SERVICE_STATE_MODEL = 2090;
    // Assigned
    public static final int ASSIGNED_STATE_MODEL = 2100;
    // Infoman Online
    public static final int INFOMAN_ONLINE_STATE_MODEL = 2110;
    // GSEAssignment
    public static final int GSE_ASSIGNMENT_STATE_MODEL = 2120;
    
    // Flag1
    public static final int FLAG1_STATE_MODEL = 2910;
    // Flag2
    public static final int FLAG2_STATE_MODEL = 2920;
    // Flag3
    public static final int FLAG3_STATE_MODEL = 2930;

    /**
     * Holds each of the eleven ids above exactly once, in declaration order.
     */
    public static final int[] POSSIBLE_STATES = {
        MOTOR_STATE_MODEL,
        CONNECTOR_STATE_MODEL,
        FUEL_STATE_MODEL,
        OPERATION_STATE_MODEL,
        OUT_OF_SERVICE_STATE_MODEL,
        ASSIGNED_STATE_MODEL,
        INFOMAN_ONLINE_STATE_MODEL,
        GSE_ASSIGNMENT_STATE_MODEL,
        FLAG1_STATE_MODEL,
        FLAG2_STATE_MODEL,
        FLAG3_STATE_MODEL
    };
}
