package de.seldelia.launcher;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import org.apache.openejb.BeanContext;
import org.apache.openejb.assembler.classic.event.BeforeStartEjbs;
import org.apache.openejb.core.ivm.naming.IntraVmJndiReference;
import org.apache.openejb.observer.Observes;

/**
 * What JBoss did for the program before its beans started, done when OpenEJB has bound the beans
 * and is about to start them (BeforeStartEjbs):
 * <ul>
 * <li>runs the server module's SQL scripts (SqlScripts) on the schema the persistence units made;</li>
 * <li>registers the program's MBeans in the platform MBeanServer (the one MBeanServerLocator
 * finds): de.seldelia.rts.configuration.RTSConfigurationServices.registerMBeans(), then each
 * standard MBean X of the server module not registered yet whose interface XMBean names its object
 * name in JNDI_NAME;</li>
 * <li>binds the session beans in the host's global naming space (GlobalContextFactory), where
 * new InitialContext() finds them: rts/, wwt/ and datasync/NAME/local|remote (the
 * resources are bound there before deployment: bindResourceNames);</li>
 * <li>binds java:/wwt and java:/ConnectionFactory in each bean's environment.</li>
 * </ul>
 * HostStartListener binds the java:/ names for the web application's own threads.
 */
public class HostServices {

	private static final Logger log = Logger.getLogger(HostServices.class.getName());

	/** Global bean names are the bean tags' names: rts/..., wwt/... and datasync/... (the task server's) */
	private static final String[] BEAN_NAME_ROOTS = { "rts", "wwt", "datasync" };

	/** java:/NAME, its type and OpenEJB's name of it */
	static final String[][] JAVA_NAMES = { { "wwt", "javax.sql.DataSource", "openejb/Resource/wwt" },
			{ "ConnectionFactory", "javax.jms.ConnectionFactory", "openejb/Resource/ConnectionFactory" },
			{ "TransactionManager", "javax.transaction.TransactionManager", "openejb/TransactionManager" } };

	private static final String REGISTRAR = "de.seldelia.rts.configuration.RTSConfigurationServices";

	public void beforeStartEjbs(@Observes BeforeStartEjbs event) {
		try {
			// the persistence units have created the schema by now
			SqlScripts.run("openejb/Resource/" + Launcher.CONTEXT + "/wwt");
			registerMBeans();
			bindBeanNames();
			for (BeanContext bean : event.getEjbs()) {
				bindJavaNames(bean);
			}
		} catch (Exception ex) {
			throw new IllegalStateException("host start-up failed", ex);
		}
	}

	// ---------------------------------------------------------------- MBeans

	void registerMBeans() throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			loader.loadClass(REGISTRAR).getMethod("registerMBeans").invoke(null);
		} catch (ClassNotFoundException | LinkageError ex) {
			log.warning("configuration MBeans not registered: " + REGISTRAR + " is not in the server module (" + ex + ")");
		}

		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		for (String interfaceName : mbeanInterfaces(Launcher.serverModule())) {
			Class<?> mbeanInterface;
			try {
				mbeanInterface = loader.loadClass(interfaceName);
			} catch (ClassNotFoundException | LinkageError ex) {
				continue;
			}
			String objectName = mbeanInterface.isInterface() ? constant(mbeanInterface, "JNDI_NAME") : null;
			if (objectName == null || objectName.indexOf(':') < 0 || server.isRegistered(new ObjectName(objectName))) {
				continue;
			}
			String className = interfaceName.substring(0, interfaceName.length() - "MBean".length());
			try {
				Object mbean = loader.loadClass(className).getDeclaredConstructor().newInstance();
				server.registerMBean(mbean, new ObjectName(objectName));
				// JBoss's service life cycle
				if (mbean instanceof org.jboss.system.Service) {
					((org.jboss.system.Service) mbean).create();
					((org.jboss.system.Service) mbean).start();
				} else if (hasLifecycle(mbeanInterface, "create")) {
					// an EJB3 @Service: the life-cycle methods its @Management interface names
					mbeanInterface.getMethod("create").invoke(mbean);
					if (hasLifecycle(mbeanInterface, "start")) {
						mbeanInterface.getMethod("start").invoke(mbean);
					}
				}
				log.info("MBean " + objectName + " registered (" + className + ")");
			} catch (ReflectiveOperationException | LinkageError ex) {
				log.warning("MBean " + objectName + " not registered: " + className + " (" + ex + ")");
			}
		}
	}

	private static boolean hasLifecycle(Class<?> mbeanInterface, String name) {
		try {
			mbeanInterface.getMethod(name);
			return true;
		} catch (NoSuchMethodException ex) {
			return false;
		}
	}

	private static String constant(Class<?> type, String fieldName) {
		try {
			Field field = type.getDeclaredField(fieldName);
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
				return (String) field.get(null);
			}
		} catch (NoSuchFieldException | IllegalAccessException ex) {
			// no such name
		}
		return null;
	}

	/** Names of the classes *MBean in the server module (a jar or a classes folder). */
	static List<String> mbeanInterfaces(URL module) throws IOException {
		List<String> names = new ArrayList<String>();
		File file;
		try {
			file = new File(module.toURI());
		} catch (java.net.URISyntaxException ex) {
			throw new IOException(ex);
		}
		if (file.isDirectory()) {
			collect(file, "", names);
		} else {
			try (JarFile jar = new JarFile(file)) {
				for (JarEntry entry : Collections.list(jar.entries())) {
					addIfMBean(entry.getName(), names);
				}
			}
		}
		return names;
	}

	private static void collect(File dir, String prefix, List<String> names) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				collect(f, prefix + f.getName() + "/", names);
			} else {
				addIfMBean(prefix + f.getName(), names);
			}
		}
	}

	private static void addIfMBean(String path, List<String> names) {
		if (path.endsWith("MBean.class") && path.indexOf('$') < 0) {
			names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
		}
	}

	// ---------------------------------------------------------------- JNDI names

	/**
	 * The host's resources in the global naming space: ConnectionFactory, queue/NAME, topic/NAME,
	 * jmx/rmi/RMIAdaptor, and java:/wwt, java:/ConnectionFactory for threads that belong to no
	 * component (a java: name there falls through to the default context). Runs before deployment,
	 * as the program's classes may look them up as soon as they are loaded.
	 */
	static void bindResourceNames() throws NamingException {
		List<String[]> plain = new ArrayList<String[]>(); // name, class, OpenEJB's name
		plain.add(new String[] { "ConnectionFactory", "javax.jms.ConnectionFactory", "openejb/Resource/ConnectionFactory" });
		for (String queue : Launcher.QUEUES) {
			plain.add(new String[] { "queue/" + queue, "javax.jms.Queue", "openejb/Resource/queue/" + queue });
		}
		for (String topic : Launcher.TOPICS) {
			plain.add(new String[] { "topic/" + topic, "javax.jms.Topic", "openejb/Resource/topic/" + topic });
		}
		for (String[] entry : JAVA_NAMES) {
			plain.add(new String[] { "java:/" + entry[0], entry[1], entry[2] });
		}
		Context global = new InitialContext();
		for (String[] entry : plain) {
			bind(global, entry[0], OpenEjbNameFactory.reference(entry[1], entry[2]));
		}
		MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();
		bind(global, "jmx/rmi/RMIAdaptor", mbeanServer);
		bind(global, "jmx/invoker/RMIAdaptor", mbeanServer);
	}

	/** The session beans in the global naming space: rts/NAME/local|remote, wwt/NAME/local|remote. */
	void bindBeanNames() throws NamingException {
		List<String[]> plain = new ArrayList<String[]>(); // name, class, OpenEJB's name
		Context openejb = (Context) OpenEjbNameFactory.lookup("openejb/local");
		for (String root : BEAN_NAME_ROOTS) {
			collectBeans(openejb, root, plain);
		}
		Context global = new InitialContext();
		for (String[] entry : plain) {
			bind(global, entry[0], OpenEjbNameFactory.reference(entry[1], entry[2]));
		}
		log.info(plain.size() + " bean names bound");
	}

	/** java:/NAME in the threads that run the bean: its environment. */
	private void bindJavaNames(BeanContext bean) {
		Context enc = bean.getJndiEnc();
		if (enc == null) {
			return;
		}
		for (String[] entry : JAVA_NAMES) {
			try {
				enc.lookup(entry[0]);
			} catch (NamingException ex) {
				try {
					bind(enc, entry[0], new IntraVmJndiReference(entry[2]));
				} catch (NamingException ex2) {
					log.log(Level.FINE, "java:/" + entry[0] + " not bound for " + bean.getDeploymentID(), ex2);
				}
			}
		}
	}

	/** Adds ROOT/NAME/VIEW for every bean OpenEJB bound under openejb/local/ROOT. */
	private void collectBeans(Context openejb, String root, List<String[]> plain) throws NamingException {
		NamingEnumeration<NameClassPair> beans;
		try {
			beans = openejb.list(root);
		} catch (NameNotFoundException ex) {
			return;
		}
		while (beans.hasMore()) {
			String beanPath = root + "/" + beans.next().getName();
			NamingEnumeration<NameClassPair> views = openejb.list(beanPath);
			while (views.hasMore()) {
				String name = beanPath + "/" + views.next().getName();
				plain.add(new String[] { name, Object.class.getName(), "openejb/local/" + name });
			}
		}
	}

	/** Binds name, creating the contexts on its path. */
	static void bind(Context context, String name, Object value) throws NamingException {
		String[] parts = name.startsWith("java:/") ? new String[] { "java:", name.substring("java:/".length()) } : name.split("/");
		Context current = context;
		for (int i = 0; i < parts.length - 1; i++) {
			Object next;
			try {
				next = current.lookup(parts[i]);
			} catch (NameNotFoundException ex) {
				next = current.createSubcontext(parts[i]);
			}
			current = (Context) next;
		}
		current.rebind(parts[parts.length - 1], value);
	}
}
