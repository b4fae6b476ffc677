package de.seldelia.rts.configuration.monitor;

/**
 * Counter of one kind of event, registered as de.seldelia.rts.configuration.monitor:service=&lt;name&gt;.
 */
public interface MonitoringMBean {

	public static final String SERVICE_NAME = "Monitoring";

	public void increment();

	public void increment(int count);

	public long getCount();
}
