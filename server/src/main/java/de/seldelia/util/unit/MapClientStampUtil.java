package de.seldelia.util.unit;

import de.seldelia.util.events.NotifyEvent;
import de.seldelia.util.geo.GPSPosition;

import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hilfsmethoden fuer das Auslesen und Bearbeiten von Informationen aus einem als Map abgelegten Client Stamp.
 */
public final class MapClientStampUtil {

   /** A logger for doing some logging. */
   private static final Log log = LogFactory.getLog(MapClientStampUtil.class);

   /**
    * Holds only static helpers and is not instantiated.
    */
   private MapClientStampUtil() {
   }

   /**
    * @return Die eindeutige Units-ID.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static long getUnitId(final Map mapClientStamp) {
      final String method = "getUnitId(): ";

      if (mapClientStamp.containsKey("UnitId")) {
         // The value must be stored as a Long. Any other type makes the cast throw.
         return (Long) mapClientStamp.get("UnitId");
      }
      final int size = mapClientStamp.size();
      log.error(method + "stamp doesn't contain a unit id! Stamp size = " + size);
      if (size > 0) {
         log.error(method + " - stamp contains some data: UnitName=" + mapClientStamp.get("UnitName") + ", UnitSymbolName=" + mapClientStamp.get("UnitKind"));
      }
      log.error(method + "generate stacktrace to find calling methods:");
      try {
         // Throwing and catching here only prints the current call stack to standard error, so
         // callers that pass a stamp without a unit id can be found. The method then returns 0.
         throw new RuntimeException();
      } catch (RuntimeException ex) {
         ex.printStackTrace();
      }
      log.error(method + "Return 0.");
      return 0L;
   }

   /**
    * @return Der Name der Einheit.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static String getUnitName(final Map mapClientStamp) {
      String name = stringValue(mapClientStamp, "UnitName");
      if (name == null) {
         final String id = "" + MapClientStampUtil.getUnitId(mapClientStamp);
         log.error("No unit name defined for unit ID " + id + ", use unit ID as unit name.");
         // Example: unit id 42 gives "[42]". A stamp without an id gives "[0]" after the errors
         // logged by getUnitId.
         name = "[" + id + "]";
      }
      return name;
   }

   /**
    * Liefert den Namen der Einheit gebunden auf das uebergebene Limit.
    *
    * @param mapClientStamp - der Client Stamp
    * @param limitedLength - max. Laenge der Einheit
    * @param debug - debug?
    *
    * @return String - Name der Einheit
    */
   public static String getLimitedUnitName(final Map mapClientStamp, final int limitedLength, final boolean debug) {
      final String method = "getLimitedUnitName(): ";
      final String name = MapClientStampUtil.getUnitName(mapClientStamp);
      String limitedName = name;
      // limitedLength must not be negative, otherwise substring throws. Example: "Truck-17" with
      // limit 5 gives "Truck".
      if (name.length() > limitedLength) {
         limitedName = name.substring(0, limitedLength);
         if (debug) {
            log.debug(method + "found name '" + name + "' is longer than allowed limitation of " + limitedLength + " character, cut to '" + limitedName + "'");
         }
      }
      return limitedName;
   }

   /**
    * @return Der Name des Symbols.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static String getUnitSymbolName(final Map mapClientStamp) {
      String unitSymbolName = stringValue(mapClientStamp, "UnitKind");
      if (unitSymbolName == null || unitSymbolName.length() == 0) {
         unitSymbolName = "Unknown";
         // Logging calls getUnitName, which logs again when the name is missing as well.
         log.error("No unit symbol name found for unit " + MapClientStampUtil.getUnitId(mapClientStamp) + "/" + MapClientStampUtil.getUnitName(mapClientStamp)
               + ", use '" + unitSymbolName
               + "' as symbol name.");
      }
      return unitSymbolName;
   }

   /**
    * Liest aus dem uebergebenen ClientStamp die Einheitenart aus. Sollte dort kein Wert gesetzt sein,
    * so wird der Wert von MapClientStampUtil.getUnitSymbolName() uebernommen.
    *
    * @param mapClientStamp - der Client Stamp
    *
    * @return Die Einheitenart.
    */
   public static String getUnitTypeName(final Map mapClientStamp) {
      String unitTypeName = stringValue(mapClientStamp, "UnitType");
      if (unitTypeName == null || unitTypeName.length() == 0) {
         // Falls back to the symbol name, which may itself be "Unknown". In that case two errors
         // are logged.
         unitTypeName = MapClientStampUtil.getUnitSymbolName(mapClientStamp);
         log.error("No user defined name for unit type found for unit " + MapClientStampUtil.getUnitId(mapClientStamp) + "/" + MapClientStampUtil.getUnitName(mapClientStamp)
               + ", use symbol name (" + "'" + unitTypeName
               + "') as type name.");
      }
      return unitTypeName;
   }

   /**
    * @return die aktuelle GPS Position des Objekts
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static GPSPosition getGPSPosition(final Map mapClientStamp) {

      final long unitId = MapClientStampUtil.getUnitId(mapClientStamp);

      final int longi = intValue(mapClientStamp, "GpsLongMsec");
      final int lati = intValue(mapClientStamp, "GpsLatMsec");
      final String rmc = stringValueNotNull(mapClientStamp, "GpsRmc");
      final String gga = stringValueNotNull(mapClientStamp, "GpsGga");
      final boolean trusted = booleanValue(mapClientStamp, "GpsTrusted");

      // ohne Koordinaten oder bei vorhandenem RMC-Satz wird die Position aus RMC/GGA gebildet
      if ((longi == 0) && (lati == 0) || (rmc.length() != 0)) { return new GPSPosition(rmc, gga, trusted, unitId); }
      // Reached only when RMC is empty and at least one coordinate is non-zero. A position that
      // lies exactly on the equator or the zero meridian still uses the millisecond values.
      return new GPSPosition(longi, lati, trusted, unitId);

   }

   /**
    * @return Die Longitude und Latitude des Objekts als Point2D.
    * @param mapClientStamp
    */
   public static Point2D getLongLat(final Map mapClientStamp) {

      final int latitude = intValue(mapClientStamp, "GpsLatMsec");
      final int longitude = intValue(mapClientStamp, "GpsLongMsec");
      // Both coordinates must be non-zero here, which is stricter than in getGPSPosition.
      // Otherwise the point comes from the GPSPosition. The x value is the longitude and the y
      // value is the latitude.
      if (latitude != 0 && longitude != 0) {
         return new Point2D.Double(longitude, latitude);
      } else {
         final GPSPosition pos = MapClientStampUtil.getGPSPosition(mapClientStamp);
         if (pos != null) {
            return new Point2D.Double(pos.getLongitudeMSec(), pos.getLatitudeMSec());
         } else {
            return null;
         }
      }
   }

   /**
    * @return true, wenn der Stamp Informationen enthält, an denen eine Position bestimmt werden kann. Ansonsten
    *         false.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static boolean containsGPSPosition(final Map mapClientStamp) {

      // Only the presence of GeoBegin is checked. Coordinate keys are not inspected.
      if (MapClientStampUtil.containsKey(mapClientStamp, "GeoBegin")) { return true; }
      return false;

   }

   /**
    * @return Das Areal des Objektes.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static String getArea(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "Area");
   }

   /**
    * @return Den Namen des Areals des Objektes.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static String getAreaName(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "AreaName");
   }

   /**
    * @return Der letzte KEEPALIVE_TIMESTAMP Eintrag oder 0L, wenn keiner vorhanden ist. In diesem Fall hat ein Unit
    *         nie ein Keepalive geschickt.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static long getLastKeepaliveTimestamp(final Map mapClientStamp) {
      return longValue(mapClientStamp, "KeepaliveTimestamp");
   }

   /**
    * Berechnet die verbleibende Keepalive Zeit, indem die Differenz zwischen dem letzten Keepalive Zeitstempel und der
    * Keepalive Periode zur aktuellen (server) Zeit gebildet wird.
    *
    * @param mapClientStamp - der Client Stamp
    * @param keepaliveTimeout
    * @param currentTime
    * @param debug - debug?
    *
    * @return
    *         <ul>
    *         <li>> 0 falls unter der gegebenen Zeit noch ein Keepalive reinkommen muss, bevor die Einheit als defekt
    *         gekennzeichnet wird
    *         <li>0 falls noch kein Keepalive von der Einheit empfangen wurde
    *         <li>< 0 wenn bereits der Keepalive Timeout erreicht wurde
    *         </ul>
    */
   public static long getRemainingKeepaliveTime(final Map mapClientStamp, final long keepaliveTimeout, final long currentTime, final boolean debug) {
      final String method = "getRemainingKeepaliveTime(): ";
      if (debug) {
         log.debug(method + "use keep alive timeout of " + (keepaliveTimeout / 1000) + "s ("
               + (keepaliveTimeout / 60000) + "min.)");
      }

      if (currentTime <= 0) {
         log.error(method + "currentTime <= 0 ! unit: " + MapClientStampUtil.getUnitId(mapClientStamp) + "/" + MapClientStampUtil.getUnitName(mapClientStamp));
         // An invalid clock is reported as the full timeout remaining, so the unit is not flagged
         // by this method.
         return keepaliveTimeout;
      }
      final long lastKeepaliveTimestamp = MapClientStampUtil.getLastKeepaliveTimestamp(mapClientStamp);
      if (debug) {
         final String unit = MapClientStampUtil.getUnitName(mapClientStamp) + "(" + MapClientStampUtil.getUnitId(mapClientStamp) + ")";
         log.debug(method + "unit " + unit + ", lastKeepaliveTimestamp=" + lastKeepaliveTimestamp
               + ", keepaliveTimeout=" + keepaliveTimeout + ", currentTime=" + currentTime);
      }

      if (lastKeepaliveTimestamp == 0) {
         if (debug) {
            log.info(method + "no keep alive found, return 0 (unitSymbolName/unitName/unitId="
                  + MapClientStampUtil.getUnitSymbolName(mapClientStamp)
                  + "/" + MapClientStampUtil.getUnitName(mapClientStamp)
                  + "/" + MapClientStampUtil.getUnitId(mapClientStamp) + ")");
         }
         // A return of 0 means no keepalive was ever received. Callers must not read it as
         // "expired", which is any value below 1 from the formula below.
         return 0;
      }
      // Keepalive times are in milliseconds: the debug output divides by 1000 for seconds and by
      // 60000 for minutes. The result is 500 ms more than the plain difference. Example: last =
      // 1,000,000, timeout = 60,000, current = 1,050,000 gives 10,500. At exactly last + timeout
      // it gives 500, and it drops below 1 only once current passes last + timeout + 499.
      long remainingKeepaliveTime = lastKeepaliveTimestamp + keepaliveTimeout - currentTime + 500;
      if (debug) {
         log.debug(method + "remainingKeepaliveTime = lastKeepaliveTimestamp + keepaliveTimeout - currentTime + 500");
         log.debug(method + "-> " + remainingKeepaliveTime + " = " + lastKeepaliveTimestamp + " + "
               + keepaliveTimeout + " - "
               + currentTime + " + 500");
         log.debug(method + "remainingKeepaliveTime = " + remainingKeepaliveTime / 1000 + "s or " + remainingKeepaliveTime / 60000 + "m or " + remainingKeepaliveTime
               / 3600000 + "h");
      }
      if (remainingKeepaliveTime < 1) {
         log.warn(method + "remaining time < 1, unit timed out?");
      }
      return remainingKeepaliveTime;
   }

   /**
    * Berechnet, ob die Keepalive Zeit erreicht wurde, indem die Differenz zwischen dem letzten Keepalive Zeitstempel
    * und der Keepalive Periode zur aktuellen (server) Zeit gebildet wird.
    *
    * @param mapClientStamp - der Client Stamp
    * @param keepaliveTimeout
    * @param currentTime
    *
    * @return <code>true</code> wenn die Keepalive Zeit bereits erreicht wurde, ansonsten <code>false</code>.
    */
   public static boolean isKeepaliveTimeoutReached(final Map mapClientStamp, final long keepaliveTimeout, final long currentTime) {
      final String method = "isKeepaliveTimeoutReached(): ";
      if (currentTime <= 0) {
         log.error(method + "currentTime <= 0 ! unit: " + MapClientStampUtil.getUnitId(mapClientStamp) + "/" + MapClientStampUtil.getUnitName(mapClientStamp));
         // An invalid clock counts as timed out here, while getRemainingKeepaliveTime returns the
         // full timeout for the same input.
         return true;
      }
      final long lastKeepaliveTimestamp = MapClientStampUtil.getLastKeepaliveTimestamp(mapClientStamp);
      // A unit that never sent a keepalive counts as timed out here, while
      // getRemainingKeepaliveTime returns 0 for the same stamp.
      if (lastKeepaliveTimestamp == 0L) {
         return true;
      }
      // Uses a strict comparison, so elapsed time equal to the timeout does not count as reached.
      // Example: last = 1,000,000, timeout = 60,000: current 1,060,000 gives false, and 1,060,001
      // gives true. No 500 ms offset is applied here, unlike getRemainingKeepaliveTime.
      if (currentTime - lastKeepaliveTimestamp > keepaliveTimeout) {
         return true;
      }
      return false;
   }

   /**
    * @return true, wenn das Unit mind. einen Filter passiert hat, ansonsten false.
    */
   public static boolean isFilterPassed(final Map mapClientStamp) {
      boolean val;
      if (MapClientStampUtil.containsKey(mapClientStamp, "FilterPassed")) {
         // Only a value whose text is "true", ignoring case, counts as passed. A missing key gives
         // false with an error log.
         val = booleanValue(mapClientStamp, "FilterPassed");
      } else {
         log.error("isFilterPassed(): no FILTER_PASSED information found for unit " + MapClientStampUtil.getUnitId(mapClientStamp) + "/" + MapClientStampUtil.getUnitName(
               mapClientStamp)
               + "! Return FALSE (unit did not pass the filter). (unitSymbolName/unitName/unitId="
               + MapClientStampUtil.getUnitSymbolName(mapClientStamp)
               + "/" + MapClientStampUtil.getUnitName(mapClientStamp)
               + "/" + MapClientStampUtil.getUnitId(mapClientStamp) + ")");
         val = false;
      }
      return val;
   }

   /**
    * Pruefe, ob das Objekt am Bildschirm darstellbar ist. Ein Objekt ist darstellbar, wenn es mindestens
    * einen Filter passiert hat und die Position bestimmt werden kann.
    */
   public static boolean isVisible(final Map mapClientStamp, final boolean debug) {
      final boolean filterPassed = MapClientStampUtil.isFilterPassed(mapClientStamp);
      final boolean containsGPSPosition = MapClientStampUtil.containsGPSPosition(mapClientStamp);
      if (debug) {
         log.debug("isVisible(): unit=" + MapClientStampUtil.getUnitId(mapClientStamp) + ", filterPassed=" + filterPassed + ", containsGPSPosition=" + containsGPSPosition);
         log.debug("isVisible(): unit=" + MapClientStampUtil.getUnitId(mapClientStamp) + ", isVisible=" + (filterPassed && containsGPSPosition));
      }
      return filterPassed && containsGPSPosition;
   }

   /**
    * @return Die zuletzt gemeldete IP Adresse (beinhaltet auch ggfs. Text rund um die IP) oder leer. Falls keine
    *         IP Adresse vorhanden ist, wird ein leerer String zurückgegeben.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static String getLastIPMessage(final Map mapClientStamp) {
      String msg = stringValue(mapClientStamp, "SmIpMessage");
      if (msg == null) { return ""; }
      String search = "current IP: ";
      int index = msg.indexOf(search);
      if (index >= 0) {
         // Drops everything up to and including the marker. Example: "current IP: a.b.c.d/x"
         // gives "a.b.c.d".
         msg = msg.substring(index + search.length());
      }
      search = "/";
      // Everything from the first "/" on is cut off. This also applies when no marker was found.
      index = msg.indexOf(search);
      if (index >= 0) {
         msg = msg.substring(0, index);
      }

      return msg;
   }

   /**
    * @return Die zuletzt gemeldete BOOT Nachricht (beinhaltet auch ggfs. Text rund um die Nachricht) oder null. Falls
    *         keine BOOT Nachricht vorhanden ist, wird null zurückgegeben.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static String getLastBootMessage(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "SmBootMessage");
   }

   /**
    * Erzeugt aus der Boot Message ein String Array mit den einzelnen Komponenten:
    * <ul>
    * <li>Index 0: Seriennummer (ohne Prefix "boot: ");
    * <li>Index 1: Versionsnummer (Teilstring in Index 2 bis zum ersten " - ");
    * <li>Index 2: Versionsnummer und Datum;
    * <li>Index 3: Der verwendete Infoman-Modulname/Typ (<code>P2</code> für Phytec II);
    * <li>Index 4: Der Name des verwendeten Infoman-Modulname/Typs (Phytec, Toradex, Phytec II, etc.).
    * </ul>
    * Fehlt der Typ in der Boot Message, so steht in Index 3 ein leerer String und in Index 4 die Angabe
    * "(maybe Axotec)".
    *
    * @param mapClientStamp - der Client Stamp
    *
    * @return String - die jeweilige Information, falls diese gesetzt ist, ansonsten bleibt der jeweilige Eintrag
    *         leer
    */
   public static String[] getLastBootMessageParts(final Map mapClientStamp) {
      String snr = "";
      String versionLong = "";
      String versionShort = "";
      String infomanTypeShort = "";
      String infomanTypeLong;

      String msg = getLastBootMessage(mapClientStamp);
      if (msg == null) { msg = ""; }
      String search = ";";
      // A missing SmBootMessage is treated as an empty message.
      int index = msg.indexOf(search);
      if (index < 0) {
         // Felder durch Leerzeichen getrennt
         final StringTokenizer st = new StringTokenizer(msg, " ");
         // Seriennummer besteht aus zwei Token
         if (st.hasMoreTokens()) snr = st.nextToken();
         for (int i = 1; i <= 1; i++) {
            if (st.hasMoreTokens()) snr += " " + st.nextToken();
         }
         // Version besteht aus bis zu sieben Token
         if (st.hasMoreTokens()) versionLong = st.nextToken();
         // In the space-separated form the serial takes two tokens and the version up to seven.
         // The type is therefore the tenth token. With a shorter version, later tokens, including
         // the type, are absorbed into the version, and index 3 stays empty.
         for (int i = 1; i <= 6; i++) {
            if (st.hasMoreTokens()) versionLong += " " + st.nextToken();
         }
         if (st.hasMoreTokens()) infomanTypeShort = st.nextToken();
      } else {
         // Felder durch Semikolon getrennt
         final StringTokenizer st = new StringTokenizer(msg, ";");
         // StringTokenizer skips empty fields, so an empty field between two semicolons shifts
         // later fields one place forward. Example: "boot: 1234;1.2.3 - build;P2" gives "1234",
         // "1.2.3", "1.2.3 - build", "P2", "Phytec II".
         if (st.hasMoreTokens()) snr = st.nextToken();
         if (st.hasMoreTokens()) versionLong = st.nextToken();
         if (st.hasMoreTokens()) infomanTypeShort = st.nextToken();
      }
      // Prefix "boot: " von der Seriennummer entfernen
      search = "boot: ";
      index = snr.indexOf(search);
      // Drops as many leading characters as the prefix is long, so the prefix is expected at the
      // very start of the serial.
      if (index >= 0) { snr = snr.substring(search.length()); }

      // Die kurze Version ist der Teilstring bis zum ersten " - "
      search = " - ";
      index = versionLong.indexOf(search);
      // Without " - " in the version, the short version stays an empty string.
      if (index >= 0) { versionShort = versionLong.substring(0, index); }

      // den Infoman-Typ belegen
      if (infomanTypeShort.equals("P")) {
         infomanTypeLong = "Phytec";
      } else if (infomanTypeShort.equals("P2")) {
         infomanTypeLong = "Phytec II";
      } else if (infomanTypeShort.equals("T")) {
         infomanTypeLong = "Toradex";
      } else if (infomanTypeShort.length() < 1) {
         infomanTypeLong = "(maybe Axotec)";
      } else {
         infomanTypeLong = "[unknown type '" + infomanTypeShort + "']";
      }

      final String[] parts = { snr, versionShort, versionLong, infomanTypeShort, infomanTypeLong };
      return parts;
   }

   /**
    * @return Der Fahrername (aus den Fahrereventdaten) oder null, falls nicht vorhanden.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static String getDriverName(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "UseEventDriverName");
   }

   /**
    * @return true, wenn gerade ein Fahrer eingeloggt ist, ansonsten false.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static boolean isDriverLogin(final Map mapClientStamp) {
      return booleanValue(mapClientStamp, "UseEventLogin");
   }

   /**
    * @return Die Personalnummer (aus den Fahrereventdaten) oder null, falls nicht vorhanden.
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static String getStaffNo(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "UseEventPersonalNumber");
   }

   /**
    * @return Die IDs aller Eintraege mit dem Prefix "StateModel_".
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static List<Integer> getStateModelIds(final Map mapClientStamp) {
      return getIDs(mapClientStamp, "StateModel_");
   }

   /**
    * @return Die IDs aller Eintraege mit dem Prefix "Measurement_".
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static List<Integer> getMeasurementDefnIds(final Map mapClientStamp) {
      return getIDs(mapClientStamp, "Measurement_");
   }

   /**
    * @return Liefert eine Liste mit den numerischen IDs aller Schluessel, die mit dem uebergebenen Prefix beginnen.
    *
    * @param mapClientStamp - der Client Stamp
    * @param prefix - der zu suchende Praefix
    */
   private static List<Integer> getIDs(final Map mapClientStamp, final String prefix) {
      final List<Integer> ret = new ArrayList<Integer>();
      Iterator ite;

      ite = mapClientStamp.keySet().iterator();
      while (ite.hasNext()) {
         final String key = (ite.next()).toString();

         if (key.startsWith(prefix)) {
            int smId;
            try {
               // The suffix must parse as an int. Negative numbers are accepted, and keys that do
               // not parse are skipped. The order of the result follows the map's key iteration.
               smId = Integer.parseInt(StringUtils.removeStart(key, prefix));
            } catch (Throwable ex) {
               continue;
            }
            ret.add(smId);
         }
      }

      return ret;
   }

   /**
    * @return Die State Models oder leer, wenn keine gesetzt sind.
    *
    *
    * @param mapClientStamp - der Client Stamp
    */
   public static Map<Integer, Map> getStateModels(final Map mapClientStamp) {
      final Map<Integer, Map> ret = new HashMap<Integer, Map>();
      Iterator ite;

      ite = mapClientStamp.keySet().iterator();
      while (ite.hasNext()) {
         final String key = (ite.next()).toString();

         if (key.startsWith("StateModel_")) {
            int smId;
            try {
               smId = Integer.parseInt(StringUtils.removeStart(key, "StateModel_"));
            } catch (Throwable ex) {
               continue;
            }

            final Object val = mapClientStamp.get(key);
            Map stateMap = null;
            // Entries whose value is not a Map are kept with a null value, so the presence of a
            // key does not guarantee a usable state map.
            if (val != null && val instanceof Map) {
               stateMap = (Map) val;
            }
            ret.put(smId, stateMap);
         }
      }

      return ret;
   }

   /**
    * @return Der aktuelle Zustand eines Zustandsmodells.
    *
    * @param mapClientStamp - der Client Stamp
    * @param stateModelId - StateModelID
    *
    */
   public static Integer getStateModelState(final Map mapClientStamp, final int stateModelId) {

      if (MapClientStampUtil.containsStateModelState(mapClientStamp, stateModelId)) {
         final Object val = getValue(mapClientStamp, "StateModel_" + stateModelId);
         if (val != null && val instanceof Map) {
            final Map stateMap = (Map) val;
            // A StateId key with a null value yields 0, not null.
            return intValue(stateMap, "StateId");
         }
      }
      return null;

   }

   /**
    * @return Die Startzeit des aktuellen Zustandes eines Zustandsmodells.
    *
    * @param mapClientStamp - der Client Stamp
    * @param stateModelId - StateModelID
    */
   public static Long getStateModelBegin(final Map mapClientStamp, final int stateModelId) {

      if (MapClientStampUtil.containsStateModelState(mapClientStamp, stateModelId)) {
         final Object val = getValue(mapClientStamp, "StateModel_" + stateModelId);
         if (val != null && val instanceof Map) {
            final Map stateMap = (Map) val;
            // Guarded by the presence of StateId, not StateBegin. A model with a state but no
            // begin yields 0 rather than null, because longValue maps a missing key to 0.
            return longValue(stateMap, "StateBegin");
         }
      }
      log.warn("getStateModelBegin(): no begin time for state model '" + stateModelId
            + "' found! Return null. (unitSymbolName/unitName/unitId="
            + MapClientStampUtil.getUnitSymbolName(mapClientStamp)
            + "/" + MapClientStampUtil.getUnitName(mapClientStamp)
            + "/" + MapClientStampUtil.getUnitId(mapClientStamp) + ")");
      return null;

   }

   /**
    * @return Die Bemerkung zum aktuellen Zustand eines Zustandsmodells.
    *
    * @param mapClientStamp - der Client Stamp
    * @param stateModelId - StateModelID
    *
    */
   public static String getStateModelRemark(final Map mapClientStamp, final int stateModelId) {

      if (MapClientStampUtil.containsStateModelState(mapClientStamp, stateModelId)) {
         final Object val = getValue(mapClientStamp, "StateModel_" + stateModelId);
         if (val != null && val instanceof Map) {
            final Map stateMap = (Map) val;
            // Guarded by StateId as well. A missing remark returns null here without the warning
            // below.
            return stringValue(stateMap, "StateRemark");
         }
      }
      log.warn("getStateModelRemark(): no remark for state model '" + stateModelId
            + "' found! Return null. (unitSymbolName/unitName/unitId="
            + MapClientStampUtil.getUnitSymbolName(mapClientStamp)
            + "/" + MapClientStampUtil.getUnitName(mapClientStamp)
            + "/" + MapClientStampUtil.getUnitId(mapClientStamp) + ")");
      return null;

   }

   /**
    * @return Den aktuellen Wert des Messwerts.
    *
    * @param mapClientStamp - der Client Stamp
    * @param measurementDefnId - Die Id der Messdefinition
    * @param pattern - nimmt ein Pattern oder, falls nicht benötigt, null als Übergabewert.
    *
    */
   public static String getMeasurementValue(final Map mapClientStamp, final int measurementDefnId, final String pattern) {

      if (MapClientStampUtil.containsMeasurementValue(mapClientStamp, measurementDefnId)) {
         final Object map = getValue(mapClientStamp, "Measurement_" + measurementDefnId);
         if (map != null && map instanceof Map) {
            final Map measurmentMap = (Map) map;
            String val = stringValue(measurmentMap, "MeasurementValue");
            if (pattern != null && pattern.length() > 0) {
               // DecimalFormat uses the default locale. Example: pattern "0.00" and value
               // "3.14159" give "3.14", or "3,14" under a German locale.
               final DecimalFormat myFormatter = new DecimalFormat(pattern);
               try {
                  val = myFormatter.format(new Double(val));
               } catch (final NumberFormatException nfe) {
                  // On a parse or pattern error the unformatted value is returned.
                  log.error("getMeasurementValue(): string '" + val + "' does not contain a parsable number", nfe);
               } catch (final IllegalArgumentException iae) {
                  log.error("getMeasurementValue(): invalid pattern '" + pattern + "', value '" + val + "'", iae);
               }
            }
            return val;
         }
      }
      log.warn("getMeasurementValue(): no value for  measurement defn '" + measurementDefnId
            + "' found! Return null. (unitSymbolName/unitName/unitId="
            + MapClientStampUtil.getUnitSymbolName(mapClientStamp)
            + "/" + MapClientStampUtil.getUnitName(mapClientStamp)
            + "/" + MapClientStampUtil.getUnitId(mapClientStamp) + ")");
      return null;
   }

   /**
    * @return Die Startzeit des aktuellen Wertes des Messwertes.
    *
    * @param mapClientStamp - der Client Stamp
    * @param measurementDefnId - Die Id der Messdefinition
    *
    */
   public static Long getMeasurementBegin(final Map mapClientStamp, final int measurementDefnId) {

      if (MapClientStampUtil.containsMeasurementValue(mapClientStamp, measurementDefnId)) {
         final Object val = getValue(mapClientStamp, "Measurement_" + measurementDefnId);
         if (val != null && val instanceof Map) {
            final Map measurmentMap = (Map) val;
            // Guarded by MeasurementValue, not MeasurementBegin. A missing begin yields 0 rather
            // than null.
            return longValue(measurmentMap, "MeasurementBegin");
         }
      }
      log.warn("getMeasurementBegin(): no begin time for measurement defn '" + measurementDefnId
            + "' found! Return null. (unitSymbolName/unitName/unitId="
            + MapClientStampUtil.getUnitSymbolName(mapClientStamp)
            + "/" + MapClientStampUtil.getUnitName(mapClientStamp)
            + "/" + MapClientStampUtil.getUnitId(mapClientStamp) + ")");
      return null;
   }

   /**
    * The Infoman getters return null when their key is absent.
    */
   public static String getInfomanSN(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "infomanInfomanSN");
   }

   public static String getInfomanSWVersion(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "infomanSoftwareVersion");
   }

   public static String getInfomanRootFSVersion(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "infomanRootFSVersion");
   }

   public static String getInfomanKernelVersion(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "infomanKernelVersion");
   }

   public static String getInfomanPowermanagementVersion(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "infomanPMVersion");
   }

   public static String getInfomanJavaVMVersion(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "infomanJavaVMVersion");
   }

   public static String getInfomanHardware(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "infomanHardware");
   }

   public static String getInfomanHardwareSN(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "infomanHardwareSN");
   }

   public static String getInfomanConfigurationName(final Map mapClientStamp) {
      return stringValue(mapClientStamp, "infomanConfigurationName");
   }

   public static boolean isInfomanConfigurationUpToDate(final Map mapClientStamp) {
      return booleanValue(mapClientStamp, "infomanConfigurationUpToDate");
   }

   /**
    * Liefert den Wert zum Schluessel als long.
    *
    * @param mapClientStamp
    * @param key
    * @return long value or 0L, if no entry exists
    */
   public static long longValue(final Map mapClientStamp, final String key) {
      final String method = "longValue(): ";
      final Object val = getValue(mapClientStamp, key);

      if (val != null) {
         // The value is parsed from its text. Non-numeric text throws NumberFormatException, and
         // only a missing or null value gives 0.
         return Long.valueOf(val.toString());
      }
      return 0L;
   }

   public static int intValue(final Map mapClientStamp, final String key) {
      final String method = "intValue(): ";
      final Object val = getValue(mapClientStamp, key);

      if (val != null) {
         // Text outside the int range throws NumberFormatException.
         return Integer.valueOf(val.toString());
      }
      return 0;
   }

   public static boolean booleanValue(final Map mapClientStamp, final String key) {
      final String method = "booleanValue(): ";
      final Object val = getValue(mapClientStamp, key);

      if (val != null) {
         // Only the text "true", ignoring case, gives true. Anything else, and a missing value,
         // gives false.
         return Boolean.valueOf(val.toString());
      }
      return false;
   }

   public static String stringValue(final Map mapClientStamp, final String key) {
      final String method = "stringValue(): ";
      final Object val = getValue(mapClientStamp, key);

      if (val != null) {
         return val.toString();
      }
      return null;
   }

   /**
    * Analog {@link #stringValue(Map, String)}, nur dass null-Werte ersetzt werden durch "Leerstring".
    *
    * @param mapClientStamp
    * @param key
    * @return das entsprechende Feld als String oder Leer
    */
   public static String stringValueNotNull(final Map mapClientStamp, final String key) {
      String value = stringValue(mapClientStamp, key);
      if (value == null) {
         value = "";
      }
      return value;
   }

   public static Object getValue(final Map mapClientStamp, final String key) {
      return mapClientStamp.get(key);
   }

   public static boolean containsKey(final Map mapClientStamp, final Object key) {
      return mapClientStamp.containsKey(key);
   }

   public static boolean containsStateModelState(final Map mapClientStamp, final int stateModelId) {
      // True only when the entry is a Map that holds the key. The value of that key is not
      // checked.
      if (MapClientStampUtil.containsKey(mapClientStamp, "StateModel_" + stateModelId)) {
         final Object val = getValue(mapClientStamp, "StateModel_" + stateModelId);
         if (val != null && val instanceof Map) {
            final Map stateMap = (Map) val;
            return stateMap.containsKey("StateId");
         }
      }
      return false;
   }

   public static boolean containsStateModelBegin(final Map mapClientStamp, final int stateModelId) {
      if (MapClientStampUtil.containsKey(mapClientStamp, "StateModel_" + stateModelId)) {
         final Object val = getValue(mapClientStamp, "StateModel_" + stateModelId);
         if (val != null && val instanceof Map) {
            final Map stateMap = (Map) val;
            return stateMap.containsKey("StateBegin");
         }
      }
      return false;
   }

   public static boolean containsStateModelRemark(final Map mapClientStamp, final int stateModelId) {
      if (MapClientStampUtil.containsKey(mapClientStamp, "StateModel_" + stateModelId)) {
         final Object val = getValue(mapClientStamp, "StateModel_" + stateModelId);
         if (val != null && val instanceof Map) {
            final Map stateMap = (Map) val;
            return stateMap.containsKey("StateRemark");
         }
      }
      return false;
   }

   public static boolean containsMeasurementValue(final Map mapClientStamp, final int measurementDefnId) {
      if (MapClientStampUtil.containsKey(mapClientStamp, "Measurement_" + measurementDefnId)) {
         final Object val = getValue(mapClientStamp, "Measurement_" + measurementDefnId);
         if (val != null && val instanceof Map) {
            final Map measurementMap = (Map) val;
            return measurementMap.containsKey("MeasurementValue");
         }
      }
      return false;
   }

   public static boolean containsMeasurementBegin(final Map mapClientStamp, final int measurementDefnId) {
      if (MapClientStampUtil.containsKey(mapClientStamp, "Measurement_" + measurementDefnId)) {
         final Object val = getValue(mapClientStamp, "Measurement_" + measurementDefnId);
         if (val != null && val instanceof Map) {
            final Map measurementMap = (Map) val;
            return measurementMap.containsKey("MeasurementBegin");
         }
      }
      return false;
   }

   // Ein Lock-Objekt pro Unit-ID fuer den Zugriff auf die NotifyEvents eines Stamps.
   private static final HashMap notifyLocks = new HashMap();

   // All notify methods for one unit id synchronize on the same lock object, created on first
   // use. Entries are never removed from notifyLocks.
   private static Object notifyLock(final long unitId) {
      synchronized (notifyLocks) {
         Object lock = notifyLocks.get(unitId);
         if (lock == null) {
            lock = new Object();
            notifyLocks.put(unitId, lock);
         }
         return lock;
      }
   }

   /**
    * Fuegt ein NotifyEvent-Objekt hinzu. Es wird geprueft, ob *derselbe* Zeitstempel (des NotifyEvent) bereits
    * existiert. Wenn derselbe Zeitstempel vorkommt, wird der Zeistempel um 1 hochgezaehlt und versucht erneut
    * einzufuegen. Damit ist garantiert, dass die Zeit im NotifyEvent innerhalb des Units eindeutig wird.
    *
    * @param mapClientStamp
    * @param ne
    */
   public static void addNotify(final Map mapClientStamp, final NotifyEvent ne) {
      final long unitId = MapClientStampUtil.getUnitId(mapClientStamp);

      final Object lock = notifyLock(unitId);

      synchronized (lock) {

         Map<Long, NotifyEvent> notifysMap = (Map<Long, NotifyEvent>) mapClientStamp.get("NotifyEvents");

         if (notifysMap == null) {
            notifysMap = new TreeMap<Long, NotifyEvent>();
         }

         // Duplicate detection uses NotifyEvent equality against the values already stored. Only a
         // new event is inserted.
         if (!notifysMap.containsValue(ne)) {
            long key = ne.getTimestamp();

            // Take care about timestamps which are equal as notifymap has here only keys as timestamps.
            while (notifysMap.containsKey(key)) {
               // Keys are timestamps and must be unique. A clash is resolved by moving to the next
               // free value. Example: keys 1000 and 1001 exist, and an event stamped 1000 is
               // stored under 1002.
               key++;
            }

            // A copy carrying the final key as its timestamp is stored, so the key and the event's
            // own timestamp always match.
            notifysMap.put(key, new NotifyEvent(ne.getUnitId(), ne.getMessageId(), ne.getMessage(), ne.isEntry(), key, ne.getReceiveTime()));
            // Writing the map back is needed when the map was created above. For an existing map
            // it puts the same object again.
            mapClientStamp.put("NotifyEvents", notifysMap);
         }

      }

   }

   public static void removeNotify(final Map mapClientStamp, final NotifyEvent ne) {
      final long unitId = MapClientStampUtil.getUnitId(mapClientStamp);

      final Object lock = notifyLock(unitId);

      synchronized (lock) {

         final Map<Long, NotifyEvent> notifysMap = (Map<Long, NotifyEvent>) mapClientStamp.get("NotifyEvents");
         if (notifysMap != null) {
            // Removal is by the event's timestamp. An event that was stored under a bumped key
            // must be removed with the stored copy, whose timestamp equals that key.
            notifysMap.remove(ne.getTimestamp());
         }

      }
   }

   public static Map<Long, NotifyEvent> getNotifys(final Map mapClientStamp) {
      final long unitId = MapClientStampUtil.getUnitId(mapClientStamp);

      final Object lock = notifyLock(unitId);

      synchronized (lock) {
         // Returns the stored map itself, not a copy. Changes made through it later are not
         // covered by the lock.
         return (Map<Long, NotifyEvent>) mapClientStamp.get("NotifyEvents");
      }

   }

   public static void setNotifys(final Map mapClientStamp, final Map<Long, NotifyEvent> notifies) {
      final long unitId = MapClientStampUtil.getUnitId(mapClientStamp);

      final Object lock = notifyLock(unitId);

      synchronized (lock) {
         mapClientStamp.put("NotifyEvents", notifies);
      }

   }

   public static void updateFilterPassed(final Map mapClientStamp, final Map otherMapClientStamp) {
      // A stamp without FilterPassed in the other map gets false written, after an error log.
      mapClientStamp.put("FilterPassed", isFilterPassed(otherMapClientStamp));
   }

   public static String getStandId(final Map data) {
      final String method = "getStandId(): ";
      // A key present with a null value returns null, not the empty string.
      if (data.containsKey("fstd")) { return MapClientStampUtil.stringValue(data, "fstd"); }
      log.error(method + "stamp doesn't contain a stand id! Return empty String.");
      return "";
   }

   /**
    * Uebernimmt die Eintraege aus dem uebergebenen Event in den Client Stamp.
    *
    * @param mapClientStamp - der zu aktualisierende client stamp
    * @param event - map with data you want to merge with the current mapClientStamp
    * @param debug - debug mode
    */
   public static void merge(final Map mapClientStamp, Map event, final boolean debug) {
      final String method = "merge(): ";

      // Iterates over a copy of the event, so the puts below cannot disturb the iteration even if
      // the event is the stamp itself.
      event = new HashMap(event);
      final Iterator it = event.keySet().iterator();
      while (it.hasNext()) {
         final Object eventKey = it.next();
         final Object eventVal = event.get(eventKey);
         // UnitId is never overwritten by a merge, so the stamp keeps its identity and its notify
         // lock.
         if (eventKey.equals("UnitId")) {
            // unveraenderliches Feld, ueberspringen
         } else if (eventKey.equals("NotifyEvents")) {
            // Add unknown notifysEvents into the existing stamp.
            final Map<Long, NotifyEvent> n = MapClientStampUtil.getNotifys(mapClientStamp);
            final Map<String, NotifyEvent> eventN = (Map<String, NotifyEvent>) eventVal;

            if ((n == null || n.size() <= 0) && eventN != null && eventN.size() > 0) {
               // Make notifies unique with timestamps
               final TreeMap<Long, NotifyEvent> tmpMap = new TreeMap<Long, NotifyEvent>();
               Iterator<String> ite = eventN.keySet().iterator();
               while (ite.hasNext()) {
                  NotifyEvent ne = eventN.get(ite.next());
                  // Same de-duplication as in addNotify. Example: two incoming events stamped 5000
                  // end up under 5000 and 5001. The second one is replaced by a copy whose
                  // timestamp is 5001.
                  long key = ne.getTimestamp();

                  // Take care about timestamps which are equal as
                  // notifymap has here only keys as timestamps.
                  while (tmpMap.containsKey(key)) {
                     key++;
                  }

                  if (key != ne.getTimestamp()) {
                     ne = new NotifyEvent(ne.getUnitId(),
                           ne.getMessageId(), ne.getMessage(), ne.isEntry(),
                           key, ne.getReceiveTime());
                  }

                  tmpMap.put(key, ne);
               }

               MapClientStampUtil.setNotifys(mapClientStamp, tmpMap);
            } else if (n != null && n.size() > 0 && eventN != null && eventN.size() > 0) {
               final Iterator<String> ite = eventN.keySet().iterator();
               while (ite.hasNext()) {
                  MapClientStampUtil.addNotify(mapClientStamp, eventN.get(ite.next()));
               }
            }
         } else {
            // Both branches write the value, null values included. The check only selects the log
            // message.
            if (containsKey(mapClientStamp, eventKey)) {
               mapClientStamp.put(eventKey, eventVal);
               if (debug) {
                  log.debug(method + "\'" + eventKey + "\' updated");
               }
            } else {
               mapClientStamp.put(eventKey, eventVal);
               if (debug) {
                  log.debug(method + "\'" + eventKey + "\'/\'" + eventVal + "\' not in stamp. Insert.");
               }
            }
         }
      }
   }

   /**
    * Gibt alle Eintraege des Client Stamps im Debug-Log aus.
    *
    * @param mapClientStamp
    */
   public static void debugStamp(final Map mapClientStamp) {
      final String method = "debugStamp(): ";
      final Iterator it = mapClientStamp.keySet().iterator();
      // Logged at debug level for every entry. A stamp without UnitId also triggers the error
      // output of getUnitId.
      log.debug(method + "for unit " + MapClientStampUtil.getUnitId(mapClientStamp) + "/" + MapClientStampUtil.getUnitName(mapClientStamp) + ":");
      while (it.hasNext()) {
         final Object key = it.next();
         final Object val = mapClientStamp.get(key);
         log.debug(method + "\t\'" + key + "\' = \'" + val + "\'");
      }
   }

   /**
    * Ausfuehrliche String-Ausgabe eines Client Stamps
    *
    * @param mapClientStamp
    * @return String
    */
   public static String toString(final Map<String, Object> mapClientStamp) {
      final StringBuilder ret = new StringBuilder();
      // The map's own toString comes first, followed by the detailed listing in brackets. Entries
      // in the listing have no separator between them.
      ret.append(mapClientStamp.toString());
      ret.append("[");

      final Iterator<String> it = mapClientStamp.keySet().iterator();
      while (it.hasNext()) {
         // Nested maps are printed recursively with the same method. Their keys must be Strings,
         // otherwise this assignment throws ClassCastException.
         final String key = it.next();
         final Object value = mapClientStamp.get(key);

         ret.append(key);
         ret.append("='");
         if (value != null) {
            if (value instanceof Map) {
               ret.append(toString((Map<String, Object>) value));
            } else if (value instanceof Object[]) {
               ret.append(Arrays.toString((Object[]) value));
            } else if (value instanceof int[]) {
               ret.append(Arrays.toString((int[]) value));
            } else if (value instanceof long[]) {
               ret.append(Arrays.toString((long[]) value));
            } else if (value instanceof float[]) {
               ret.append(Arrays.toString((float[]) value));
            } else if (value instanceof double[]) {
               ret.append(Arrays.toString((double[]) value));
            } else if (value instanceof Collection) {
               ret.append(Arrays.toString(((Collection<?>) value).toArray()));
            } else {
               ret.append(value);
            }
         } else {
            ret.append(value);
         }
         ret.append("'");
      }
      ret.append("]");

      return ret.toString();
   }

}
