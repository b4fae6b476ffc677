/*
 * Orientation tests for points and segments: determinant gives twice the signed area of triangle
 * p1,p2,p3, crack turns its sign into a side code, and intersect combines four codes to detect
 * segments that strictly cross each other.
 */
package de.seldelia.util.math;

public class LineMath
{
	public static final int ON_LINE = 0;
	public static final int LEFT_CRACK = 10;
	public static final int RIGHT_CRACK = 20;
	
	private LineMath()
	{
	}
	
	public static int crack(Point p1, Point p2, Point p3)
	{
		double determinant = determinant(p1, p2, p3);
		
		if (determinant > 0)
		{
			return LEFT_CRACK;
		}
		else if (determinant < 0)
		{
			return RIGHT_CRACK;
		}
		else
		{
			return ON_LINE;
		}
	}
	
	public static boolean intersect(Line l1, Line l2)
	{
		Point a = l1.getBegin();
		Point b = l1.getEnd();
		Point c = l2.getBegin();
		Point d = l2.getEnd();
		
		int crackABC = crack(a, b, c);
		int crackABD = crack(a, b, d);
		int crackCDB = crack(c, d, b);
		int crackCDA = crack(c, d, a);
		
		// Both segments must split the other's endpoints onto opposite sides; any ON_LINE code,
		// such as touching or collinear segments, returns false.
		if (crackABC == LEFT_CRACK && crackABD == RIGHT_CRACK && crackCDB == LEFT_CRACK && crackCDA == RIGHT_CRACK)
		{
			return true;
		}
		else if (crackABC == RIGHT_CRACK && crackABD == LEFT_CRACK && crackCDB == RIGHT_CRACK && crackCDA == LEFT_CRACK)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Equals the cross product of (p2-p1) and (p3-p1); p1=(0,0), p2=(1,0), p3=(0,1) gives 1, so
	 * crack reports LEFT_CRACK.
	 */
	protected static double determinant(Point p1, Point p2, Point p3)
	{
		double prod1 = p1.getX() * p2.getY();
		double prod2 = p1.getX() * p3.getY();
		double prod3 = p1.getY() * p3.getX();
		double prod4 = p1.getY() * p2.getX();
		double prod5 = p2.getX() * p3.getY();
		double prod6 = p2.getY() * p3.getX();
		
		return prod1 - prod2 + prod3 - prod4 + prod5 - prod6;
	}
}
