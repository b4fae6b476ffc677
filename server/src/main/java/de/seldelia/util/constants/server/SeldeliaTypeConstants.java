/*
 * Defines the string names of the default GSE allocation types as constants, so other code can
 * refer to them by field rather than by a repeated literal.
 */
package de.seldelia.util.constants.server;

/**
 * Holds constants for default SeldeliaType names.
 */
public class SeldeliaTypeConstants {

	// Default GSE allocation SeldeliaTypes
	
	public static final String AIRCRAFT_TRACTOR = "AircraftTractor";
	/**
	 * These are compile-time String constants, so their values are copied into each class that
	 * reads them, and changing one means rebuilding those classes too.
	 */
	public static final String AIR_CONDITIONING_UNIT = "AirConditioningUnit";
	public static final String ASU = "ASU";
	public static final String BUS = "Bus";
	public static final String CONVEYOR_BELT = "ConveyorBelt";
	public static final String CATERING_TRUCK = "CateringTruck";
	public static final String CREW_BUS = "CrewBus";
	public static final String DIESEL_BOWSER = "DieselBowser";
	public static final String DE_ICING_VEHICLE = "DeIcingVehicle";
	public static final String FORK_LIFT = "ForkLift";
	public static final String GROUND_POWER_UNIT = "GroundPowerUnit";
	public static final String LAND_ROVER = "LandRover";
	public static final String LOADER = "Loader";
	public static final String SMALL_TRACTOR = "SmallTractor";
	public static final String SMALL_TRACTOR_ELECTRIC = "SmallTractorElectric";
	public static final String PASSENGER_STEP = "PassengerStep";
	/**
	 * The value is 'PotableWatertruck' with a lower-case t, which differs in case from the
	 * constant's words, and ULD likewise maps to 'Uld'.
	 */
	public static final String POTABLE_WATER_TRUCK = "PotableWatertruck";
	public static final String SERVICE_CAR = "ServiceCar";
	public static final String SNOW_REMOVAL_TRACTOR = "SnowRemovalTractor";
	public static final String ULD = "Uld";
}
