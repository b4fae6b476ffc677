package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.MaintServerMsg;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.ObjectFactory;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * This class wraps the JAXB generated {@link MaintServerMsg} and provides the functionality
 * to serialize the object to a string representation.
 */
public class ServerMsgWrapper {
    /** Reference to logging. */
    private static final Log log = LogFactory.getLog(ServerMsgWrapper.class);

    /** Title of the package that includes all generated classes for the formats. */
    private String packageName ="de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server";

    /** JAXB Instance required for serialization. */
    private JAXBContext jc;

    /** JAXB Marshaller object required for serialization. */
    private Marshaller marshaller;

    /** JAXB Object represents the root of the server messages to be sent to the customer. */
    protected MaintServerMsg serverMsg;

    /** 
     * JAXB Object Factory used for the creation of all JAXB based object instances that are
     * requried for the root object as well as all sub-objects and data fields.
     */
    protected ObjectFactory objectFactory = new ObjectFactory();

    /** String writer used for serialization. */
    private StringWriter stringWriter;

    /**
     * Public Standard Constructor for the creation of a new message wrapper instance.
     */
    public ServerMsgWrapper()  {
        // Unlike ClientMsgWrapper, initialisation failures are only logged and leave serverMsg
        // null. toString and the id accessors check for that case.
        this.initJAXB();
    }

    /**
     * This method initializes all details of the JAXB instances as well as all required
     * data objects, required for serialization.
     */
    protected void initJAXB() {
        try {
            // The context is built from the generated server package with the runtime class's
            // loader.
            jc = JAXBContext.newInstance(packageName, this.getClass().getClassLoader());
            marshaller = jc.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            stringWriter = new StringWriter();

            // Created last, so any earlier JAXB failure leaves serverMsg null.
            serverMsg = objectFactory.createMaintServerMsg();
        } catch (JAXBException e) {
            log.error("initJAXB runs into", e);
        }

    }

    /** 
     *  Custom String function that provides a serialized string representation of this 
     *  JAXB based object.
     *  @return String representation of the JAXB based {@link MaintServerMsg} wrapper.
     */
    @Override public String toString() {

        // Without a root message, a hand-built error document is returned instead of marshalled
        // output.
        if(serverMsg != null) {
        try {
            // The same StringWriter instance is reused on every call to toString.
            stringWriter.getBuffer().setLength(0);
            marshaller.marshal(serverMsg, stringWriter);
            return stringWriter.toString();

        } catch (JAXBException e) {
            log.error("runs into", e);
            // Falls back to the JDOM error document, so callers get XML text rather than an
            // exception.
            return createErrorMessageWithJDom(ErrorCodes.XMLResponse, "could not create response");
        }

        } else {
            return createErrorMessageWithJDom(ErrorCodes.XMLResponse, "could not create response");
        }
    }

    /**
     * Builds the error response with JDOM instead of JAXB, so it still works when the JAXB context
     * or root message could not be created.
     */
    private String createErrorMessageWithJDom(ErrorCodes errorCode, String detail) {
        Document doc = new Document();
        Element response = new Element("maintenanceRespone");
        doc.setRootElement(response);
        Element error = new Element("error");
        response.addContent(error);
        Element code = new Element("code");
        Element message = new Element("message");
        switch (errorCode) {
        case UnitNotFound:
            code.setText("UnitNotFound");
            message.setText("Could not find unit: " + detail);
            break;
        case UnknownReason:
            code.setText("UnknownReason");
            message.setText("Unknown reason: " + detail);
            break;
        case TimeFormat:
            code.setText("TimeFormat");
            message.setText("Incorrect time format: " + detail);
            break;
        case MissingMethod:
            code.setText("MissingMethod");
            message.setText("XML message doesn't contain a setServiceStatus or getEngineHours element");
            break;
        case MissingParameter:
            code.setText("MissingParameter");
            message.setText("Parameter is missing: " + detail);
            break;
        case XMLParse:
            code.setText("XMLParse");
            message.setText("Could not parse XML: " + detail);
            break;
        case XMLResponse:
            code.setText("XMLResponse");
            message.setText("Could not create response: " + detail);
            break;
        case SynchronizationTimeout:
            code.setText("synchronizationTimeout");
            message.setText("Timeout while synchronization: "+detail);
            break;
        case Unknown:
            code.setText("Unknown");
            message.setText("An error has occurred: " + " " + detail);
            break;
        default:
            break;
        }
        error.addContent(code);
        error.addContent(message);
        XMLOutputter xmlOut = new XMLOutputter();
        return xmlOut.outputString(doc);
    }

    /**
     * Does nothing when initialisation failed.
     */
    public void setMsgId(Long msgId) {
        if(serverMsg != null) {
            serverMsg.setId(msgId);
        }
    }

    /**
     * Returns null when initialisation failed.
     */
    public Long getMsgId() {
        if(serverMsg != null) {
            return serverMsg.getId();
        } else {
            return null;
        }
    }
}
