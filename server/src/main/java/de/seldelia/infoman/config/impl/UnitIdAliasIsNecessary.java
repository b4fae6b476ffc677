/*
 * Treats a unit-id key as needed only when the part after its fixed prefix appears among the
 * whitespace-separated aliases stored under another property.
 */
package de.seldelia.infoman.config.impl;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * Determines whether this unit id alias is actually in use. Assumes the 'key' has the correct syntax.
 */
public class UnitIdAliasIsNecessary implements IsNecessaryTag {

    private static final int PREFIX_LENGTH = "wwt.unitId.".length();
    private static final String UNIT_ID_ALIAS_KEY = "wwt.unitIds";

    @Override
    public boolean isNecessary(final Properties properties, final String key) {
        // For example, wwt.unitId.north gives the alias north. A key shorter than the prefix
        // throws StringIndexOutOfBoundsException.
        final String alias = key.substring(PREFIX_LENGTH);
        // StringUtils.split returns null for a missing property, so that case ends with false.
        final String[] aliases = StringUtils.split(properties.getProperty(UNIT_ID_ALIAS_KEY));

        if (aliases != null) {
            for (int i = 0; i < aliases.length; i++) {
                final String validAlias = aliases[i];
                if (validAlias.equals(alias)) {
                    return true;
                }
            }
        }

        return false;
    }
}
