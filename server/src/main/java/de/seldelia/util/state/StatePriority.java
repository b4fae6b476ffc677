/*
 * Ranks state priorities on an integer scale from -2 (LOWEST) through 0 (NORMAL) to 3 (CRITICAL),
 * with getEnum mapping a code back to its constant.
 */
package de.seldelia.util.state;

import de.seldelia.util.enumeration.EnumUtil;
import de.seldelia.util.enumeration.IEnumValue;

public enum StatePriority implements IEnumValue<Integer> {
    LOWEST(-2), LOWER(-1), NORMAL(0), HIGHER(1), HIGHEST(2), CRITICAL(3);

    private int value;

    private StatePriority(final int value) {
        this.value = value;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    /**
     * NORMAL is handed to EnumUtil as the default constant.
     */
    public static StatePriority getEnum(final int value) {
        return EnumUtil.getEnum(StatePriority.class, value, NORMAL);
    }

}
