package de.seldelia.event.util.efm;

import de.seldelia.util.geo.GPSPosition;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Provides static methods for EFM event parsing or generation. To use format of the particular EFM firmware or create
 * EFM event using provide method calls.
 * 
 */
public class EFMEventUtil {

    /**
     * Properties rejects null values, so metainfo must hold String values under "hwsn" and
     * "hwType"; a missing entry throws NullPointerException and a non-String value throws
     * ClassCastException.
     */
    public static void addZeroConfParameters(Properties efmEvent, long timeStamp, Map metainfo) {
        efmEvent.setProperty("hwsn", (String) metainfo.get("hwsn"));
        efmEvent.setProperty("hwType", (String) metainfo.get("hwType"));
        efmEvent.setProperty("t", Long.toString(timeStamp));
    }

    public static void addZeroConfParameters(Properties efmEvent, Map<String, Object> parsedEventParameters, Map metainfo) {
        // "timestamp" must be present as a Long; a missing entry is unboxed from null and throws
        // NullPointerException.
        EFMEventUtil.addZeroConfParameters(efmEvent, ((Long) parsedEventParameters.get("timestamp")).longValue(), metainfo);
        // Only "rmc" is tested, so "gga" must be present whenever "rmc" is, or setProperty fails
        // on the null value.
        if (parsedEventParameters.containsKey("rmc")) {
            efmEvent.setProperty("r", (String) parsedEventParameters.get("rmc"));
            efmEvent.setProperty("g", (String) parsedEventParameters.get("gga"));
        }
    }

    /**
     * adds general identification parameters to {@link Properties}
     * <ul>
     * <li>u (or u1, u2, ... for several units) - mandatory - Device unique ID which event belongs to</li>
     * <li>t - mandatory - Event timestamp in milliseconds since 1970</li>
     * </ul>
     * 
     * @param efmEvent
     *            {@link Properties} containing EFM event parameters
     * @param unitIds
     *            List<long> - unique IDs of devices
     * @param timeStamp
     *            milliseconds since 1970 or null if event should point to the current timestamp
     */
    public static void addGeneralParameters(Properties efmEvent, List<Long> unitIds, Long timeStamp) {
        Long tmpTimeStamp = timeStamp;
        if (tmpTimeStamp == null)
            tmpTimeStamp = System.currentTimeMillis();

        // Several ids get 1-based keys, e.g. [7, 9] gives u1=7 and u2=9; exactly one id gives the
        // key u. An empty list throws IndexOutOfBoundsException.
        if (unitIds.size() > 1)
        {
            for (int i = 0; i < unitIds.size(); i++)
                efmEvent.setProperty("u" + (1 + i), Long.toString(unitIds.get(i).longValue()));
        }
        else
            efmEvent.setProperty("u", Long.toString(unitIds.get(0).longValue()));
        
        efmEvent.setProperty("t", Long.toString(tmpTimeStamp.longValue()));
    }

    /**
     * Calculate distance between two points using RMC GPS format.
     * 
     * @param rmcRecord1
     *            {@link String} RMC record
     * @param rmcRecord2
     *            {@link String} RMC record
     * @return distance or -1 if one of the RMC records is null
     */
    public static double getDistance(String rmcRecord1, String rmcRecord2)
    {
        // -1 stands for missing input, so callers must test for it before using the result as a
        // distance.
        if ((rmcRecord1 == null) || (rmcRecord2 == null))
            return -1.;

        final GPSPosition pos1 = new GPSPosition(rmcRecord1, null);
        final GPSPosition pos2 = new GPSPosition(rmcRecord2, null);

        return GPSPosition.getDistance(pos1, pos2);
    }

}
