package de.seldelia.util.kml.structs;

import java.util.HashMap;

public class UnitInfo
{
	// Value for <priority>
	public int priority;
	// Holds the unique id of the unit
	public long id;
	// Holds the name of the unit
	public String name;
	// Holds the description for the unit
	public String description;
	// Holds style information like marker to be used
	public String styleUrl;
	// Position of the current unit
	public GeoPoint point;
	// Hashmap containing data information of the unit
	public HashMap<String, String> data;
}
