package de.seldelia.util.math.angle.impl;

import de.seldelia.util.math.angle.AngleParser;

public class DegreeAngleParser implements AngleParser {

	/**
	 * parses string-value like XXX.XXXX(Hem) and converts the value into an degree double value
	 * 
	 * @param angle
	 * @return
	 */
	@Override
	public double parse(String angle) throws NumberFormatException {
		if (angle == null) throw new IllegalArgumentException("parameter angle cannot be null");

		int index = angle.indexOf(DEGREE);
		String full = angle;

		// Everything from the degree sign on is cut off before parsing, so only the number
		// remains.
		if (index > -1) angle = angle.substring(0,index);

		angle = angle.trim();

		// A blank value yields 0 instead of an exception; the subclasses rely on this for empty
		// minute or second parts.
		if (angle.equals("")) return 0;

		// A comma decimal separator is accepted, e.g. "12,5" parses as 12.5.
		angle = angle.replace(',', '.');

		if (index > -1 && index+1 < full.length()) {
			String hemString = full.substring(index+1).trim();

			if (hemString.equals("W") || hemString.equals("S")) {
				return Double.parseDouble(angle)*-1;
			}
		}

		return Double.parseDouble(angle);
	}

	@Override
	public int parseIntoMS(String angle) throws NumberFormatException {
		// One degree is 3600 * 1000 ms, e.g. 1.5 becomes 5,400,000; rounded to the nearest ms.
		return (int)Math.round(parse(angle)*3600*1000);
	}
}
