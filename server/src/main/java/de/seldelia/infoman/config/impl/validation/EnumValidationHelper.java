/*
 * Checks a property value against an enum definition's allowed values and appends a "notInEnum"
 * error, keyed by the property, for each mismatch.
 */
package de.seldelia.infoman.config.impl.validation;

import de.seldelia.infoman.config.definition.Property;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EnumValidationHelper implements ValidationHelper {

    de.seldelia.infoman.config.definition.Enum en;

    public EnumValidationHelper(de.seldelia.infoman.config.definition.Enum en) {
        this.en = en;
    }

    @Override
    public void validate(List<ValidationError> validationErrors, Property property, String value) {
        List<String> possibleValues = en.getValue();
        // A null multi flag counts as single-valued.
        if (en.isMulti() != null && en.isMulti()) {
            // Multi values are split on whitespace and each element is checked alone: allowed [a,
            // b] and value "a c" add one error, for "c".
            String[] elements = StringUtils.split(value);
            for (String element : elements) {
                if (!possibleValues.contains(element)) {
                    validationErrors.add(new ValidationErrorImpl(
                            property.getKey(), element, "notInEnum"));
                }
            }
        } else if (!possibleValues.contains(value)) {
            validationErrors.add(new ValidationErrorImpl(
                    property.getKey(), value, "notInEnum"));
        }
    }
}
