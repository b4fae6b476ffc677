import de.seldelia.event.util.AbstractEventHandler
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
            String hhmmss = String.format('%tH%<tM%<tS.000', time)
            String ddmmyy = String.format('%td%<tm%<ty', time)
            efmEvent.setProperty("r", GPSPosition.createRMC(latitudeMSec, longitudeMSec, "0.0", "0.0", hhmmss, ddmmyy))
            efmEvent.setProperty("g", GPSPosition.createGGA(latitudeMSec, longitudeMSec, hhmmss))
            efmEvent.setProperty("v", "1")
        }
        return [efmEvent]
    }
}
