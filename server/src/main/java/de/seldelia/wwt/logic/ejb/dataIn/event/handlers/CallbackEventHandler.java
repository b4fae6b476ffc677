/*
 * Decides whether the event response asks for a callback to the unit, using the infoman event
 * service that initialize obtains from ServiceFactory. initialize must run before handleEvent, or
 * the service field is null. The handler returns SUCCESS on every path.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CallbackEventHandler implements IEventHandler {

    private static final Log log = LogFactory.getLog(CallbackEventHandler.class);
    private InfomanEventServiceMBean infomanEventService;

    /**
     * The VPN flag is set from the first unit model's callback value only when three things hold:
     * the flag is still false, callbacks are enabled, and at least one unit model exists. A flag
     * that is already true stays true.
     */
    @Override
    public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {
        // check if the callback function is disabled or not
        if (!eventResponse.isVPN() && !infomanEventService.isCallbackDisabled() && eventInfo.unitModels.length != 0) {
            // check if we want to callback to the unit or not
            eventResponse.setVPN(eventInfo.unitModels[0].getCallback());
        }

        return EventResult.SUCCESS;
    }

    @Override
    public void initialize() {
        try {
            infomanEventService = ServiceFactory.getInstance().getService(InfomanEventServiceMBean.class);
        } catch (Exception e) {
            log.error("CallbackEventHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
    }

}
