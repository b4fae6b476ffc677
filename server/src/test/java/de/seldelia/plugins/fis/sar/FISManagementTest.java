package de.seldelia.plugins.fis.sar;

import static org.junit.Assert.assertEquals;

import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.InterfaceTestConfiguration;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * S15: the FISManagement MBean, registered and created as the host does it at start, runs a FIS
 * message (testFISMessageProcessor over JMX) through the FISMessageProcessor script active for
 * the entry point interfaces.fis.FISMessageService.
 */
public class FISManagementTest {

	private static final String SCRIPT = "class Recorder implements de.seldelia.wwt.logic.ejb.interfaces.fis.FISMessageProcessor {\n"
			+ "  void init() {}\n"
			+ "  String processXML(String xml) { System.setProperty('fis.test.message', xml); 'done' }\n"
			+ "}\n";

	@Test
	public void messageReachesProcessorScript() throws Exception {
		InterfaceTestConfiguration.start(new Properties());
		final CustomScript script = new CustomScript();
		script.setScriptId(Integer.valueOf(1));
		script.setLanguage("Groovy");
		script.setEntryPoint("interfaces.fis.FISMessageService");
		script.setSource(SCRIPT.getBytes("UTF-8"));
		InterfaceTestConfiguration.bind("rts/CustomScriptFacade/local", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { CustomScriptFacadeLocal.class },
				(proxy, method, args) -> "getActiveScriptsByEntryPointForAllUnits".equals(method.getName())
						&& script.getEntryPoint().equals(args[0]) ? Collections.singletonList(script) : null));

		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName(FISManagementMBean.JNDI_NAME);
		if (!server.isRegistered(name)) {
			server.registerMBean(new FISManagement(), name);
		}
		server.invoke(name, "create", new Object[0], new String[0]);
		String xml = "<MSG><MSGSTREAM_OUT/></MSG>";
		server.invoke(name, "testFISMessageProcessor", new Object[] { xml }, new String[] { String.class.getName() });
		assertEquals(xml, System.getProperty("fis.test.message"));
	}
}
