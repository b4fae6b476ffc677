/*
 * Marks a field for inclusion in the generated toString(); the mark is kept in class files but not
 * at runtime.
 */
package de.seldelia.maven.plugins.extendedObject.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface ToString
{
	// intentionally empty

}
