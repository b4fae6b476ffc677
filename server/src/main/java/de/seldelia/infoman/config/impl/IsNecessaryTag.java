/*
 * Decides, from a properties set, whether the given key is needed.
 */
package de.seldelia.infoman.config.impl;

import java.util.Properties;

public interface IsNecessaryTag {

    boolean isNecessary(Properties properties, String key);
}
