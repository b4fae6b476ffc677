package de.seldelia.util.math.angle.impl;

import de.seldelia.util.math.angle.AngleFormat;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Replaces d, m, s and, in the two-argument format, h in the pattern by degree, minute, second and
 * hemisphere; other characters are copied.
 */
public class PatternAngleFormat implements AngleFormat {

	// d° m' s.ss"
	private final static String DEFAULT_PATTERN = "d° m'";

	private final static int DEFAULT_DIGITS = 4;

	private String pattern;
	private int digits = DEFAULT_DIGITS;

	/**
	 * creates an instance of this formater with the default pattern
	 */
	public PatternAngleFormat() {
		this(DEFAULT_PATTERN);
	}

	/**
	 * creates an instance of this formater with the passed pattern
	 * 
	 * @param pattern
	 */
	public PatternAngleFormat(String pattern) {
		setPattern(pattern);
	}

	/**
	 * formats the passed angle as milliseconds into the inner pattern and {@link #getDigits()}
	 * 
	 * @param angle in milliseconds
	 * @return
	 */
	@Override
	public String format(int angle) {
		StringBuilder buffer = new StringBuilder();
		// Each field is written once, at its first letter; repeated letters only set the minimum
		// integer width, e.g. "dd" pads 5 to "05".
		boolean degreeDone = false;
		boolean minuteDone = false;
		boolean secondDone = false;

		for (int i=0;i<pattern.length();i++) {
			char c = pattern.charAt(i);

			switch (c) {
			case 'd':
				// formats """degree"""
				if (!degreeDone) {
					buffer.append(formatDegree(angle));
					degreeDone = true;
				}
				break;

			case 'm':
				// formats """minute""""
				if (!minuteDone) {
					buffer.append(formatMinute(angle));
					minuteDone = true;
				}
				break;

			case 's':
				// formats """second""""
				if (!secondDone) {
					buffer.append(formatSecond(angle));
					secondDone = true;
				}
				break;

			// In this variant 'h' is not a field and is copied as text.
			default:
				buffer.append(c);
				break;
			}
		}

		return buffer.toString();
	}

	/**
	 * formats the passed angle as milliseconds into the inner pattern and {@link #getDigits()}. The format contains the logic symbol, if the format pattern contains 'h'
	 * 
	 * @param angle in milliseconds
	 * @param isLongitude
	 * @return
	 */
	public String format(int angle, boolean isLongitude) {
		StringBuilder buffer = new StringBuilder();
		boolean degreeDone = false;
		boolean minuteDone = false;
		boolean secondDone = false;
		boolean hemisphereDone = false;

		for (int i=0;i<pattern.length();i++) {
			char c = pattern.charAt(i);

			switch (c) {
			case 'd':
				// formats """degree"""
				if (!degreeDone) {
					buffer.append(formatDegree(angle));
					degreeDone = true;
				}
				break;

			case 'm':
				// formats """minute""""
				if (!minuteDone) {
					buffer.append(formatMinute(angle));
					minuteDone = true;
				}
				break;

			case 's':
				// formats """second""""
				if (!secondDone) {
					buffer.append(formatSecond(angle));
					secondDone = true;
				}
				break;

			case 'h':
				// formats """hemisphere""""
				if (!hemisphereDone) {
					buffer.append(formatHemisphere(angle, isLongitude));
					hemisphereDone = true;
				}
				break;

			default:
				buffer.append(c);
				break;
			}
		}

		return buffer.toString();
	}

	/**
	 * extracts the degree-value of the passed angle as milliseconds.
	 * 
	 * @param angle in milliseconds
	 * @param direct returns the result multiplied with -1, if the <code>angle</code> is less than 0 and <code>direct</code> equals <code>true</code>
	 * @return the double-value of the calculated degree
	 */
	public double getDegree(int angle, boolean direct) {
		if (angle < 0 && direct) {
			// E.g. -5,400,000 gives 1.5 when direct, -1.5 otherwise.
			return ((double)angle/3600000)*-1;
		}

		return (double)angle/3600000;
	}

	public int getDigits() {
		return digits;
	}

	/**
	 * extracts the minute-value of the passed angle as milliseconds.
	 * 
	 * @param angle in milliseconds
	 * @param direct returns the result multiplied with -1, if the <code>angle</code> is less than 0 and <code>direct</code> equals <code>true</code>
	 * @return the double-value of the calculated minute
	 */
	public double getMinute(int angle, boolean direct) {
		// Total minutes less whole degrees: 5,430,000 ms is 90.5 minutes minus 60, leaving 30.5.
		double minutes = (double)angle/60000;
		// The cast truncates toward zero, so for negative angles both parts keep the same sign.
		int degrees = (int)getDegree(angle, false);

		minutes = minutes-(degrees*60);

		if (angle < 0 && direct) {
			return minutes*-1;
		}

		return minutes;
	}

	public String getPattern() {
		return pattern;
	}

	/**
	 * extracts the second-value of the passed angle as milliseconds
	 * 
	 * @param angle in milliseconds
	 * @return the double-value of the calculated second
	 */
	public double getSecond(int angle) {
		double second = (double)angle/1000;
		int degrees = (int)getDegree(angle, false);
		second = second-(degrees*60*60);
		int minutes = (int)getMinute(angle, false);
		second = second-(minutes*60);

		// Seconds are always returned non-negative.
		if (second < 0) {
			return second*-1;
		}

		return second;
	}

	/**
	 * sets the number of digits after comma
	 * 
	 * @param digits cannot be negative
	 */
	public void setDigits(int digits) {
		// Zero is allowed and gives no fraction digits.
		if (digits < 0) throw new IllegalArgumentException("parameter digits cannot be less then 0");
		this.digits = digits;
	}

	/**
	 * sets the format pattern
	 * 
	 * @param pattern
	 */
	public void setPattern(String pattern) {
		if (pattern == null || pattern.trim().equals("")) throw new IllegalArgumentException("parameter pattern cannot be empty");
		this.pattern = pattern;
	}

	/**
	 * formats the passed value with the passed number format params
	 * 
	 * @param value
	 * @param integerDigits cannot be negative
	 * @param fractionDigits cannot be negative
	 * @return
	 */
	protected String format(double value, int integerDigits, int fractionDigits) {
		// Locale.US fixes the point as decimal separator whatever the default locale is.
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
		numberFormat.setMinimumIntegerDigits(integerDigits);
		numberFormat.setMinimumFractionDigits(fractionDigits);
		numberFormat.setMaximumFractionDigits(fractionDigits);

		return numberFormat.format(value);
	}

	/**
	 * formats the degree value of the passed angle
	 * 
	 * @param angle in milliseconds
	 * @return
	 */
	protected String formatDegree(int angle) {
		// The absolute value is used, so a negative angle shows its sign only through an 'h'
		// field.
		double degree = getDegree(angle, true);

		// Degrees keep fraction digits only when there is no minute field; otherwise they are
		// truncated to whole degrees.
		if (getUseCount('m') == 0) {
			return format(degree, getUseCount('d'), digits);
		}
		else {
			NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
			numberFormat.setMinimumIntegerDigits(getUseCount('d'));
			numberFormat.setMaximumFractionDigits(0);	
			return numberFormat.format((int)degree);
		}
	}

	/**
	 * formats the minute value of the passed angle
	 * 
	 * @param angle in milliseconds
	 * @return
	 */
	protected String formatMinute(int angle) {
		double minute = getMinute(angle, true);

		// Minutes keep fraction digits only when there is no second field.
		if (getUseCount('s') == 0) {
			return format(minute, getUseCount('m'), digits);
		}
		else {
			NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
			numberFormat.setMinimumIntegerDigits(getUseCount('m'));
			numberFormat.setMaximumFractionDigits(0);
			return numberFormat.format((int)minute);
		}
	}

	/**
	 * formats the second value of the passed angle
	 * 
	 * @param angle in milliseconds
	 * @return
	 */
	protected String formatSecond(int angle) {
		double second = getSecond(angle);

		if (getUseCount('s') == 0) {
			return format(second, 0, digits);
		}
		else {
			NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
			numberFormat.setMinimumIntegerDigits(getUseCount('s'));
			// Seconds show at most two fraction digits here, independent of getDigits().
			numberFormat.setMaximumFractionDigits(2);	
			return numberFormat.format(second);
		}
	}

	/**
	 * formats the hemisphere of the passed angle
	 * 
	 * @param angle in milliseconds
	 * @param isLongitude
	 * @return
	 */
	protected String formatHemisphere(int angle, boolean isLongitude) {
		// Zero counts as north or east.
		if (angle < 0) {
			if (isLongitude) return "W";
			return "S";
		}
		else {
			if (isLongitude) return "E";
			return "N";
		}

	}

	/**
	 * returns the count of the use of the passed <code>pattern</code> inside {@link #pattern}
	 * 
	 * @param pattern
	 * @return
	 */
	protected int getUseCount(char pattern) {
		// Starts at -1 because the last, failed search is counted too; e.g. "dd°" gives 2.
		int count = -1;
		int index = -1;

		do {
			index = this.pattern.indexOf(pattern, index+1);
			count++;
		}while (index > -1);

		return count;
	}
}
