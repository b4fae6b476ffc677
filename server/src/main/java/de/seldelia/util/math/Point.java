/*
 * Read-only view of a two-dimensional point through its x and y coordinates.
 */
package de.seldelia.util.math;

public interface Point
{
	public double getX();
	
	public double getY();
}
