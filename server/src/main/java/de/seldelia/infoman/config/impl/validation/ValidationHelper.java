/*
 * Validation strategy that appends any problems found for a property's value to the given list
 * instead of returning them.
 */
package de.seldelia.infoman.config.impl.validation;

import de.seldelia.infoman.config.definition.Property;

import java.util.List;

public interface ValidationHelper {
    void validate(List<ValidationError> validationErrors, Property property, String value);
}
