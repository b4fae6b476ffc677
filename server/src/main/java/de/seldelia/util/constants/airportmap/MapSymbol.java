/*
 * Lists the vehicle symbols that can be drawn on the airport map, plus DefaultSymbol as a
 * fallback, and each constant carries a string equal to its own name. getValue hands that string
 * out through IEnumValue. getEnum goes the other way: it asks EnumUtil for the constant matching a
 * string and passes DefaultSymbol as the fallback.
 */
package de.seldelia.util.constants.airportmap;

import de.seldelia.util.enumeration.EnumUtil;
import de.seldelia.util.enumeration.IEnumValue;

/**
 * Name of Symbols
 */
public enum MapSymbol implements IEnumValue<String> {

	// Vehicles
	AgriculturalTractor("AgriculturalTractor"),
	/**
	 * Each string repeats its constant name exactly, including case, so a new symbol added here
	 * keeps that same form.
	 */
	AirConditioningUnitSelfPropelled("AirConditioningUnitSelfPropelled"), 
	AirConditioningUnitSelfPropelledTowed("AirConditioningUnitSelfPropelledTowed"), 
	AirStarterUnitSelfPropelled("AirStarterUnitSelfPropelled"), 
	AirStarterUnitTowed("AirStarterUnitTowed"), 
	AllTerrainVehicle("AllTerrainVehicle"), 
	AircraftTractorLarge("AircraftTractorLarge"), 
	AircraftTractorSmall("AircraftTractorSmall"),
	Ambulift("Ambulift"), 
	BuggyMedium("BuggyMedium"), 
	BuggySmall("BuggySmall"), 
	BusLarge("BusLarge"), 
	BusSmall("BusSmall"),
	CarLarge("CarLarge"), 
	CarMedium("CarMedium"), 
	CarSmall("CarSmall"), 
	CarpetCleaningUnit("CarpetCleaningUnit"), 
	CateringTruck("CateringTruck"),
	ConveyorBeltSelfPropelled("ConveyorBeltSelfPropelled"), 
	ConveyorBeltTowed("ConveyorBeltTowed"), 
	DeIcingTruck("DeIcingTruck"), 
	DiagnosticInfoman("DiagnosticInfoman"), 
	FireEngine("FireEngine"), 
	ForkLift("ForkLift"), 
	FuelTruck("FuelTruck"),
	GroundPowerUnit("GroundPowerUnit"), 
	HeatingUnit("HeatingUnit"), 
	InfomanSpareUnit("InfomanSpareUnit"), 
	LoaderLarge("LoaderLarge"), 
	LoaderSmall("LoaderSmall"),
	LowLoaderLarge("LowLoaderLarge"), 
	PassengerStepSelfPropelled("PassengerStepSelfPropelled"), 
	PassengerStepTowed("PassengerStepTowed"), 
	PickUpClosed("PickUpClosed"), 
	PickUpOpen("PickUpOpen"),
	PoliceVehicle("PoliceVehicle"), 
	PotableWaterTruck("PotableWaterTruck"), 
	SecurityVehicle("SecurityVehicle"), 
	ShuntingTruck("ShuntingTruck"),
	SmallTractor("SmallTractor"),
	SmallTractorDiesel("SmallTractorDiesel"), 
	SmallTractorElectric("SmallTractorElectric"),
	SnowRemovalTractor("SnowRemovalTractor"), 
	ToiletTruck("ToiletTruck"), 
	Transporter("Transporter"),
	UldTransporter("UldTransporter"),
	Van("Van"),
	// Fallback symbol
	DefaultSymbol("DefaultSymbol");

	/**
	 * Set only by the constructor, from the literal in each declaration above, and returned as is
	 * by getValue.
	 */
	private String value;

	/**
	 * Constructor 
	 * @param value value
	 */
	MapSymbol(String value) {
		this.value = value;
	}

	/**
	 * @return value
	 */
	@Override
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 *            value
	 * @return MapSymbol, falling back to DefaultSymbol
	 */
	public static MapSymbol getEnum(String value) {
		// DefaultSymbol goes to EnumUtil as the default result, so it has to stay in this enum as
		// the last-resort entry.
		return EnumUtil.getEnum(MapSymbol.class, value, MapSymbol.DefaultSymbol);
	}
}
