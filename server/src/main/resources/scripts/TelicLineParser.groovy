import de.seldelia.event.telic.model.TelicEvent
import de.seldelia.event.telic.parser.TelicParserUtil
import de.seldelia.event.util.efm.groovy.EventParser
import de.seldelia.event.util.raw.tcp.LineConnectionHandler

/**
 * Parse script of the raw TCP endpoint "telic" (entry point infoman.event.telic.parse): one Telic
 * message line, e.g. "0503351234567890123" + "00,171226073047,50.085600,8.576100"
 * (message id 05, message code 03, device id, then the data: a two-character field, the time as
 * ddMMyyHHmmss UTC and optionally latitude and longitude in degrees).
 * The device id is the device's serial number (hwsn); a message that asks for a reply gets the
 * message's acknowledge.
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
