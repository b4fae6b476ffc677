/*
 * Builds a failed server maintenance response that carries one error element. The constructor
 * marks the root unsuccessful and stores the message ID. It then maps the given ErrorCodes value
 * to a code string and a readable message, and most of those messages end with the detail text.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.MaintServerMsg;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.ObjectFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ErrorWrapper extends ServerMsgWrapper {

    private static final Log log = LogFactory.getLog(ErrorWrapper.class);

    /**
     * A null msgId is passed on as it is, but a null errorCode makes the switch throw
     * NullPointerException before any error is attached.
     */
    public ErrorWrapper(Long msgId, ErrorCodes errorCode, String detail) {


        serverMsg.setSuccessful(false);
        serverMsg.setId(msgId);
        // A fresh local factory builds the Error element; it hides the inherited objectFactory
        // field but creates the same generated type.
        ObjectFactory objectFactory = new ObjectFactory();
        MaintServerMsg.Error error = objectFactory.createMaintServerMsgError();
        switch(errorCode) {
        case UnitNotFound:
            error.setCode("UnitNotFound");
            error.setMessage("Could not find unit: "+detail);
            break;
        case UnknownReason:
            error.setCode("UnknownReason");
            error.setMessage("Unknown reason: "+detail);
            break;
        case TimeFormat:
            error.setCode("TimeFormat");
            error.setMessage("Incorrect time format: "+detail);
            break;
        case MissingMethod:
            error.setCode("MissingMethod");
            // MissingMethod, NotRegistered and InterfaceNotActive use fixed texts and ignore
            // detail.
            error.setMessage("XML message doesn't contain a setServiceStatus or getEngineHours element");
            break;
        case MissingParameter:
            error.setCode("MissingParameter");
            error.setMessage("Parameter is missing: "+detail);
            break;
        case XMLParse:
            error.setCode("XMLParse");
            error.setMessage("Could not parse XML: "+detail);
            break;
        case XMLResponse:
            error.setCode("XMLResponse");
            error.setMessage("Could not create response: "+detail);
            break;
        case SynchronizationTimeout:
            // The code string here starts with a lowercase letter, matching the JDOM fallback in
            // ServerMsgWrapper.
            error.setCode("synchronizationTimeout");
            error.setMessage("Timeout while synchronization: "+detail);
            break;
        case NotRegistered:
            error.setCode("NotRegistered");
            error.setMessage("Client is not registered.");
            break;
        case InterfaceNotActive:
            error.setCode("InterfaceNotActive");
            error.setMessage("Maintenance interface is not active!");
            break;
        case Unknown:
            error.setCode("Unknown");
            // The concatenation leaves two spaces after the colon, so detail "x" gives "An error
            // has occurred:  x".
            error.setMessage("An error has occurred: "+" "+detail);
            break;
        }


        serverMsg.setError(error);
    }

}
