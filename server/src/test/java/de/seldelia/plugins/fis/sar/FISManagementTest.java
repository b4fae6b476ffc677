/*
 * Runs FIS messages through the FISManagement MBean on the platform MBean server inside an
 * InterfaceTestConfiguration, whose bound proxies replace the script facade and FISFacade. One
 * test uses an inline Groovy processor that records the message in a system property. Another uses
 * the shipped flight processor script and collects the flights passed to saveFlight. A third
 * parses a stands document directly with AllStandsXMLParserFacadeBean. For every message, send
 * registers the MBean once per JVM and then calls create, initFISMessageService and
 * testFISMessageProcessor in that order.
 */
package de.seldelia.plugins.fis.sar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.logic.ejb.dataIn.stands.parser.AllStandsXMLParserFacadeBean;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.InterfaceTestConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISFacadeLocal;

import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * The FISManagement MBean, registered and created as the host does it at start, runs a FIS
 * message (testFISMessageProcessor over JMX) through the FISMessageProcessor script active for
 * the entry point interfaces.fis.FISMessageService.
 */
public class FISManagementTest {

	/**
	 * processXML stores the message it received in the system property fis.test.message and
	 * returns 'done', which lets the test see what reached the script.
	 */
	private static final String SCRIPT = "class Recorder implements de.seldelia.wwt.logic.ejb.interfaces.fis.FISMessageProcessor {\n"
			+ "  void init() {}\n"
			+ "  String processXML(String xml) { System.setProperty('fis.test.message', xml); 'done' }\n"
			+ "}\n";

	@Test
	public void messageReachesProcessorScript() throws Exception {
		// Each test starts the configuration with empty properties before binding its proxies.
		InterfaceTestConfiguration.start(new Properties());
		final CustomScript script = new CustomScript();
		script.setScriptId(Integer.valueOf(1));
		script.setLanguage("Groovy");
		script.setEntryPoint("interfaces.fis.FISMessageService");
		script.setSource(SCRIPT.getBytes("UTF-8"));
		// The proxy answers only getActiveScriptsByEntryPointForAllUnits for this entry point; any
		// other call or entry point gets null.
		InterfaceTestConfiguration.bind("rts/CustomScriptFacade/local", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { CustomScriptFacadeLocal.class },
				(proxy, method, args) -> "getActiveScriptsByEntryPointForAllUnits".equals(method.getName())
						&& script.getEntryPoint().equals(args[0]) ? Collections.singletonList(script) : null));

		String xml = "<MSG><MSGSTREAM_OUT/></MSG>";
		send(xml);
		// The system property is shared by the whole JVM, so the value read here is whatever a
		// script stored last.
		assertEquals(xml, System.getProperty("fis.test.message"));
	}

	/**
	 * The shipped processor script (scripts/FISFlightMessageProcessor.groovy, installed by
	 * sql/fis-message-processor-script.sql) hands the flight of each FIS flight MSG to FISFacade.saveFlight;
	 * a message that is no MSG stores nothing.
	 */
	@Test
	public void flightMessagesReachFISFacade() throws Exception {
		InterfaceTestConfiguration.start(new Properties());
		final CustomScript script = new CustomScript();
		script.setScriptId(Integer.valueOf(2));
		script.setLanguage("Groovy");
		script.setEntryPoint("interfaces.fis.FISMessageService");
		try (InputStream in = getClass().getResourceAsStream("/scripts/FISFlightMessageProcessor.groovy")) {
			script.setSource(in.readAllBytes());
		}
		InterfaceTestConfiguration.bind("rts/CustomScriptFacade/local", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { CustomScriptFacadeLocal.class },
				(proxy, method, args) -> "getActiveScriptsByEntryPointForAllUnits".equals(method.getName())
						&& script.getEntryPoint().equals(args[0]) ? Collections.singletonList(script) : null));
		// Filled in call order by the FISFacade proxy, so index 0 holds the first message's
		// flight.
		final List<FISFlight> saved = new ArrayList<FISFlight>();
		InterfaceTestConfiguration.bind("wwt/FISFacade/local", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { FISFacadeLocal.class }, (proxy, method, args) -> {
					// Only saveFlight is recorded; every other FISFacade method returns null.
					if ("saveFlight".equals(method.getName())) {
						return saved.add((FISFlight) args[0]);
					}
					return null;
				}));

		send(flight("900001", "LH 400", "A", "<STOA>20261217060000</STOA><STOD></STOD>"));
		send(flight("900002", "LH 401", "D", "<STOA></STOA><STOD>20261217090000</STOD>"));
		// This message is cut off inside TIMESTAMP, and the count of two below shows that it saved
		// no flight.
		send("<MSG><MSGSTREAM_OUT><INFOBJ_GENERIC_FLIGHT><TIMESTAMP>2026");

		assertEquals(2, saved.size());
		assertEquals("900001", saved.get(0).getUniqueFlightNumber());
		assertEquals("LH 400", saved.get(0).getFlightNumber());
		assertEquals("A", saved.get(0).getMovementType());
		// Scheduled time as epoch milliseconds parsed from the STOA text; the pair key, origin and
		// aircraft type come from RKEY, ORG3 and ACT5.
		assertEquals(1797487200000L, saved.get(0).getScheduledTime());
		assertEquals("R900", saved.get(0).getPairKey());
		assertEquals("JFK", saved.get(0).getOrigin());
		assertEquals("A388", saved.get(0).getAircraftType());
		assertEquals("900002", saved.get(1).getUniqueFlightNumber());
		assertEquals("D", saved.get(1).getMovementType());
		// Taken from STOD for the departure: 1797498000000 − 1797487200000 = 10800000 ms, three
		// hours, matching 09:00 against the arrival's 06:00 on the same day.
		assertEquals(1797498000000L, saved.get(1).getScheduledTime());
	}

	/**
	 * A stands document whose start time has no seconds is still parsed, also when the informant
	 * could not be looked up.
	 */
	@Test
	public void standsDocumentWithTimeWithoutSeconds() {
		// The only check is that parsing returns non-null for a start time without seconds next to
		// an end time that has them.
		assertNotNull(new AllStandsXMLParserFacadeBean().parseXMLDocument("<MbOs><Res><ROs><RO><I N=\"oid\" V=\"900001\"/>"
				+ "<I N=\"st\" V=\"2026-12-17T06:00\"/><I N=\"et\" V=\"2026-12-17T07:00:00\"/></RO></ROs></Res></MbOs>"));
	}

	/**
	 * Builds a flight MSG with fixed pair key R900, origin JFK and flight number 400; scheduled
	 * holds both the STOA and the STOD element.
	 */
	private static String flight(String uaft, String flno, String adid, String scheduled) {
		return "<MSG><MSGSTREAM_OUT><INFOBJ_GENERIC_FLIGHT><TIMESTAMP>20261217020000</TIMESTAMP><ACTIONTYPE>U</ACTIONTYPE><UAFT>" + uaft
				+ "</UAFT></INFOBJ_GENERIC_FLIGHT><MSGOBJECTS><INFOBJ_FLIGHT><FLNO>" + flno + "</FLNO><ALC2>LH</ALC2><ALC3>DLH</ALC3><FLTN>400</FLTN><FLNS/>"
				+ scheduled + "<ADID>" + adid + "</ADID><RKEY>R900</RKEY><ORG3>JFK</ORG3><ACT5>A388</ACT5></INFOBJ_FLIGHT></MSGOBJECTS></MSGSTREAM_OUT></MSG>";
	}

	/** the MBean, registered and created as the host does it, (re)loads the scripts and runs the message */
	private static void send(String xml) throws Exception {
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName(FISManagementMBean.JNDI_NAME);
		// The platform MBean server lives as long as the JVM, and registerMBean throws when the
		// name is already taken, so later sends reuse the first instance.
		if (!server.isRegistered(name)) {
			server.registerMBean(new FISManagement(), name);
		}
		// Called before every message, not only at registration, because the MBean instance
		// outlives each test while the bound proxies change from test to test.
		server.invoke(name, "create", new Object[0], new String[0]);
		server.invoke(name, "initFISMessageService", new Object[0], new String[0]);
		// JMX uses the signature array to pick the operation; the single String argument is the
		// message.
		server.invoke(name, "testFISMessageProcessor", new Object[] { xml }, new String[] { String.class.getName() });
	}
}
