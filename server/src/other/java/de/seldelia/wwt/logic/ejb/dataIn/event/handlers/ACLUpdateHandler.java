/*
 * Starts an ACL update for the event's first unit when the unit user facade reports that one is
 * needed. It then marks the response as changed and attaches the payload the facade returns. The
 * facade is looked up by JNDI in initialize, which must run before handleEvent. Every path returns
 * SUCCESS.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ACLUpdateHandler implements IEventHandler {

    private static final Log log = LogFactory.getLog(ACLEventHandler.class);
    private UnitUserLocal unitUserFacade;

    /**
     * The checks run left to right and stop at the first false one. So the facade is asked only
     * for non-test events that carry at least one unit id, and unitModels[0] is then expected to
     * exist alongside unitIds.
     */
    @Override
    public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {
        // Do nothing for deviceless events or test events
        if (eventInfo.unitIds.length != 0 && !EventHandlerUtil.isTestEvent(event) && unitUserFacade.isACLUpdateNecessary(eventInfo.unitModels[0])) {
            eventResponse.setUserACLChanged(true);
            EventPayload payload = unitUserFacade.startACLUpdate(eventInfo.unitModels[0]);
            eventResponse.addPayload(payload);
        }

        return EventResult.SUCCESS;
    }

    @Override
    public void initialize() {
        try {
            InitialContext ctx = new InitialContext();
            Object obj = ctx.lookup("rts/UnitUser/local");
            unitUserFacade = (UnitUserLocal) obj;
        } catch (Exception e) {
            log.error("ACLUpdateHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }
}
