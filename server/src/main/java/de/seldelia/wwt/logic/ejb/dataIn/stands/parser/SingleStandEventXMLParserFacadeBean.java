package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.util.observable.stands.StandsDataFactory;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantFacadeUtil;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Stateless facade that turns one XML stand-event document into a StandsDataFactory; results are
 * kept in an instance field, so one instance serves one parse at a time.
 */
public class SingleStandEventXMLParserFacadeBean extends BaseSessionBean
		implements SessionBean {

	// CLASS LEVEL ATTRIBUTES

	private static final long serialVersionUID = 2048271580751276663L;

	private static final Log log = LogFactory
			.getLog(SingleStandEventXMLParserFacadeBean.class);

	/**
	 * Contains the parsed data - the return value of this class
	 */
	private StandsDataFactory _standsDataFactory = null;

	/**
	 * Stays null if the lookup in ejbCreate fails; the error paths below call notify on it only when it is set.
	 */
	private InformantFacadeLocal informantFacadeLocal = null;

	// BUSINESS METHODS

	/*
	 * @see de.seldelia.util.ejb.BaseSessionBean#ejbCreate()
	 */
	@Override
	public void ejbCreate() {

		// Replaced again by every parse that gets past the error check.
		this._standsDataFactory = new StandsDataFactory();

		try {
			// Lookup failures are only logged, so the bean is still created even when the
			// informant is unavailable.
			this.informantFacadeLocal = InformantFacadeUtil.getLocalHome()
					.create();
		} catch (CreateException e) {
			log.error("ejbCreate() runs into CreateException: ", e);
		} catch (NamingException e) {
			log.error("ejbCreate() runs into NamingException: ", e);
		}

	}

	/**
	 * This will parse the given XML Document and populate a new
	 * StandsDataFactory with the data it found in the XML Document
	 */
	public StandsDataFactory parseXMLDocument(String xmlDocument) {

		//		 Test, if result contains an error message

		if (xmlDocument.indexOf("MErrL=\"Error\"") != -1) {

			log
					.error("parseXMLDocument(): Incoming document contains error! Data isn't available!");

			// Callers must handle null here, unlike a parse failure, which still returns a
			// factory.
			return null;

		} else {

			// A fresh factory per call, so data from an earlier document never leaks into this
			// result.
			this._standsDataFactory = new StandsDataFactory();

			try {
				StringReader in = new StringReader(xmlDocument);
				InputSource inSource = new InputSource(in);
				SAXBuilder builder = new SAXBuilder();
				// external entities are not resolved
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Document doc = builder.build(inSource);

				// Only direct children of the root are read; deeper nesting is not searched for
				// Eve elements.
				Element mbOs = doc.getRootElement();
				List mboChilds = mbOs.getChildren();

				this.handleEVEs(mboChilds);
			} catch (JDOMException e) {
				log.error("parseXMLDocument() runs into JDOMException: ", e);
				if (this.informantFacadeLocal != null)
					this.informantFacadeLocal.notify("Parser() runs into JDOMException: "+e, "StandErrorEvent");
			} catch (IOException e) {
				log.error("parseXMLDocument() runs into IOException: ", e);
				if (this.informantFacadeLocal != null)
					this.informantFacadeLocal.notify("Parser() runs into IOException: "+e, "StandErrorEvent");
			}

			// After a JDOMException or IOException this is the new factory, empty or partly
			// filled, never null.
			return this._standsDataFactory;
		}

	}

	/**
	 * This will read all the EVEs from the XML document and will go through
	 * their items to populate the Map of the StandsDataFactory.
	 */
	private void handleEVEs(List mboChilds) {

		Iterator it = mboChilds.iterator();

		while (it.hasNext()) {

			Element mboChild = (Element) it.next();

			// Children with any other name are skipped silently.
			if (mboChild.getName().equals("Eve")) {

				List eveItemsList = mboChild.getChildren();

				// K="1" is always taken; K="2" only when N is "StandAllocation"; any other K is
				// ignored.
				if (mboChild.getAttributeValue("K").equals("1")) {

					// create itemMap for update

					Map itemMap = this.createItemMapForUpdate(eveItemsList);

					// Keyed by the "oid" item; a document without one adds the event under a null
					// key.
					this._standsDataFactory.addFlightEvent((String) itemMap
							.get("oid"), itemMap);

				} else if (mboChild.getAttributeValue("K").equals("2")
						&& mboChild.getAttributeValue("N").equals(
								"StandAllocation")) {

					// create itemMap for update

					Map itemMap = this.createItemMapForUpdate(eveItemsList);

					this._standsDataFactory.addFlightEvent((String) itemMap
							.get("oid"), itemMap);

				} else if (mboChild.getAttributeValue("K").equals("3")) {

					// K="3" carries no items; it only raises the flag with an empty value.
					this._standsDataFactory.addGeneralValue(
							"UPDATE_ALL_DATA_FLAG", "");
				}

			}
		}

	}

	/**
	 * This method creates a Map from the given List ('eveItemsList'), which
	 * will contain the attribute/value pairs of the 'eveItemsList'.
	 */
	private Map<String, Object> createItemMapForUpdate(List eveItemsList) {

		// Each child's N attribute becomes the key and V the value; a repeated N keeps the last
		// value.
		Iterator it2 = eveItemsList.iterator();

		Map<String, Object> itemMap = new HashMap<String, Object>();

		while (it2.hasNext()) {

			Element item = (Element) it2.next();
			String value = item.getAttributeValue("V");

			// The empty string is used only for the checks below; the map still stores the raw V,
			// which may be null.
			if (value == null) {
				value = "";
			}

			// no planii

			if (value.equals("planii")
					&& item.getAttributeValue("N").equals("10001")) {
				// Only the pair N="10001" with V="planii" is dropped; "planii" under any other N
				// is kept.
				continue;
			}

			/*
			 * ############################### ET/ST Conversion
			 * ##################################
			 */

			// ST/ET

			else if ((item.getAttributeValue("N").equals("st") || item
					.getAttributeValue("N").equals("et"))) {

				// Any "T" marks the ISO form and gets a Long in ms; other st/et values stay
				// strings.
				if (value.indexOf("T") != -1) {
					// Stores null when parseTime cannot read the value.
					itemMap.put(item.getAttributeValue("N"), this.parseTime(item.getAttributeValue("V")));
				} else {
					itemMap.put(item.getAttributeValue("N"), item
							.getAttributeValue("V"));
				}

			}

			// Normal Attribute
			else {
				itemMap.put(item.getAttributeValue("N"), item
						.getAttributeValue("V"));
			}

		}

		return itemMap;

	}

	/**
	 * This method converts the time from a String (yyyy-MM-dd'T'HH:mm:ss) into a unix time in ms if the format matches. Otherwise it will return null.
	 */
	private Long parseTime(String time) {
		Date date = null;

		// A new formatter per call, because SimpleDateFormat keeps mutable state and must not be
		// shared between threads; it reads in the JVM's default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
		"yyyy-MM-dd'T'HH:mm:ss");

		try {
			date = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			log.error("parseTime() runs into ParseException: " + e);
			if (this.informantFacadeLocal != null)
				this.informantFacadeLocal.notify(
					"parseTime() runs into ParseException: "
							+ e, "StandErrorEvent");
		}
		// Reached with null only after a ParseException, which has already been logged and,
		// when the informant is available, reported.
		if (date == null) {
			return null;
		}
		return new Long(date.getTime());
	}
}
