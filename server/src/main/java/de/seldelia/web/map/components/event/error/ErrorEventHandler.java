package de.seldelia.web.map.components.event.error;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.web.map.components.event.AbstractEventHandler;
import de.seldelia.web.map.components.event.MapProxy;
import de.seldelia.web.map.util.MapUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for the "server_errors" selector. It passes each error event on as soon as it arrives,
 * keeps no event buffer and never sends bulk data.
 */
public class ErrorEventHandler extends AbstractEventHandler{

	/*
	 * Class logger
	 */
	private static final Log log = LogFactory.getLog(ErrorEventHandler.class);
	
    /*
     * Name of this event handler.
     */
    private static final String EVENT_HANDLER_NAME = "ErrorEventHandler";

    /*
     * Constructor.
     */
    public ErrorEventHandler(MapProxy mapProxy) {
        super(mapProxy);
    }

    /*
     * Return the name of this event handler.
     */
    @Override
    public String getName() {
        return EVENT_HANDLER_NAME;
    }

    /*
     * Return the selector name of this event handler.
     */
    @Override
    public String getSelectorName() {
        return "server_errors";
    }

    @Override
    public Map<String, Object> handleMessage(SerializableEventWrapper eventWrapper) {
        return createValueMap(eventWrapper);
    }
    
	/*
	 * Init the processable event types for this client.
	 */
	protected void initProcessableEventTypes(){
		// Only these three event type names are accepted by this handler.
		processableEventTypes = new HashSet<String>();
		processableEventTypes.add("ServerErrorEvent");
		processableEventTypes.add("StandErrorEvent");
		processableEventTypes.add("UnitErrorEvent");
	}

	/**
	 * Sends all relevant bulk data.
	 */
	@Override
	public void sendAllBulkDataToClient() throws IOException {
		/* Error Events are send as soon as received. No bulk data to send. */
	}
	
	/**
	 * Do nothing. Error client has no event buffer.
	 * 
	 * @return  always FALSE for error client.
	 */
	@Override
	public boolean isEventBufferActive() {
		return false;
	}
	
	/**
	 * Do nothing. Error client has no event buffer.
	 */
	@Override
	public void setEventBufferActive(boolean eventBufferActive) {
		String method = "ClientID='" + clientName + "' -> setEventBufferActive(): ";
		
		// Only a request to activate is logged. Nothing is stored, so isEventBufferActive keeps
		// returning false.
		if (eventBufferActive) {
			if (log.isDebugEnabled())
				log.debug(method + "Event buffer NOT activated, because there is no event buffer for error client!");
		}
	}
	
	/**
	 * Do nothing. Error client gets each error message immediately so no need for scheduling the next bulk update.
	 */
	@Override
	public void scheduleNextBulkUpdate() {}

	/**
	 * Builds the outgoing message from the wrapper's cached value. ServerTime is the epoch millis
	 * at the time the message is built, not at the time the event happened.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<String, Object> createValueMap(SerializableEventWrapper eventWrapper) {
		
		HashMap valueMap = new HashMap<String, Object>();
    	MapUtil.getInstance().mapPutNullCheck(valueMap, "DataType", "data_type_server_errors", false);
    	MapUtil.getInstance().mapPutNullCheck(valueMap, "ErrorEvent", eventWrapper.get_cacheValue(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "ServerTime", System.currentTimeMillis(), false);
		return valueMap;
	}
	
}
