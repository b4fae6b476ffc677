package de.seldelia.util.kml.structs;

import java.awt.Color;
import java.io.Serializable;

/**
 * Class used for storing a color as well as the position in
 * the gradient that it represents. A class of this type
 * represents a point in a gradient.
 */
public class GradientColor implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	// Color struct constructor
	public GradientColor()
	{
	}
	
	// Color constructor with color and position parameters
	public GradientColor(Color color, float position)
	{
		// Nothing is range-checked here. ImageProperties only finds a colour pair if the stops
		// ascend and cover positions 0 to 1.
		this.color = color;
		this.position = position;
	}
	
	// Actual color for the point
	public Color color;
	// Position in the gradient from 0 (minimum) to 1 (maximum),
	// e.g. 0.1 equals 10% of the range between minimum and maximum
	public float position;
}
