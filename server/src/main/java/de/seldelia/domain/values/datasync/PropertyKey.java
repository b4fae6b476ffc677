/*
 * Runtime-retained annotation that gives a class or field a property name, which reflection can
 * read while the program runs.
 */
package de.seldelia.domain.values.datasync;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target ({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyKey {

    public String name() default "";
    
}
