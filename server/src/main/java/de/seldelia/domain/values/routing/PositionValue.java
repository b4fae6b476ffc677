/*
 * Serializable integer latitude/longitude pair with a no-argument constructor and a constructor
 * taking both values.
 */
package de.seldelia.domain.values.routing;

import java.io.Serializable;

/**
 * a geographic position in milliseconds of arc
 */
public class PositionValue implements Serializable {

	private static final long serialVersionUID = 3418202757417331712L;

	/**
	 * In milliseconds of arc an int holds any latitude, e.g. 90 degrees is 324000000, far below
	 * the int limit.
	 */
	private int latitude;

	private int longitude;

	/**
	 * Leaves both coordinates at 0.
	 */
	public PositionValue() {
	}

	public PositionValue(int latitude, int longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getLatitude() {
		return latitude;
	}

	public void setLatitude(int latitude) {
		this.latitude = latitude;
	}

	public int getLongitude() {
		return longitude;
	}

	public void setLongitude(int longitude) {
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "PositionValue [latitude=" + latitude + ", longitude=" + longitude + "]";
	}
}
