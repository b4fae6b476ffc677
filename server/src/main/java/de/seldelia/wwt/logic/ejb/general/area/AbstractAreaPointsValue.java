package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.util.math.Point;

/**
 * Base class for an area point with longitude and latitude in milli-seconds.
 * 
 */
public abstract class AbstractAreaPointsValue implements Point {

	/**
	 * Returns the longitude
	 * 
	 * @return Longitude in milli-seconds
	 */
	public abstract int getLongMsec();

	/**
	 * Sets the longitude
	 * 
	 * @param longitude
	 *            The longitude in milli-seconds to set
	 */
	public abstract void setLongMsec(int longitude);

	/**
	 * Returns the latitude
	 * 
	 * @return Latitude in milli-seconds
	 */
	public abstract int getLatMsec();

	/**
	 * Sets the latitude
	 * 
	 * @param latitude
	 *            The latitude in milli-seconds to set
	 */
	public abstract void setLatMsec(int latitude);

	/**
	 * @see de.seldelia.util.math.Point#getX()
	 */
	public double getX() {
		// Point sees raw milliseconds, with X as longitude and Y as latitude, not degrees.
		return getLongMsec();
	}

	/**
	 * @see de.seldelia.util.math.Point#getY()
	 */
	public double getY() {
		return getLatMsec();
	}

	/**
	 * Sets the latitude.
	 * 
	 * @param degree
	 *            Latitude degree.
	 * @param minute
	 *            Latitude minute.
	 * @param second
	 *            Latitude second.
	 * @param millisecond
	 *            Latitude millisecond.
	 */
	public void setLatitude(int degree, int minute, int second, int millisecond) {
		setLatitude(getMsec(degree, minute, second, millisecond));
	}

	/**
	 * Sets the latitude.
	 * 
	 * @param msec
	 *            The latitude.
	 */
	public void setLatitude(int msec) {
		setLatMsec(msec);
	}

	/**
	 * Returns the latitude.
	 * 
	 * @return The latitude.
	 */
	public int getLatitude() {
		return getLatMsec();
	}

	/**
	 * Returns the latitude degree.
	 * 
	 * @return The latitude degree.
	 */
	public int getLatitudeDegree() {
		return getDegree(getLatitude());
	}

	/**
	 * Returns the latitude millisecond.
	 * 
	 * @return The latitude millisecond.
	 */
	public int getLatitudeMillisecond() {
		return getMillisecond(getLatitude());
	}

	/**
	 * Returns the latitude minute.
	 * 
	 * @return The latitude minute.
	 */
	public int getLatitudeMinute() {
		return getMinute(getLatitude());
	}

	/**
	 * Returns the latitude second.
	 * 
	 * @return The latitude second.
	 */
	public int getLatitudeSecond() {
		return getSecond(getLatitude());
	}

	/**
	 * Sets the longitude.
	 * 
	 * @param longitude
	 *            The longitude.
	 */
	public void setLongitude(int longitude) {
		setLongMsec(longitude);
	}

	/**
	 * Sets the longitude.
	 * 
	 * @param degree
	 *            The longitude degree.
	 * @param minute
	 *            The longitude minute.
	 * @param second
	 *            The longitude second.
	 * @param millisecond
	 *            The longitude millisecond.
	 */
	public void setLongitude(int degree, int minute, int second, int millisecond) {
		setLongitude(getMsec(degree, minute, second, millisecond));
	}

	/**
	 * Returns the longitude.
	 * 
	 * @return The longitude.
	 */
	public int getLongitude() {
		return getLongMsec();
	}

	/**
	 * Returns the longitude degree.
	 * 
	 * @return The longitude degree.
	 */
	public int getLongitudeDegree() {
		return getDegree(getLongitude());
	}

	/**
	 * Returns the longitude millisecond.
	 * 
	 * @return The longitude millisecond.
	 */
	public int getLongitudeMillisecond() {
		return getMillisecond(getLongitude());
	}

	/**
	 * Returns the longitude minute.
	 * 
	 * @return The longitude minute.
	 */
	public int getLongitudeMinute() {
		return getMinute(getLongitude());
	}

	/**
	 * Returns the longitude second.
	 * 
	 * @return The longitude second.
	 */
	public int getLongitudeSecond() {
		return getSecond(getLongitude());
	}

	/**
	 * Returns the msec value of the given parameters
	 * 
	 * @param degree
	 *            The degree
	 * @param minute
	 *            The minute.
	 * @param second
	 *            The second.
	 * @param millisecond
	 *            The millisecond.
	 * @return The msec value.
	 */
	public static int getMsec(int degree, int minute, int second, int millisecond) {
		// Example: 50°7'30"500 gives 50*3600000 + 7*60000 + 30*1000 + 500 = 180450500. The parts
		// are not range-checked, so minute 61 carries into the next degree. A degree above 596
		// overflows int, but ±180 fits.
		return degree * 60 * 60 * 1000 + minute * 60 * 1000 + second * 1000 + millisecond;
	}

	/**
	 * Returns the degree of the given msec-value.
	 * 
	 * @param msec
	 *            The msec-value.
	 * @return The degree.
	 */
	protected int getDegree(int msec) {
		// Integer division truncates toward zero, so a negative value yields all-negative parts.
		// Example: -180450500 gives degree -50, minute -7, second -30 and millisecond -500.
		return msec / (60 * 60 * 1000);
	}

	/**
	 * Returns the millisecond of the given msec-value.
	 * 
	 * @param msec
	 *            The msec-value.
	 * @return The millisecond.
	 */
	protected int getMillisecond(int msec) {
		// This is what remains after degree, minute and second are removed. Example: 180450500
		// gives 500.
		return msec - getDegree(msec) * 60 * 60 * 1000 - getMinute(msec) * 60 * 1000 - getSecond(msec) * 1000;
	}

	/**
	 * Returns the minute of the given msec-value.
	 * 
	 * @param msec
	 *            The msec-value.
	 * @return The minute.
	 */
	protected int getMinute(int msec) {
		// This is the total minutes minus the minutes in whole degrees. Example: 180450500 / 60000
		// = 3007, and 3007 - 50*60 = 7.
		return msec / (60 * 1000) - getDegree(msec) * 60;
	}

	/**
	 * Returns the second of the given msec-value.
	 * 
	 * @param msec
	 *            The msec-value.
	 * @return The second.
	 */
	protected int getSecond(int msec) {
		// Example: 180450500 / 1000 = 180450, and 180450 - 50*3600 - 7*60 = 30.
		return msec / 1000 - getDegree(msec) * 60 * 60 - getMinute(msec) * 60;
	}
}
