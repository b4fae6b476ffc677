/*
 * Base for types that wrap an ordinary Java class, keeping that class and the raw options string;
 * validate returns null for every value, whatever the class or options.
 */
package de.seldelia.infoman.config.impl.type;

import de.seldelia.infoman.config.impl.validation.ValidationError;

public abstract class AbstractTypeWrapper implements Type {

    protected Class wrappedClass;
    protected String options;

    public AbstractTypeWrapper(Class c) {
        wrappedClass = c;
    }

    public Class getWrappedClass() {
        return wrappedClass;
    }

    @Override
    public void setOptions(String options) {
        this.options = options;
    }

    public String getOptions() {
        return options;
    }

    @Override
    public ValidationError validate(String value) {
        return null;
    }
}
