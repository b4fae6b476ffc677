package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;

import org.jdom.Document;
import org.jdom.Element;

/**
 * This class represents a ping message which can be sent to the
 * telemetry data interface.
 *
 *
 */
public class Ping extends XMLDocument {

	/**
	 * configuration object
	 */
	private TDIConfiguration config = TDIConfiguration.getInstance();

	/**
	 * root element of the ping message
	 */
	private Element errorMessageElement;





	/**
	 * Replaces the inherited doc with a fresh Document whose only content is the root named by
	 * xml.ping.xmlName.
	 */
	public Ping() {
		this.doc = new Document();

		errorMessageElement = new Element(config.getString("xml.ping.xmlName"));
		doc.setRootElement(errorMessageElement);
	}

}
