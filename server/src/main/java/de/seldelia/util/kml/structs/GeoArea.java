package de.seldelia.util.kml.structs;

/**
 * A bounding box in milliseconds of arc.
 */
public class GeoArea
{
	// milliseconds of arc in 90 and 180 degrees
	private static final long MILLIS_90_DEGREES = 90L * 60 * 60 * 1000;
	private static final long MILLIS_180_DEGREES = 180L * 60 * 60 * 1000;

	public long minLat;
	public long maxLat;
	public long minLon;
	public long maxLon;

	public GeoArea()
	{
	}

	/**
	 * Longitudes come first.
	 */
	public GeoArea(long minLon, long maxLon, long minLat, long maxLat)
	{
		this.minLon = minLon;
		this.maxLon = maxLon;
		this.minLat = minLat;
		this.maxLat = maxLat;
	}

	/**
	 * Sets the bounds to cover the whole world.
	 */
	public void setWholeWorld()
	{
		minLat = -MILLIS_90_DEGREES;
		maxLat = MILLIS_90_DEGREES;
		minLon = -MILLIS_180_DEGREES;
		maxLon = MILLIS_180_DEGREES;
	}
}
