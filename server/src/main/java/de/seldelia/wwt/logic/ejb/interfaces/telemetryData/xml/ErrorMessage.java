package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.UnknownErrorException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class represents a error message which can be sent to the
 * telemetry data interface
 *
 *
 */
public class ErrorMessage {
	private static final Log log = LogFactory.getLog(ErrorMessage.class);

	/**
	 * configuration object
	 */
	private TDIConfiguration config = TDIConfiguration.getInstance();

	/**
	 * document which represents the xml structure
	 */
	private Document doc;

	/**
	 * error code
	 */
	private Enums.ErrorCode errorCode = Enums.ErrorCode.UNKNOWN;

	/**
	 * the original, received xml text
	 */
	private String originalXmlText;

	/**
	 * an additional message text
	 */
	private String errorMessageText;

	/**
	 * the exception message
	 */
	private String exceptionMessage;

	/**
	 * Root element created by init(). All other content of the message is added below it.
	 */
	private Element errorMessageElement;

	/**
	 * Holds the first details child. It is reassigned by getDetailsElement() on each use.
	 */
	private Element detailsElement;

	/**
	 * constructor
	 *
	 */
	public ErrorMessage() {
		// init() must run first, because every setter writes into the root of doc.
		init();
	}


	/**
	 * constructor
	 *
	 * @param errorCode
	 * @param errorMessageText
	 * @param originalXMLDoc
	 */
	public ErrorMessage(Enums.ErrorCode errorCode, String errorMessageText, SAXDocument originalXMLDoc) {
		this.init();

		// The code is set before the text because setErrorMessageText applies the template only
		// when the current code is above zero.
		this.setErrorCode(errorCode);
		this.setErrorMessageText(errorMessageText);

		if (originalXMLDoc != null) {
			this.setOriginalXmlText(originalXMLDoc.getXmlText());
		}
	}


	/**
	 * constructor
	 *
	 * @param errorCode
	 * @param errorMessageText
	 * @param originalXMLDoc
	 * @param parameterName
	 * @param parameterValue
	 */
	public ErrorMessage(Enums.ErrorCode errorCode, String errorMessageText, SAXDocument originalXMLDoc, String parameterName, String parameterValue) {
		this.init();

		this.setErrorCode(errorCode);
		this.setErrorMessageText(errorMessageText);

		if (originalXMLDoc != null) {
			this.setOriginalXmlText(originalXMLDoc.getXmlText());
		}

		// A null or empty name yields a parameter element without attributes.
		this.addParameter(parameterName, parameterValue);
	}


	/**
	 * constructor
	 *
	 * @param errorCode
	 * @param errorMessageText
	 * @param originalXMLDoc
	 * @param exceptionMessage
	 */
	public ErrorMessage(Enums.ErrorCode errorCode, String errorMessageText, SAXDocument originalXMLDoc, String exceptionMessage) {
		this.init();

		this.setErrorCode(errorCode);
		this.setErrorMessageText(errorMessageText);

		if (originalXMLDoc != null) {
			this.setOriginalXmlText(originalXMLDoc.getXmlText());
		}

		this.setExceptionMessage(exceptionMessage);
	}


	/**
	 * constructor
	 *
	 * @param errorCode
	 * @param errorMessageText
	 * @param originalXMLDoc
	 * @param exceptionMessage
	 * @param eventType
	 * @param whichData
	 */
	public ErrorMessage(Enums.ErrorCode errorCode, String errorMessageText, SAXDocument originalXMLDoc, String exceptionMessage, Enums.EventType eventType, String whichData) {
		this.init();

		this.setErrorCode(errorCode);
		this.setErrorMessageText(errorMessageText);

		if (originalXMLDoc != null) {
			this.setOriginalXmlText(originalXMLDoc.getXmlText());
		}

		this.setExceptionMessage(exceptionMessage);
		this.setSynchronizationDetails(eventType, whichData);
	}


	private void init() {
		this.doc = new Document();

		errorMessageElement = new Element(config.getString("xml.errorMessage.xmlName"));
		doc.setRootElement(errorMessageElement);
	}


	/**
	 * combines the message with the message template of the config file
	 *
	 * @param message
	 * @param errorCode
	 * @return
	 */
	private String replaceTemplate(String message, Enums.ErrorCode errorCode) {
		// The message is the format string and the configured template is its only argument. For
		// example, "Unit %s" with template "X" gives "Unit X". A message without %s drops the
		// template, and an invalid % specifier throws an IllegalFormatException.
		return String.format(message, config.getString("xml.errorMessage.errorCode." + errorCode.getCode() + ".errorMessageTemplate"));
	}

	/**
	 * returns the original xml text which can be null
	 *
	 * @return the original xml text
	 */
	public String getOriginalXmlText() {
		return originalXmlText;
	}


	public void setOriginalXmlText(String originalXmlText) {
		this.originalXmlText = originalXmlText;

		// Adds XML only for non-empty text with the config flag on. The field is stored either
		// way.
		if (originalXmlText != null && originalXmlText.length() > 0 &&
				config.getBoolean("xml.errorMessage.originalMessage.active")) {

			Element originalMessageElement = new Element(config.getString("xml.errorMessage.originalMessage.xmlName"));

			try {
				// add the original xml as subtree
				XMLDocument originalDoc = new XMLDocument(originalXmlText);
				// The root is detached because a JDOM element can have only one parent. It then
				// moves into this message.
				Element rootElement = originalDoc.getDoc().detachRootElement();
				originalMessageElement.addContent(rootElement);
			}
			catch (JDOMException e) {
				// Text that does not parse is embedded as escaped text instead of as a subtree.
				originalMessageElement.setText(originalXmlText);
			}
			catch (UnknownErrorException e) {
			  originalMessageElement.setText(originalXmlText);
      }

			// Each call appends another original-message element, and earlier ones stay.
			errorMessageElement.addContent(originalMessageElement);
		}
	}


	/**
	 * returns the error message text which can be null
	 *
	 * @return the error message text
	 */
	public String getErrorMessageText() {
		return errorMessageText;
	}


	/**
	 * sets the error message text which can be null
	 *
	 * @param errorMessageText
	 */
	public void setErrorMessageText(String errorMessageText) {
		// combine the error message text with the error message template (config)
		if (errorCode.getCode() > 0 && errorMessageText != null) {
			// Codes of zero or below leave the text unchanged.
			errorMessageText = replaceTemplate(errorMessageText, errorCode);
		}

		this.errorMessageText = errorMessageText;

		// doc is null only before init(), and every constructor calls init() first.
		if (doc != null) {
			Element root = doc.getRootElement();

			// A null or empty text leaves any attribute from an earlier call in place.
			if (errorMessageText != null && errorMessageText.length() > 0 &&
					config.getBoolean("xml.errorMessage.errorMessageText.active")) {

				root.setAttribute(config.getString("xml.errorMessage.errorMessageText.xmlName"), errorMessageText);
			}
		}
	}


	public Enums.ErrorCode getErrorCode() {
		return errorCode;
	}


	public void setErrorCode(Enums.ErrorCode errorCode) {
		this.errorCode = errorCode;

		if (doc != null) {
			Element root = doc.getRootElement();

			// Writes the configured xmlCode for this code number, not the enum name. Codes of zero
			// or below add no attribute.
			if (errorCode.getCode() > 0 
					&& config.getBoolean("xml.errorMessage.errorCode.active")) {
				root.setAttribute(config.getString("xml.errorMessage.errorCode.xmlName"), config.getString("xml.errorMessage.errorCode." + errorCode.getCode() + ".xmlCode"));
			}
		}
	}


	/**
	 * returns the details element of the error message, creating it if it doesn't exist yet
	 *
	 * @return
	 */
	private Element getDetailsElement() {
		Element detailsElement;
		// Only the first details child is used, so repeated callers share one element.
		List detailsList = errorMessageElement.getChildren(config.getString("xml.errorMessage.details.xmlName"));

		if (detailsList.size() == 0) {
			detailsElement = new Element(config.getString("xml.errorMessage.details.xmlName"));
			errorMessageElement.addContent(detailsElement);
		}
		else {
			detailsElement = (Element)detailsList.get(0);
		}

		return detailsElement;
	}


	/**
	 * adds a parameter to the error message<br>
	 *
	 * format: <br>
	 * <pre>
	 * 		&lt;errorMessage&gt;
	 * 			&lt;details&gt;
	 * 				...
	 * 				&lt;parameter name='unitName' value='xyz'/&gt;
	 * 				...
	 * 			&lt;details/&gt;
	 * 		&lt;errorMessage/&gt;
	 * </pre>
	 *
	 * @param name name of the parameter
	 * @param value value of the parameter
	 */
	public void addParameter(String name, String value) {
		log.debug("addParameter - name=" + name + " value=" + value);
		if (config.getBoolean("xml.errorMessage.details.active")) {
			detailsElement = getDetailsElement();

			Element parameterElement = new Element(config.getString("xml.errorMessage.details.parameter.xmlName"));

			// The value attribute is written only when a name is present.
			if (name!=null && name.length()>0) {
				parameterElement.setAttribute(config.getString("xml.errorMessage.details.parameter.name.xmlName"), name);

				if (value!=null && value.length()>0) {
					parameterElement.setAttribute(config.getString("xml.errorMessage.details.parameter.value.xmlName"), value);
				}
			}

			// Parameters accumulate, and repeated names are kept.
			detailsElement.addContent(parameterElement);
		}
	}


	public String getExceptionMessage() {
		return exceptionMessage;
	}


	/**
	 * sets the exception message contained in the exception message element
	 *
	 * @param exceptionMessage exception message
	 */
	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

		if (config.getBoolean("xml.errorMessage.details.active")) {
			detailsElement = getDetailsElement();

			List exceptionMessagesElementsList = detailsElement.getChildren(config.getString("xml.errorMessage.details.exceptionMessage.xmlName"));
			// Reuses the existing element, so repeated calls replace the text instead of adding
			// elements.
			if (exceptionMessagesElementsList.size() > 0) {
				Element exceptionMessageElement = (Element)exceptionMessagesElementsList.get(0);
				exceptionMessageElement.setText(exceptionMessage);
			}
			else {
				Element exceptionMessageElement = new Element(config.getString("xml.errorMessage.details.exceptionMessage.xmlName"));
				exceptionMessageElement.setText(exceptionMessage);
				detailsElement.addContent(exceptionMessageElement);
			}
		}
	}


	/**
	 * sets the synchronization details (event type and requested data) of this error
	 *
	 * @param eventType
	 * @param whichData
	 */
	public void setSynchronizationDetails(Enums.EventType eventType, String whichData) {

		if (config.getBoolean("xml.errorMessage.details.active")) {
			String eventTypeString = "";

			// A null eventType throws NullPointerException in the switch. Any other type gives an
			// empty type text.
			switch (eventType) {
				case GEO:			eventTypeString = "geo";		break;
				case STATE:		eventTypeString = "state";	break;
				case NOTIFY:  eventTypeString = "notify"; break;
				default:			/*nothing to do*/					break;
			}

			detailsElement = getDetailsElement();

			Element synchronizationDetailsElement;
			List synchronizationDetailsList = detailsElement.getChildren(config.getString("xml.errorMessage.details.synchronizationDetails.xmlName"));
			if (synchronizationDetailsList.size() > 0) {
				synchronizationDetailsElement = (Element)synchronizationDetailsList.get(0);
			}
			else {
				synchronizationDetailsElement = new Element(config.getString("xml.errorMessage.details.synchronizationDetails.xmlName"));
				detailsElement.addContent(synchronizationDetailsElement);
			}

			// Old children are removed first, so the block holds at most one type and one
			// whichData after repeated calls.
			synchronizationDetailsElement.removeChildren(config.getString("xml.errorMessage.details.synchronizationDetails.type.xmlName"));
			Element typeElement = new Element(config.getString("xml.errorMessage.details.synchronizationDetails.type.xmlName"));
			typeElement.setText(eventTypeString);
			synchronizationDetailsElement.addContent(typeElement);

			synchronizationDetailsElement.removeChildren(config.getString("xml.errorMessage.details.synchronizationDetails.whichData.xmlName"));
			Element whichDataElement = new Element(config.getString("xml.errorMessage.details.synchronizationDetails.whichData.xmlName"));
			whichDataElement.setText(whichData);
			synchronizationDetailsElement.addContent(whichDataElement);
		}
	}


	/**
	 * sets the synchronization details (event type, unit and time range) of this error
	 *
	 * @param eventType
	 * @param unitName
	 * @param startTime
	 * @param endTime
	 */
	public void setSynchronizationDetails(Enums.EventType eventType, String unitName, TDITimestamp startTime, TDITimestamp endTime) {

		if (config.getBoolean("xml.errorMessage.details.active")) {
			String eventTypeString = "";

			// Same mapping as the other overload: GEO, STATE and NOTIFY become lower-case names,
			// and the rest become an empty string.
			switch (eventType) {
				case GEO:			eventTypeString = "geo";		break;
				case STATE:		eventTypeString = "state";	break;
				case NOTIFY:  eventTypeString = "notify"; break;
				default:			/*nothing to do*/					break;
			}

			detailsElement = getDetailsElement();

			Element synchronizationDetailsElement;
			List synchronizationDetailsList = detailsElement.getChildren(config.getString("xml.errorMessage.details.synchronizationDetails.xmlName"));
			if (synchronizationDetailsList.size() > 0) {
				synchronizationDetailsElement = (Element)synchronizationDetailsList.get(0);
			}
			else {
				synchronizationDetailsElement = new Element(config.getString("xml.errorMessage.details.synchronizationDetails.xmlName"));
				detailsElement.addContent(synchronizationDetailsElement);
			}

			synchronizationDetailsElement.removeChildren(config.getString("xml.errorMessage.details.synchronizationDetails.type.xmlName"));
			Element typeElement = new Element(config.getString("xml.errorMessage.details.synchronizationDetails.type.xmlName"));
			typeElement.setText(eventTypeString);
			synchronizationDetailsElement.addContent(typeElement);

			synchronizationDetailsElement.removeChildren(config.getString("xml.errorMessage.details.synchronizationDetails.unitName.xmlName"));
			Element unitNameElement = new Element(config.getString("xml.errorMessage.details.synchronizationDetails.unitName.xmlName"));
			unitNameElement.setText(unitName);
			synchronizationDetailsElement.addContent(unitNameElement);

			synchronizationDetailsElement.removeChildren(config.getString("xml.errorMessage.details.synchronizationDetails.startTime.xmlName"));
			Element startTimeElement = new Element(config.getString("xml.errorMessage.details.synchronizationDetails.startTime.xmlName"));
			// startTime and endTime must not be null.
			startTimeElement.setText(startTime.getTimeString());
			synchronizationDetailsElement.addContent(startTimeElement);

			synchronizationDetailsElement.removeChildren(config.getString("xml.errorMessage.details.synchronizationDetails.endTime.xmlName"));
			Element endTimeElement = new Element(config.getString("xml.errorMessage.details.synchronizationDetails.endTime.xmlName"));
			endTimeElement.setText(endTime.getTimeString());
			synchronizationDetailsElement.addContent(endTimeElement);
		}
	}


	/**
	 * creates a string representation of the error message structure.<br>
	 *
	 * @return error message formated as xml
	 */
	@Override
	public String toString() {
		XMLOutputter xmlOut = new XMLOutputter();
		Format format;

		if (config.getBoolean("xml.formatted")) {
			format = Format.getPrettyFormat();
		}
		else {
			format = Format.getCompactFormat();
		}
		// Declares ISO-8859-1 in the XML header. Characters outside that set are written as
		// character references.
		format.setEncoding("ISO-8859-1");
		xmlOut.setFormat(format);
		return xmlOut.outputString(doc);
	}

}
