/*
 * Runtime-retained method annotation carrying a required string value, a flush mode that defaults
 * to COMMIT and a query type that defaults to Select.
 */
package de.seldelia.util.jpa.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.persistence.FlushModeType;

/**
 * annotation for findable methods
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Finder {

	String value();

	// read/write constant
	FlushModeType flushMode() default FlushModeType.COMMIT;

	QueryType queryType() default QueryType.Select;

}
