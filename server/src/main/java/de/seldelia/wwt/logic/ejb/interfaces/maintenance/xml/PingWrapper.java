/*
 * Builds a server maintenance message whose only payload is an empty Ping element on the root that
 * ServerMsgWrapper creates.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.MaintServerMsg;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PingWrapper extends ServerMsgWrapper {

    private static final Log log = LogFactory.getLog(PingWrapper.class);

    public PingWrapper() {
        MaintServerMsg.Ping ping = objectFactory.createMaintServerMsgPing();
        serverMsg.setPing(ping);
    }


}
