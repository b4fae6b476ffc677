package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Element;

/**
 * This class represents a endStockPart message which can be sent to the
 * telemetry data interface to end synchronization tasks.
 *
 *
 */
public class EndStockPart extends XMLDocument {
	private static final Log log = LogFactory.getLog(EndStockPart.class);

	/**
	 * configuration object
	 */
	private TDIConfiguration config = TDIConfiguration.getInstance();

	/**
	 * event type of the telegram
	 */
	Enums.EventType eventType;

	/**
	 * optional from value
	 */
	private long from;

	/**
	 * optional until value
	 */
	private long until;


	/**
	 * constructor
	 * optional parameters "from" and "until" will be set
	 *
	 * @param eventType
	 */
	public EndStockPart(Enums.EventType eventType, long from, long until) {
		// The root must exist before the setters run, because each setter writes its attribute
		// onto doc.getRootElement().
		Element rootElement = new Element(config.getString("xml.endStockPart.xmlName"));
		doc.setRootElement(rootElement);

		setEventType(eventType);
		setFrom(from);
		setUntil(until);
	}


	/**
	 * constructor
	 *
	 * @param eventType
	 */
	public EndStockPart(Enums.EventType eventType) {
		// Without from and until, neither attribute is written and both fields stay 0.
		Element rootElement = new Element(config.getString("xml.endStockPart.xmlName"));
		doc.setRootElement(rootElement);

		setEventType(eventType);
	}


	/**
	 * @return the eventType
	 */
	public Enums.EventType getEventType() {
		return eventType;
	}

	/**
	 * @param eventType the eventType to set
	 */
	public void setEventType(Enums.EventType eventType) {
		this.eventType = eventType;

		// Calling this again overwrites the same attribute instead of adding another.
		doc.getRootElement().setAttribute(config.getString("xml.endStockPart.eventType.xmlName"), eventType.toString());
	}

	/**
	 * @return the from
	 */
	public long getFrom() {
		return from;
	}

	/**
	 * @param from the from to set
	 */
	public void setFrom(long from) {
		this.from = from;

		// Written as a plain decimal via Long.toString, e.g. 1500 becomes "1500".
		doc.getRootElement().setAttribute(config.getString("xml.endStockPart.from.xmlName"), Long.toString(from));
	}

	/**
	 * @return the until
	 */
	public long getUntil() {
		return until;
	}

	/**
	 * @param until the until value to set
	 */
	public void setUntil(long until) {
		this.until = until;

		doc.getRootElement().setAttribute(config.getString("xml.endStockPart.until.xmlName"), Long.toString(until));
	}

}
