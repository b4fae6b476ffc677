/*
 * Builds a server maintenance message with an empty EndStockPart element plus the from and until
 * values, which are stored on the root message rather than inside the element.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.MaintServerMsg;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EndStockPartWrapper extends ServerMsgWrapper {

    private static final Log log = LogFactory.getLog(EndStockPartWrapper.class);

    public EndStockPartWrapper(long from,long until) {
        MaintServerMsg.EndStockPart endStockPart = objectFactory.createMaintServerMsgEndStockPart();
        serverMsg.setEndStockPart(endStockPart); 
        serverMsg.setFrom(from);
        serverMsg.setUntil(until);
    }

}
