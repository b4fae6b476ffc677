/*
 * Builds a server maintenance message with no payload, holding just the message ID and a success
 * flag that the caller chooses.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SuccessfulWrapper extends ServerMsgWrapper {

    private static final Log log = LogFactory.getLog(SuccessfulWrapper.class);

    public SuccessfulWrapper(Long msgId,boolean successful) {
        serverMsg.setId(msgId);
        serverMsg.setSuccessful(successful);
    }
}
