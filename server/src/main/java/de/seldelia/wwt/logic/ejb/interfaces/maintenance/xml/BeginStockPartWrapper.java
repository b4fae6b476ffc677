/*
 * Builds a server maintenance message whose only payload is an empty BeginStockPart element,
 * placed on the root that the ServerMsgWrapper constructor creates first.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.MaintServerMsg;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BeginStockPartWrapper extends ServerMsgWrapper {

    private static final Log log = LogFactory.getLog(BeginStockPartWrapper.class);

    public BeginStockPartWrapper() {
        MaintServerMsg.BeginStockPart beginStockPart = objectFactory.createMaintServerMsgBeginStockPart();
        serverMsg.setBeginStockPart(beginStockPart);
    }

}
