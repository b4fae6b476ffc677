package de.seldelia.util.math;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Line implements Serializable
{
	public Line(Point begin, Point end)
	{
		// Endpoints are checked once here, so equals, hashCode and isPointOnLine can dereference
		// them without checks.
		if (begin == null || end == null)
		{
			throw new NullPointerException("parameter is null");
		}// end of if
		
		this.begin = begin;
		this.end = end;
	}// end of Line
	
	/**
	 * instanceof also accepts subclasses of Line, and it returns false for null.
	 */
	public boolean equals(Object obj)
	{
		if ((obj instanceof Line) == false)
		{
			return false;
		}// end of if
		else if (this == obj)
		{
			return true;
		}// end of else if
		else
		{
			Line that = (Line) obj;
			EqualsBuilder eqBuilder = new EqualsBuilder();
			eqBuilder.append(this.begin, that.begin);
			eqBuilder.append(this.end, that.end);
			
			return eqBuilder.isEquals();
		}// end of else
	}
	
	public Point getBegin()
	{
		return this.begin;
	}// end of getBegin
	
	public Point getEnd()
	{
		return this.end;
	}// end of getEnd
	
	/**
	 * Uses the same two fields as equals. Keep the two methods in step when adding fields.
	 */
	public int hashCode()
	{
		HashCodeBuilder hc = new HashCodeBuilder(0x21, 0x61);
		hc.append(this.begin);
		hc.append(this.end);
		return hc.toHashCode();
	}// end of hashCode
	
	/**
	 * Returns <code>true</code> if the specified point lies on the line.
	 *
	 * @param point the point to test
	 * @return <code>true</code> if the specified point lies on the line
	 */
	public boolean isPointOnLine(Point point)
	{
		// Zero means the point is collinear with the infinite line through both ends. The range
		// checks below then limit it to the segment, endpoints included. The test uses exact
		// double equality.
		if (LineMath.determinant(this.begin, this.end, point) == 0)
		{
			if (((this.begin.getX() <= point.getX()) && (point.getX() <= this.end.getX())) || ((this.end.getX() <= point.getX()) && (point
					.getX() <= this.begin.getX())))
			{
				if (((this.begin.getY() <= point.getY()) && (point.getY() <= this.end.getY())) || ((this.end.getY() <= point.getY()) && (point
						.getY() <= this.begin.getY())))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	public String toString()
	{
		ToStringBuilder toStringBuilder = new ToStringBuilder(this);
		toStringBuilder.append("begin", begin);
		toStringBuilder.append("end", end);
		return toStringBuilder.toString();
	}
	
	private Point begin;
	private Point end;
}
