/*
 * Configuration type that ignores its options and returns null from validate for every value.
 */
package de.seldelia.infoman.config.impl.type;

import de.seldelia.infoman.config.impl.validation.ValidationError;

public class Language implements Type {

    @Override
    public ValidationError validate(String value) {
        return null;
    }

    @Override
    public void setOptions(String options) {
    }
}
