package de.seldelia.wwt.logic.servlet.dataOut.rpc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.seldelia.util.connection.LoginResponse;
import de.seldelia.util.rest.server.RunningServer;
import de.seldelia.util.security.LoginUtil;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;

import java.util.HashSet;
import java.util.Set;

import javax.security.auth.login.LoginException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * S7: XML-RPC calls with SimpleXMLRPCClient, each after the servlet's login. Needs the running
 * server (see RunningServer).
 */
public class SimpleXMLRPCTest {

	@BeforeClass
	public static void server() throws Exception {
		RunningServer.assumeRunning();
		RunningServer.seed();
	}

	private static Object call(String method, String password) throws Exception {
		SimpleXMLRPCCall call = SimpleXMLRPCCallFactory.createCall();
		call.setMethod(method);
		call.addParameter("username", RunningServer.USER);
		call.addParameter("password", LoginUtil.createMessageDigest(password.toCharArray()).toCharArray());
		return new SimpleXMLRPCClient(RunningServer.url() + "/simpleXML-RPC").execute(call);
	}

	@Test
	public void loginAndUnitTree() throws Exception {
		assertTrue(((LoginResponse) call("Login", RunningServer.PASSWORD)).isAccessPermitted());
		assertFalse(((LoginResponse) call("Login", "wrong")).isAccessPermitted());

		UnitTreeNodeBean root = (UnitTreeNodeBean) call("GetUnitTree", RunningServer.PASSWORD);
		Set<Long> unitIds = new HashSet<Long>();
		for (UnitTreeNodeBean unit : root.getChildren()) {
			unitIds.add(unit.getUnitId());
		}
		assertTrue(unitIds.contains(101L) && unitIds.contains(102L));

		try {
			call("GetUnitTree", "wrong");
			fail("refusal expected");
		} catch (LoginException ex) {
			// the refusal of the servlet
		}
	}
}
