/*
 * Management interface whose methods become the JMX operations of the FIS service.
 */
package de.seldelia.plugins.fis.sar;

public interface FISManagementMBean {

	public static final String JNDI_NAME = "de.seldelia.plugins.fis.sar:service=FISManagement";

	public void initFISMessageService();
	
	public void initACIMessageService();

	public void testFISMessageProcessor(String xml);
	
	public void testACIMessageProcessor(String xml);

	public void create() throws Exception;

	public void destroy() throws Exception;

}
