package de.seldelia.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.openejb.loader.SystemInstance;
import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;
import org.jboss.mx.util.MBeanServerLocator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the server program in an embedded TomEE: the data source java:/wwt on MariaDB/MySQL, the
 * embedded ActiveMQ broker with the topic and queues the program names, and the server module as
 * web application "datain". Runs until the process is stopped.
 * <p>
 * Settings come from the properties file named by the first argument or the system property
 * "seldelia.config" (keys: http.port, db.host, db.port, db.name, db.user, db.password, work.dir);
 * missing keys take the defaults below.
 */
public class Launcher {

	private static final Logger log = Logger.getLogger(Launcher.class.getName());

	/** The queues the program sends to or listens on; each is bound as queue/NAME. */
	static final String[] QUEUES = { "telemetryDataBufferQueue", "telemetryDataOutQueue", "maintenanceBufferQueue",
			"MaintenanceRequestQueue", "MaintenanceResponseQueue", "infomanRawEventQueue", "emailNotificationQueue",
			"keepAliveEventQueue" };

	/** The topics; each is bound as topic/NAME. */
	static final String[] TOPICS = { "seldeliaDataProviderTopic" };

	/** Web application name (context path). */
	static final String CONTEXT = "datain";

	/**
	 * The packages whose classes object messages may carry: the program's own and those of
	 * ActiveMQ's default list, with java.util.
	 */
	static final String SERIALIZABLE_PACKAGES = "de.seldelia,java.lang,java.util,org.apache.activemq,org.fusesource.hawtbuf,com.thoughtworks.xstream.mapper";

	private static HostServer hostServer;

	public static void main(String[] args) throws Exception {
		Properties settings = loadSettings(args.length > 0 ? args[0] : System.getProperty("seldelia.config"));
		Container container;
		try {
			container = start(settings);
		} catch (Exception ex) {
			// the server is not up: stop the process rather than keep a container without the program
			log.log(Level.SEVERE, "server start failed", ex);
			System.exit(1);
			return;
		}
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				container.stop();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}, "launcher-shutdown"));
		container.await();
	}

	static Properties loadSettings(String file) throws IOException {
		Properties settings = new Properties();
		if (file != null) {
			try (InputStream in = new FileInputStream(file)) {
				settings.load(in);
			}
		}
		return settings;
	}

	/**
	 * Starts the container, deploys the server module and marks the server started. Returns the
	 * running container.
	 */
	public static Container start(Properties settings) throws Exception {
		// The program finds its MBeans through MBeanServerLocator (the first registered MBeanServer,
		// or the "JBoss" one): that is the platform MBeanServer, which Tomcat uses too.
		MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();
		MBeanServerLocator.setJBoss(mbeanServer);
		hostServer = new HostServer();
		ObjectName serverName = new ObjectName(HostServer.OBJECT_NAME);
		if (!mbeanServer.isRegistered(serverName)) {
			mbeanServer.registerMBean(hostServer, serverName);
		}
		for (String queue : QUEUES) {
			ObjectName queueName = new ObjectName(HostQueue.objectName(queue));
			if (!mbeanServer.isRegistered(queueName)) {
				mbeanServer.registerMBean(new HostQueue(queue), queueName);
			}
		}

		// JAAS domain "rts": the accounts in the database
		LoginConfiguration.install();

		// EJBs are bound under the names of their @JndiLocalBinding / @JndiRemoteBinding tags
		System.setProperty("openejb.jndiname.strategy.class", JndiBindingStrategy.class.getName());
		System.setProperty("openejb.jndiname.failoncollision", "false");
		// no OpenJPA class enhancement agent (the program uses Hibernate)
		System.setProperty("tomee.embedded.javaagent.auto.skip", "true");
		// Hibernate logs through java.util.logging like the rest
		System.setProperty("org.jboss.logging.provider", "jdk");
		// ActiveMQ takes object messages only from packages it trusts
		System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", SERIALIZABLE_PACKAGES);

		File workDir = new File(settings.getProperty("work.dir", "target/tomee-work")).getAbsoluteFile();
		workDir.mkdirs();

		Configuration configuration = new Configuration();
		configuration.setHttpPort(Integer.parseInt(settings.getProperty("http.port", "8080")));
		configuration.setStopPort(-1);
		configuration.setDir(new File(workDir, "tomee").getAbsolutePath());
		configuration.setDeployOpenEjbApp(false);
		configuration.setQuickSession(true);
		// remote EJB calls (OpenEJB client, ejbd over HTTP) at /tomee/ejb unless ejb.remote=false
		configuration.setWithEjbRemote(Boolean.parseBoolean(settings.getProperty("ejb.remote", "true")));
		// remote callers log in (OpenEJB client principal/credentials) with the JAAS domain "rts"
		org.apache.catalina.realm.JAASRealm realm = new org.apache.catalina.realm.JAASRealm();
		realm.setAppName(LoginConfiguration.DOMAIN);
		realm.setUserClassNames("de.seldelia.wwt.logic.app.security.DatabaseLoginModule$NamedPrincipal");
		realm.setRoleClassNames("de.seldelia.wwt.logic.app.security.DatabaseLoginModule$RolePrincipal");
		configuration.setRealm(realm);
		configuration.setProperties(containerProperties(settings));

		// the constructor starts the container
		Container container = new Container(configuration);
		// new InitialContext() without a prefix: the host's global names (bound by HostServices)
		System.setProperty(javax.naming.Context.INITIAL_CONTEXT_FACTORY, GlobalContextFactory.class.getName());
		HostServices.bindResourceNames();
		SystemInstance.get().addObserver(new HostServices());

		File docBase = webAppDir(workDir);
		URL serverJar = serverModule();
		container.deployPathsAsWebapp(CONTEXT, Collections.singletonList(serverJar), docBase);

		hostServer.setStarted(true);
		return container;
	}

	/**
	 * Resources of the host: data source "wwt" (java:/wwt) and its non-JTA twin, the ActiveMQ resource adapter with an
	 * in-VM broker, connection factory "ConnectionFactory" (java:/ConnectionFactory) and the
	 * destinations, whose physical names are their JNDI names, as the program also creates them by
	 * name (session.createTopic("topic/...")).
	 */
	static Properties containerProperties(Properties settings) {
		Properties p = new Properties();
		p.setProperty("tomee.embedded.add-callers", "false");
		p.setProperty("openejb.jndiname.strategy.class", JndiBindingStrategy.class.getName());
		p.setProperty("openejb.jndiname.failoncollision", "false");
		// Hibernate 5.1 gets no CDI bean manager (its CDI bridge does not fit this host)
		p.setProperty("tomee.jpa.cdi", "false");
		// callers who have not logged in have no principal name, as under JBoss (HostSecurityService)
		p.setProperty("HostSecurityService", "new://SecurityService?class-name=" + HostSecurityService.class.getName());

		String url = "jdbc:mysql://" + settings.getProperty("db.host", "localhost") + ":"
				+ settings.getProperty("db.port", "3306") + "/" + settings.getProperty("db.name", "wwt")
				+ "?useUnicode=true&characterEncoding=UTF-8&useSSL=false";
		// "wwt" takes part in the container's transactions (unit rts); the same database without
		// them is "datain/wwt", which OpenEJB tries first for the application's units, so that a
		// unit naming java:/wwt as its non-jta-data-source (rtsAudit) gets that one
		for (String id : new String[] { "wwt", CONTEXT + "/wwt" }) {
			p.setProperty(id, "new://Resource?type=DataSource");
			p.setProperty(id + ".JdbcDriver", "com.mysql.jdbc.Driver");
			p.setProperty(id + ".JdbcUrl", url);
			p.setProperty(id + ".UserName", settings.getProperty("db.user", "wwt"));
			p.setProperty(id + ".Password", settings.getProperty("db.password", "wwt"));
			p.setProperty(id + ".JtaManaged", Boolean.toString("wwt".equals(id)));
			p.setProperty(id + ".MaxActive", settings.getProperty("db.maxActive", "50"));
			p.setProperty(id + ".MaxIdle", "10");
			p.setProperty(id + ".TestOnBorrow", "true");
			p.setProperty(id + ".ValidationQuery", "SELECT 1");
		}

		p.setProperty("JmsResourceAdapter", "new://Resource?type=ActiveMQResourceAdapter");
		// jms.port: a TCP connector for the program's JMS peers on other machines (maintenance and
		// telemetry clients); none when not set
		String jmsPort = settings.getProperty("jms.port", "");
		String connectors = jmsPort.isEmpty() ? "vm://localhost" : "vm://localhost,tcp://0.0.0.0:" + jmsPort;
		p.setProperty("JmsResourceAdapter.BrokerXmlConfig", "broker:(" + connectors + ")?useJmx=false&persistent=false");
		p.setProperty("JmsResourceAdapter.ServerUrl", "vm://localhost?create=false");
		p.setProperty("ConnectionFactory", "new://Resource?type=javax.jms.ConnectionFactory");
		p.setProperty("ConnectionFactory.ResourceAdapter", "JmsResourceAdapter");
		// JBoss's java:/ConnectionFactory was not pooled: the interfaces (telemetry, maintenance) keep
		// a connection per bean instance, handler and distributor, more than the pool's default 10
		p.setProperty("ConnectionFactory.PoolMaxSize", "100");
		p.setProperty("JmsMdbContainer", "new://Container?type=MESSAGE");
		p.setProperty("JmsMdbContainer.ResourceAdapter", "JmsResourceAdapter");
		// JBoss's own activation properties (maxSession ...) are left aside with a warning
		p.setProperty("JmsMdbContainer.FailOnUnknownActivationSpec", "false");
		for (String queue : QUEUES) {
			p.setProperty("queue/" + queue, "new://Resource?type=javax.jms.Queue");
			p.setProperty("queue/" + queue + ".destination", "queue/" + queue);
		}
		for (String topic : TOPICS) {
			p.setProperty("topic/" + topic, "new://Resource?type=javax.jms.Topic");
			p.setProperty("topic/" + topic + ".destination", "topic/" + topic);
		}
		return p;
	}

	/**
	 * The web application's folder in the work folder, with WEB-INF/web.xml from the launcher's
	 * class path less each servlet and filter (and its mappings) whose class is not there.
	 */
	static File webAppDir(File workDir) throws Exception {
		URL webXml = Launcher.class.getResource("/" + CONTEXT + "/WEB-INF/web.xml");
		if (webXml == null) {
			throw new IllegalStateException(CONTEXT + "/WEB-INF/web.xml not on the class path");
		}
		Document document;
		try (InputStream in = webXml.openStream()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(in);
		}
		dropMissing(document, "servlet", "servlet-class", "servlet-mapping");
		dropMissing(document, "filter", "filter-class", "filter-mapping");
		File docBase = new File(workDir, CONTEXT);
		File target = new File(docBase, "WEB-INF/web.xml");
		target.getParentFile().mkdirs();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(target));
		// the server module's EJB descriptor (its default interceptors) is read as the web application's
		URL ejbJar = new URL("jar:" + serverModule() + "!/META-INF/ejb-jar.xml");
		try (InputStream in = ejbJar.openStream()) {
			java.nio.file.Files.copy(in, new File(docBase, "WEB-INF/ejb-jar.xml").toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ex) {
			// no descriptor in the server module (or the module is a folder): annotations only
			new File(docBase, "WEB-INF/ejb-jar.xml").delete();
		}
		return docBase;
	}

	private static void dropMissing(Document document, String kind, String classElement, String mappingKind) {
		Set<String> dropped = new HashSet<String>();
		for (Element declaration : elements(document, kind)) {
			String name = text(declaration, kind + "-name");
			String className = text(declaration, classElement);
			if (className == null) {
				// declared by another element (a servlet's jsp-file): nothing to look up
				continue;
			}
			try {
				Class.forName(className, false, Launcher.class.getClassLoader());
			} catch (ClassNotFoundException | LinkageError ex) {
				log.warning(kind + " " + name + " left out: " + className + " is not in the server module");
				dropped.add(name);
				declaration.getParentNode().removeChild(declaration);
			}
		}
		for (Element mapping : elements(document, mappingKind)) {
			if (dropped.contains(text(mapping, kind + "-name"))) {
				mapping.getParentNode().removeChild(mapping);
			}
		}
	}

	private static List<Element> elements(Document document, String localName) {
		NodeList nodes = document.getElementsByTagNameNS("*", localName);
		List<Element> list = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static String text(Element parent, String localName) {
		NodeList nodes = parent.getElementsByTagNameNS("*", localName);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}

	/** The jar or folder that holds the server module's classes (found by one of its classes). */
	static URL serverModule() throws IOException {
		URL location = de.seldelia.util.constants.server.JMSConstants.class.getProtectionDomain().getCodeSource()
				.getLocation();
		return location;
	}

	static HostServer getHostServer() {
		return hostServer;
	}
}
