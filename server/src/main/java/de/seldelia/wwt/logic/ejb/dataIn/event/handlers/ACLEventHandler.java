/*
 * Regenerates the unit model of each unit in an event whose "req" property is "acl", using a unit
 * user facade that initialize looks up by JNDI. initialize must run before handleEvent, because
 * the facade field stays null until then. handleEvent calls handleACLRequest once per unit id, in
 * order, and returns ERROR at the first false result. Events without a matching "req" return
 * SUCCESS.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ACLEventHandler implements IEventHandler {

    private static final Log log = LogFactory.getLog(ACLEventHandler.class);
    private UnitUserLocal unitUserFacade;

    @Override
    public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {
        final EventResult eventResult = EventResult.SUCCESS;

        // containsKey is checked first, so getProperty cannot return null here. Any other "req"
        // value skips the units.
        if (event.containsKey("req") && event.getProperty("req").equals("acl")) {
            int numUnits = eventInfo.unitIds.length;

            // With an empty unitIds array the body never runs, and the result stays SUCCESS.
            for (int i = 0; i != numUnits; i++) {
                if (!handleACLRequest(eventInfo.unitIds[i])) {
                    return EventResult.ERROR;
                }
            }
        }


        return eventResult;
    }

    /**
     * Regenerates the ACL of the given unit. Errors are logged only.
     * @param unitId
     */
    protected boolean handleACLRequest(long unitId) {
        log.trace("handleACLRequest()");

        // The flag true is passed to updateUnitModel as is. Any exception is logged and swallowed,
        // and the method returns true either way.
        try {
            unitUserFacade.updateUnitModel(unitId, true);
        } catch (UnitNotFoundException ex) {
            log.error("handleACLRequest() runs into", ex);
        } catch (Exception ex) {
            log.error("handleACLRequest() runs into", ex);
        }
        return true;
    }

    @Override
    public void initialize() {
        try {
            InitialContext ctx = new InitialContext();
            Object obj = ctx.lookup("rts/UnitUser/local");
            unitUserFacade = (UnitUserLocal) obj;
        } catch (Exception e) {
            log.error("ACLEventHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }

}
