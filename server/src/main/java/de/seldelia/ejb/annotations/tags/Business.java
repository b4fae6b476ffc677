package de.seldelia.ejb.annotations.tags;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean method as a business method and says in which of the bean's views it is offered:
 * "both", "local" or "remote".
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Business
{
	String[] viewType() default { "both" };
}
