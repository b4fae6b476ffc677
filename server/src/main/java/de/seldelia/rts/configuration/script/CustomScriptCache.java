/*
 * Reads customScript.cache.temporarilyDisabled, which is false when unset, and so reports whether
 * the custom script cache is switched off.
 */
package de.seldelia.rts.configuration.script;

import de.seldelia.rts.configuration.AbstractRTSConfiguration;

public class CustomScriptCache extends AbstractRTSConfiguration implements CustomScriptCacheMBean {

	public static final String CACHE_DISABLED = "customScript.cache.temporarilyDisabled";

	public boolean isScriptCacheTemorarilyDisabled() {
		return getBoolean(CACHE_DISABLED, false);
	}
}
