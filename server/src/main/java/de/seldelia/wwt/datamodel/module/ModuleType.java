package de.seldelia.wwt.datamodel.module;

import de.seldelia.util.enumeration.EnumUtil;
import de.seldelia.util.enumeration.IEnumValue;

/**
 * <b>ModuleType</b> : enum<br>
 * Module type
 */
public enum ModuleType implements IEnumValue<Integer>
{

	/**
	 * The stored value, not the ordinal, is the external code; STATE_MODEL has value 4 but ordinal
	 * 3, so the declaration order can change but the numbers must not.
	 */
	WEB(1, true),
	MAP(2, true),
	UNKNOWN(3, false),
	STATE_MODEL(4, true),
	DOWNLOAD_CENTER(5, false),
	INTERFACE(6, false);
	
	
	private int value;
	private boolean resourcesAvailable;
	
	
	
	private ModuleType(int value, boolean resourcesAvailable)
	{
		this.value = value;
		this.resourcesAvailable = resourcesAvailable;
	}
	
	
	
	/**
	 * @return the {@link #value}
	 */
	@Override
	public Integer getValue()
	{
		return value;
	}
	
	/**
	 * @return the {@link #resourcesAvailable}
	 */
	public boolean isResourcesAvailable()
	{
		return resourcesAvailable;
	}
	

	/**
	 * Get ModuleType to the specified value
	 * @param value value
	 * @return ModuleType
	 */
	public static ModuleType getEnum(int value)
	{
		// UNKNOWN is passed as the fallback for a value with no matching constant.
		return EnumUtil.getEnum(ModuleType.class, value, UNKNOWN);
	}
	
}
