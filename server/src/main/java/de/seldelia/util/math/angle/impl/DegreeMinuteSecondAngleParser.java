/*
 * Parses degree–minute–second text such as 12°30'36.5"N into decimal degrees. Degrees and minutes
 * must be integers. Seconds go through the inherited decimal parser, and a trailing S or W flips
 * the sign.
 */
package de.seldelia.util.math.angle.impl;

import de.seldelia.util.math.angle.AngleParser;

public class DegreeMinuteSecondAngleParser extends DegreeAngleParser implements AngleParser {

	/**
	 * parses string-value like XXX°XX'XX.XXXX(Hem) and converts the value into an degree double value
	 * 
	 * @param angle
	 * @return 
	 */
	@Override
	public double parse(String angle) throws NumberFormatException {
		if (angle == null) throw new IllegalArgumentException("parameter angle cannot be null");

		String degreeStr = angle.substring(0,angle.indexOf(DEGREE)).trim();
		double degree = degreeStr.equals("") ? 0 : Integer.parseInt(degreeStr);

		String minuteStr = angle.substring(angle.indexOf(DEGREE)+1, angle.indexOf(MINUTE)).trim();
		double minute = minuteStr.equals("") ? 0 : Integer.parseInt(minuteStr);

		String secondStr;
		int pos;

		// Two apostrophes are accepted as the second mark. Without this branch, indexOf(SECOND)
		// would be -1 and the substring call would fail. The first apostrophe is still found as
		// the minute mark.
		if (angle.contains(SECOND_ALT)) {
			secondStr = angle.substring(angle.indexOf(MINUTE)+1, angle.indexOf(SECOND_ALT)).trim();
			// Skips both apostrophes so that only the hemisphere letter remains.
			pos = angle.indexOf(SECOND_ALT)+2;
		}
		else {
			secondStr = angle.substring(angle.indexOf(MINUTE)+1, angle.indexOf(SECOND)).trim();
			pos = angle.indexOf(SECOND)+1;
		}

		double second = super.parse(secondStr);

		// Example: -12°30'36" gives -12 - 0.5 - 0.01 = -12.51.
		double ret = degreeStr.startsWith("-") ? degree-(minute/60)-(second/60/60) : degree+(minute/60)+(second/60/60);

		if (pos < angle.length()) {
			String hemString = angle.substring(pos).trim();

			if (hemString.equals("W") || hemString.equals("S")) {
				ret *= -1;
			}
		}

		return ret;
	}
}
