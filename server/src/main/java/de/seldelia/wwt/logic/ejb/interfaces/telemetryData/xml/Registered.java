package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Element;

/**
 * This class represents a registered message which can be sent to the
 * telemetry data interface.
 *
 *
 */
public class Registered extends XMLDocument {

	@SuppressWarnings("unused")
    private static final Log log = LogFactory.getLog(Registered.class);

	/**
	 * configuration object
	 */
	@SuppressWarnings("unused")
    private TDIConfiguration config = TDIConfiguration.getInstance();

	/**
	 * event type of the telegram
	 */
	Enums.EventType eventType;


	/**
	 * constructor
	 */
	public Registered() {
		this.eventType = eventType;

		// The root name is the fixed string "registered" and is not read from the configuration
		// like the other messages.
		Element rootElement = new Element("registered");
		doc.setRootElement(rootElement);
	}

}
