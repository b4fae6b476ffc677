package de.seldelia.ejb.annotations.tags;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JNDI base name of a session bean's local view; the host binds the local interface under
 * this name followed by "/local".
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface JndiLocalBinding
{
	String localJndiBinding();
}
