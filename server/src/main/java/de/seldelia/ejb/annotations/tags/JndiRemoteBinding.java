package de.seldelia.ejb.annotations.tags;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JNDI base name of a session bean's remote view; the host binds the remote interface under
 * this name followed by "/remote".
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface JndiRemoteBinding
{
	String remoteJndiBinding();
}
