/*
 * Holds the fuel model's state ids and the array of ids that the model reports as possible.
 */
package de.seldelia.wwt.logic.app.state.aviation.fuel;

public class FuelStateConstants {

    /**
     * -1 marks the initial state, and the factory answers it with an InitialState rather than a
     * FuelState subclass.
     */
    public static final int INITIAL = -1;
    public static final int FROM_0_TO_10 = 2030;
    public static final int FROM_10_TO_20 = 2031;
    public static final int FROM_20_TO_30 = 2032;
    public static final int FROM_30_TO_40 = 2033;
    public static final int FROM_40_TO_50 = 2034;
    public static final int FROM_50_TO_60 = 2035;
    public static final int FROM_60_TO_70 = 2036;
    public static final int FROM_70_TO_80 = 2037;
    public static final int FROM_80_TO_90 = 2038;
    public static final int FROM_90_TO_100 = 2039;
    public static final int FUEL_INDETERMINABLE = 9999;

    /**
     * INITIAL and FUEL_INDETERMINABLE come first, then the ten ranges in ascending order;
     * FuelStateModel.getPossibleStates returns this same array object.
     */
    public static final int[] POSSIBLE_STATES = {
            INITIAL,
            FUEL_INDETERMINABLE,
            FROM_0_TO_10,
            FROM_10_TO_20,
            FROM_20_TO_30,
            FROM_30_TO_40,
            FROM_40_TO_50,
            FROM_50_TO_60,
            FROM_60_TO_70,
            FROM_70_TO_80,
            FROM_80_TO_90,
            FROM_90_TO_100,
    };
}
