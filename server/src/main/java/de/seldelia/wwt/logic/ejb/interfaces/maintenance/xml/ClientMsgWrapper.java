package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.client.MaintClientMsg;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.client.ObjectFactory;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class wraps the JAXB generated {@link MaintClientMsg} and provides the functionality
 * to serialize the object to a string representation.
 */
public class ClientMsgWrapper {
    /** Reference to logging. */
    private static final Log log = LogFactory.getLog(ClientMsgWrapper.class);

    /** Title of the package that includes all generated classes for the formats. */
    private String packageName ="de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.client";

    /** JAXB Instance required for serialization. */
    private JAXBContext jc;

    /** JAXB Marshaller object required for serialization. */
    private Marshaller marshaller;

    /** JAXB Object represents the root of the client messages to be sent to the customer. */
    protected MaintClientMsg clientMsg;

    /** 
     * JAXB Object Factory used for the creation of all JAXB based object instances that are
     * requried for the root object as well as all sub-objects and data fields.
     */
    protected ObjectFactory objectFactory = new ObjectFactory();

    /** String writer used for serialization. */
    private StringWriter stringWriter;

    /**
     * Public Standard Constructor for the creation of a new message wrapper instance.
     * @param msgId   Value representing the unique identifier of the message.
     * @throws JAXBException on any error during the initialization of the object wrapper.
     */
    public ClientMsgWrapper(long msgId) throws JAXBException {
        // initJAXB must run first because it creates clientMsg. Any JAXB failure propagates out of
        // this constructor instead of being logged.
        this.initJAXB();
        clientMsg.setId(msgId);
    }

    /**
     * This method initializes all details of the JAXB instances as well as all required
     * data objects, required for serialization.
     * @throws JAXBException on any error during the initialization of the object wrapper.
     */
    protected void initJAXB() throws JAXBException {
        // The context is built from the generated client package with the runtime class's loader,
        // so subclasses resolve the generated classes through their own loader.
        jc = JAXBContext.newInstance(packageName, this.getClass().getClassLoader());

        marshaller = jc.createMarshaller();
        // Formatted output makes the marshalled XML indented and line-broken.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

        stringWriter = new StringWriter();

        // The root message is created last, after the marshaller setup has succeeded.
        clientMsg = objectFactory.createMaintClientMsg();
    }

    /**
     * Custom String function that provides a serialized string representation of this 
     * JAXB based object.
     * @return String representation of the JAXB based {@link MaintClientMsg} wrapper.
     */
    @Override public String toString() {
        try {
            // The same StringWriter instance is reused on every call to toString.
            stringWriter.getBuffer().setLength(0);
            marshaller.marshal(clientMsg, stringWriter);
            return stringWriter.toString();

        } catch (JAXBException e) {
            // On marshalling failure only a log entry is written and an empty string is returned.
            // Callers cannot tell this apart from an empty document by the return value.
            log.error("runs into", e);
            return "";
        }
    }

}
