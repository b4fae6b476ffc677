/*
 * Plain data holder for a prioritized, named area outlined by an array of GeoPoints.
 */
package de.seldelia.util.kml.structs;

public class AreaInfo
{
	public int priority;
	public int id;
	public String name;
	public String description;
	public GeoPoint[] points;
	public Long unit_id;
	public boolean isGeofencing;
}
