/*
 * One validation failure: property key, offending value, problem text and an exception that may be
 * null.
 */
package de.seldelia.infoman.config.impl.validation;

public interface ValidationError {
    String getKey();
    String getValue();
    String getValidationProblem();
    Exception getException();
}
