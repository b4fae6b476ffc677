/*
 * Stand-in for JBoss 4.2's strict maximum bean pool (jboss-ejb3, not served on Maven Central).
 * Named by @PoolClass(value = StrictMaxPool.class, maxSize = ..., timeout = ...); the replacement host (OpenEJB)
 * applies its own stateless pool with a maximum size.
 */
package org.jboss.ejb3;

public class StrictMaxPool implements Pool
{
}
