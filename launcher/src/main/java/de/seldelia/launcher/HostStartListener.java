package de.seldelia.launcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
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
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.catalina.core.StandardContext;
import org.apache.naming.ContextAccessController;
import org.apache.naming.ContextBindings;
import org.apache.openejb.BeanContext;
import org.apache.openejb.core.ivm.naming.IntraVmJndiReference;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs first when the web application starts, before InitServlet: does what JBoss did for the
 * program before its servlets started.
 * <ul>
 * <li>registers the program's MBeans in the platform MBeanServer: those named in
 * META-INF/jboss-service.xml (&lt;mbean code="class" name="object name"/&gt;), and every standard
 * MBean X of the server module whose interface XMBean names its object name in JNDI_NAME;</li>
 * <li>binds the names the program looks up, in JBoss's global form: rts/NAME/local|remote and
 * wwt/NAME/local|remote (the session beans), ConnectionFactory, queue/NAME, topic/NAME,
 * jmx/rmi/RMIAdaptor, and java:/wwt and java:/ConnectionFactory.</li>
 * </ul>
 */
public class HostStartListener implements ServletContextListener {

	private static final Logger log = Logger.getLogger(HostStartListener.class.getName());

	/** Global bean names are the bean tags' names: rts/... and wwt/... */
	private static final String[] BEAN_NAME_ROOTS = { "rts", "wwt" };

	@Override
	public void contextInitialized(ServletContextEvent event) {
		try {
			registerMBeans();
			bindNames(event.getServletContext());
		} catch (Exception ex) {
			throw new IllegalStateException("host start-up of " + event.getServletContext().getContextPath() + " failed", ex);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	// ---------------------------------------------------------------- MBeans

	void registerMBeans() throws Exception {
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();

		Enumeration<URL> descriptors = loader.getResources("META-INF/jboss-service.xml");
		while (descriptors.hasMoreElements()) {
			URL descriptor = descriptors.nextElement();
			try (InputStream in = descriptor.openStream()) {
				NodeList mbeans = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
						.getElementsByTagName("mbean");
				for (int i = 0; i < mbeans.getLength(); i++) {
					Element mbean = (Element) mbeans.item(i);
					register(server, loader, mbean.getAttribute("code"), mbean.getAttribute("name"));
				}
			}
		}

		for (String interfaceName : mbeanInterfaces(Launcher.serverModule())) {
			Class<?> mbeanInterface;
			try {
				mbeanInterface = loader.loadClass(interfaceName);
			} catch (ClassNotFoundException | LinkageError ex) {
				continue;
			}
			if (!mbeanInterface.isInterface()) {
				continue;
			}
			String objectName = constant(mbeanInterface, "JNDI_NAME");
			if (objectName == null || objectName.indexOf(':') < 0) {
				continue;
			}
			register(server, loader, interfaceName.substring(0, interfaceName.length() - "MBean".length()), objectName);
		}
	}

	private void register(MBeanServer server, ClassLoader loader, String className, String objectName) throws Exception {
		ObjectName name = new ObjectName(objectName);
		if (server.isRegistered(name)) {
			return;
		}
		Class<?> mbeanClass;
		try {
			mbeanClass = loader.loadClass(className);
		} catch (ClassNotFoundException | LinkageError ex) {
			log.warning("MBean " + objectName + " not registered: class " + className + " not found (" + ex + ")");
			return;
		}
		Object mbean = mbeanClass.getDeclaredConstructor().newInstance();
		server.registerMBean(mbean, name);
		// JBoss's service life cycle
		if (mbean instanceof org.jboss.system.Service) {
			((org.jboss.system.Service) mbean).create();
			((org.jboss.system.Service) mbean).start();
		}
		log.info("MBean " + objectName + " registered (" + className + ")");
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

	void bindNames(ServletContext servletContext) throws Exception {
		List<String[]> plain = new ArrayList<String[]>(); // name, class, openejb name
		Context openejb = (Context) OpenEjbNameFactory.lookup("openejb/local");
		for (String root : BEAN_NAME_ROOTS) {
			collectBeans(openejb, root, plain);
		}
		plain.add(new String[] { "ConnectionFactory", "javax.jms.ConnectionFactory", "openejb/Resource/ConnectionFactory" });
		for (String queue : Launcher.QUEUES) {
			plain.add(new String[] { "queue/" + queue, "javax.jms.Queue", "openejb/Resource/queue/" + queue });
		}
		for (String topic : Launcher.TOPICS) {
			plain.add(new String[] { "topic/" + topic, "javax.jms.Topic", "openejb/Resource/topic/" + topic });
		}
		String[][] java = { { "wwt", "javax.sql.DataSource", "openejb/Resource/wwt" },
				{ "ConnectionFactory", "javax.jms.ConnectionFactory", "openejb/Resource/ConnectionFactory" } };
		MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();

		// plain names: the host's global naming space (GlobalContextFactory)
		Context global = new InitialContext();
		for (String[] entry : plain) {
			bind(global, entry[0], OpenEjbNameFactory.reference(entry[1], entry[2]));
		}
		bind(global, "jmx/rmi/RMIAdaptor", mbeanServer);
		bind(global, "jmx/invoker/RMIAdaptor", mbeanServer);

		// java:/NAME in the web application's threads: its java: root
		StandardContext standardContext = standardContext(servletContext);
		String namingName = standardContext.getNamingContextListener().getName();
		ContextAccessController.setWritable(namingName, standardContext.getNamingToken());
		try {
			Context root = ContextBindings.getClassLoader();
			for (String[] entry : java) {
				bind(root, entry[0], OpenEjbNameFactory.reference(entry[1], entry[2]));
			}
		} finally {
			ContextAccessController.setReadOnly(namingName);
		}
		// java:/NAME in the threads that run beans: each bean's environment
		for (BeanContext bean : SystemInstance.get().getComponent(ContainerSystem.class).deployments()) {
			Context enc = bean.getJndiEnc();
			if (enc == null) {
				continue;
			}
			for (String[] entry : java) {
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
		log.info(plain.size() + " global names bound for " + servletContext.getContextPath());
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
			NameClassPair bean = beans.next();
			String beanPath = root + "/" + bean.getName();
			NamingEnumeration<NameClassPair> views = openejb.list(beanPath);
			while (views.hasMore()) {
				NameClassPair view = views.next();
				String name = beanPath + "/" + view.getName();
				plain.add(new String[] { name, Object.class.getName(), "openejb/local/" + name });
			}
		}
	}

	/** Binds name, creating the contexts on its path. */
	static void bind(Context context, String name, Object value) throws NamingException {
		String[] parts = name.split("/");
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

	private static StandardContext standardContext(ServletContext servletContext) throws Exception {
		Object context = servletContext;
		// ApplicationContextFacade -> ApplicationContext -> StandardContext
		while (!(context instanceof StandardContext)) {
			Field field = context.getClass().getDeclaredField("context");
			field.setAccessible(true);
			context = field.get(context);
		}
		return (StandardContext) context;
	}
}
