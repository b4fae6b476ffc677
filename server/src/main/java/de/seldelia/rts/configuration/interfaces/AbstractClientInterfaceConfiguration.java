/*
 * Adds run-time flags and a ping error counter, kept in memory beside the inherited configuration
 * and changed only through these setters, not by pushed parameters.
 */
package de.seldelia.rts.configuration.interfaces;

/**
 * Interface configuration that also keeps the run state of the interface's client connection,
 * shared by all callers of the MBean.
 */
public abstract class AbstractClientInterfaceConfiguration extends AbstractInterfaceConfiguration {

	/**
	 * Each flag is volatile, so a write from one thread is seen by later readers without locking.
	 */
	private volatile boolean clientRegistered;

	private volatile boolean pingReceived;

	private volatile int pingErrorCount;

	private volatile boolean messageSenderStopped;

	private volatile boolean ignoreMessages;

	private volatile boolean onMessageRunning;

	/**
	 * The arguments are passed through unchanged.
	 */
	protected AbstractClientInterfaceConfiguration(String prefixKey, String defaultPrefix) {
		super(prefixKey, defaultPrefix);
	}

	public boolean isClientRegistered() {
		return clientRegistered;
	}

	public void setClientRegistered(boolean clientRegistered) {
		this.clientRegistered = clientRegistered;
	}

	public boolean isPingReceived() {
		return pingReceived;
	}

	public void setPingReceived(boolean pingReceived) {
		this.pingReceived = pingReceived;
	}

	/**
	 * Reads without the lock, so it may return a count from just before a concurrent increment.
	 */
	public int getPingErrorCount() {
		return pingErrorCount;
	}

	/**
	 * Shares the instance lock with incPingErrorCount, so a reset cannot interleave with an
	 * increment and be lost.
	 */
	public synchronized void setPingErrorCount(int pingErrorCount) {
		this.pingErrorCount = pingErrorCount;
	}

	/**
	 * Synchronized because ++ is a read, add and write that volatile alone does not make atomic;
	 * two unsynchronized increments could yield one.
	 */
	public synchronized void incPingErrorCount() {
		pingErrorCount++;
	}

	public boolean isMessageSenderStopped() {
		return messageSenderStopped;
	}

	public void setMessageSenderStopped(boolean messageSenderStopped) {
		this.messageSenderStopped = messageSenderStopped;
	}

	public boolean isIgnoreMessages() {
		return ignoreMessages;
	}

	public void setIgnoreMessages(boolean ignoreMessages) {
		this.ignoreMessages = ignoreMessages;
	}

	public boolean isOnMessageRunning() {
		return onMessageRunning;
	}

	public void setOnMessageRunning(boolean onMessageRunning) {
		this.onMessageRunning = onMessageRunning;
	}
}
