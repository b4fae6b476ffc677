package de.seldelia.util.math;

/**
 * A simple two-dimensional point carrying a name and a description.
 * There are no set methods for name and description.
 *
 * @see Point
 */
public class NamedPoint extends PointImpl
{
	/**
	 * Name and description stay empty strings. The four-argument constructor may store null
	 * instead.
	 */
	public NamedPoint()
	{
	}
	
	/**
	 * Create a named point with given information for the description,
	 * name and x and y coordinates.
	 *
	 * @param n The name of the point
	 * @param d The description of the point
	 * @param x The x coordinate for our point
	 * @param y The y coordinate for our point
	 */
	public NamedPoint(String n, String d, double x, double y)
	{
		super(x, y);
		this.name = n;
		this.description = d;
	}
	
	public String getDescription()
	{
		return description;
	}// end of getDescription
	
	/**
	 * Gets the name of the point.
	 *
	 * @return The name of the point.
	 */
	public String getName()
	{
		return name;
	}
	
	private String description = "";
	private String name = "";
}
