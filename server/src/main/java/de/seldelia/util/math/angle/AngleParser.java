/*
 * Contract for reading angle text as degrees or as an int scaled value, plus the marks that split
 * the text into parts.
 */
package de.seldelia.util.math.angle;

public interface AngleParser {

	public final static char DEGREE = '°';
	public final static char MINUTE = '\'';
	public final static char SECOND = '\"';
	public final static String SECOND_ALT = "''";

	public double parse(String angle) throws NumberFormatException;

	public int parseIntoMS(String angle) throws NumberFormatException;
}
