/*
 * Runtime parameter annotation naming the query parameter that a finder argument is bound to.
 */
package de.seldelia.util.jpa.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Parameter {

    public String value();
}
