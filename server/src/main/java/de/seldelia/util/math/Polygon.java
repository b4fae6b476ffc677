package de.seldelia.util.math;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class Polygon implements Serializable
{
	public Polygon()
	{
		this(new ArrayList());
	}// end of Polygon
	
	public Polygon(Collection points)
	{
		if (points == null)
		{
			throw new NullPointerException("collection points is null");
		}// end of if
		
		// The collection is kept by reference, so the caller's later changes alter the polygon.
		// Its iteration order is the vertex order, and the last vertex joins back to the first.
		this.points = points;
	}// end of Polygon
	
	public boolean equals(Object otherObj)
	{
		// Matches by exact class name, so a subclass instance is never equal to a Polygon.
		if (otherObj != null && otherObj.getClass().getName().equals(Polygon.class.getName()))
		{
			return this.equals((Polygon) otherObj);
		}// end of if
		else
		{
			return false;
		}// end of else
	}// end of equals
	
	/**
	 * Order-sensitive: the same vertices starting at a different index compare unequal.
	 */
	public boolean equals(Polygon polygon)
	{
		if (this.points.size() != polygon.points.size())
		{
			return false;
		}// end of if
		else
		{
			Iterator myPointIt = this.points.iterator();
			Iterator otherPointIt = polygon.points.iterator();
			
			while (myPointIt.hasNext())
			{
				Point myPoint = (Point) myPointIt.next();
				Point otherPoint = (Point) otherPointIt.next();
				
				if (myPoint.equals(otherPoint) == false)
				{
					return false;
				}// end of if
			}// end of while
			
			return true;
		}// end of else
	}// end of equals
	
	/**
	 * On ties the first point in iteration order is kept. An empty polygon throws
	 * NullPointerException.
	 */
	public Point getXmaxPoint()
	{
		Point xMaxPoint = null;
		Point point = null;
		Iterator it = this.points.iterator();
		
		while (it.hasNext())
		{
			point = (Point) it.next();
			
			if (xMaxPoint == null)
			{
				xMaxPoint = point;
			}// end of if
			else if (xMaxPoint.getX() < point.getX())
			{
				xMaxPoint = point;
			}// end of if
		}// end of while
		
		if (xMaxPoint == null)
		{
			throw new NullPointerException("no point found");
		}// end of if
		
		return xMaxPoint;
	}// end of getXmaxPoint
	
	public int hashCode()
	{
		HashCodeBuilder hc = new HashCodeBuilder(0x27, 0x2D);
		hc.append(this.points);
		return hc.toHashCode();
	}
	
	public boolean isPointInside(Point checkPoint)
	{
		IsInsideTestResult result = isPointInsideImpl(checkPoint);
		
		if (result.isInside())
		{
			return true;
		}// end of if
		else if (result.isPointTouch())
		{
			// A touch makes the crossing count unreliable, so the point is nudged and retested.
			// The cumulative offsets on both axes run 0.01, 0, 0.02, -0.01, 0.03, -0.02, and so
			// on.
			Point newPoint = new PointImpl(checkPoint.getX() + ADD_STEP, checkPoint.getY() + ADD_STEP);
			boolean finish = false;
			
			// At most 99 retests. If every one touches, the point is reported outside.
			for (int tryCounter = 1; tryCounter < MAX_RECURSIVE; ++tryCounter)
			{
				result = isPointInsideImpl(newPoint);
				
				if (result.isInside())
				{
					return true;
				}// end of if
				else if (result.isPointTouch())
				{
					double add;
					double factor = 0;
					
					if (NumberHelper.isEvenNumber(tryCounter))
					{
						factor = 1;
					}// end of if
					else
					{
						factor = -1;
					}// end of else
					
					add = ADD_STEP * tryCounter * factor;
					newPoint = new PointImpl(newPoint.getX() + add, newPoint.getY() + add);
				}// end of else if
				else
				{
					return false;
				}// end of else
			}// end of for
			
			return false;
		}// end of else if
		else
		{
			return false;
		}// end of else
	}// end of isPointInside
	
	public String toString()
	{
		StringBuilder buffer = new StringBuilder();
		Iterator it = this.points.iterator();
		Point p;
		int pointCounter = 1;
		
		while (it.hasNext())
		{
			p = (Point) it.next();
			buffer.append(pointCounter);
			buffer.append(": ");
			buffer.append(p.toString());
			buffer.append("\n");
			++pointCounter;
		}// end of while
		
		return buffer.toString();
	}// end of toString
	
	/**
	 * Needs at least one vertex, since getXmaxPoint throws on an empty polygon. The ray ends just
	 * past the largest x, so every edge it could cross is reached.
	 */
	protected IsInsideTestResult isPointInsideImpl(Point point)
	{
		Line s, e;
		Point beginTestEdge = null; // erste Kante
		Point endTestEdge; // weitere Kante
		Point firstPoint = null; // Dieser Punkt wird das erste Mal belegt
		Iterator it;
		// Dieser Counter zaehlt die
		// Schnittpunkte
		int intersectCounter = 0;
		boolean pointTouch = false;
		// s ist die Testgerade. Diese zeigt waagrecht nach rechts
		// und endet 1.0 hinter xMaxPoint.
		s = new Line(point, new PointImpl(getXmaxPoint().getX() + 1.0, point.getY()));
		it = points.iterator();
		
		while (it.hasNext())
		{
			if (firstPoint == null)
			{
				firstPoint = (Point) it.next();
				beginTestEdge = firstPoint;
			}// end of if
			else
			{
				endTestEdge = (Point) it.next();
				e = new Line(beginTestEdge, endTestEdge);
				
				// Beide Linienzuege schneiden und zaehlen
				if (LineMath.intersect(s, e))
				{
					++intersectCounter;
				}// end of if
				else if ((point.getY() == beginTestEdge.getY()) || (point.getY() == endTestEdge.getY()))
				{
					pointTouch = true;
				}// end of else if
				
				beginTestEdge = endTestEdge;
			}// end of else
		}// end of while
		
		// Closing edge from the last vertex back to the first. With a single vertex this is a
		// zero-length edge.
		e = new Line(beginTestEdge, firstPoint);
		
		if (LineMath.intersect(s, e))
		{
			++intersectCounter;
		}// end of if
		else if ((point.getY() == beginTestEdge.getY()) || (point.getY() == firstPoint.getY()))
		{
			pointTouch = true;
		}// end of else if
		
		IsInsideTestResult result = new IsInsideTestResult();
		
		if (pointTouch)
		{
			result.setPointTouch(true);
		}// end of if
		else
		{
			// Eine ungerade Anzahl von Schnittpunkten bedeutet 'innen'
			boolean inside = (NumberHelper.isEvenNumber(intersectCounter) == false);
			result.setInside(inside);
		}// end of else
		
		return result;
	}// end of isPointInsideImpl
	
	private class IsInsideTestResult
	{
		public IsInsideTestResult()
		{
		}// end of IsInsideTestResult
		
		public boolean isInside()
		{
			return this.inside;
		}// end of isInside
		
		public boolean isPointTouch()
		{
			return this.pointTouch;
		}// end of isPointTouch
		
		public void setInside(boolean value)
		{
			this.inside = value;
		}// end of setInside
		
		public void setPointTouch(boolean value)
		{
			this.pointTouch = value;
		}// end of setPointTouch
		
		private boolean inside;
		private boolean pointTouch;
	}
	
	private static final int MAX_RECURSIVE = 100;
	private static final double ADD_STEP = 0.01;
	private Collection points;
}
