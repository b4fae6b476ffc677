package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Element;

/**
 * This class represents a beginStockPart message which can be sent to the
 * telemetry data interface to begin synchronization tasks.
 *
 *
 */
public class BeginStockPart extends XMLDocument {
	private static final Log log = LogFactory.getLog(BeginStockPart.class);

	/**
	 * configuration object
	 */
	private TDIConfiguration config = TDIConfiguration.getInstance();

	/**
	 * event type of the telegram
	 */
	Enums.EventType eventType;


	/**
	 * constructor
	 *
	 * @param eventType
	 */
	public BeginStockPart(Enums.EventType eventType) {
		this.eventType = eventType;

		// Tag and attribute names come from the configuration. eventType is written with
		// toString(), so a null event type throws NullPointerException here.
		Element rootElement = new Element(config.getString("xml.beginStockPart.xmlName"));
		doc.setRootElement(rootElement);

		rootElement.setAttribute(config.getString("xml.beginStockPart.eventType.xmlName"), eventType.toString());
	}

}
