/*
 * Stand-in for JBoss 4.2's EJB3 message-driven bean MBean (jboss-ejb3, not served on Maven Central).
 * MaxPoolSize is the instance limit of the bean in the replacement host (OpenEJB, j2eeType=Instances),
 * read at each call.
 */
package org.jboss.ejb3.mdb;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class MdbDelegateWrapper implements MdbDelegateWrapperMBean
{
	private final MBeanServer server;

	private final ObjectName instances;

	public MdbDelegateWrapper(MBeanServer server, ObjectName instances)
	{
		this.server = server;
		this.instances = instances;
	}

	public int getMaxPoolSize()
	{
		try
		{
			return ((Number) server.getAttribute(instances, "InstanceLimit")).intValue();
		}
		catch (Exception ex)
		{
			throw new IllegalStateException(instances + " InstanceLimit", ex);
		}
	}
}
