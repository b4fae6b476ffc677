/*
 * Supplies the human-readable JMX metadata for the FIS management service. StandardMBean calls
 * these overridden hooks while building its MBeanInfo. Operations and parameters are matched by
 * operation name, and parameters also by position. Anything not listed falls back to
 * StandardMBean's own defaults.
 */
package de.seldelia.plugins.fis.sar;

import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public class FISManagementMBeanJavadoc extends StandardMBean {

	public FISManagementMBeanJavadoc(Class mbeanInterface)
			throws NotCompliantMBeanException {
		super(mbeanInterface);
	}

	public FISManagementMBeanJavadoc(Object implementation, Class mbeanInterface)
			throws NotCompliantMBeanException {
		super(implementation, mbeanInterface);
	}

	/**
	 * Returns an empty string, so the service as a whole shows no description in JMX consoles.
	 */
	@Override
	protected String getDescription(MBeanInfo info) {
		// Service class
		return "";
	}

	@Override
	protected String getDescription(MBeanOperationInfo info) {
		String description = "";
		// Matching is by name only, so any overloads sharing a name would share one description.
		if (info.getName().equals("initFISMessageService")) {
			description = "Initialize the FISMessageService.";
		} else if (info.getName().equals("initACIMessageService")) {
			description = "Initialize the ACIMessageService.";
		} else if (info.getName().equals("testFISMessageProcessor")) {
			description = "Test the FISMessageProcessor by sending an xml message.";
		} else if (info.getName().equals("testACIMessageProcessor")) {
			description = "Test the ACIMessageProcessor by sending an xml message.";
		} else if (info.getName().equals("create")) {
			// create and destroy get an empty description instead of the StandardMBean default
			// text.
			description = "";
		} else if (info.getName().equals("destroy")) {
			description = "";
		} else {
			// Operations not listed above keep the description StandardMBean would give them.
			description = super.getDescription(info);
		}

		return description;
	}

	@Override
	protected String getDescription(MBeanOperationInfo op,
			MBeanParameterInfo param, int sequence) {
		String description = "";
		// Sequence is the zero-based parameter position; both test operations take a single
		// String, so position 0 is their only parameter.
		if (op.getName().equals("testFISMessageProcessor") && sequence == 0) {
			description = "the xml message to test the interface";
		} else if (op.getName().equals("testACIMessageProcessor")
				&& sequence == 0) {
			description = "the xml message to test the interface";
		} else {
			description = super.getDescription(op, param, sequence);
		}
		return description;
	}

	@Override
	protected String getParameterName(MBeanOperationInfo op,
			MBeanParameterInfo param, int sequence) {
		String parameterName = "";
		// Reports "xml" instead of the name StandardMBean would otherwise show, so consoles label
		// the input field meaningfully.
		if (op.getName().equals("testFISMessageProcessor") && sequence == 0) {
			parameterName = "xml";
		} else if (op.getName().equals("testACIMessageProcessor")
				&& sequence == 0) {
			parameterName = "xml";
		} else {
			// Other operations or positions keep StandardMBean's default parameter name.
			parameterName = super.getParameterName(op, param, sequence);
		}
		return parameterName;
	}

}
