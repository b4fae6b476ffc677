/*
 * Lists state kinds, each bound to a fixed integer code from 0 to 20; getValue exposes the code
 * and getEnum maps a code back to its constant.
 */
package de.seldelia.util.state;

import de.seldelia.util.enumeration.EnumUtil;
import de.seldelia.util.enumeration.IEnumValue;

public enum StateAttributeTypeEnum implements IEnumValue<Integer> {
	NONE(0), UNKNOWN(1), ON(2), OFF(3), SLEEPING(4), STANDBY(5), RUNNING(6), WORKING(7),
	AVAILABLE(8), OCCUPIED(9), WARNING(10), MOVING(11), IDLING(12), CHARGING(13),
	MAINTENANCE(14), ONLINE(15), OFFLINE(16), WAITING(17), BUSY(18), RUNNING_UNNECESSARILY(19),
	ABUSING(20), ;

    private int value;

	private StateAttributeTypeEnum(final int value) {
        this.value = value;
    }

    @Override
    public Integer getValue() {
        return value;
    }

	/**
	 * UNKNOWN (1) is handed to EnumUtil as the default constant, which is distinct from NONE (0).
	 */
	public static StateAttributeTypeEnum getEnum(final int value) {
		return EnumUtil.getEnum(StateAttributeTypeEnum.class, value, UNKNOWN);
	}
}
