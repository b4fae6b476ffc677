package de.seldelia.util.enumeration;

/**
 * EnumUtil 
 * provides to get members for Enum values
 * 
 */
public class EnumUtil {

	/**
	 * gets a member of an Enum
	 * 
	 * @param <T> Enum which implements {@link IEnumValue}
	 * @param type the different Enum literals
	 * @param value the value of the literal
	 * @return
	 */
	public static <E, T extends Enum<T> & IEnumValue<E>> T getEnum(Class<T> type, E value) {
		// Returns null when no constant matches.
		return getEnum(type, value, null);
	}
	
	/**
	 * gets a member of an Enum
	 * 
	 * @param <T> Enum which implements {@link IEnumValue}
	 * @param type the different Enum literals
	 * @param value the value of the literal
	 * @param defaultValue if no enum found in type
	 * @return if no enum found in type default returned
	 */
	public static <E, T extends Enum<T> & IEnumValue<E>> T getEnum(Class<T> type, E value,
			T defaultValue) {
		T result = defaultValue;

		for (T constant : type.getEnumConstants()) {
			// getValue() of every constant must be non-null because equals is called on it. A null
			// value matches nothing and yields the default, and with duplicate values the first
			// declared constant wins.
			if (constant.getValue().equals(value)) {
				result = constant;
				break;
			}
		}

		return result;
	}
}
