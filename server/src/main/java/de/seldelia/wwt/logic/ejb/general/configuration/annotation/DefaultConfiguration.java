package de.seldelia.wwt.logic.ejb.general.configuration.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p/>
 * The "DefaultConfiguration" annotation marks methods of a configuration class
 * to set default configuration settings.
 * 
 * @see ConfigurationRoot
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultConfiguration {

}
