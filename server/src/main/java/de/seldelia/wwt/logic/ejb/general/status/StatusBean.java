/*
 * Stateless session bean giving local and remote clients health checks: a no-op ping, a read and a
 * write of a configuration parameter, and a two-write transaction that can be forced to roll back.
 * The data checks all go through the injected configuration bean and, when they write, store the
 * current time as text.
 */
package de.seldelia.wwt.logic.ejb.general.status;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name = "Status")
@Remote(StatusRemote.class)
@Local(StatusLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/Status")
@JndiRemoteBinding(remoteJndiBinding = "rts/Status")
public class StatusBean implements StatusLocal, StatusRemote {

	private static final Log log = LogFactory.getLog(StatusBean.class);
	@EJB
	private ConfigurationLocal configuration = null;

	private static final String TEST_KEY    = "status.testkey";
	private static final String TX1_TEST_KEY = "status.testkey.tx1";
	private static final String TX2_TEST_KEY = "status.testkey.tx2";

	/**
	 * Has no body, so a call that returns only shows that the container can reach and invoke the
	 * bean.
	 */
	@Business(viewType = "both")
	@Override
	public void ping() {
	}

	/**
	 * Read a config param (written on miss)
	 */
	@Business(viewType = "both")
	@Override
	public void ejbReadTest() {
		// A missing key is not treated as a failure; the catch writes the current time so later
		// reads find it.
		try {
			configuration.getParameter(TEST_KEY);
		} catch (ConfigurationParameterNotFoundException ex) {
			configuration.setParameter(TEST_KEY, new java.util.Date().toString());
		}
	}

	/**
	 * Write a config param
	 */
	@Business(viewType = "both")
	@Override
	public void ejbWriteTest() {
		configuration.setParameter(TEST_KEY, new java.util.Date().toString());
	}

	/**
	 * Two writes in a single transaction; throws EJBException to trigger rollback when requested
	 */
	@Business(viewType = "both")
	@Override
	public void ejbTransactionTest(boolean rollback) {
		// One timestamp serves both keys, so after a commit the two stored values match.
		String timestamp = new java.util.Date().toString();
		if (log.isDebugEnabled()) {
			log.debug("ejbTransactionTest() " + timestamp);
		}
		configuration.setParameter(TX1_TEST_KEY, timestamp);
		configuration.setParameter(TX2_TEST_KEY, timestamp);
		// EJBException is a system exception, so the container rolls back the transaction that
		// holds both writes.
		if (rollback) {
			throw new EJBException("TestTXrollback");
		}
	}
}
