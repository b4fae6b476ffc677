package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.util.observable.stands.StandsDataFactory;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantFacadeUtil;
import de.seldelia.wwt.logic.ejb.dataIn.stands.GSRealTimeObjectServerConnectorFacadeBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
 * Bean implementation of AllStandsXMLParserFacade
 */

public class AllStandsXMLParserFacadeBean extends BaseSessionBean implements SessionBean {
	
	private static final long serialVersionUID = -956774349983952720L;
	private static final Log log = LogFactory.getLog(AllStandsXMLParserFacadeBean.class);
	
	private static final String XML_FILE = "allStates.xml";
	
	private StandsDataFactory _standsDataFactory = null; 
	
	private InformantFacadeLocal informantFacadeLocal = null;

	
	/**
	 * Create a new stand data factory. 
	 */
	public void ejbCreate( ) { 
		_standsDataFactory = new StandsDataFactory(); 
		
		// Lookup and create failures are logged but not rethrown, so bean creation still
		// completes.
		try {
			informantFacadeLocal = 
				InformantFacadeUtil.getLocalHome().create();
		} catch (CreateException e) {
			log.error("ejbCreate() runs into CreateException: ", e);
		} catch (NamingException e) {
			log.error("ejbCreate() runs into NamingException: ", e);
		}
	}
	
	/**
	 * Read a test document and return it as string. 
	 * 
	 * @return file in string format 
	 */
	public String readTestDocument() { 
		log.debug("Reading test document...");
		//Initializing vars
		String file = "";
		String getterXMLPath = "/de/seldelia/util/stands/ressource/example/";
	
		// The path starts with "/", so it is resolved from the classpath root, whatever the
		// package of the class used to load it.
		InputStream inputStream =
            GSRealTimeObjectServerConnectorFacadeBean.class.getResourceAsStream(
            		getterXMLPath + XML_FILE);
		
		BufferedReader bufferedReader = 
			new BufferedReader(new InputStreamReader(inputStream));
		
		String line = ""; 
		try {
			// Lines are joined without separators, so the line breaks of the file do not appear in
			// the result.
			while ((line = bufferedReader.readLine()) != null) {
				file += line;
			}
		} catch (IOException e) {
			log.error("readFile runs into IOException: ", e);
			informantFacadeLocal.notify("readFile runs into IOException: " + e, 
					"StandErrorEvent");
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
				log.error("readFile runs into IOException on close: ", e);
			}
		}
		log.debug("File read!");
		
		return file;
	}
	
	/**
	 * Parse XML document. 
	 * 
	 * @param String xmlDocument XML document to be parsed. 
	 * @return StandsDataFactory
	 */
	public StandsDataFactory parseXMLDocument(String xmlDocument) {		
		// A document flagged with MErrL="Error" is never parsed, and the caller gets null instead
		// of a factory.
		if (xmlDocument.indexOf("MErrL=\"Error\"") != -1) {
			log.error("parseXMLDocument(): Incoming document contains error! Data isn't available!");
			return null;
		}
		
		// A fresh factory on each call, so flights from earlier documents are not carried over.
		_standsDataFactory = new StandsDataFactory();
		
		try {			
			//Parsing document incoming as string 
			StringReader inStream = new StringReader(xmlDocument);
			InputSource inSource = new InputSource(inStream);
			SAXBuilder builder = new SAXBuilder();
			//No external entities or DTDs are resolved
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Expected structure: the root element holds Res, Res holds ROs, and the children of
			// ROs are the RO elements.
			Document doc = builder.build(inSource);
			Element mbOs = doc.getRootElement();
			Element ros = mbOs.getChild("Res").getChild("ROs");
			List rosList = ros.getChildren();
			
			handleROs(rosList);			
			
		} catch (JDOMException e) {
			// A parse failure is reported as StandErrorEvent, and the factory created above is
			// still returned without the flights of this document.
			log.error("Parser() runs into JDOMException: ", e);
			if (informantFacadeLocal != null)
				informantFacadeLocal.notify("Parser() runs into JDOMException: " + e, 
						"StandErrorEvent");
		} catch (IOException e) { 
			log.error("Parser() runs into IOException: ", e);
			if (informantFacadeLocal != null)
				informantFacadeLocal.notify("Parser() runs into IOException: " + e, 
						"StandErrorEvent");
		}
		return _standsDataFactory; 
	}
	
	/**
	 * Adds every RO element that carries a flight id (oid) to the stands data factory.
	 */
	private void handleROs(List rosList) { 
		
		Element ro;
		List roList;
		Iterator it = rosList.iterator();
		
		while (it.hasNext()) {		
			ro = (Element) it.next();
			roList = ro.getChildren();
			
			//Creating a hash map of required values out of list 
			Map itemMap = createItemMap(roList);
			
			//Attention: Key necessary! If not -> reject input! 
			if (itemMap.get("oid") == null) {
				if (log.isDebugEnabled()) {
					log.debug("No flight id (oid) available! Flight won't be insert!");
				}
				
			//Key exists => insert into map 
			} else {
				_standsDataFactory.addFlightEvent(
						(String) itemMap.get("oid"), itemMap);
			}
		}
	}
	
	/**
	 * Maps the N attribute of each item to its V attribute; st and et times are parsed to milliseconds.
	 */
	private Map<String, Object> createItemMap(List roList) { 
		
		Element item;
		String value;
		Iterator it2 = roList.iterator();
		Map<String, Object> itemMap = new HashMap<String, Object>();
		
		while (it2.hasNext()) {
			item = (Element) it2.next();
			// Each item is expected to carry both an N and a V attribute.
			value = item.getAttributeValue("V");
			
			//Exclude value of wrong planning indication
			if ((value.equals("planii")) && 
					(item.getAttributeValue("N").equals("10001"))) { 
				continue;
						
			//Parse time 
			} else if (item.getAttributeValue("N").equals("st") || 
					item.getAttributeValue("N").equals("et")) {
				// Only st and et values containing "T" that parse become Long milliseconds; others stay as
				// the raw string, so readers of the map must handle both types.
				if (value.indexOf("T") == -1) { 
					itemMap.put(
							item.getAttributeValue("N"), 
							item.getAttributeValue("V"));
				} else {
					Long time = parseTime(item.getAttributeValue("V"));
					itemMap.put(
							item.getAttributeValue("N"), 
							time != null ? (Object) time : value);
				}
				
			//Add attribute value into itemMap 
			} else { 
				// A later item with the same N overwrites the value of an earlier one.
				itemMap.put(
						item.getAttributeValue("N"), 
						item.getAttributeValue("V"));				
			}
		}
		return itemMap; 
	}
	
	/**
	 * Parses the time. 
	 * 
	 * @param String 
	 * @return Long 
	 */
	private Long parseTime(String time) { 
		
		Date date = null;
		// A new format is created on each call because SimpleDateFormat is not thread-safe. The
		// pattern has no zone, so the text is read in the JVM default time zone. Text after the
		// seconds is ignored by parse(String).
		SimpleDateFormat simpleDateFormat = 
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		
		try {
			date = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			log.error("parseTime runs into ParseException: " + e);
			if (informantFacadeLocal != null)
				informantFacadeLocal.notify("parseTime() runs into ParseException: " + e, 
						"StandErrorEvent");
		}
		return date == null ? null : new Long(date.getTime());
	}
}
