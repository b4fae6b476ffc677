/*
 * Marks a field for the generated equals() and hashCode() comparison; the mark is kept at runtime.
 */
package de.seldelia.maven.plugins.extendedObject.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Equals
{
	// intentionally empty

}
