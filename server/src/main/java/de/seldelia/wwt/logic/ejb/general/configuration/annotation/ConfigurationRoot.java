package de.seldelia.wwt.logic.ejb.general.configuration.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p/>
 * The "ConfigurationRoot" annotation marks classes which shall be regarded
 * configuration class, using the annotations "Configuration" of the
 * "Configuration" package.
 * 
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigurationRoot {
	/**
	 * Optional; kept at run time with the annotation for reflective lookup.
	 */
	String group() default "";
}
