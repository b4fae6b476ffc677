package de.seldelia.util.enumeration;

/**
 * IEnumValue 
 * provides the value of an Enum literal
 * 
 */
public interface IEnumValue<T> {
	/**
	 * EnumUtil.getEnum matches constants on this value, so it should differ between constants.
	 */
	public T getValue();
}
