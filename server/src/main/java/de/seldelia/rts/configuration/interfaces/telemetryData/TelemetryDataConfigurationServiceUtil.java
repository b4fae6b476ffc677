package de.seldelia.rts.configuration.interfaces.telemetryData;

import de.seldelia.util.service.ServiceFactory;

import javax.management.MalformedObjectNameException;

public class TelemetryDataConfigurationServiceUtil {

	/**
	 * @return proxy of the telemetry data configuration MBean registered in this virtual machine
	 */
	public static TelemetryDataConfigurationServiceMBean getMBean() throws MalformedObjectNameException {
		return ServiceFactory.getInstance().getMBeanProxy(TelemetryDataConfigurationServiceMBean.class,
				TelemetryDataConfigurationServiceMBean.JNDI_NAME);
	}
}
