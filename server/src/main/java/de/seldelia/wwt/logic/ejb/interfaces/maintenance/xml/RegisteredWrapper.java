/*
 * Builds a server maintenance message whose only payload is an empty Registered element, placed on
 * the root that the superclass constructor creates.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.MaintServerMsg;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RegisteredWrapper extends ServerMsgWrapper {

    private static final Log log = LogFactory.getLog(RegisteredWrapper.class);

    public RegisteredWrapper() {
        MaintServerMsg.Registered registered = objectFactory.createMaintServerMsgRegistered();
        serverMsg.setRegistered(registered);
    }


}
