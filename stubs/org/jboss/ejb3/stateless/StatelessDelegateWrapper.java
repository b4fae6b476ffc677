/*
 * Stand-in for JBoss 4.2's EJB3 stateless bean MBean (jboss-ejb3, not served on Maven Central). Reads
 * the bean's pool MBean of the replacement host (OpenEJB, j2eeType=Pool) at each call: MaxSize,
 * AvailableCount (the free permits of the pool) and CreateCount (OpenEJB counts no creations: the
 * instances the pool holds, pooled and active).
 */
package org.jboss.ejb3.stateless;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class StatelessDelegateWrapper implements StatelessDelegateWrapperMBean
{
	private final MBeanServer server;

	private final ObjectName pool;

	public StatelessDelegateWrapper(MBeanServer server, ObjectName pool)
	{
		this.server = server;
		this.pool = pool;
	}

	public int getMaxSize()
	{
		return attribute("MaxSize");
	}

	public int getAvailableCount()
	{
		return attribute("AvailablePermits");
	}

	public int getCreateCount()
	{
		return attribute("InstancesPooled") + attribute("InstancesActive");
	}

	private int attribute(String name)
	{
		try
		{
			return ((Number) server.getAttribute(pool, name)).intValue();
		}
		catch (Exception ex)
		{
			throw new IllegalStateException(pool + " " + name, ex);
		}
	}
}
