/*
 * Three signal levels, each with a fixed numeric code from 0 to 2.
 */
package de.seldelia.wwt.datamodel.monitoring;

public enum SignalState {
	GREEN(0), YELLOW(1), RED(2);

	private int value;

	SignalState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
