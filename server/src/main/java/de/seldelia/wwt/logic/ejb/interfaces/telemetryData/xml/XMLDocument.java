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
 * Wraps a jdom Document. Every constructor ends with the doctype from the configuration applied,
 * so documents built in different ways serialize the same way.
 */
public class XMLDocument {

    private static final Log log = LogFactory.getLog(XMLDocument.class);
    private TDIConfiguration config = TDIConfiguration.getInstance();
    // the jdom Document object
    protected org.jdom.Document doc;

    /**
     * Creates an empty document.
     */
    public XMLDocument() {
        doc = new org.jdom.Document();
        setDocType();
    }

    /**
     * Creates a new document from an existing jdom Document.
     *
     * @param doc
     *            the new data
     */
    public XMLDocument(org.jdom.Document doc) {
        this.doc = doc;
        // When xml.doctype.active is true, this replaces any doctype the supplied document already
        // had.
        setDocType();
    }

    /**
     * Creates a new <code>XMLDocument</code> from the provided jdom root element.
     *
     * @param element
     *            the root element
     */
    public XMLDocument(Element element) {
        doc = new org.jdom.Document();
        setDocType();
        // The element must not already have a parent. jdom refuses to attach an element that
        // belongs to another document or element.
        doc.setRootElement(element);
    }

    /**
     * Creates a new <code>XMLDocument</code> from an XML text string.
     *
     * @param xmlText
     *            an XML text string
     */
    public XMLDocument(String xmlText) throws JDOMException, UnknownErrorException {
        // An empty string gives a document with no root element and no error. See parseByJDom.
        doc = parseByJDom(xmlText);
        setDocType();
    }

    /**
     * sets the named attribute to the given string value; null or empty values are only added (as empty attribute) if the configuration parameter xml.sendEmptyAttributes is set to true.
     *
     * @param element
     *            the element
     * @param name
     *            the name of the attribute
     * @param value
     *            the attribute value
     */
    protected void setAttribute(Element element, String name, Object value) {
        setAttribute(element, name, value, config.getBoolean("xml.sendEmptyAttributes"));
    }

    /**
     * sets the named attribute to the given string value; null or empty values are only added (as empty attribute) if addEmptyAttribute is set to true.
     *
     * @param element
     *            the element
     * @param name
     *            the name of the attribute
     * @param value
     *            the attribute value
     * @param addEmptyAttribute
     *            will always create the attribute, empty if needed
     */
    protected void setAttribute(Element element, String name, Object value, boolean addEmptyAttribute) {
        // An attribute of the same name is replaced when one is written. When the value is
        // skipped, an existing attribute of that name stays as it was.
        if (value != null) {
            if (addEmptyAttribute || value.toString().length() > 0) {
                element.setAttribute(name, value.toString());
            }
        } else {
            if (addEmptyAttribute) {
                element.setAttribute(name, "");
            }
        }
    }

    /**
     * transform the XML text string into a jdom Document tree.
     *
     * @param xmlText
     *            A xml message as text.
     */
    public Document parseByJDom(String xmlText) throws JDOMException, UnknownErrorException {
        final SAXBuilder builder = new SAXBuilder();
        // do not load external dtd
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // do not resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        log.debug("parseByJDom: " + xmlText);

        org.jdom.Document doc = new org.jdom.Document();
        // Empty text is not parsed: the result is a new Document with no root. A null xmlText
        // throws NullPointerException here.
        if (xmlText.length() > 0) {
            final Reader reader = new StringReader(xmlText);
            try {
                doc = builder.build(reader);
            } catch (JDOMException e) {
                log.error("runs into", e);
                // A parse error reaches the caller as the original JDOMException. I/O and any
                // other exception become UnknownErrorException, carrying only the message.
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
     * creates an input source from specified text.
     *
     * @param xmlText
     *            xml text
     * @return the new input source
     */
    private InputSource createInputSource(String xmlText) {
        final Reader reader = new StringReader(xmlText);
        return new InputSource(reader);
    }

    /**
     * sets the doctype tag.
     */
    protected void setDocType() {
        // The configuration is read on each call. The one name value serves as both the doctype
        // name and its element name.
        if (config.getBoolean("xml.doctype.active")) {
            DocType docType = new DocType(config.getString("xml.doctype.name"));
            docType.setElementName(config.getString("xml.doctype.name"));
            docType.setPublicID(config.getString("xml.doctype.publicId"));
            docType.setSystemID(config.getString("xml.doctype.systemId"));
            doc.setDocType(docType);
        }
    }

    /**
     * returns the xml message as string.
     *
     * @return the new xml message
     */
    @Override
    public String toString() {
        final XMLOutputter xmlOut = new XMLOutputter();
        Format format;
        // Read on every call, so changing xml.formatted affects the next toString without
        // rebuilding the document.
        if (config.getBoolean("xml.formatted")) {
            format = Format.getPrettyFormat();
        } else {
            format = Format.getCompactFormat();
        }

        // Only the declared encoding in the XML declaration and the escaping are affected. The
        // result is still a Java String, not bytes.
        format.setEncoding("ISO-8859-1");
        xmlOut.setFormat(format);

        return xmlOut.outputString(doc);
    }

    /**
     * creates a time string from specified long value.
     *
     * @param timestamp
     *            the timestamp
     * @return the new time string
     */
    protected String getTimeString(long timestamp) {
        TDITimestamp ts = new TDITimestamp(timestamp);
        return ts.getTimeString();
    }

    /**
     * gets the jdom document.
     *
     * @return the document
     */
    public org.jdom.Document getDoc() {
        return doc;
    }

    /**
     * Sets the the jdom document.
     *
     * @param doc
     *            the document
     */
    public void setDoc(org.jdom.Document doc) {
        this.doc = doc;
    }

}
