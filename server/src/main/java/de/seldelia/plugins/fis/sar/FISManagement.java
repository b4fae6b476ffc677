/*
 * JBoss service MBean that runs the FIS and ACI message services through JMX. create() fetches
 * both service instances through getINSTANCE, but each service's init() runs only when its init
 * operation is invoked. The test operations hand a raw XML string to the matching processor.
 * destroy() clears both references, so a test operation invoked after destroy dereferences null.
 */
package de.seldelia.plugins.fis.sar;

import de.seldelia.wwt.logic.ejb.interfaces.accessControl.ACIMessageService;
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISMessageService;

import javax.management.NotCompliantMBeanException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

@Service(objectName = "de.seldelia.plugins.fis.sar:service=FISManagement")
@Management(FISManagementMBean.class)
public class FISManagement extends FISManagementMBeanJavadoc implements FISManagementMBean {

	private static final Log log = LogFactory.getLog(FISManagement.class);
	private FISMessageService fisMessageService;
	private ACIMessageService aciMessageService;

	public FISManagement() throws NotCompliantMBeanException {
		// Passing the management interface lets StandardMBean build the exposed operations from
		// FISManagementMBean by reflection, with descriptions supplied by the superclass.
		super(FISManagementMBean.class);
	}

	@Override
	public void initFISMessageService() {
		fisMessageService = FISMessageService.getINSTANCE();
		// init() is called only from this operation, not from create, so the service stays
		// uninitialized until an operator invokes it.
		fisMessageService.init();
	}

	@Override
	public void initACIMessageService() {
		aciMessageService = ACIMessageService.getINSTANCE();
		aciMessageService.init();
	}

	@Override
	public void testFISMessageProcessor(String xml) {
		// Uses the reference set by create or initFISMessageService, whichever ran last.
		fisMessageService.processFISMessage(xml);
	}

	@Override
	public void testACIMessageProcessor(String xml) {
		aciMessageService.processMessage(xml);
	}

	@Override
	public void create() throws Exception {
		fisMessageService = FISMessageService.getINSTANCE();
		aciMessageService = ACIMessageService.getINSTANCE();
	}

	@Override
	public void destroy() {
		fisMessageService = null;
		aciMessageService = null;
	}
}
