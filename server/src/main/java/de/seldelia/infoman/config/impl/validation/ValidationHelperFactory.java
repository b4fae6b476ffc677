/*
 * Turns a Validation definition into a ValidationHelper, either by loading a named class
 * reflectively or by building an inline helper that keeps the Validation. The inline helper does
 * not throw on a bad value. It appends coded errors for the property to the caller's list, so one
 * value can collect several errors.
 */
package de.seldelia.infoman.config.impl.validation;

import de.seldelia.infoman.config.definition.Property;
import de.seldelia.infoman.config.definition.Validation;

import java.math.BigInteger;
import java.util.List;

public class ValidationHelperFactory {

    /**
     * A validation naming a class gets an instance of that ValidationHelper (constructor taking the
     * Validation, else the no-argument one); otherwise its require, value (a regular expression),
     * min and max are checked.
     */
    public ValidationHelper create(final Validation validation) {
        if (validation.getClazz() != null) {
            try {
                // The name is trimmed first, so surrounding whitespace in the configuration does
                // not break the lookup.
                Class<?> clazz = Class.forName(validation.getClazz().trim());
                try {
                    return (ValidationHelper) clazz.getConstructor(Validation.class).newInstance(validation);
                } catch (NoSuchMethodException ex) {
                    return (ValidationHelper) clazz.getConstructor().newInstance();
                }
            } catch (Exception ex) {
                // Any failure is rethrown unchecked with the class name, including a missing
                // class, no usable constructor, a constructor that throws, or a class that is not
                // a ValidationHelper.
                throw new IllegalArgumentException("validation class " + validation.getClazz(), ex);
            }
        }
        return new ValidationHelper() {
            @Override
            public void validate(List<ValidationError> validationErrors, Property property, String value) {
                // A null or empty value skips every other check. It fails only when require is
                // set, whatever its value.
                if (value == null || value.isEmpty()) {
                    if (validation.getRequire() != null) {
                        validationErrors.add(new ValidationErrorImpl(property.getKey(), value, "required"));
                    }
                    return;
                }
                // matches needs the whole value to match: the pattern [0-9]+ rejects 12a.
                if (validation.getValue() != null && !value.matches(validation.getValue().trim())) {
                    validationErrors.add(new ValidationErrorImpl(property.getKey(), value, "noMatch"));
                }
                if (validation.getMin() != null || validation.getMax() != null) {
                    BigInteger number;
                    try {
                        number = new BigInteger(value.trim());
                    } catch (NumberFormatException ex) {
                        validationErrors.add(new ValidationErrorImpl(property.getKey(), value, "notANumber"));
                        // Stopping here means an unparsable value reports notANumber once, with no
                        // bound errors.
                        return;
                    }
                    // Bounds are inclusive: with min 1 and max 10, the value 10 passes and 11
                    // gives greaterThanMax.
                    if (validation.getMin() != null && number.compareTo(validation.getMin()) < 0) {
                        validationErrors.add(new ValidationErrorImpl(property.getKey(), value, "lessThanMin"));
                    }
                    if (validation.getMax() != null && number.compareTo(validation.getMax()) > 0) {
                        validationErrors.add(new ValidationErrorImpl(property.getKey(), value, "greaterThanMax"));
                    }
                }
            }
        };
    }
}
