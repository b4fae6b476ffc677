/*
 * Holds a point of two double coordinates, set only by the constructor, and builds equals,
 * hashCode and toString from the same two fields, so points with equal coordinates also hash
 * alike.
 */
package de.seldelia.util.math;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Two-dimensional point; equal to another point of the same class with the same coordinates.
 */
public class PointImpl implements Point, Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Point at 0, 0.
	 */
	public PointImpl()
	{
	}

	public PointImpl(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public boolean equals(Object obj)
	{
		// An exact class match, unlike instanceof, keeps a subclass instance from ever equalling a
		// PointImpl, so equals stays symmetric.
		if (obj == null || obj.getClass() != getClass())
		{
			return false;
		}
		PointImpl that = (PointImpl) obj;
		// Doubles are compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
		return new EqualsBuilder().append(this.x, that.x).append(this.y, that.y).isEquals();
	}

	public int hashCode()
	{
		return new HashCodeBuilder().append(x).append(y).toHashCode();
	}

	public String toString()
	{
		return new ToStringBuilder(this).append("x", x).append("y", y).toString();
	}

	private double x;
	private double y;
}
