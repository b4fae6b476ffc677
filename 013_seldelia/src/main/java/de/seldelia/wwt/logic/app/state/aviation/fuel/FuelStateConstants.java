package de.seldelia.wwt.logic.app.state.aviation.fuel;

public class FuelStateConstants {

    /**
     * -1 marks the initial state, which every factory maps to InitialState.
     */
    public static final long INITIAL = -1L;
    public static final long FROM_0_TO_10 = 2030L;
    public static final long FROM_10_TO_20 = 2031L;
    public static final long FROM_20_TO_30 = 2032L;
    public static final long FROM_30_TO_40 = 2033L;
    public static final long FROM_40_TO_50 = 2034L;
    public static final long FROM_50_TO_60 = 2035L;
    public static final long FROM_60_TO_70 = 2036L;
    public static final long FROM_70_TO_80 = 2037L;
    public static final long FROM_80_TO_90 = 2038L;
    public static final long FROM_90_TO_100 = 2039L;
    public static final long FUEL_INDETERMINABLE = 9999L;

    /**
     * FuelStateModel.getPossibleStates returns this array. A new state needs a constant, an entry
     * here and a factory branch.
     */
    public static final long[] POSSIBLE_STATES = {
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
