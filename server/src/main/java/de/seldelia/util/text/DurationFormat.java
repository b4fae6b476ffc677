package de.seldelia.util.text;

/**
 * A duration format consists of {@link #format(long) formating} the time in
 * milliseconds to a string with user-defined formating (pattern) wildcard
 * characters.
 * <p>
 * The following list shows the
 * {@link DurationFormat} wildcard fields that are used by the format pattern:
 * <table border="1" cellpadding="5" cellspacing="0" summary="Charaters used by DurationFormat" >
 * <tr>
 * <th align="left">Symbol
 * <th align="left">Description
 * <th align="left">Example<br>
 * (for 41856754321 millis)
 * </tr>
 * <tr>
 * <td>y
 * <td>Year
 * <td>1
 * </tr>
 * <tr>
 * <td>D
 * <td>Day in year
 * <td>119
 * </tr>
 * <tr>
 * <td>H
 * <td>Hour in day
 * <td>10
 * </tr>
 * <tr>
 * <td>m
 * <td>Minute in hour
 * <td>52
 * </tr>
 * <tr>
 * <td>s
 * <td>Second in minute
 * <td>34
 * </tr>
 * <tr>
 * <td>S
 * <td>Millisecond in second
 * <td>321
 * </tr>
 * <tr>
 * <td>[]
 * <td>do not format the pattern in the brackets if value is 0
 * </tr>
 * </table>
 * <p>
 * The wildcard letters list (y, D, H, m, s, S) must be in that order to
 * function properly. If a larger field is missing from the pattern, its value
 * is added to the next smaller field.
 * <p>
 * Patterns can be extended by an additional 0 character for each field wildcard
 * that allows a minimal length for that field. If the minimal length is greater
 * than the value's length, the value is prepended with 0s up to the minimal
 * length.
 * <p>
 * Optional fields can be used by setting characters in brackets ([])
 * surrounding those fields. If a field inside the brackets is 0, the field
 * and the characters in front of it inside those brackets are removed.
 * <p>
 * Characters enclosed in single quotes (') are copied literally; two
 * consecutive single quotes yield a single quote.
 */
public class DurationFormat {
	/**
	 * Years are fixed 365-day spans; leap days are not counted.
	 */
	private static final int DAYS_PER_YEAR = 365;
	private static final int HOURS_PER_DAY = 24;
	private static final int MINUTES_PER_HOUR = 60;
	private static final int SECONDS_PER_MINUTE = 60;
	private static final int MS_PER_SECOND = 1000;
	private static final long MS_PER_MINUTE = SECONDS_PER_MINUTE * MS_PER_SECOND;
	private static final long MS_PER_HOUR = MINUTES_PER_HOUR * MS_PER_MINUTE;
	private static final long MS_PER_DAY = HOURS_PER_DAY * MS_PER_HOUR;
	/**
	 * MS_PER_DAY is a long, so 31,536,000,000 ms per year is computed without int overflow.
	 */
	private static final long MS_PER_YEAR = DAYS_PER_YEAR * MS_PER_DAY;
	/**
	 * Indices run from milliseconds up to years, the order in which calculate fills the array.
	 */
	private static final int YEAR_INDEX = 5;
	private static final int DAY_INDEX = 4;
	private static final int HOUR_INDEX = 3;
	private static final int MINUTE_INDEX = 2;
	private static final int SECOND_INDEX = 1;
	private static final int MILLISECOND_INDEX = 0;
	private static final int TIME_COMPONENT_SIZE = 6;
	private String format; ///< format string pattern

	/**
	 * Default constructor.
	 */
	public DurationFormat() {
	}

	/**
	 * Constructor sets format pattern.
	 *
	 *
	 * @param format format pattern
	 */
	public DurationFormat(final String format) {
		setFormat(format);
	}

	/**
	 * Format duration using the instance formating pattern.
	 *
	 *
	 *
	 * @param duration duration in milliseconds
	 * @return formatted duration
	 */
	public String format(final long duration) {
		return format(duration, getFormat());
	}

	/**
	 * Format duration using a user-defined formating pattern.
	 *
	 *
	 *
	 * @param duration      duration in milliseconds
	 * @param formatPattern user-defined format string
	 * @return formatted duration
	 */
	public String format(final long duration, final String formatPattern) {
		// For the documented 41856754321 ms this gives 1 y, 119 D, 10 H, 52 m, 34 s, 321 S.
		long[] timeComponents = calculate(duration);

		// internal variables used to keep track of what fields were already used;
		// the value of a field not used is added to the next smaller field.
		boolean dayExist = false;
		boolean hourExist = false;
		boolean millisecondExist = false;
		boolean minuteExist = false;
		boolean secondExist = false;
		boolean yearExist = false;

		// temp structure used to calculate format string
		String[] replace = new String[formatPattern.length()];

		// set to true when a bracket is opened
		boolean optional = false;

		// internal variable used to store the state of format if
		// skipping through breacket area
		boolean skipOptional = false;

		// internal variable used to store if any parameter within the
		// bracket has been assigned to
		boolean skipDecided = false;

		// buffer for optional fields
		String optionalBuffer = "";

		// Each '0' before a field raises its minimum width by one, so "0H" prints 5 as 05; reset
		// to 1 after every field.
		int digitCount = 1;
		boolean literal = false;
		// Lets a quote that closes directly after an opening one emit a single quote character.
		char lastChar = 0;

		// One slot per pattern character; slots left null (quotes, brackets, '0', buffered text)
		// are dropped by concat.
		for (int i = 0; i < replace.length; i++) {
			char c = formatPattern.charAt(i);
			if (literal && c != '\'') {
				// Quoted text bypasses the bracket logic, so it is kept even when an optional
				// field is zero.
				replace[i] = new Character(c).toString();
			} else if (literal && c == '\'') {
				if (i + 1 < replace.length && formatPattern.charAt(i + 1) == '\'') {
					replace[i] = new Character(c).toString();
					i++;
					continue;
				} else {
					literal = false;
					if (lastChar == '\'') {
						replace[i] = new Character(c).toString();
					}
				}
			} else if (c == '\'') {
				literal = true;
			} else if (c == '[') {
				// Plain text in a bracket is held in optionalBuffer until the first field: it is
				// prefixed to a non-zero value and dropped with a zero one.
				optional = true;
				skipOptional = false;
				skipDecided = false;
				optionalBuffer = "";
			} else if (c == ']') {
				optional = false;
				skipOptional = false;
				skipDecided = false;
				optionalBuffer = "";
			} else if (c == '0') {
				digitCount++;
			} else if (c == 'y') {
				replace[i] = format(timeComponents[YEAR_INDEX], optional, digitCount);
				// A zero field inside brackets formats as empty and suppresses the rest of the
				// bracket's plain text: with "[D d ]H", 0 days and 5 hours give "5", 2 days give
				// "2 d 5".
				if (optional && replace[i].length() == 0) {
					skipOptional = true;
				} else {
					replace[i] = optionalBuffer + replace[i];
				}
				skipDecided = true;
				digitCount = 1;
				yearExist = true;
			} else if (c == 'D') {
				// Folding only sees fields already passed, which is why the pattern must list y,
				// D, H, m, s, S in that order. With no 'y', 1 year 119 days becomes 484 days;
				// "H:m" prints the documented example as 11626:52.
				if (!yearExist) {
					timeComponents[DAY_INDEX] += timeComponents[YEAR_INDEX] * DAYS_PER_YEAR;
					// Zeroing the source keeps later fields, which rerun this check, from adding
					// the years twice.
					timeComponents[YEAR_INDEX] = 0;
				}
				replace[i] = format(timeComponents[DAY_INDEX], optional, digitCount);
				if (optional && replace[i].length() == 0) {
					skipOptional = true;
				} else {
					replace[i] = optionalBuffer + replace[i];
				}
				skipDecided = true;
				digitCount = 1;
				dayExist = true;
			} else if (c == 'H') {
				if (!yearExist) {
					timeComponents[DAY_INDEX] += timeComponents[YEAR_INDEX] * DAYS_PER_YEAR;
					timeComponents[YEAR_INDEX] = 0;
				}
				if (!dayExist) {
					timeComponents[HOUR_INDEX] += timeComponents[DAY_INDEX] * HOURS_PER_DAY;
					timeComponents[DAY_INDEX] = 0;
				}
				replace[i] = format(timeComponents[HOUR_INDEX], optional, digitCount);
				if (optional && replace[i].length() == 0) {
					skipOptional = true;
				} else {
					replace[i] = optionalBuffer + replace[i];
				}
				skipDecided = true;
				digitCount = 1;
				hourExist = true;
			} else if (c == 'm') {
				if (!yearExist) {
					timeComponents[DAY_INDEX] += timeComponents[YEAR_INDEX] * DAYS_PER_YEAR;
					timeComponents[YEAR_INDEX] = 0;
				}
				if (!dayExist) {
					timeComponents[HOUR_INDEX] += timeComponents[DAY_INDEX] * HOURS_PER_DAY;
					timeComponents[DAY_INDEX] = 0;
				}
				if (!hourExist) {
					timeComponents[MINUTE_INDEX] += timeComponents[HOUR_INDEX] * MINUTES_PER_HOUR;
					timeComponents[HOUR_INDEX] = 0;
				}
				replace[i] = format(timeComponents[MINUTE_INDEX], optional, digitCount);
				if (optional && replace[i].length() == 0) {
					skipOptional = true;
				} else {
					replace[i] = optionalBuffer + replace[i];
				}
				skipDecided = true;
				digitCount = 1;
				minuteExist = true;
			} else if (c == 's') {
				if (!yearExist) {
					timeComponents[DAY_INDEX] += timeComponents[YEAR_INDEX] * DAYS_PER_YEAR;
					timeComponents[YEAR_INDEX] = 0;
				}
				if (!dayExist) {
					timeComponents[HOUR_INDEX] += timeComponents[DAY_INDEX] * HOURS_PER_DAY;
					timeComponents[DAY_INDEX] = 0;
				}
				if (!hourExist) {
					timeComponents[MINUTE_INDEX] += timeComponents[HOUR_INDEX] * MINUTES_PER_HOUR;
					timeComponents[HOUR_INDEX] = 0;
				}
				if (!minuteExist) {
					timeComponents[SECOND_INDEX] += timeComponents[MINUTE_INDEX] *
							SECONDS_PER_MINUTE;
					timeComponents[MINUTE_INDEX] = 0;
				}
				replace[i] = format(timeComponents[SECOND_INDEX], optional, digitCount);
				if (optional && replace[i].length() == 0) {
					skipOptional = true;
				} else {
					replace[i] = optionalBuffer + replace[i];
				}
				skipDecided = true;
				digitCount = 1;
				secondExist = true;
			} else if (c == 'S') {
				if (!yearExist) {
					timeComponents[DAY_INDEX] += timeComponents[YEAR_INDEX] * DAYS_PER_YEAR;
					timeComponents[YEAR_INDEX] = 0;
				}
				if (!dayExist) {
					timeComponents[HOUR_INDEX] += timeComponents[DAY_INDEX] * HOURS_PER_DAY;
					timeComponents[DAY_INDEX] = 0;
				}
				if (!hourExist) {
					timeComponents[MINUTE_INDEX] += timeComponents[HOUR_INDEX] * MINUTES_PER_HOUR;
					timeComponents[HOUR_INDEX] = 0;
				}
				if (!minuteExist) {
					timeComponents[SECOND_INDEX] += timeComponents[MINUTE_INDEX] *
							SECONDS_PER_MINUTE;
					timeComponents[MINUTE_INDEX] = 0;
				}
				// With "S" alone every field folds back into milliseconds, so the result equals
				// the input duration exactly.
				if (!secondExist) {
					timeComponents[MILLISECOND_INDEX] += timeComponents[SECOND_INDEX] *
							MS_PER_SECOND;
					timeComponents[SECOND_INDEX] = 0;
				}
				replace[i] = format(timeComponents[MILLISECOND_INDEX], optional, digitCount);
				if (optional && replace[i].length() == 0) {
					skipOptional = true;
				} else {
					replace[i] = optionalBuffer + replace[i];
				}
				skipDecided = true;
				digitCount = 1;
				millisecondExist = true;
			} else if (!optional || (optional && !skipOptional)) {
				if (!optional) {
					replace[i] = new Character(c).toString();
				}
				if (skipDecided) {
					replace[i] = new Character(c).toString();
				} else if (optional) {
					optionalBuffer = optionalBuffer + new Character(c).toString();
				}
			}
			if (skipDecided) {
				optionalBuffer = "";
			}
			lastChar = c;
		} // end of for-loop

		String str = concat(replace);

		return str;
	}

	/**
	 * Get format pattern.
	 *
	 *
	 * @return format pattern
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Set format pattern.
	 *
	 *
	 * @param format format pattern
	 */
	public void setFormat(final String format) {
		// The default constructor leaves the pattern null, so format(long) needs a pattern set
		// first.
		if (format == null || format.length() == 0) {
			throw new IllegalArgumentException("parameter format cannot be empty");
		}
		this.format = format;
	}

	/**
	 * Convert the millisecond duration to a field list. The field sum is equivalent to the duration.
	 *
	 *
	 *
	 * @param duration duration in milliseconds
	 * @return long array with duration values in the following order:
	 *  MILLISECOND, SECOND, MINUTE, HOUR, DAY, YEAR
	 */
	private long[] calculate(long duration) {
		long[] timeComponents = new long[TIME_COMPONENT_SIZE];

		// Java division truncates toward zero, so a negative duration yields components that are
		// all zero or negative.
		timeComponents[YEAR_INDEX] = duration / MS_PER_YEAR;
		duration -= timeComponents[YEAR_INDEX] * MS_PER_YEAR;
		timeComponents[DAY_INDEX] = duration / MS_PER_DAY;
		duration -= timeComponents[DAY_INDEX] * MS_PER_DAY;
		timeComponents[HOUR_INDEX] = duration / MS_PER_HOUR;
		duration -= timeComponents[HOUR_INDEX] * MS_PER_HOUR;
		timeComponents[MINUTE_INDEX] = duration / MS_PER_MINUTE;
		duration -= timeComponents[MINUTE_INDEX] * MS_PER_MINUTE;
		timeComponents[SECOND_INDEX] = duration / MS_PER_SECOND;
		duration -= timeComponents[SECOND_INDEX] * MS_PER_SECOND;
		timeComponents[MILLISECOND_INDEX] = duration;

		return timeComponents;
	}

	/**
	 * Concatenate the string values, skipping null and empty entries.
	 *
	 *
	 *
	 * @param str list of string values to be concatenated
	 * @return concatented string
	 */
	private String concat(final String[] str) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < str.length; i++) {
			if (str[i] != null && str[i].length() > 0) {
				buffer.append(str[i]);
			}
		}
		return buffer.toString();
	}

	/**
	 * Format long value. The value is prepended with 0s until the length of the String
	 * equals the digit parameter value.
	 *
	 *
	 * @param value  long value to be formated
	 * @param optional indicates that a value not greater than 0 should be represented by an empty string
	 * @param digitCount minimum digit count
	 * @return formated value
	 */
	private String format(final long value, final boolean optional, final int digitCount) {
		int digitDiv = 0;

		StringBuilder buffer = new StringBuilder();

		// Inside brackets zero and negative values both print as empty; outside they are always
		// printed.
		if (value > 0 || !optional) {
			buffer.append(value);
			// Pads only, never truncates: 7 with width 3 gives 007, 1234 with width 2 stays 1234.
			digitDiv = digitCount - buffer.length();

			if (digitDiv > 0) {
				for (int i = 0; i < digitDiv; i++) {
					buffer.insert(0, "0");
				}
			}
		}

		return buffer.toString();
	}

}
