/*
 * Holds one validation failure; the message constructor leaves the exception null, while the
 * exception constructor takes its message from the exception.
 */
package de.seldelia.infoman.config.impl.validation;

public class ValidationErrorImpl implements ValidationError {

    String key;
    String value;
    String msg;
    Exception ex;

    public ValidationErrorImpl(String key, String value, String msg) {
        this.key = key;
        this.value = value;
        this.msg = msg;
    }

    public ValidationErrorImpl(String key, String value, Exception ex) {
        this.key = key;
        this.value = value;
        this.ex = ex;
        // The problem text is whatever getMessage returns, which can be null.
        this.msg = ex.getMessage();
    }

    @Override
    public Exception getException() {
        return ex;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValidationProblem() {
        return msg;
    }

    @Override
    public String getValue() {
        return value;
    }
    
}
