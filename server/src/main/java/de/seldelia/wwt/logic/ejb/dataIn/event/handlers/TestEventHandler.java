package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * proceed test events
 */
public class TestEventHandler implements IEventHandler
{
	/** log facility. */
    private static final Log log = LogFactory.getLog(TestEventHandler.class);
    
    /** event counter */
    private MonitoringMBean testEventCounter;
    
	/** geo event handler */
	private GeoEventHandler geoHandler;
	
	// ==================================================================================================
	// public methods

	/**
	 * handle received event
	 * @param event properties of the JMS event object
	 * @param eventResponse to add response information to
	 * @param eventInfo set of basic information from scanman event type and event time <b>IN</b>
	 * @param eventWrappers reference to process wide wrapper list <b>INOUT</b>
	 * @return values SUCCESS, IGNORE or ERROR depending on the results of the operation
	 */
	@Override
	public EventResult handleEvent(Properties event,
			                 				      EventResponse eventResponse,
	                                              EventInfo eventInfo,
                                                  ArrayList<SerializableEventWrapper> eventWrappers) 
	{
		EventResult result = EventResult.SUCCESS;
		// Only test events are processed. The loop stops at the first unit that fails and returns
		// ERROR.
		if (EventHandlerUtil.isTestEvent(event)) {
			int numUnits = eventInfo.unitIds.length;
			for (int i = 0; i != numUnits; ++i) {
				if (!this.handleTestEvent(event, eventInfo.unitIds[i], eventInfo, eventWrappers)) {
				    result = EventResult.ERROR;
				    return result;
				}
			}
		}
		return result;
	}
	
	/**
	 * process an test event
	 * 
	 * Currently supported test events:
	 *  * geoA1 		     .. geo information
	 * 
	 * @param event event to process <b>IN</b>
     * @param unitId unit id <b>IN</b>
     * @param eventWrappers reference to process wide wrapper list <b>INOUT</b>
     * @return false if the test event could not be processed, else true
	 */
	private boolean handleTestEvent(Properties event, long unitId, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) 
	{
	    // Every test event is counted, including those with an unknown type.
	    this.testEventCounter.increment();
		String testType = event.getProperty("test");
		    if ("geoA1".equals(testType))
		    {
		        try {
		            String type = "A1";
		            long timestamp = Long.parseLong(event.getProperty("t"));
		            double lat = Double.parseDouble(event.getProperty("aLat"));
		            double lng = Double.parseDouble(event.getProperty("aLong"));
		            // Trusted requires aCF equal to 2 and a non-zero aFS. A missing or non-numeric
		            // property throws, and the catch below turns that into false.
		            boolean trusted = Integer.parseInt(event.getProperty("aCF")) == 2 && Integer.parseInt(event.getProperty("aFS")) != 0;
		            type += " " + event.getProperty("aI");
		            // Degrees are converted to milliseconds of arc and rounded to the nearest
		            // unit. For example, 48.5 degrees becomes 174600000. Even 180
		            // degrees (648000000) fits in an int.
		            int latitude = (int)Math.round(lat * 60.0 * 60.0 * 1000.0);
		            int longitude = (int)Math.round(lng * 60.0 * 60.0 * 1000.0);
		            // Heading and speed arrive in tenths; for example, aHe 1234 becomes 123.4.
		            float aHe = Integer.parseInt(event.getProperty("aHe")) / 10.0f;
                    float aV = Integer.parseInt(event.getProperty("aV")) / 10.0f;
		            GeoStruct geoEvent = new GeoStruct(unitId, timestamp, eventInfo.receiveTime, latitude, longitude, trusted, type);
		            Map<String,String> params = new HashMap<String,String>();
		            params.put("time", event.getProperty("t"));
		            // The trust flag drives both records: RMC status is "A" or "V", and GGA
		            // quality is "1" or "0".
		            params.put("status", trusted ? "A" : "V");
		            params.put("latitude", Long.toString(latitude));
		            params.put("longitude", Long.toString(longitude));
		            params.put("speed", Float.toString(aV));
		            params.put("trackMadeGood", Float.toString(aHe));
		            String record = GPSPosition.createNMEArecord("RMC", params);
		            geoEvent.setRmcRec(record);
		            params = new HashMap<String,String>();
		            params.put("time", event.getProperty("t"));
                    params.put("latitude", Long.toString(latitude));
                    params.put("longitude", Long.toString(longitude));
                    params.put("quality", trusted ? "1" : "0");
		            params.put("sats", event.getProperty("aS"));
		            params.put("altitude", event.getProperty("aAt"));
                    record = GPSPosition.createNMEArecord("GGA", params);
                    geoEvent.setGgaRec(record);
                    // The assembled geo struct is turned into event properties and handled by
                    // GeoEventHandler like a geo event.
                    this.geoHandler.handleGeoEvent(geoEvent.generateEventProperties(), eventInfo, unitId, eventWrappers);
		        } catch (Exception ex) {
		            log.error("handleTestEvent() runs during parse into", ex);
		            return false;
		        }
        } else {
             // Unknown test types are only logged and still return true, so they never cause an
             // ERROR result.
             if (log.isWarnEnabled()) { log.warn("handleTestEvent() unkown test event: " + event); }
        }
		return true;
	}


    @Override
    public void initialize() {
        try {
            this.testEventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class, "TestEvents");
        } catch (Exception e) {
            log.error("TestEventHandler() runs into", e);
            throw new EJBException("EJB reference problem", e);
        }
        // One GeoEventHandler is created and initialized per test handler and reused for every
        // event.
        this.geoHandler = new GeoEventHandler();
        this.geoHandler.initialize();
    }
}
