/*
 * Parses degree–minute text such as 12°30.5'N into decimal degrees. The degree part must be an
 * integer. The minute part goes through the inherited decimal parser, and a trailing S or W flips
 * the sign.
 */
package de.seldelia.util.math.angle.impl;

import de.seldelia.util.math.angle.AngleParser;

public class DegreeMinuteAngleParser extends DegreeAngleParser implements AngleParser {

	/**
	 * parses string-value like XXX°XX.XXXX(Hem) and converts the value into an degree double value
	 * 
	 * @param angle
	 * @return 
	 */
	@Override
	public double parse(String angle) throws NumberFormatException {
		if (angle == null) throw new IllegalArgumentException("parameter angle cannot be null");

		String degreeStr = angle.substring(0,angle.indexOf(DEGREE)).trim();
		double degree = degreeStr.equals("") ? 0 : Integer.parseInt(degreeStr);

		String minuteStr = angle.substring(angle.indexOf(DEGREE)+1, angle.indexOf(MINUTE));
		int pos = angle.indexOf(MINUTE)+1;

		// The inherited parse reads an empty minute part as 0 and accepts a comma as the decimal
		// separator.
		double minute = super.parse(minuteStr);

		// Minutes follow the degree's sign, so -12°30' gives -12.5, not -11.5.
		double ret = degreeStr.startsWith("-") ? degree-(minute/60) : degree+(minute/60);

		if (pos < angle.length()) {
			String hemString = angle.substring(pos).trim();

			if (hemString.equals("W") || hemString.equals("S")) {
				ret *= -1;
			}
		}

		return ret;
	}
}
