package de.seldelia.util.service;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Properties;

import javax.jms.TopicConnectionFactory;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import net.sf.cglib.proxy.Enhancer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * Class containing several utility methods for ejb mock test and lookup.
 */
public class ServiceFactory {

	private static final Log log = LogFactory.getLog(ServiceFactory.class);
	
	private static ServiceFactory instance = new ServiceFactory();
	
	private InitialContext ctx;
	
	private ServiceFactory() {
		try {
			ctx = new InitialContext();
		} catch (NamingException e) {
			log.error("runs into", e);
		}
	}
	
	public static ServiceFactory getInstance() {
		return instance;
	}
	
	private static boolean isTestEnvironment() {
		String container = System.getProperty("container");
		return "openEJB".equals(container);
	}
	
	/**
	 * Get DataSource by using JNDI lookup or if testing a MySQL data source configured from datasource.properties. 
	 * @return DataSource 
	 */
	public DataSource getDataSource() throws NamingException {
		log.debug("getDataSource");
		if (isTestEnvironment()) {
			MysqlDataSource mysqlDataSource = new MysqlDataSource();
			Properties dsProperties = new Properties();
			FileInputStream in = null;
			try {
				in = new FileInputStream("datasource.properties");
				dsProperties.load(in);
				mysqlDataSource.setServerName(dsProperties.getProperty("dataSource.serverName"));
				mysqlDataSource.setDatabaseName(dsProperties.getProperty("dataSource.databaseName"));
				mysqlDataSource.setPortNumber(Integer.parseInt(dsProperties.getProperty("dataSource.portNumber")));
				mysqlDataSource.setUser(dsProperties.getProperty("dataSource.user"));
				mysqlDataSource.setPassword(dsProperties.getProperty("dataSource.password"));
			} catch (FileNotFoundException e) {
				log.error("reading datasource.properties runs into", e);
			} catch (IOException e) {
				log.error("reading datasource.properties runs into", e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						log.debug("runs into", e);
					}
				}
			}
			return mysqlDataSource;
		} else {
			return (DataSource) ctx.lookup("java:/wwt");
		}
	}
	
	/**
	 * Get the MBean or EJB dependent on the services properties in test or real container environment.
	 * <br/>
	 * If no according *Mock class can be found testing environment a proxy pattern is returned, who just does nothing (NoOp).
	 * @param interfaceClass to lookup
	 * @return service impl or proxy pattern
	 */
	public <I> I getService(final Class<I> interfaceClass) throws ServiceNotFoundException, ServiceInstantiationException {
		if (isTestEnvironment()) {			
			Enhancer enhancer = new Enhancer();
			enhancer.setInterfaces(new Class[] { interfaceClass });
			
			ServiceInterceptor serviceInterceptor = new ServiceInterceptor();
			
			// try to evaluate name of service implementation to get *Mock service
			String serviceName = getFieldValue(interfaceClass, "SERVICE_NAME");
			if (serviceName != null) {
				try {
					Class impl = null;
					try {
						impl = Class.forName(interfaceClass.getPackage().getName() + "." + serviceName + "Mock");
					} catch (ClassNotFoundException e) {
						impl = Class.forName(interfaceClass.getPackage().getName() + "." + serviceName);
					}
					if (impl != null) {
						enhancer.setSuperclass(impl);

						/*
							< an implementation exists, so invoke its methods
						*/
						serviceInterceptor.setInvokeMethods(true);
					}
				} catch (ClassNotFoundException e) {
					log.debug("implementation class not found: " + serviceName);
				}
			}
			else {
				log.warn("Interface has no SERVICE_NAME declared: " + interfaceClass.getName());
			}
			
			/*
				< return the proxy service instance depending on service impl exists or not
			 */
			enhancer.setCallback(serviceInterceptor);
			return (I) enhancer.create();
		} else {
			String jndiName = getFieldValue(interfaceClass, "JNDI_NAME");
			if (jndiName == null) {
				throw new ServiceNotFoundException(interfaceClass.getName());
			}
			
			try {
				return getMBeanProxy(interfaceClass, jndiName);
			} catch (Exception e) {
				log.debug("runs into", e);
				throw new ServiceInstantiationException(jndiName);
			}
		}
	}
	
	/**
	 * Get the MBean or EJB dependent on the services properties in test or real container environment.
	 * <br/>
	 * If no according *Mock class can be found testing environment a proxy pattern is returned, who just does nothing (NoOp).
	 * @param interfaceClass to lookup
	 * @param objectName of MBean
	 * @return service impl or proxy pattern
	 */
	public <I> I getServiceByObjectName(final Class<I> interfaceClass, final String objectName) throws ServiceNotFoundException, ServiceInstantiationException {
		if (isTestEnvironment()) {			
			return getService(interfaceClass);
		}
	
		try {
			return getMBeanProxy(interfaceClass, objectName);
		} catch (Exception e) {
			log.debug("runs into", e);
			throw new ServiceInstantiationException(objectName);
		}
	}
	
	/**
	 * Get the MBean or EJB dependent on the services properties in test or real container environment.
	 * <br/>
	 * If no according *Mock class can be found testing environment a proxy pattern is returned, who just does nothing (NoOp).
	 * @param interfaceClass to lookup
	 * @param serviceName service part of the object name
	 * @return service impl or proxy pattern
	 */
	public <I> I getService(final Class<I> interfaceClass, final String serviceName) throws ServiceNotFoundException, ServiceInstantiationException {
		
		if (isTestEnvironment()) {			
			return getService(interfaceClass);	
		}
		
		String packageName = interfaceClass.getPackage().getName();
		StringBuffer objectName = new StringBuffer(packageName);
		objectName.append(":service=");
		objectName.append(serviceName);
		
		try {
			return getMBeanProxy(interfaceClass, objectName.toString());
		} catch (Exception e) {
			log.debug("runs into", e);
			throw new ServiceInstantiationException(objectName.toString());
		}
	}
	
	/**
	 * 
	 * @return topic connection factory
	 * @throws NamingException
	 */
	public TopicConnectionFactory getTopicConnectionFactory() throws NamingException {
		/*
			< re-instantiate context object
		 */
		ctx = new InitialContext();
		String jndiName;
		if (isTestEnvironment()) {
			jndiName = "openejb:Resource/ConnectionFactory";
		} else {
			jndiName = "java:/ConnectionFactory";
		}
		return (TopicConnectionFactory) ctx.lookup(jndiName);	
	}
	
	/**
	 * look up a field by name and interpret as String
	 * @param interfaceClass
	 * @param fieldName
	 * @return field value or null
	 */
	private static String getFieldValue(final Class interfaceClass, final String fieldName) {
		String fieldValue = null;	
		try {
			Field field = interfaceClass.getDeclaredField(fieldName);	
            fieldValue = (String) field.get(null);
		}
		catch (final SecurityException e) {
            // fieldValue remains null
		}
		catch (final NoSuchFieldException e) {
            // fieldValue remains null
		}
		catch (final IllegalArgumentException e) {
            // fieldValue remains null
		}  
		catch (final IllegalAccessException e) {
            // fieldValue remains null
		}
		return fieldValue;
	}
	
	/**
	 * Get a proxy from a MBean registered in the same virtual machine.
	 * @param interfaceClass must implement
	 * @param objectName of MBean
	 * @return mbean proxy instance
	 */
    public <I> I getMBeanProxy(final Class<I> interfaceClass, final String objectName) throws MalformedObjectNameException {
    	MBeanServer server = MBeanServerLocator.locate();
    	return MBeanServerInvocationHandler.newProxyInstance(server, new ObjectName(objectName), interfaceClass, false);
    }
	
    /**
	 * Get a proxy from a MBean registered in a remote virtual machine.
	 * @param interfaceClass must implement
	 * @param objectName of MBean
	 * @return mbean proxy instance
	 */
    public <I> I getMBeanProxyRemote(final Class<I> interfaceClass, final String objectName) throws MalformedObjectNameException, NamingException {
    	MBeanServerConnection server = (MBeanServerConnection) ctx.lookup("jmx/invoker/RMIAdaptor");
    	return MBeanServerInvocationHandler.newProxyInstance(server, new ObjectName(objectName), interfaceClass, false);
    }
	
}
