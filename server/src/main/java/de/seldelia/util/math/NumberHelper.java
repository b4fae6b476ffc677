package de.seldelia.util.math;

public class NumberHelper
{
	private NumberHelper()
	{
	}
	
	public static boolean isEvenNumber(int number)
	{
		// Integer division truncates toward zero, so odd values lose one: 7 gives 6 and -7 gives
		// -6.
		int testNumber = (number / 2) * 2;
		return (number == testNumber);
	}// end of isEvenNumber
}
