/*
 * Contract for rendering an int angle as text with a settable digit count.
 */
package de.seldelia.util.math.angle;

public interface AngleFormat {

	public int getDigits();

	public String format(int angle);

	public void setDigits(int digits);
}
