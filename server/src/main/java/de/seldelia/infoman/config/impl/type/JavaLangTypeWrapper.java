/*
 * Wrapper TypeFactory builds for resolved classes whose names contain java.lang.
 */
package de.seldelia.infoman.config.impl.type;

public class JavaLangTypeWrapper extends AbstractTypeWrapper {

    public JavaLangTypeWrapper(Class c) {
        super(c);
    }
    
}
