/*
 * Checks that configuration pushed into the registered MBeans through ServiceFactory proxies
 * changes what their getters report, and that the airport map monitor publishes recorded clients
 * as a JMX attribute. Registration runs once before both tests, and each test then looks its
 * services up through the ServiceFactory singleton. The second test reads the monitor's attribute
 * through the platform MBean server, not through the proxy, so it checks what JMX itself exposes.
 */
package de.seldelia.rts.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.seldelia.configurator.airportmap.AirportMapMonitorMBean;
import de.seldelia.rts.configuration.infoman.InfomanEventInterfaceMBean;
import de.seldelia.rts.configuration.map.AirportMapMBean;
import de.seldelia.util.service.ServiceFactory;

import java.lang.management.ManagementFactory;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration push (as ConfigurationBean does it) reaches the registered MBeans, seen through ServiceFactory;
 * the airport map monitor shows the clients recorded in it.
 */
public class RTSConfigurationPushTest {

	/**
	 * Runs once, before both tests, so that the ServiceFactory lookups below find the MBeans
	 * already registered.
	 */
	@BeforeClass
	public static void registerMBeans() throws Exception {
		RTSConfigurationServices.registerMBeans();
	}

	@Test
	public void initUpdateAndRemoveReachTheMBean() throws Exception {
		// pushed through one proxy, read through another: both reach the one registered MBean
		RTSConfiguration configuration = (RTSConfiguration) ServiceFactory.getInstance().getService(InfomanEventInterfaceMBean.class);
		// The proxy from the line above must also implement RTSConfiguration, or its cast fails
		// with a ClassCastException before anything is pushed.
		InfomanEventInterfaceMBean infomanEventInterface = ServiceFactory.getInstance().getService(InfomanEventInterfaceMBean.class);

		Properties properties = new Properties();
		properties.setProperty("infoman.event.udp.port", "4711");
		properties.setProperty("infoman.event.udp.disabled", "true");
		// configurationInit takes the whole property set: the port string must come back as the
		// int 4711 and the string true as the boolean true.
		configuration.configurationInit(properties);
		assertEquals(4711, infomanEventInterface.getUDPPort());
		assertTrue(infomanEventInterface.isUDPEventsDisabled());

		// An update names a single key and value, and the very next getter call must already see
		// 4712.
		configuration.configuraitonUpdate("infoman.event.udp.port", "4712");
		assertEquals(4712, infomanEventInterface.getUDPPort());

		// Removing the key must bring the flag back to false, the same value an empty init gives,
		// as the airport map check below shows.
		configuration.configurationRemove("infoman.event.udp.disabled");
		assertFalse(infomanEventInterface.isUDPEventsDisabled());

		AirportMapMBean airportMap = ServiceFactory.getInstance().getService(AirportMapMBean.class);
		// An empty property set must give the default, with clients not disabled.
		airportMap.configurationInit(new Properties());
		assertFalse(airportMap.isClientsDisabled());
		// Here the push goes through the AirportMapMBean interface itself rather than through a
		// cast to RTSConfiguration.
		airportMap.configuraitonUpdate("airportmap.clients.disabled", "true");
		assertTrue(airportMap.isClientsDisabled());
	}

	@Test
	public void airportMapMonitorShowsTheConnectedClients() throws Exception {
		// recorded as MapProxyFactory records a map client, read as an operator reads it over JMX
		AirportMapMonitorMBean monitor = ServiceFactory.getInstance().getService(AirportMapMonitorMBean.class);
		// Properties recorded for client c1, one of them a password key that the JMX view must not
		// show.
		Properties clientValues = new Properties();
		clientValues.setProperty("TypeOfInterest", "units");
		clientValues.setProperty("password", "admin");
		monitor.setAirportMapUser("c1", clientValues);
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		// The ObjectName comes from the monitor's own name constant, so the attribute is read the
		// way a JMX console would read it.
		ObjectName name = new ObjectName(AirportMapMonitorMBean.JNDI_NAME);
		// The attribute AirportMapUsers maps each client id to that client's properties; c1 must
		// be one of its keys.
		Properties shown = (Properties) ((Map<?, ?>) server.getAttribute(name, "AirportMapUsers")).get("c1");
		assertEquals("units", shown.getProperty("TypeOfInterest"));
		assertFalse(shown.containsKey("password"));
		// After removal the attribute map must be empty, which holds only if no other client was
		// recorded in the monitor before.
		monitor.removeAirportMapUser("c1");
		assertTrue(((Map<?, ?>) server.getAttribute(name, "AirportMapUsers")).isEmpty());
	}
}
