/*
 * Stand-in for JBoss 4.2's EJB3 stateless bean MBean (jboss-ejb3, not served on Maven Central): the
 * attributes StatusServlet's report "ejbpool" reads.
 */
package org.jboss.ejb3.stateless;

public interface StatelessDelegateWrapperMBean
{
	int getMaxSize();

	int getAvailableCount();

	int getCreateCount();
}
