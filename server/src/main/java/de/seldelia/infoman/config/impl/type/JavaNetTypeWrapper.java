/*
 * Wrapper TypeFactory builds for resolved classes whose names contain java.net.
 */
package de.seldelia.infoman.config.impl.type;

public class JavaNetTypeWrapper extends AbstractTypeWrapper {

    public JavaNetTypeWrapper(Class c) {
        super(c);
    }
    
}
