/*
 * Runtime-retained method marker with no attributes, readable by reflection like PreRead, PostRead
 * and PostWrite.
 */
package de.seldelia.wwt.logic.ejb.general.configuration.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PreWrite {

}
