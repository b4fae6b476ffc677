package de.seldelia.infoman.config.impl.validation;

import de.seldelia.infoman.config.definition.Validation;

public class ValidationHelperFactory {

    public ValidationHelper create(Validation validation) {
        return null;
    }
}
