/*
 * Feeds raw assignment messages to a bean built outside the container and checks the answers for
 * an inactive interface and for malformed XML. The configuration comes from the shipped defaults
 * through `InterfaceTestConfiguration`, pushed into the assignment MBean before the bean is used.
 */
package de.seldelia.wwt.logic.ejb.interfaces.assignment;

import static org.junit.Assert.assertTrue;

import de.seldelia.rts.configuration.RTSConfiguration;
import de.seldelia.rts.configuration.interfaces.ai.AIConfigurationServiceMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.interfaces.InterfaceTestConfiguration;

import java.util.Properties;

import org.junit.Test;

/**
 * An assignment message as the peer sends it (AssignmentSession.parseXML) gets the answer the
 * interface builds: not active, malformed.
 */
public class AssignmentSessionParseTest {

	@Test
	public void answers() throws Exception {
		InterfaceTestConfiguration.start(new Properties());
		// The service factory hands back the MBean registered by `start`; it must hold the
		// settings before `parseXML` reads them.
		RTSConfiguration aiConfiguration = (RTSConfiguration) ServiceFactory.getInstance().getService(AIConfigurationServiceMBean.class);
		InterfaceTestConfiguration.push(aiConfiguration);
		AssignmentSessionBean session = new AssignmentSessionBean();

		// Expecting "not active" relies on the shipped defaults leaving the interface off.
		String notActive = session.parseXML("<assignmentMsg id=\"3\"><unitName>car 1</unitName><timestamp>2026-12-17T10:00:00</timestamp>"
				+ "<assigned>true</assigned><remark>r</remark></assignmentMsg>");
		assertTrue(notActive, notActive.contains("id=\"3\"") && notActive.contains("<successful>false</successful>")
				&& notActive.contains("Assignment interface is not active!"));

		// Only after switching it on does parsing run, so malformed input now gets a parse error;
		// the id is unreadable and the answer carries -1.
		aiConfiguration.configuraitonUpdate("de.seldelia.ai.active", "true");
		String malformed = session.parseXML("<assignmentMsg id=\"4\">");
		assertTrue(malformed, malformed.contains("id=\"-1\"") && malformed.contains("could not parse xml"));
	}
}
