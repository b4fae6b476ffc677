package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams.AbstractTelegramHandler;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class parses an incoming xml string and provides a SAXParser and results.<br>
 *
 *
 */
public class SAXDocument {

	private static final Log log = LogFactory.getLog(SAXDocument.class);

	/**
	 * xml text / telegram
	 */
	protected String xmlText;

	/**
	 *
	 *
	 * @param xmlText xml text / telegram
	 */
	public SAXDocument(String xmlText) {
		this.xmlText = xmlText;
	}


	/**
	 * parses the xml text via sax parser
	 *
	 * @param handler the handler which will be used to parse the text
	 * @return required data extracted by the handler
	 */
	public HashMap<String, Object> parse(ContentHandler handler) throws SAXException, IOException {
		// Logs the full received telegram at debug level.
		log.debug("parse " + xmlText);

		HashMap<String, Object> result = new HashMap<String, Object>();

		// A new parser is created per call, so the same text can be parsed again with another
		// handler.
		SAXParser parser = new SAXParser();
		// don't resolve external entities or DTDs of the received text
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		parser.setContentHandler(handler);
		// Parse errors propagate as SAXException, and no result is returned then.
		parser.parse(createInputSource(xmlText));

		log.debug("handler class: " + handler.getClass());
		// Only an AbstractTelegramHandler supplies results. For any other handler the returned map
		// is empty.
		if (handler instanceof AbstractTelegramHandler) {
			AbstractTelegramHandler telegramHandler = (AbstractTelegramHandler) handler;
			result = telegramHandler.getResult();
			log.debug("result.size=" + result.size());
		}


		return result;
	}


	/**
	 * creates a input source based on the xml text
	 *
	 * @param xmlText
	 * @return
	 */
	private InputSource createInputSource(String xmlText) {
		// A null xmlText throws NullPointerException here.
		Reader reader = new StringReader(xmlText);

		return new InputSource(reader);
	}


	public String getXmlText() {
		return xmlText;
	}


	public void setXmlText(String xmlText) {
		this.xmlText = xmlText;
	}


	/**
	 * creates a string which represents the xml text
	 *
	 * @return xml text
	 */
	@Override
	public String toString() {

		return xmlText;
	}

}
