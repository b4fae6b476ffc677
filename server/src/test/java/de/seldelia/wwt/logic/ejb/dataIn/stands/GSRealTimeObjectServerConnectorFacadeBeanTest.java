/*
 * Drives readDataFromGSRealTimeSystem through a subclass that replaces the socket steps.
 * Connecting only counts the call and sets connectionEstablished, the length is four zero bytes,
 * both writes return true and reads return "answer". The test expects that answer and exactly two
 * connects.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands;

import static org.junit.Assert.assertEquals;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * An object server that takes the connection but rejects every write: the request reconnects and
 * writes once more, then reads the answer instead of reconnecting for ever.
 */
public class GSRealTimeObjectServerConnectorFacadeBeanTest {

	private static class RejectingObjectServer extends GSRealTimeObjectServerConnectorFacadeBean {
		int connects;

		RejectingObjectServer() {
			// Every configuration call returns the Integer 4711, whatever it asks for.
			configurationBean = (ConfigurationLocal) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { ConfigurationLocal.class }, (proxy, method, args) -> 4711);
		}

		@Override
		protected void establishSocketConnection() {
			connects++;
			connectionEstablished = true;
		}

		@Override
		protected byte[] getLengthOfText(String file) {
			return new byte[4];
		}

		@Override
		protected boolean writeSocketData(byte[] transferData) {
			return true;
		}

		@Override
		protected boolean writeSocketData(String transferData) {
			return true;
		}

		@Override
		protected String readSocketData(boolean terminateConnection) {
			return "answer";
		}
	}

	@Test(timeout = 10000)
	public void rejectedWritesReconnectOnceAndReadTheAnswer() throws Exception {
		RejectingObjectServer bean = new RejectingObjectServer();
		assertEquals("answer", bean.readDataFromGSRealTimeSystem());
		// Two connects mean the first connect plus one reconnect, no more.
		assertEquals(2, bean.connects);
	}
}
