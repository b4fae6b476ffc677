/*
 * Adds to UnitInfo a map from integer keys to integer states.
 */
package de.seldelia.util.kml.structs;

import java.util.HashMap;

public class CurrentDataInfo extends UnitInfo
{
	public HashMap<Integer, Integer> states;
}
