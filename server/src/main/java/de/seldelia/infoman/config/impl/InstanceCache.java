package de.seldelia.infoman.config.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance per class, made with the class's no-argument constructor on first request.
 */
public class InstanceCache {

    private final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

    public Object get(Class<?> clazz) throws Exception {
        Object instance = instances.get(clazz);
        if (instance == null) {
            instance = clazz.getDeclaredConstructor().newInstance();
            instances.put(clazz, instance);
        }
        return instance;
    }
}
