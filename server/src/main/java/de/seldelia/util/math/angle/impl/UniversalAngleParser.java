/*
 * Picks one of three parsers by the marks found in the text: the second mark means
 * degree–minute–second, a lone minute mark means degree–minute, and otherwise plain decimal
 * degrees.
 */
package de.seldelia.util.math.angle.impl;

import de.seldelia.util.math.angle.AngleParser;

public class UniversalAngleParser implements AngleParser {

	/**
	 * The parsers hold no fields, so one shared instance of each serves every call.
	 */
	private static final AngleParser degreeAP = new DegreeAngleParser();
	private static final AngleParser degreeMinuteAP = new DegreeMinuteAngleParser();
	private static final AngleParser degreeMinuteSecondAP = new DegreeMinuteSecondAngleParser();

	/**
	 * parses string-value like XXX°XX'XX.XXXX(Hem), XXX°XX.XXXX(Hem) or XXX.XXXX(Hem) and converts the value into an degree double value
	 * 
	 * @param angle
	 * @return 
	 */
	@Override
	public double parse(String angle) throws NumberFormatException {
		if (angle == null) throw new IllegalArgumentException("parameter angle cannot be null");

		// Seconds are tested before minutes because the two-apostrophe second mark also contains
		// the minute mark.
		if (angle.indexOf(SECOND) > -1 || angle.indexOf(SECOND_ALT) > -1) {
			return degreeMinuteSecondAP.parse(angle);
		}

		if (angle.indexOf(MINUTE) > -1) {
			return degreeMinuteAP.parse(angle);
		}

		return degreeAP.parse(angle);
	}

	/**
	 * Dispatches the same way as parse, so the millisecond rounding runs on the chosen parser's
	 * result.
	 */
	@Override
	public int parseIntoMS(String angle) throws NumberFormatException {
		if (angle == null) throw new IllegalArgumentException("parameter angle cannot be null");

		if (angle.indexOf(SECOND) > -1 || angle.indexOf(SECOND_ALT) > -1) {
			return degreeMinuteSecondAP.parseIntoMS(angle);
		}

		if (angle.indexOf(MINUTE) > -1) {
			return degreeMinuteAP.parseIntoMS(angle);
		}

		return degreeAP.parseIntoMS(angle);
	}
}
