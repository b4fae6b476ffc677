package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the SAX handlers for incoming telegrams. Every attribute (name, value) and every element
 * (name, its own text) of the telegram is passed to checkElementOrAttribute, where the subclass
 * picks the values it needs into result.
 */
public abstract class AbstractTelegramHandler extends DefaultHandler {

	/** configuration of the telemetry data interface */
	protected TDIConfiguration config = TDIConfiguration.getInstance();

	/** values found in the telegram, filled by the subclass */
	protected HashMap<String, Object> result = new HashMap<String, Object>();

	/** text of the open elements */
	private Deque<StringBuilder> texts = new ArrayDeque<StringBuilder>();

	/**
	 * called for each attribute and each element of the telegram
	 * 
	 * @param name name of the element or attribute
	 * @param content value of the attribute or text of the element
	 */
	public abstract void checkElementOrAttribute(String name, String content);

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		texts.push(new StringBuilder());
		for (int i = 0; i < attributes.getLength(); i++) {
			checkElementOrAttribute(attributes.getQName(i), attributes.getValue(i));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (!texts.isEmpty()) {
			texts.peek().append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String text = texts.pop().toString().trim();
		if (text.length() > 0) {
			checkElementOrAttribute(qName, text);
		}
	}

	public HashMap<String, Object> getResult() {
		return result;
	}

}
