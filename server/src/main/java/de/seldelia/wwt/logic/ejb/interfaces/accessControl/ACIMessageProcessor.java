/*
 * Scripted ACI handler: the service calls init once after loading, then calls processXML for each
 * message.
 */
package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

public interface ACIMessageProcessor {
	void init();
	String processXML(String xml);
}
