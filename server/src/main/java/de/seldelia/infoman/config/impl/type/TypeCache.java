/*
 * Shared memo of Type instances keyed by the whole description string, options included, so
 * "Integer[1]" and "Integer[2]" get separate instances.
 */
package de.seldelia.infoman.config.impl.type;

import java.util.HashMap;
import java.util.Map;

public final class TypeCache {

    public static final TypeCache INSTANCE = new TypeCache();
    private final Map<String, Type> typeCache = new HashMap<String, Type>();

    private static final TypeFactory factory = new TypeFactory();

    private TypeCache() {
    }

    public Type get(String typeDescription) throws Exception {
        // A null factory result is stored too, so later calls return null without retrying; a
        // thrown exception leaves nothing cached.
        if (!typeCache.containsKey(typeDescription)) {
            typeCache.put(typeDescription, factory.create(typeDescription));
        }
        return typeCache.get(typeDescription);
    }
}
