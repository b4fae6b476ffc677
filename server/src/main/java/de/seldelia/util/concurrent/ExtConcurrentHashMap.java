package de.seldelia.util.concurrent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ConcurrentHashMap that takes null values like a HashMap does for reading: putting null removes the key,
 * so that get returns null for it.
 */
public class ExtConcurrentHashMap<K, V> extends ConcurrentHashMap<K, V> {

	private static final long serialVersionUID = 1L;

	public ExtConcurrentHashMap() {
		super();
	}

	@Override
	public V put(K key, V value) {
		if (value == null) {
			return remove(key);
		}
		return super.put(key, value);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		for (Map.Entry<? extends K, ? extends V> e : m.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}
}
