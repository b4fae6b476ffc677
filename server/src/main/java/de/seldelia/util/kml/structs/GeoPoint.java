package de.seldelia.util.kml.structs;

/**
 * A geographic position in milliseconds of arc.
 */
public class GeoPoint
{
	// latitude in milliseconds of arc
	public long latitude;
	// longitude in milliseconds of arc
	public long longitude;

	public GeoPoint()
	{
	}

	public GeoPoint(long latitude, long longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof GeoPoint))
		{
			return false;
		}
		GeoPoint that = (GeoPoint) obj;
		return latitude == that.latitude && longitude == that.longitude;
	}

	public int hashCode()
	{
		return (int) (latitude ^ (latitude >>> 32)) * 31 + (int) (longitude ^ (longitude >>> 32));
	}
}
