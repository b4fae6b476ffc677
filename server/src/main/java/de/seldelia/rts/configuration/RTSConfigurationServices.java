/*
 * Builds one MBean per configuration service and registers each in the located MBean server,
 * wrapped in a StandardMBean so that only the methods of its MBean interface are exposed.
 * registerMBeans registers the fixed services under their JNDI_NAME constants, then one Monitoring
 * per name in MONITORING_SERVICES and one EventInterface per name in EVENT_INTERFACE_SERVICES
 * under names built by getObjectName. Every path ends in register, which skips a name the server
 * already holds, so the calls can be repeated.
 */
package de.seldelia.rts.configuration;

import de.seldelia.configurator.airportmap.AirportMapMonitor;
import de.seldelia.configurator.airportmap.AirportMapMonitorMBean;
import de.seldelia.rts.configuration.infoman.InfomanConfigurationService;
import de.seldelia.rts.configuration.infoman.InfomanConfigurationServiceMBean;
import de.seldelia.rts.configuration.infoman.InfomanEventInterface;
import de.seldelia.rts.configuration.infoman.InfomanEventInterfaceMBean;
import de.seldelia.rts.configuration.infoman.InfomanEventService;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.interfaces.aci.ACIConfigurationService;
import de.seldelia.rts.configuration.interfaces.aci.ACIConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.ai.AIConfigurationService;
import de.seldelia.rts.configuration.interfaces.ai.AIConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.event.EventInterface;
import de.seldelia.rts.configuration.interfaces.event.EventInterfaceMBean;
import de.seldelia.rts.configuration.interfaces.mi.MIConfigurationService;
import de.seldelia.rts.configuration.interfaces.mi.MIConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationService;
import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceMBean;
import de.seldelia.rts.configuration.map.AirportMap;
import de.seldelia.rts.configuration.map.AirportMapGenerator;
import de.seldelia.rts.configuration.map.AirportMapGeneratorMBean;
import de.seldelia.rts.configuration.map.AirportMapMBean;
import de.seldelia.rts.configuration.monitor.Monitoring;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.rts.configuration.script.CustomScriptCache;
import de.seldelia.rts.configuration.script.CustomScriptCacheMBean;
import de.seldelia.rts.configuration.web.WebUI;
import de.seldelia.rts.configuration.web.WebUIMBean;

import java.lang.management.ManagementFactory;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * Registers the configuration MBeans in the MBean server that MBeanServerLocator finds, under the
 * object names util.service.ServiceFactory looks up. Must run at server start before the first
 * lookup, i.e. before ConfigurationBean.initMBeans(). Registering again leaves registered MBeans as they are.
 */
public final class RTSConfigurationServices {

	/**
	 * Used only to note each new registration at debug level.
	 */
	private static final Log log = LogFactory.getLog(RTSConfigurationServices.class);

	/** service names of the event counters the event servlets and handlers look up */
	public static final String[] MONITORING_SERVICES = { "Events", "GeoEvents", "StateEvents", "UseEvents",
			"NotifyEvents", "KeepAliveEvents", "MeasurementEvents", "ScanmanMsgEvents", "RFIDEvents", "TestEvents",
			"CompressedEvents", "UncompressedEvents", "MultiEvents", "UDPEvents", "UDPDoubleTransmissions",
			"MappingGroovyFailures" };

	/** service names of the event interfaces looked up by name */
	public static final String[] EVENT_INTERFACE_SERVICES = { "EventMappingInterface", "telic" };

	/**
	 * All members are static, so no instances are made.
	 */
	private RTSConfigurationServices() {
	}

	/**
	 * Runs the registrations in the order shown and stops at the first JMException; MBeans
	 * registered before it stay registered, and a later call adds the rest because register skips
	 * names already present. Being synchronized on the class keeps two concurrent calls from
	 * interleaving their check-then-register steps.
	 */
	public static synchronized void registerMBeans() throws JMException {
		MBeanServer server = getMBeanServer();
		// Each JNDI_NAME is passed as the complete object name; for UnitConfigurationMBean it is
		// de.seldelia.rts.configuration:service=UnitConfiguration, the same string
		// getObjectName(UnitConfigurationMBean.class, SERVICE_NAME) builds.
		register(server, new InfomanEventInterface(), InfomanEventInterfaceMBean.class, InfomanEventInterfaceMBean.JNDI_NAME);
		register(server, new InfomanEventService(), InfomanEventServiceMBean.class, InfomanEventServiceMBean.JNDI_NAME);
		register(server, new InfomanConfigurationService(), InfomanConfigurationServiceMBean.class,
				InfomanConfigurationServiceMBean.JNDI_NAME);
		register(server, new AirportMapGenerator(), AirportMapGeneratorMBean.class, AirportMapGeneratorMBean.JNDI_NAME);
		register(server, new AirportMap(), AirportMapMBean.class, AirportMapMBean.JNDI_NAME);
		register(server, new WebUI(), WebUIMBean.class, WebUIMBean.JNDI_NAME);
		register(server, new TelemetryDataConfigurationService(), TelemetryDataConfigurationServiceMBean.class,
				TelemetryDataConfigurationServiceMBean.JNDI_NAME);
		register(server, new MIConfigurationService(), MIConfigurationServiceMBean.class, MIConfigurationServiceMBean.JNDI_NAME);
		register(server, new AIConfigurationService(), AIConfigurationServiceMBean.class, AIConfigurationServiceMBean.JNDI_NAME);
		register(server, new ACIConfigurationService(), ACIConfigurationServiceMBean.class, ACIConfigurationServiceMBean.JNDI_NAME);
		register(server, new UnitConfiguration(), UnitConfigurationMBean.class, UnitConfigurationMBean.JNDI_NAME);
		register(server, new CustomScriptCache(), CustomScriptCacheMBean.class, CustomScriptCacheMBean.JNDI_NAME);
		register(server, new AirportMapMonitor(), AirportMapMonitorMBean.class, AirportMapMonitorMBean.JNDI_NAME);
		// Every name gets its own Monitoring instance under its own object name.
		for (String serviceName : MONITORING_SERVICES) {
			registerMonitoring(serviceName);
		}
		for (String serviceName : EVENT_INTERFACE_SERVICES) {
			// EventInterface gets the name both in its constructor and in its object name.
			registerEventInterface(serviceName);
		}
	}

	/**
	 * Registers an event counter as de.seldelia.rts.configuration.monitor:service=&lt;serviceName&gt;.
	 */
	public static void registerMonitoring(String serviceName) throws JMException {
		// A new Monitoring is built on every call, even when the name is already registered;
		// register then drops it unused.
		register(getMBeanServer(), new Monitoring(), MonitoringMBean.class, getObjectName(MonitoringMBean.class, serviceName));
	}

	/**
	 * Registers an event interface as de.seldelia.rts.configuration.interfaces.event:service=&lt;serviceName&gt;.
	 */
	public static void registerEventInterface(String serviceName) throws JMException {
		register(getMBeanServer(), new EventInterface(serviceName), EventInterfaceMBean.class,
				getObjectName(EventInterfaceMBean.class, serviceName));
	}

	/**
	 * @return the object name ServiceFactory.getService(interfaceClass, serviceName) looks up
	 */
	public static String getObjectName(Class<?> interfaceClass, String serviceName) {
		// The domain is the interface's package name, not its class name, so interfaces of one
		// package share a domain and differ only by service; for example EventInterfaceMBean with
		// telic gives de.seldelia.rts.configuration.interfaces.event:service=telic.
		return interfaceClass.getPackage().getName() + ":service=" + serviceName;
	}

	private static MBeanServer getMBeanServer() {
		// the platform MBean server is created through MBeanServerFactory, so MBeanServerLocator finds it
		ManagementFactory.getPlatformMBeanServer();
		return MBeanServerLocator.locate();
	}

	private static <T> void register(MBeanServer server, T implementation, Class<T> interfaceClass, String objectName)
			throws JMException {
		// A malformed string makes ObjectName throw MalformedObjectNameException, a JMException,
		// before anything is registered.
		ObjectName name = new ObjectName(objectName);
		// registerMBean throws InstanceAlreadyExistsException for a name that is taken; with this
		// check the existing MBean and its state are kept and the new implementation is discarded.
		if (!server.isRegistered(name)) {
			// StandardMBean exposes only the attributes and operations of interfaceClass, so the
			// implementation class does not need to follow the MBean naming convention.
			server.registerMBean(new StandardMBean(implementation, interfaceClass), name);
			log.debug("registered " + name);
		}
	}
}
