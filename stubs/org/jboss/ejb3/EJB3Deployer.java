/*
 * Stand-in for JBoss 4.2's EJB3 deployer service (jboss-ejb3, not served on Maven Central): from its
 * start on it registers, for each bean pool of the replacement host (OpenEJB's openejb.management MBeans
 * j2eeType=Pool of stateless beans and j2eeType=Instances of message-driven beans), the EJB3 MBean
 * JBoss had for that bean: jboss.j2ee:jar=datain,name=BEAN,service=EJB3 of the class
 * StatelessDelegateWrapper or MdbDelegateWrapper. OpenEJB registers a pool MBean when the bean
 * starts, so the pools are taken as they are registered (MBeanServerDelegate notifications).
 */
package org.jboss.ejb3;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;
import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import org.jboss.ejb3.mdb.MdbDelegateWrapper;
import org.jboss.ejb3.stateless.StatelessDelegateWrapper;
import org.jboss.system.Service;

public class EJB3Deployer implements EJB3DeployerMBean, Service, NotificationListener
{
	private final MBeanServer server = ManagementFactory.getPlatformMBeanServer();

	public void create() throws Exception
	{
	}

	public void start() throws Exception
	{
		server.addNotificationListener(MBeanServerDelegate.DELEGATE_NAME, this, null, null);
		for (ObjectName name : server.queryNames(new ObjectName("openejb.management:*"), null))
		{
			registered(name);
		}
	}

	public void handleNotification(Notification notification, Object handback)
	{
		if (MBeanServerNotification.REGISTRATION_NOTIFICATION.equals(notification.getType()))
		{
			registered(((MBeanServerNotification) notification).getMBeanName());
		}
	}

	private void registered(ObjectName name)
	{
		try
		{
			if ("openejb.management".equals(name.getDomain()))
			{
				if ("Pool".equals(name.getKeyProperty("j2eeType")) && name.getKeyProperty("StatelessSessionBean") != null)
				{
					register(new StatelessDelegateWrapper(server, name), name.getKeyProperty("StatelessSessionBean"));
				}
				else if ("Instances".equals(name.getKeyProperty("j2eeType")) && name.getKeyProperty("MessageDrivenBean") != null)
				{
					register(new MdbDelegateWrapper(server, name), name.getKeyProperty("MessageDrivenBean"));
				}
			}
		}
		catch (Exception ex)
		{
			throw new IllegalStateException("EJB3 MBean for " + name + " not registered", ex);
		}
	}

	private void register(Object mbean, String bean) throws Exception
	{
		ObjectName name = new ObjectName("jboss.j2ee:jar=datain,name=" + bean + ",service=EJB3");
		if (!server.isRegistered(name))
		{
			server.registerMBean(mbean, name);
		}
	}

	public void stop()
	{
		try
		{
			server.removeNotificationListener(MBeanServerDelegate.DELEGATE_NAME, this);
		}
		catch (Exception ex)
		{
			// not listening
		}
	}

	public void destroy()
	{
	}
}
