/*
 * Runtime-retained marker for fields; its one attribute, defaultDomainOnly, is false unless set.
 */
package de.seldelia.wwt.logic.ejb.general.configuration.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Configuration {
	boolean defaultDomainOnly() default false;
}
