/*
 * Contract for a configuration value type: setOptions configures it, validate returns an error or
 * null.
 */
package de.seldelia.infoman.config.impl.type;

import de.seldelia.infoman.config.impl.validation.ValidationError;

public interface Type {
    ValidationError validate(String value);
    void setOptions(String options);
}
