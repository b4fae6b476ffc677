/*
 * Measurement kinds, each with a fixed integer code exposed through IEnumValue. getEnum maps a
 * code back through EnumUtil, passing NONE as the default.
 */
package de.seldelia.util.measurement;

import de.seldelia.util.enumeration.EnumUtil;
import de.seldelia.util.enumeration.IEnumValue;

public enum MeasurementKindEnum implements IEnumValue<Integer> {
	NONE(0),
	TEMPERATURE(1),
	LIQUID_LEVEL(2),
	POWER(3),
	SPEED(4),
	DISTANCE(5),
	LOAD(6);

	private int value;

	private MeasurementKindEnum(int value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}

	public static MeasurementKindEnum getEnum(int value) {
		return EnumUtil.getEnum(MeasurementKindEnum.class, value, NONE);
	}
}
