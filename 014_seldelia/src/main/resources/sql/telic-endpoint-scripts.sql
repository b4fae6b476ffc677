-- Custom scripts of the raw TCP endpoint "telic" (TCPEndpointInitServlet, event.endpoint.telic.*):
-- the parse script TelicLineParser (entry point infoman.event.telic.parse, over the Telic parser
-- de.seldelia.event.telic) and the event mapper TelicEventMapper (entry point
-- infoman.event.3rdparty.eventMapper) that turns its result into events. Their sources are
-- scripts/TelicLineParser.groovy and scripts/TelicEventMapper.groovy. Both are for all units
-- (no unit assigned). A script is added only where its name is missing for its entry point.
SET @now = UNIX_TIMESTAMP() * 1000;

INSERT INTO custom_script (SCRIPT_ID, SCRIPT_NAME, CATEGORY_NAME, DESCRIPTION, ENTRY_POINT, SCRIPT_LANGUAGE, CLASS_NAME,
		ENABLED, CHILD_UNIT_ENABLED, SCRIPT_ORDER, SCRIPT_REVISION, SOURCE, CREATED, LAST_UPDATED)
	SELECT (SELECT COALESCE(MAX(c.SCRIPT_ID), 0) + 1 FROM custom_script c), 'TelicLineParser', 'endpoint telic', 'Telic line parser',
		'infoman.event.telic.parse', 'Groovy', 'TelicLineParser', 1, 0, 1, 1, 'import de.seldelia.event.telic.model.TelicEvent
import de.seldelia.event.telic.parser.TelicParserUtil
import de.seldelia.event.util.efm.groovy.EventParser
import de.seldelia.event.util.raw.tcp.LineConnectionHandler

/**
 * Parse script of the raw TCP endpoint "telic" (entry point infoman.event.telic.parse): one Telic
 * message line, e.g. "0503351234567890123" + "00,171226073047,50.085600,8.576100"
 * (message id 05, message code 03, device id, then the data: a two-character field, the time as
 * ddMMyyHHmmss UTC and optionally latitude and longitude in degrees).
 * The device id is the device''s serial number (hwsn); a message that asks for a reply gets the
 * message''s acknowledge.
 */
class TelicLineParser implements EventParser {

    void parseEvent(Object event, Map<String, Object> parsedEventParameters, Map<String, Object> deviceInfo) {
        TelicEvent telicEvent = TelicEvent.parse(event.toString(), (Long) deviceInfo.get("efm.receiveTime"))
        deviceInfo.put("hwType", "telic")
        parsedEventParameters.put("msgId", telicEvent.getMsgId())
        parsedEventParameters.put("msgCode", telicEvent.getMsgCode())
        if (telicEvent.getDeviceId() != null) {
            deviceInfo.put("hwsn", telicEvent.getDeviceId())
        }
        if (telicEvent.getData() != null) {
            String[] fields = telicEvent.getData().split(",")
            if (fields.length > 1) {
                parsedEventParameters.put("timestamp", TelicParserUtil.getTimestamp(fields[1]))
            }
            if (fields.length > 3) {
                parsedEventParameters.put("latitudeMSec", (int) Math.round(Double.parseDouble(fields[2]) * 3600000d))
                parsedEventParameters.put("longitudeMSec", (int) Math.round(Double.parseDouble(fields[3]) * 3600000d))
            }
        }
        if (telicEvent.isResponseRequests() && telicEvent.getDeviceId() != null) {
            deviceInfo.put(LineConnectionHandler.META_RESPONSE, telicEvent.getAcknowledgeMessage())
        }
    }
}
', @now, @now FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM custom_script c WHERE c.SCRIPT_NAME = 'TelicLineParser' AND c.ENTRY_POINT = 'infoman.event.telic.parse');

INSERT INTO custom_script (SCRIPT_ID, SCRIPT_NAME, CATEGORY_NAME, DESCRIPTION, ENTRY_POINT, SCRIPT_LANGUAGE, CLASS_NAME,
		ENABLED, CHILD_UNIT_ENABLED, SCRIPT_ORDER, SCRIPT_REVISION, SOURCE, CREATED, LAST_UPDATED)
	SELECT (SELECT COALESCE(MAX(c.SCRIPT_ID), 0) + 1 FROM custom_script c), 'TelicEventMapper', 'endpoint telic', 'Telic event mapper',
		'infoman.event.3rdparty.eventMapper', 'Groovy', 'TelicEventMapper', 1, 0, 100, 1, 'import de.seldelia.event.util.AbstractEventHandler
import de.seldelia.event.util.efm.EFMEventUtil
import de.seldelia.util.geo.GPSPosition
import de.seldelia.wwt.logic.ejb.dataIn.event.mapper.EventMapper
import de.seldelia.wwt.logic.ejb.dataIn.event.mapper.FacadeWrapper

/**
 * Event mapper script (entry point infoman.event.3rdparty.eventMapper) for what TelicLineParser
 * parsed: a position becomes a geo event, a message without one a keep-alive of the units.
 * Events of other device types are left to their own mappers.
 */
class TelicEventMapper implements EventMapper {

    List<Properties> createEFMevents(Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo, FacadeWrapper facadeWrapper) {
        if (!"telic".equals(metaInfo.get("hwType"))) {
            return null
        }
        Properties efmEvent = new Properties()
        EFMEventUtil.addGeneralParameters(efmEvent, (List<Long>) metaInfo.get(AbstractEventHandler.META_EFM_UNITIDS),
                (Long) parsedEventParameters.get("timestamp"))
        if (parsedEventParameters.containsKey("latitudeMSec")) {
            int latitudeMSec = (Integer) parsedEventParameters.get("latitudeMSec")
            int longitudeMSec = (Integer) parsedEventParameters.get("longitudeMSec")
            Calendar time = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            time.setTimeInMillis(Long.parseLong(efmEvent.getProperty("t")))
            String hhmmss = String.format(''%tH%<tM%<tS.000'', time)
            String ddmmyy = String.format(''%td%<tm%<ty'', time)
            efmEvent.setProperty("r", GPSPosition.createRMC(latitudeMSec, longitudeMSec, "0.0", "0.0", hhmmss, ddmmyy))
            efmEvent.setProperty("g", GPSPosition.createGGA(latitudeMSec, longitudeMSec, hhmmss))
            efmEvent.setProperty("v", "1")
        }
        return [efmEvent]
    }
}
', @now, @now FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM custom_script c WHERE c.SCRIPT_NAME = 'TelicEventMapper' AND c.ENTRY_POINT = 'infoman.event.3rdparty.eventMapper');
