package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.UnknownErrorException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

/**
 *  class for creating or receiving xml telegrams
 * 
 *
 */
public class XMLDocument {
	private final static Log log = LogFactory.getLog(XMLDocument.class);
	
	private TDIConfiguration config = TDIConfiguration.getInstance();
	
	/**
	 * Subclasses may replace doc; setDocType always acts on the current one.
	 */
	protected Document doc;

	
	/**
	 * constructor
	 */
	public XMLDocument(){
		doc = new Document();
		setDocType();
	}
	
	/**
	 * constructor
	 */
	public XMLDocument(Document doc){
		this.doc = doc;
		// The doc type is written into the passed document itself.
		setDocType();
	}
	
	/**
	 * constructor
	 */
	public XMLDocument(Element element){
		doc = new Document();
		setDocType();
		doc.setRootElement(element);
	}
	
	/**
	 * constructor
	 */
	public XMLDocument(String xmlText) throws JDOMException, UnknownErrorException{
		// An empty xmlText gives a Document with no root element.
		doc = parseByJDom(xmlText);
		setDocType();
	}
	
	/**
	 * set attribute only, if config says yes (empty attributes are only
	 * sent if configured)
	 * @param element to which attribute should be added to
	 * @param name of attribute
	 * @param value of attribute
	 */
	protected void setAttribute(Element element, String name, Object value){
		if(value!=null){
			// A non-empty value is always written. For an empty or null value, the attribute is
			// written as "" only if xml.sendEmptyAttributes is true. Otherwise nothing is set, and
			// an existing attribute of that name keeps its value.
			if(config.getBoolean("xml.sendEmptyAttributes") || value.toString().length() > 0) element.setAttribute(name, value.toString());
		} else {
			if(config.getBoolean("xml.sendEmptyAttributes")) element.setAttribute(name, "");
		}
	}
	
	
	/**
	 * transforms a string in xml syntax to an xmldom.
	 * @param xmlText to be transformed
	 * @return dom document
	 * @throws JDOMException 
	 * @throws UnknownErrorException 
	 */
	public Document parseByJDom(String xmlText) throws JDOMException, UnknownErrorException  {
		
		SAXBuilder builder = new SAXBuilder();
		
		// With external DTD loading and external entities turned off, parsing never fetches the
		// DTD named by the doc type's system ID or any entity it refers to.
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);		 
		// wir laden kein DTD
		// no external entities either
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		// The whole input text goes to the debug log.
		log.debug("parseByJDom: "+xmlText);
		Document doc = new Document();
		
		// A null xmlText throws NullPointerException here.
		if(xmlText.length() > 0){
			Reader reader = new StringReader( xmlText );
			
			try {
				
				doc = builder.build(reader);
				
			} catch (JDOMException e) {
				log.error("runs into", e);
				// Malformed XML is rethrown unchanged. Any other failure becomes an
				// UnknownErrorException that carries only the message text.
				throw e;
			} catch (IOException e) {
				log.error("runs into", e);
				throw new UnknownErrorException(e.getMessage());
			} catch (Exception e) {
				log.error("runs into", e);
				throw new UnknownErrorException(e.getMessage());
			}
		}
		
		return doc;
	}
	
	/**
	 * creates inputsource from String
	 * @param xmlText
	 * @return
	 */
	private InputSource createInputSource(String xmlText){
		Reader reader = new StringReader( xmlText );
		return new InputSource( reader );
	}
	
	
	/**
	 * sets Doctype if activated in config files
	 */
	protected void setDocType(){
		if(config.getBoolean("xml.doctype.active")){
			// The configured name is used both as the doc type name and as its element name.
			DocType docType = new DocType(config.getString("xml.doctype.name"));
			docType.setElementName(config.getString("xml.doctype.name"));
			docType.setPublicID(config.getString("xml.doctype.publicId"));
			docType.setSystemID(config.getString("xml.doctype.systemId"));
			doc.setDocType(docType);
		}
	}
	
	@Override
	public String toString() {
		XMLOutputter xmlOut = new XMLOutputter();
		Format format;
		if (config.getBoolean("xml.formatted")) {
			format = Format.getPrettyFormat();
		} else {
			format = Format.getCompactFormat();
		}
		// This sets the encoding named in the XML declaration. Characters outside ISO-8859-1 are
		// written as character references, and the returned String still has to be encoded by the
		// caller.
		format.setEncoding("ISO-8859-1");
		xmlOut.setFormat(format);			//this sets also the encoding tag
		
		String xmlData = xmlOut.outputString(doc);
		
		return xmlData;
	}
	
	
	/**
	 * returns a timestring for the given timestamp.
	 * @param episodeTime
	 * @return string of time
	 */
	protected String getTimeString(long episodeTime){
		TDITimestamp timestamp = new TDITimestamp(episodeTime);
		return timestamp.getTimeString();
	}

	
	public Document getDoc() {
		return doc;
	}

	public void setDoc(Document doc) {
		this.doc = doc;
	}
	
	
}
