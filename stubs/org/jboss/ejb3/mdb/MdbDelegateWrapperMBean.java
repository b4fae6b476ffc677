/*
 * Stand-in for JBoss 4.2's EJB3 message-driven bean MBean (jboss-ejb3, not served on Maven Central):
 * the attribute StatusServlet's report "ejbpool" reads.
 */
package org.jboss.ejb3.mdb;

public interface MdbDelegateWrapperMBean
{
	int getMaxPoolSize();
}
