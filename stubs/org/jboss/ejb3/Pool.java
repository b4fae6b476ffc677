/*
 * Stand-in for JBoss 4.2's EJB3 bean pool type (jboss-ejb3, not served on Maven Central).
 * @PoolClass names a Pool implementation; the replacement host (OpenEJB) pools stateless beans itself.
 */
package org.jboss.ejb3;

public interface Pool
{
}
