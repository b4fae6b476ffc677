/*
 * Looks up a SignalState by its numeric code, using a map built once from all constants.
 */
package de.seldelia.wwt.datamodel.monitoring;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SignalStateHelper {

	private static final Map<Integer, SignalState> signalStateCache;

	static {
		Map<Integer, SignalState> cache = new HashMap<Integer, SignalState>();
		for (SignalState signalState : SignalState.values()) {
			cache.put(signalState.getValue(), signalState);
		}
		signalStateCache = Collections.unmodifiableMap(cache);
	}

	/**
	 * Returns null for a code no state has, e.g. 3; a code of 2 gives RED.
	 */
	public static SignalState getSignalState(int value) {
		return signalStateCache.get(value);
	}
}
