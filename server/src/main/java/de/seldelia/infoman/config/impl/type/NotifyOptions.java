/*
 * Configuration type whose setOptions does nothing and whose validate returns null for any value
 * given.
 */
package de.seldelia.infoman.config.impl.type;

import de.seldelia.infoman.config.impl.validation.ValidationError;

public class NotifyOptions implements Type {

    @Override
    public void setOptions(String options) {
    }

    @Override
    public ValidationError validate(String value) {
        return null;
    }
}
