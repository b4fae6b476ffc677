package de.seldelia.web.map.components.event.fis;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.web.map.components.cache.DataCache;
import de.seldelia.web.map.components.event.AbstractEventHandler;
import de.seldelia.web.map.components.event.MapProxy;
import de.seldelia.web.map.util.MapUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for the "stands" selector. It forwards single StandEvent messages and sends a snapshot
 * of all permitted cached stands as bulk data.
 */
public class FISEventHandler extends AbstractEventHandler{

	/*
	 * Class logger
	 */
	private static final Log log = LogFactory.getLog(FISEventHandler.class);
	
    /*
     * Name of this event handler.
     */
    private static final String EVENT_HANDLER_NAME = "FISEventHandler";
	
    /*
     * Constructor.
     */
    public FISEventHandler(MapProxy mapProxy) {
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
        return "stands";
    }
    
    /**
     * Blocks the calling thread and polls every 500 ms until the stand cache reports it is loaded.
     * It returns at once when stand logic is disabled. An interrupt ends the wait; the interrupt
     * flag is kept set and the method returns.
     */
    private void checkDataAvailability() {

		String method = "ClientID='" + clientName + "' -> checkDataAvailability(): ";
		
    	if (!MapUtil.getInstance().isStandsLogicEnabled()) {
    		if (log.isDebugEnabled())
    			log.debug(method + "Cannot check data availability, stand logic is disabled.");
    		return;
    	}

		boolean dataAvailable = DataCache.getInstance().isStandCacheDataLoaded();
    	
		while (dataAvailable == false) {
			if (log.isDebugEnabled())
				log.debug(method + "No data available, yet.");
			//wait 500ms and then check again:
			try {
				Thread.sleep(500);
			} catch (InterruptedException ex) {
				log.error(method + "runs into InterruptedException", ex);
				Thread.currentThread().interrupt();
				return;
			}
			dataAvailable = DataCache.getInstance().isStandCacheDataLoaded();
		}

		// return at this point if dataCache is filled
	}

    @Override
    public Map<String, Object> handleMessage(SerializableEventWrapper eventWrapper) {
    	String method = "ClientID='"+clientName+"' -> handleMessage(): ";
    	Map<String, Object> eventMap = MapUtil.getInstance().createFittingStandEventMap(eventWrapper);
    	// A null map means the event could not be turned into a stand event, so nothing is sent
    	// for it.
    	if (eventMap == null)
    		return null;
    	MapUtil.getInstance().mapPutNullCheck(eventMap, "DataType", "data_type_SingleStandEvent", false);
    	return eventMap;
    }
    
	/*
	 * Init the processable event types for this client.
	 */
	protected void initProcessableEventTypes(){
		processableEventTypes = new HashSet<String>();
		processableEventTypes.add("StandEvent");
	}
	
	/**
	 * Sends all relevant bulk data.<br>
	 */
	@Override
	public void sendAllBulkDataToClient() throws Exception {
		
		String method = "ClientID='" + clientName + "' -> sendAllBulkDataToClient(): ";

		// This is set before the shutdown check, so it moves forward even when nothing is sent.
		lastBulkUpdate = System.currentTimeMillis();

		if (!isShuttingDown()) {
			log.debug(method + "Start ...");
			// The buffer is turned on before the wait and the fetch. Stand events that arrive
			// meanwhile are held and delivered after the snapshot they update.
			setEventBufferActive(true);
			
			/* at first check if server has finished loading all data */
			checkDataAvailability();
			Map<String, Map<String, Object>> allStands = DataCache.getInstance().getAllPermittedCachedStands();
			log.debug(method + "All data has been fetched from DataCache!");

			Map<String, Object> data = new HashMap<String, Object>();

			/* Server data gets added here: */
			MapUtil.getInstance().addServerData(data);
			MapUtil.getInstance().mapPutNullCheck(data, "DataType", "data_type_stands", false);
			MapUtil.getInstance().mapPutNullCheck(data, "ALL_STANDS", allStands, false);
			
			// The bulk message is sent even when allStands is null. In that case a separate server
			// message follows, telling the client that FIS is deactivated.
			sendMessageToClient(data);
			if (allStands == null) {
				sendMsgAboutDeactivatedFISServer();
				log.error(method + "Stands server logic is deactivated but a client tries to retrieve FIS data!");
			} else {
				if (log.isDebugEnabled())
					log.debug(method + "All stands sent to client!");
			}
			if (log.isDebugEnabled())
				log.debug(method + "Finally sending buffer content...");
			// Buffered events are flushed only after the snapshot has been sent, so they are never
			// overwritten by older bulk data.
			sendEventBufferToClient();
        } else
            log.warn(method + "Client is marked for Shutdown.");
    }
    
	private void sendMsgAboutDeactivatedFISServer(){

		Map<String, Object> eventMap = new HashMap<String, Object>();

		MapUtil.getInstance().mapPutNullCheck(eventMap, "DataType", "data_type_server_messages", false);
		MapUtil.getInstance().mapPutNullCheck(eventMap, "ServerMessage", "ServerMessageFISDeactivated", false);

		sendMessageToClient(eventMap);
	}
	
}
