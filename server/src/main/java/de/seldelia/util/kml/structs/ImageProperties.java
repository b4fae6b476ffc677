package de.seldelia.util.kml.structs;

import java.awt.Color;
import java.io.Serializable;

public class ImageProperties implements Serializable
{
	private static final long serialVersionUID = 3651557990769286534L;
	
	/**
	 * Class constructor with default values. Default color gradient
	 * is an ARGB gradient from green to orange to red.
	 */
	public ImageProperties()
	{
		// Defaults are scaling 1, a value range of 0 to 20000, and three packed ARGB stops at 0,
		// 0.5 and 1. With these, each gradient step spans 10000.
		this(1, 0, 20000, new GradientColor[]{new GradientColor(new Color(-1442775296, true), 0),
				new GradientColor(new Color(-1426086656, true), 0.5f),
				new GradientColor(new Color(-1426128896, true), 1.0f)});
	}
	
	/**
	 * Class constructor with generic values. Takes an array of
	 * GradientColor as parameter.
	 *
	 * @param scalingFactor Scaling Factor for KML file
	 * @param minValue Minimum height for which colours are to be calculated.
	 * @param maxValue Maximum height for which colours are to be calculated.
	 * @param gradientColors GradientColor array describing the ARGB gradient colors.
	 */
	public ImageProperties(int scalingFactor, float minValue, float maxValue, GradientColor[] gradientColors)
	{
		this(scalingFactor, minValue, maxValue, gradientColors, null);
	}
	
	/**
	 * Class constructor with generic values. Takes an array of
	 * GradientColor as parameter. This version also allows an
	 * optional color to be passed into the constructor that
	 * will be used instead of a transparent color should
	 * getColor() be called with the value -1. This value
	 * will be passed should there be no data for a particular
	 * area that we will still want to create an ImageOverlay
	 * Tag value for.
	 *
	 * @param scalingFactor Scaling Factor for KML file
	 * @param minValue Minimum height for which colours are to be calculated.
	 * @param maxValue Maximum height for which colours are to be calculated.
	 * @param gradientColors GradientColor array describing the ARGB gradient
	 * colors.
	 * @param noDataColor Color to be used if there is no actual data for the point
	 * for which getColor() was called.
	 */
	public ImageProperties(int scalingFactor, float minValue, float maxValue, GradientColor[] gradientColors, Color noDataColor)
	{
		// Set parameters to local properties
		this.scalingFactor = scalingFactor;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.gradientColors = gradientColors;
		
		// A null colour keeps the field's initial value, so callers can leave the no-data colour
		// unset.
		if (noDataColor != null)
		{
			this.noDataColor = noDataColor;
		}
		
		// Initialize calculated values
		calculateGradientSteps();
	}
	
	/**
	 * Calculates the height range of each gradient step
	 * and the difference between min and max value.
	 */
	private void calculateGradientSteps()
	{
		// Needs at least one stop. An empty array throws NegativeArraySizeException here, and a
		// single stop gives zero steps.
		gradientSteps = new float[gradientColors.length - 1];
		
		// Difference between max and min value
		difference = maxValue - minValue;
		
		// Step i spans stop i to stop i+1. For example, stops 0 and 0.5 over a range of 20000 give
		// 10000.
		for (int i = 0; i != gradientColors.length - 1; ++i)
		{
			// Height range covered by the step from the color at
			// the current position to the color at the next position
			gradientSteps[i] = (gradientColors[i + 1].position - gradientColors[i].position) * difference;
		}
		
		// Color to be used if value e.g. 300m is smaller than
		// min value of e.g. 600m. Represents everything under
		// min value.
		belowMinColor = gradientColors[0].color;
		// Color to be used if value e.g. 300m is larger than
		// max value of e.g. 200m. Represents everything above
		// max values.
		aboveMaxColor = gradientColors[gradientColors.length - 1].color;
	}
	
	/**
	 * Calculates the color for the height passed in, searching for
	 * the correct gradient colors and then returning the
	 * interpolated ARGB color.
	 *
	 * @param value Contains the value to be checked and to be
	 * used for color calculation. Example: Height in meters.
	 * If a height of -1 is passed, the no data color is
	 * returned.
	 * @return Returns the ARGB color for the value.
	 */
	public Color getColor(long value)
	{
		// NO_DATA_VALUE is tested first, so -1 always maps to noDataColor, even when -1 lies
		// inside the min..max range.
		Color color = null;
		
		// No data available for this value
		if (value == ValueGrid.NO_DATA_VALUE)
		{
			color = noDataColor;
		}
		// If the value is below our min height in meters
		// to be checked for.
		else if (value < minValue)
		{
			color = belowMinColor;
		}
		// If the value is above our max height in meters
		// to be checked for.
		else if (value > maxValue)
		{
			// Values equal to minValue or maxValue are not caught by these branches; they are
			// interpolated in the else branch.
			color = aboveMaxColor;
		}
		else
		{
			// Calculate the color by difference of heights and
			// colors
			ColorInfo gradientColors = getGradientColors(value);
			
			// Range in meters that the low and high value
			// actually cover (linear, from low to high gradient)
			float colorRange = difference * (gradientColors.highColor.position - gradientColors.lowColor.position);
			// Relative position of the value between the low and high color
			float ratio = (value - minValue - (difference * gradientColors.lowColor.position)) / colorRange;
			
			// Color calculation for red, green, blue and alpha colors
			int red = (int) ((gradientColors.highColor.color.getRed() * ratio) + (gradientColors.lowColor.color
					.getRed() * (1.0f - ratio)));
			// Example: min 0, max 20000, stops 0/0.5/1, value 15000. The pair is (0.5, 1),
			// colorRange is 10000 and ratio is 0.5, so each channel is the average of the two
			// stops, truncated by the int cast.
			int green = (int) ((gradientColors.highColor.color.getGreen() * ratio) + (gradientColors.lowColor.color
					.getGreen() * (1.0f - ratio)));
			int blue = (int) ((gradientColors.highColor.color.getBlue() * ratio) + (gradientColors.lowColor.color
					.getBlue() * (1.0f - ratio)));
			int alpha = (int) ((gradientColors.highColor.color.getAlpha() * ratio) + (gradientColors.lowColor.color
					.getAlpha() * (1.0f - ratio)));
			
			// Get color with given RGBA values
			color = new Color(red, green, blue, alpha);
		}
		
		// Return the calculated color
		return color;
	}
	
	/**
	 * Packs the colour as ARGB, with alpha in the top byte. An opaque colour therefore yields a
	 * negative int.
	 */
	public int getColorValue(long value)
	{
		Color color = getColor(value);
		return (((color.getAlpha() & 0xff) << 24) | ((color.getRed() & 0xff) << 16) | ((color.getGreen() & 0xff) << 8) | ((color
				.getBlue() & 0xff)));
	}
	
	/**
	 * Looks up the color gradientColors for a given height in
	 * metres and returns a struct containing the two nearest
	 * colors, one below and one above the given value.
	 *
	 * @param value Height in metres to lookup in gradientColors
	 * @return Returns a closest low and high ARGB color value pair.
	 */
	private ColorInfo getGradientColors(long value)
	{
		// Returns null when no pair of adjacent stops brackets the position, for example when the
		// stops do not start at 0 and end at 1.
		ColorInfo colorInfo = null;
		
		// Get relative height position
		float position = (value - minValue) / difference;
		
		for (int i = 0; i != gradientColors.length - 1; ++i)
		{
			// A position exactly on a stop matches the earlier pair first, where it gives ratio 1.
			// For example, 10000 in the default range matches (0, 0.5) and returns the middle
			// stop's colour.
			if ((position >= gradientColors[i].position) && (position <= gradientColors[i + 1].position))
			{
				return new ColorInfo(gradientColors[i], gradientColors[i + 1]);
			}
		}
		
		return colorInfo;
	}
	
	/**
	 * Class used as a container for low and high GradientColor
	 * pairs.
	 */
	private static class ColorInfo
	{
		// Struct constructor
		public ColorInfo()
		{
		}
		
		// Struct constructor with low and high GradientColor
		// pair passed
		public ColorInfo(GradientColor lowColor, GradientColor highColor)
		{
			this.lowColor = lowColor;
			this.highColor = highColor;
		}
		
		// Low color for a value
		public GradientColor lowColor;
		// High color for a value
		public GradientColor highColor;
	}
	
	/**
	 * The scaling factor plays no part in colour calculation, so its setter does not recompute
	 * anything.
	 */
	public int getScalingFactor()
	{
		return scalingFactor;
	}
	
	public void setScalingFactor(int scalingFactor)
	{
		this.scalingFactor = scalingFactor;
	}
	
	public GradientColor[] getGradientColors()
	{
		return gradientColors;
	}
	
	/**
	 * The derived fields depend on the stops, the min and the max. Every setter that changes one
	 * of them must call calculateGradientSteps again.
	 */
	public void setGradientColors(GradientColor[] gradientColors)
	{
		this.gradientColors = gradientColors;
		calculateGradientSteps();
	}
	
	public float getMinValue()
	{
		return minValue;
	}
	
	public void setMinValue(float minValue)
	{
		this.minValue = minValue;
		calculateGradientSteps();
	}
	
	public float getMaxValue()
	{
		return maxValue;
	}
	
	public void setMaxValue(float maxValue)
	{
		this.maxValue = maxValue;
		calculateGradientSteps();
	}
	
	// Scaling factor for KML file
	private int scalingFactor;
	
	// Minimum height to create a color gradient for
	private float minValue;
	// Maximum height to create a color gradient for
	private float maxValue;
	
	// Holds the color definitions for the value
	private GradientColor[] gradientColors;
	
	// Holds the height range of each gradient step
	private float[] gradientSteps;
	
	// Difference between the minValue and maxValue
	// used for color calculation
	private float difference;
	
	// Color to be used if we got a value below minimum.
	private Color belowMinColor;
	
	// Color to be used if we got a value above maximum.
	private Color aboveMaxColor;
	
	/**
	 * The color that would get returned by getColor with a
	 * parameter value of -1
	 */
	private Color noDataColor = new Color(0, true);
}
