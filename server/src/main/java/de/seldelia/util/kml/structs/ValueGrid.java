package de.seldelia.util.kml.structs;

/**
 * Class used for storing any kind of value segmented in latitude
 * and longitude rectangles of a given size covering an area. The lat
 * and lon index of those rectangles start counting at 0. To get
 * the number of rectangles in latitude direction call getNumLatRects().
 * To get the number of rectangles in longitude direction call
 * getNumLonRects().
 */
public class ValueGrid
{
	/**
	 * A value used for storing no data information. Might interfere
	 * with negative data values.
	 */
	public static final long NO_DATA_VALUE = -1;
	
	/**
	 * Constructor used to create a ValueGrid for the given covered area
	 * and a rectangle size used for both longitude and latitude.
	 * The number of rectangles is rounded up so the whole area is covered,
	 * thus the last rectangle in each direction may reach beyond the area.
	 *
	 * @param coveredArea Defines the area covered and resulting in the number
	 * of rects available for lookup of values.
	 * @param rectSize The size of each rectangle for both longitude and latitude.
	 */
	public ValueGrid(GeoArea coveredArea, long rectSize)
	{
		// Set the covered area to our local variable
		this.coveredArea = coveredArea;
		
		// Set our grid size
		gridSize = rectSize;
		
		// Number of rectangles needed to cover the latitude range, rounded up
		latRects = (int) Math.ceil((double) (coveredArea.maxLat - coveredArea.minLat) / rectSize);
		// Number of rectangles needed to cover the longitude range, rounded up
		lonRects = (int) Math.ceil((double) (coveredArea.maxLon - coveredArea.minLon) / rectSize);
		
		// Create our arrays of rectangles, latitude as first index
		valueArray = new long[latRects][lonRects];
		// Requires max >= min on both axes. A negative rectangle count makes this allocation throw
		// NegativeArraySizeException.
		countArray = new long[latRects][lonRects];
		
		// The loops use !=, so they depend on the counts being non-negative. That holds once the
		// array allocation above has succeeded.
		for (int latIdx = 0; latIdx != latRects; ++latIdx)
		{
			for (int lonIdx = 0; lonIdx != lonRects; ++lonIdx)
			{
				// Default value for all entries
				valueArray[latIdx][lonIdx] = NO_DATA_VALUE;
				// Counts also start at NO_DATA_VALUE (-1), not 0. Code that accumulates counts
				// must treat -1 as empty rather than adding to it.
				countArray[latIdx][lonIdx] = NO_DATA_VALUE;
			}
		}
	}
	
	/**
	 * Get the area covered by the grid.
	 *
	 * @return The area covered by the grid.
	 */
	public GeoArea getCoverageArea()
	{
		return coveredArea;
	}
	
	/**
	 * Returns the size of each rectangle as given to the constructor.
	 *
	 * @return The size of a rectangle (latitude and longitude).
	 */
	public long getGridSize()
	{
		return gridSize;
	}
	
	/**
	 * Returns the minimum latitude described by the given rectangle of
	 * the ValueGrid.
	 *
	 * @param latRect Holds the rect index in latitude direction
	 * @return The number of the minimum latitude described by the rectangle
	 */
	public long getMinLatForRect(int latRect)
	{
		// latRect * gridSize is computed as long, so large indices do not overflow int. Example:
		// minLat 1000 and gridSize 100 give rectangle 2 the range 1200 to 1300.
		return (coveredArea.minLat + (latRect * gridSize));
	}
	
	/**
	 * Returns the maximum latitude described by the given rectangle of
	 * the ValueGrid.
	 *
	 * @param latRect Holds the rect index in latitude direction
	 * @return The number of the maximum latitude described by the rectangle
	 */
	public long getMaxLatForRect(int latRect)
	{
		// Because the count is rounded up, the last rectangle's upper bound can exceed
		// coveredArea.maxLat. For example, a range of 0 to 250 with size 100 gives 3 rectangles,
		// the last ending at 300.
		return (coveredArea.minLat + ((latRect + 1) * gridSize));
	}
	
	/**
	 * Returns the minimum longitude described by the given rectangle of
	 * the ValueGrid.
	 *
	 * @param lonRect Holds the rect index in longitude direction
	 * @return The number of the minimum longitude described by the rectangle
	 */
	public long getMinLonForRect(int lonRect)
	{
		return (coveredArea.minLon + (lonRect * gridSize));
	}
	
	/**
	 * Returns the maximum longitude described by the given rectangle of
	 * the ValueGrid.
	 *
	 * @param lonRect Holds the rect index in longitude direction.
	 * @return The number of the maximum longitude described by the rectangle.
	 */
	public long getMaxLonForRect(int lonRect)
	{
		return (coveredArea.minLon + ((lonRect + 1) * gridSize));
	}
	
	/**
	 * Returns the number of rectangles used for the latitude direction
	 * inside of the ValueGrid.
	 *
	 * @return Returns the number of rectangles in latitude direction.
	 */
	public int getNumLatRects()
	{
		return latRects;
	}
	
	/**
	 * Gets the number of rectangles used for the longitude direction
	 * inside of the ValueGrid.
	 *
	 * @return Returns the number of rectangles in longitude direction.
	 */
	public int getNumLonRects()
	{
		// getNumLatRects and getNumLonRects give the valid index ranges for the value and count
		// accessors. An index outside 0 to count - 1 throws ArrayIndexOutOfBoundsException.
		return lonRects;
	}
	
	/**
	 * Gets the value inside the specified rectangle. Note that positions
	 * are all zero based meaning that the first element of latRect and
	 * lonRect are 0.
	 *
	 * @param latRect The latitude position of the rectangle
	 * you want to get the value for.
	 * @param lonRect The longitude position of the rectangle
	 * you want to get the value for.
	 * @return Returns the value stored in the Rectangle at the given position.
	 */
	public long getValue(int latRect, int lonRect)
	{
		// The array positions have latRect as first index
		return valueArray[latRect][lonRect];
	}
	
	/**
	 * Sets the value for a given rectangle to the given value
	 *
	 * @param value Value to be set for the rectangle at the given coordinates.
	 * @param latRect The latitude position of the rectangle
	 * you want to set the value for.
	 * @param lonRect The longitude position of the rectangle
	 * you want to set the value for.
	 */
	public void setValue(long value, int latRect, int lonRect)
	{
		// The array positions have latRect as first index
		valueArray[latRect][lonRect] = value;
	}
	
	/**
	 * Gets the count for specified rectangle. Note that positions
	 * are all zero based meaning that the first element of latRect and
	 * lonRect are 0.
	 *
	 * @param latRect The latitude position of the rectangle
	 * you want to get the count for.
	 * @param lonRect The longitude position of the rectangle
	 * you want to get the count for.
	 * @return Returns the count stored for the Rectangle at the given position.
	 */
	public long getCount(int latRect, int lonRect)
	{
		// Shares its indexing with valueArray: latitude index first, then longitude.
		return countArray[latRect][lonRect];
	}
	
	/**
	 * Sets the count for a given rectangle to the given value
	 *
	 * @param value Count value to be set for the rectangle at the given
	 * coordinates.
	 * @param latRect The latitude position of the rectangle
	 * you want to set the value for.
	 * @param lonRect The longitude position of the rectangle
	 * you want to set the value for.
	 */
	public void setCount(long value, int latRect, int lonRect)
	{
		countArray[latRect][lonRect] = value;
	}
	
	/**
	 * Gets the minimum latitude value of the coverage area.
	 *
	 * @return Returns the latitude minimum value for the coverage area.
	 */
	public long getMinLat()
	{
		return coveredArea.minLat;
	}
	
	/**
	 * Gets the maximum latitude value of the coverage area.
	 *
	 * @return Returns the latitude maximum value for the coverage area.
	 */
	public long getMaxLat()
	{
		// These return the covered area's bounds, not the grid's. The grid may extend past them;
		// see getMaxLatForRect.
		return coveredArea.maxLat;
	}
	
	/**
	 * Gets the minimum longitude value of the coverage area.
	 *
	 * @return Returns the longitude minimum value for the coverage area.
	 */
	public long getMinLon()
	{
		return coveredArea.minLon;
	}
	
	/**
	 * Gets the maximum longitude value of the coverage area.
	 *
	 * @return Returns the longitude maximum value for the coverage area.
	 */
	public long getMaxLon()
	{
		return coveredArea.maxLon;
	}
	
	/**
	 * Stores the size of each rectangle
	 */
	private long gridSize;
	
	/**
	 * Stores the number of rectangles in the latitude direction
	 */
	private int latRects;
	
	/**
	 * Stores the number of rectangles in the longitude direction
	 */
	private int lonRects;
	
	/**
	 * Stores the area that the grid covers.
	 */
	private GeoArea coveredArea;
	
	/**
	 * Value array holding the actual data, one array dimension for
	 * each of the lat and lon rectangle directions.
	 */
	private long[][] valueArray;
	
	/**
	 * Count array used for storing the number of entries behind each
	 * value inside of valueArray. Has the same dimensions as valueArray.
	 */
	private long[][] countArray;
}
