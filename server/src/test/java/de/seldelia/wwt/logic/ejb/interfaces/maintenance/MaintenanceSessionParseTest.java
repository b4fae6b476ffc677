/*
 * Checks the answers a maintenance session bean, run outside the container, builds for an inactive
 * interface, malformed XML, a missing method and an unknown unit. It also checks the due-date
 * forecast of the maintenance planning. The MBean registration and default settings are loaded
 * once for the class. Each switch of the active flag first pushes the defaults again, then sets
 * the flag, so every check starts from the same settings.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.seldelia.rts.configuration.RTSConfiguration;
import de.seldelia.rts.configuration.interfaces.mi.MIConfigurationServiceMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.InterfaceTestConfiguration;
import de.seldelia.wwt.logic.web.maintenance.MaintenanceDueDate;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Properties;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A maintenance client message as MaintenanceAdapterMessageBean hands it on (parseXML) gets
 * the answer the interface builds: not active, malformed, no method, a service status for a unit
 * the unit facade doesn't know; maintenance planning
 * forecasts a due date from the hours left and the average engine hours a day.
 */
public class MaintenanceSessionParseTest {

	/**
	 * Static and shared by both tests; the registered-client flag is set back in a finally block
	 * so it does not carry over.
	 */
	private static MIConfigurationServiceMBean miConfiguration;

	@BeforeClass
	public static void registerMBeans() throws Exception {
		// Runs once before any test; `start` also installs the JNDI factory used by the bean.
		InterfaceTestConfiguration.start(new Properties());
		miConfiguration = ServiceFactory.getInstance().getService(MIConfigurationServiceMBean.class);
	}

	private static void setActive(boolean active) {
		// Pushing first resets the MBean to the shipped settings, so only the flag set next
		// differs.
		InterfaceTestConfiguration.push((RTSConfiguration) miConfiguration);
		((RTSConfiguration) miConfiguration).configuraitonUpdate("de.seldelia.mi.active", Boolean.toString(active));
	}

	@Test
	public void answers() throws Exception {
		MaintenanceSessionBean session = new MaintenanceSessionBean();

		setActive(false);
		// An inactive interface still echoes the request id.
		String notActive = session.parseXML("<maintClientMsg id=\"7\"><ping/></maintClientMsg>");
		assertTrue(notActive, notActive.contains("id=\"7\"") && notActive.contains("<code>InterfaceNotActive</code>"));

		setActive(true);
		// The id cannot be read from a broken message, so -1 is answered.
		String malformed = session.parseXML("<maintClientMsg id=\"8\"><register>");
		assertTrue(malformed, malformed.contains("id=\"-1\"") && malformed.contains("<code>XMLParse</code>"));

		// Well-formed, but with no method element inside.
		String noMethod = session.parseXML("<maintClientMsg id=\"9\"/>");
		assertTrue(noMethod, noMethod.contains("id=\"9\"") && noMethod.contains("<code>MissingMethod</code>"));

		Field unitFacade = MaintenanceSessionBean.class.getDeclaredField("unitFacade");
		unitFacade.setAccessible(true);
		// Every unit facade call returns null, so the unit is never found.
		unitFacade.set(session, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UnitFacadeLocal.class },
				(proxy, method, args) -> null));
		// Registration is switched on, apparently so the service status request gets as far as the
		// unit lookup.
		miConfiguration.setClientRegistered(true);
		try {
			String unknownUnit = session.parseXML("<maintClientMsg id=\"10\"><setServiceStatus seldeliaUnitId=\"1609999\">"
					+ "<stateField available=\"true\"/></setServiceStatus></maintClientMsg>");
			assertTrue(unknownUnit, unknownUnit.contains("id=\"10\"") && unknownUnit.contains("<code>UnitNotFound</code>"));
		} finally {
			miConfiguration.setClientRegistered(false);
		}
	}

	@Test
	public void forecastFromEngineHours() {
		DateTime now = new DateTime(2026, 12, 1, 0, 0);
		MaintenanceDueDate dueDate = new MaintenanceDueDate(8f, Integer.valueOf(80), Integer.valueOf(500), now, null, null);
		// The expected 10 is the 80 remaining divided by the 8 a day.
		assertEquals(Integer.valueOf(10), dueDate.getDaysToMaintenance());
		// The forecast date is `now` plus those 10 days, in milliseconds.
		assertEquals(now.plusDays(10).getMillis(), dueDate.getDateForMaintenance().longValue());
		// A negative remainder, -5, counts as overdue.
		assertTrue(new MaintenanceDueDate(8f, Integer.valueOf(-5), Integer.valueOf(500), now, null, null).isOverdue());
	}
}
