/*
 * Wrapper TypeFactory builds for resolved classes whose names contain java.util.
 */
package de.seldelia.infoman.config.impl.type;

public class JavaUtilTypeWrapper extends AbstractTypeWrapper {

    public JavaUtilTypeWrapper(Class c) {
        super(c);
    }
    
}
