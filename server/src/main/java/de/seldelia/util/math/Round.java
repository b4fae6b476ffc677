package de.seldelia.util.math;

public class Round
{
	public Round()
	{
		this(DEFAULT_DIGITS);
	}// end of Round
	
	public Round(int digits)
	{
		this.digits = digits;
	}// end of Round
	
	public double round(double n)
	{
		return round(n, this.digits);
	}// end of round
	
	public static double round(double n, int digits)
	{
		// Example: round(3.14159, 2) scales to 314.159, rounds to 314 and returns 3.14. Negative
		// digits round to tens, hundreds and so on.
		double factor = Math.pow(10, digits);
		
		n *= factor;
		n = Math.round(n);
		n /= factor;
		
		return n;
	}// end of round
	
	private static final int DEFAULT_DIGITS = 4; // vier Stellen hinter dem Komma
	private int digits;
}
