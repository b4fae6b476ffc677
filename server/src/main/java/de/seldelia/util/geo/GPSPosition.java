/*
 * Holds one GPS position as signed milli arc seconds (positive for north and east, negative for
 * south and west), and also as degree, minute and second parts with N/S/E/W indicator strings.
 * There are three ways to build it. Raw msec values are split into parts by computeArcValues. Raw
 * RMC and GGA sentences are read field by field by parseRMC and parseGGA through getAttribute,
 * after which computeMSecValues derives the msec values. Degree, minute and second parts are
 * turned into msec by computeMSecValues. Static helpers build RMC and GGA sentences, parse and
 * format angle strings through the shared AngleParser and AngleFormat, and compute distances.
 * computeArcValues and computeMSecValues both overwrite the public static MSEC_TO_METER_LONGITUDE,
 * so that value follows the last position built, for all instances.
 */
package de.seldelia.util.geo;

import de.seldelia.util.date.DateUtil;
import de.seldelia.util.math.angle.AngleFormat;
import de.seldelia.util.math.angle.AngleParser;
import de.seldelia.util.math.angle.impl.PatternAngleFormat;
import de.seldelia.util.math.angle.impl.UniversalAngleParser;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data class for GPS signal. This data class holds longitude, latitude,
 * speed, course, altitude and other information offered by the GPS signal.
 * GPS has to deliver the GPS Sentene in the form <code>$GPRMC....$GPGGA....</code>.
 * <p/>
 * This class also holds a comprehensive text representation of the GPS Data.
 */
public class GPSPosition implements Serializable {

    private static final Log log = LogFactory.getLog(GPSPosition.class);
    /**
     * Every sentence time and date is formatted and parsed in this zone, so results do not depend
     * on the JVM's default time zone.
     */
    private static final TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT+00:00");
    /**
     * Metres per milli arc second of longitude. Each run of computeArcValues or computeMSecValues
     * resets it to cos(whole latitude degree) * 111325 / 3,600,000. For example, at latitude 48
     * this gives 0.6691 * 111325 / 3,600,000 ≈ 0.0207.
     */
    public static float MSEC_TO_METER_LONGITUDE = 0.0208f;
    /**
     * Metres per milli arc second of latitude: 0.03087 * 3,600,000 is about 111,132 m per degree,
     * with no dependence on latitude.
     */
    public static final float MSEC_TO_METER_LATITUDE = 0.03087f;

    public static final String LATITUDE_INDICATOR_NORTH            = "N";
    public static final String LATITUDE_INDICATOR_SOUTH            = "S";
    public static final String LONGITUDE_INDICATOR_EAST            = "E";
    public static final String LONGITUDE_INDICATOR_WEST            = "W";

    /**
     * Compared with GGA field 6 in parseGGA; only the value "2" sets differentialGPSused.
     */
    public static final String WITHOUT_DIFFERENTIAL_GPS            = "1";
    public static final String WITH_DIFFERENTIAL_GPS               = "2";

    private final static AngleParser angleParser = new UniversalAngleParser();
    private final static AngleFormat angleFormat = new PatternAngleFormat();

    /**
     * parseRMC sets valid only when RMC field 2 equals DATA_VALID; DATA_INVALID, an empty field or
     * any other value gives false.
     */
    private final String DATA_INVALID = "V";
    private final String DATA_VALID = "A";
    private final String DEGREE_SIGN = "\u00B0";

    private String latitudeIndicator = "";
    private String longitudeIndicator = "";

    /**
     * Raw sentences as char arrays, indexed by getAttribute and by the checksum checks. They stay
     * empty for positions built from msec or from degree parts, and getGGA and getRMC then return
     * "".
     */
    private char[] aGGA = new char[0]; // gps records
    private char[] aRMC = new char[0];

    private boolean differentialGPSused = false;
    private boolean trusted = true;
    private boolean valid = false;
    private float altitude = 0f;
    private float course = 0f;
    private double latitudeArcSecond = 0d;
    private double longitudeArcSecond = 0d;
    /**
     * Speed as read from RMC field 7. getSpeedKmh and getSpeedMph scale it by 1.852 and 1.151, the
     * knot conversion factors.
     */
    private float speed = 0f;
    /**
     * Value of GGA field 8, or 0 when that field is empty.
     */
    private float tolerance = 0f;
    private int latitudeArcDegree = 0;
    private int latitudeArcMinute = 0;
    private int latitudeMSec = 0;
    private int longitudeArcDegree = 0;
    private int longitudeArcMinute = 0;
    private int longitudeMSec = 0;
    /**
     * Magnetic variation from RMC field 10, converted to signed msec. It is null when the sentence
     * has no variation value.
     */
    private Integer magneticVariationMsec;
    private String fixModeIndicator;
    private String rmcChecksum;
    private String ggaChecksum;
    private int numberOfSatellites = 0;
    /**
     * Set by parseRMC from the RMC date and time in GMT. It stays 0 when there is no date or the
     * date cannot be parsed.
     */
    private long timestamp = 0l; // system time in ms since 1.1.1970

    private long unitId = 0l; // is not 0, then it is used as logging comment (identifies respective unit)

    /**
     * Set false only by the msec constructor. The sentence constructor sets it true, and the
     * degree-part constructor keeps the default true.
     */
    private boolean fullFeaturedData = true;

    /**
     * Set by the sentence constructor when parseRMC, parseGGA or computeMSecValues throws. The
     * object is still built, holding whatever fields were set before the exception.
     */
    private boolean parseProblem;

    public boolean isParseProblem() {
        return parseProblem;
    }

    /**
     * Constructor for basic version of GPS object.
     *
     * @param longMSec
     * @param latMSec
     */
    public GPSPosition(int longMSec, int latMSec) {
        // Defaults to a trusted position with unit id 0, so log messages get no unit suffix.
        this(longMSec, latMSec, true);
    }

    public GPSPosition(int longMSec, int latMSec, boolean isTrusted) {
        this(longMSec, latMSec, isTrusted, 0l);
    }

    /**
     * Constructor for basic version of GPS object. With string identifying the GPS unit as prefix for log output
     * @param longMSec
     * @param latMSec
     * @param isTrusted
     * @param uid
     */
    public GPSPosition(int longMSec, int latMSec, boolean isTrusted, long uid) {
        // The sign of each msec value picks the hemisphere. computeArcValues then derives the
        // indicators and the degree, minute and second parts from it.
        this.longitudeMSec = longMSec;
        this.latitudeMSec = latMSec;
        this.trusted = isTrusted;
        unitId = uid;
        computeArcValues();
        // Positions from this constructor carry no sentences, so aRMC and aGGA stay empty and the
        // sentence-based fields keep their defaults.
        fullFeaturedData = false;    // deactivate all proprietary features
    }

    /**
     * Constructor for full version of GPS object.
     *
     * @param rmc
     * @param gga
     */
    public GPSPosition(String rmc, String gga) {
        this(rmc, gga, true);
    }

    public GPSPosition(String rmc, String gga, boolean isTrusted) {
        this(rmc, gga, isTrusted, 0l);
    }
    /**
     * Constructor for full version of GPS object. With string identifying the GPS unit as prefix for log output
     * @param rmc
     * @param gga
     * @param isTrusted
     * @param uid
     *
     */
    public GPSPosition(String rmc, String gga, boolean isTrusted, long uid) {
        trusted = isTrusted;
        unitId = uid;

        fullFeaturedData = true;
        // Null sentences become empty arrays, so the length checks below skip parsing instead of
        // throwing.
        if (rmc == null) rmc = "";
        if (gga == null) gga = "";
        aRMC = rmc.toCharArray();
        aGGA = gga.toCharArray();

        // Each stage has its own try block, so a broken RMC sentence does not stop GGA from being
        // parsed; both failures set parseProblem.
        if (aRMC.length > 0) {
            try {
                parseRMC();
            } catch (Exception e) {
                log.error("Error while parsing RMC :" + e.getMessage() + (unitId > 0 ? " (unitId="+unitId+")" : ""));
                parseProblem = true;
            }
        } else log.debug("RMC not available" + (unitId > 0 ? " (unitId="+unitId+")" : ""));

        if (aGGA.length > 0) {
            try {
                parseGGA();
            } catch (Exception e) {
                log.error("Error while parsing GGA :" + e.getMessage() + (unitId > 0 ? " (unitId="+unitId+")" : ""));
                parseProblem = true;
            }
        } else log.debug("GGA not available" + (unitId > 0 ? " (unitId="+unitId+")" : ""));

        // Runs even after parseRMC threw, using whatever degree parts and indicators were set
        // before the failure. Without an RMC sentence both msec values stay 0.
        if (aRMC.length > 0) {
            try {
                computeMSecValues();
            } catch (Exception e) {
                log.error("Error while compute values for milli arc seconds :" + e.getMessage() + (unitId > 0 ? " (unitId="+unitId+")" : ""));
                parseProblem = true;
            }
        }

    }

    /**
     * Leaves unitId at 0, trusted at true and the sentences empty. A failure in computeMSecValues
     * is only logged and does not set parseProblem.
     */
    public GPSPosition(int longArcDegree, int longArcMinute, float longArcSecond, String longIndicator, int latArcDegree, int latArcMinute, float latArcSecond, String latIndicator) {
        this.longitudeArcDegree = longArcDegree;
        this.longitudeArcMinute = longArcMinute;
        this.longitudeArcSecond = longArcSecond;
        this.longitudeIndicator = longIndicator;
        this.latitudeArcDegree = latArcDegree;
        this.latitudeArcMinute = latArcMinute;
        this.latitudeArcSecond = latArcSecond;
        this.latitudeIndicator = latIndicator;

        try {
            // A null indicator makes the equals call in computeMSecValues throw after the
            // longitude msec has been stored. The exception is only logged here, so later fields
            // keep their defaults.
            computeMSecValues();
        } catch (Exception e) {
            log.error("Error while compute values for milli arc seconds :" + e.getMessage() + (unitId > 0 ? " (unitId="+unitId+")" : ""));
        }
    }



    /**
     * Creates an NMEA record of the given type ("rmc" or "gga") from the given parameters.
     *
     * @param type
     * @param parameters
     * @return
     */
    public static String createNMEArecord(String type, Map<String, String> parameters) {

        // The type is matched ignoring case; any other value throws IllegalArgumentException.
        if (type.equalsIgnoreCase("rmc"))
            return createRMCrecord(parameters);
        else if (type.equalsIgnoreCase("gga"))
            return createGGArecord(parameters);
        else
            throw new IllegalArgumentException("unkown record type '" + type + "'");
    }

    /**
     * Builds a GGA sentence from string parameters. Only "time" is required; every other key falls
     * back to a fixed default when absent. Numeric values are parsed with Integer or Float, so
     * malformed text throws NumberFormatException. The checksum field is always the literal 00.
     */
    protected static String createGGArecord(Map<String, String> parameters) {

        StringBuilder buffer = new StringBuilder("$GPGGA,");
        // "time" is required, as epoch milliseconds. A missing key makes Long.parseLong throw
        // NumberFormatException. The time is formatted in GMT.
        Date time = new Date(Long.parseLong(parameters.get("time")));
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
        timeFormat.setTimeZone(gmtTimeZone);
        buffer.append(timeFormat.format(time));
        // Appends the hundredths of a second taken from the millisecond part. Adding 1000 before
        // the second modulo keeps it non-negative for pre-epoch times. For example, 1234 ms gives
        // 234 / 10 = ".23", and -1 ms gives 999 / 10 = ".99".
        buffer.append(String.format(Locale.US, ".%02d", ((time.getTime() % 1000 + 1000) % 1000) / 10));
        buffer.append(',');

        // latitude with indicator
        int latitudeMsec = 0;
        if (parameters.containsKey("latitude")) {
            // Integer division truncates toward zero, so the degree and minute magnitudes are the
            // same for both signs. For example, 174,600,000 msec gives 48 degrees, and 174,600,000
            // / 60,000 - 48 * 60 = 30.0 minutes, so the field is "4830.0000". The sign only
            // decides N or S below.
            latitudeMsec = Integer.parseInt(parameters.get("latitude"));
            int degree = Math.abs(latitudeMsec / 60 / 60 / 1000);
            if (degree < 10) buffer.append("0");
            buffer.append(degree);
            double minute = Math.abs(latitudeMsec / 60. / 1000.) - degree * 60.;
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumIntegerDigits(2);
            numberFormat.setMinimumIntegerDigits(2);
            numberFormat.setMaximumFractionDigits(4);
            numberFormat.setMinimumFractionDigits(4);
            buffer.append(numberFormat.format(minute));
        } else {
            // Without a latitude, latitudeMsec stays 0, so the zero field is followed by N.
            buffer.append("0000.0000");
        }
        buffer.append(',');
        if (latitudeMsec >= 0) buffer.append('N');
        else buffer.append('S');
        buffer.append(',');

        int longitudeMsec = 0;
        if (parameters.containsKey("longitude")) {
            longitudeMsec = Integer.parseInt(parameters.get("longitude"));
            int degree = Math.abs(longitudeMsec / 60 / 60 / 1000);
            // Longitude degrees are padded to three digits (for example 011), while latitude
            // degrees above are padded to two.
            if (degree < 10) buffer.append("00");
            else if (degree < 100) buffer.append("0");
            buffer.append(degree);
            double minute = Math.abs(longitudeMsec / 60. / 1000.) - degree * 60.;
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumIntegerDigits(2);
            numberFormat.setMinimumIntegerDigits(2);
            numberFormat.setMaximumFractionDigits(4);
            numberFormat.setMinimumFractionDigits(4);
            buffer.append(numberFormat.format(minute));
        } else {
            buffer.append("00000.0000");
        }
        buffer.append(',');
        if (longitudeMsec >= 0) buffer.append('E');
        else buffer.append('W');
        buffer.append(',');

        // quality indicator
        if (parameters.containsKey("quality"))
            buffer.append(Integer.parseInt(parameters.get("quality")));
        else buffer.append("0");
        buffer.append(",");
        if (parameters.containsKey("sats")) {
            int sats = Integer.parseInt(parameters.get("sats"));
            // Satellite counts below 10 get a leading zero, so 7 becomes "07".
            if (sats < 10) buffer.append("0");
            buffer.append(sats);
        } else {
            buffer.append("00");
        }
        buffer.append(",");
        if (parameters.containsKey("hdop")) {
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(1);
            buffer.append(numberFormat.format(Float.parseFloat(parameters.get("hdop"))));
        } else {
            buffer.append("0.0");
        }
        buffer.append(',');
        if (parameters.containsKey("altitude")) {
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(1);
            // Grouping is turned off so that an altitude such as 1234.5 is written as "1234.5"
            // rather than "1,234.5", since a comma would split the field.
            numberFormat.setGroupingUsed(false);
            buffer.append(numberFormat.format(Float.parseFloat(parameters.get("altitude"))));
        } else {
            buffer.append("0.0");
        }
        buffer.append(',');
        if (parameters.containsKey("altitudeUnit"))
            buffer.append(parameters.get("altitudeUnit"));
        else
            buffer.append("M");
        buffer.append(',');
        if (parameters.containsKey("geoidalSeperation")) {
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(1);
            buffer.append(numberFormat.format(Float.parseFloat(parameters.get("geoidalSeperation"))));
        } else {
            buffer.append("0.0");
        }
        buffer.append(',');
        if (parameters.containsKey("seperationUnit"))
            buffer.append(parameters.get("seperationUnit"));
        else buffer.append("M");
        buffer.append(',');
        // Unlike the other optional fields, a missing dgpsAge leaves the field empty rather than
        // writing a default.
        if (parameters.containsKey("dgpsAge")) {
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(1);
            buffer.append(numberFormat.format(Float.parseFloat(parameters.get("dgpsAge"))));
        }
        buffer.append(',');
        if (parameters.containsKey("dgpsRef"))
            buffer.append(parameters.get("dgpsRef"));
        else buffer.append("0000");
        buffer.append("*00");
        return buffer.toString();
    }

    /**
     * Builds an RMC sentence from string parameters in the same way as createGGArecord. The status
     * and modeIndicator values must be exactly one character, otherwise IllegalArgumentException
     * is thrown. The checksum is again the literal 00.
     */
    protected static String createRMCrecord(Map<String, String> parameters) {
        StringBuilder buffer = new StringBuilder("$GPRMC,");
        Date time = new Date(Long.parseLong(parameters.get("time")));

        // record data and status information
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
        timeFormat.setTimeZone(gmtTimeZone);
        buffer.append(timeFormat.format(time));
        buffer.append(String.format(Locale.US, ".%02d", ((time.getTime() % 1000 + 1000) % 1000) / 10));
        buffer.append(',');
        if (parameters.containsKey("status")) {
            String status = parameters.get("status");
            if (status.length() != 1) throw new IllegalArgumentException("parameter status must have a length of 1");
            buffer.append(status);
        } else buffer.append('A');
        buffer.append(',');

        // latitude with indicator
        int latitudeMsec = 0;
        if (parameters.containsKey("latitude")) {
            latitudeMsec = Integer.parseInt(parameters.get("latitude"));
            int degree = Math.abs(latitudeMsec / 60 / 60 / 1000);
            if (degree < 10) buffer.append("0");
            buffer.append(degree);
            double minute = Math.abs(latitudeMsec / 60. / 1000.) - degree * 60.;
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumIntegerDigits(2);
            numberFormat.setMinimumIntegerDigits(2);
            numberFormat.setMaximumFractionDigits(4);
            numberFormat.setMinimumFractionDigits(4);
            buffer.append(numberFormat.format(minute));
        } else {
            buffer.append("0000.0000");
        }
        buffer.append(',');
        if (latitudeMsec >= 0) buffer.append('N');
        else buffer.append('S');
        buffer.append(',');

        int longitudeMsec = 0;
        if (parameters.containsKey("longitude")) {
            longitudeMsec = Integer.parseInt(parameters.get("longitude"));
            int degree = Math.abs(longitudeMsec / 60 / 60 / 1000);
            if (degree < 10) buffer.append("00");
            else if (degree < 100) buffer.append("0");
            buffer.append(degree);
            double minute = Math.abs(longitudeMsec / 60. / 1000.) - degree * 60.;
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumIntegerDigits(2);
            numberFormat.setMinimumIntegerDigits(2);
            numberFormat.setMaximumFractionDigits(4);
            numberFormat.setMinimumFractionDigits(4);
            buffer.append(numberFormat.format(minute));
        } else {
            buffer.append("00000.0000");
        }
        buffer.append(',');
        if (longitudeMsec >= 0) buffer.append('E');
        else buffer.append('W');
        buffer.append(',');

        // speed
        if (parameters.containsKey("speed")) {
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(1);
            numberFormat.setGroupingUsed(false);
            buffer.append(numberFormat.format(Float.parseFloat(parameters.get("speed"))));
        } else {
            buffer.append("0.0");
        }

        buffer.append(',');

        // track made good
        if (parameters.containsKey("trackMadeGood")) {
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(1);
            buffer.append(numberFormat.format(Float.parseFloat(parameters.get("trackMadeGood"))));
        } else {
            buffer.append("0.0");
        }
        // date
        buffer.append(',');
        // The date field uses the same time value as the time field, also in GMT, so a time just
        // after midnight GMT gets the following calendar day's date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy");
        dateFormat.setTimeZone(gmtTimeZone);
        buffer.append(dateFormat.format(time));
        buffer.append(',');

        // magnetic variation
        float magVar = 0f;
        if (parameters.containsKey("magneticVariation")) {
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(1);
            magVar = Float.parseFloat(parameters.get("magneticVariation"));
            // The variation is written as a magnitude, and its sign becomes the E or W field
            // below. When the key is absent, both fields stay empty.
            buffer.append(numberFormat.format(Math.abs(magVar)));
        }
        buffer.append(',');

        if (parameters.containsKey("magneticVariation")) {
            if (magVar >= 0.0) buffer.append("E");
            else buffer.append("W");
        }
        buffer.append(",");

        // mode indicator and checksum
        if (parameters.containsKey("modeIndicator")) {
            String status = parameters.get("modeIndicator");
            if (status.length() != 1) throw new IllegalArgumentException("parameter modeIndicator must have a length of 1");
            buffer.append(status);
        } else {
            // The mode indicator defaults to "A" when the parameter is missing.
            buffer.append("A");
        }
        buffer.append('*');
        buffer.append("00");


        return buffer.toString();
    }

    /**
     * Builds a GGA sentence whose time is inserted verbatim and whose position is formatted from
     * absolute msec with the patterns "ddmm" and "dddmm". All remaining fields, including the
     * checksum, are a fixed literal, so only the time and the position vary.
     */
    public static String createGGA(int latitudeMsec, int longitudeMsec, String time) {
        StringBuilder buffer = new StringBuilder("$GPGGA,");
        buffer.append(time);
        buffer.append(',');
        PatternAngleFormat gpsFormat = new PatternAngleFormat("ddmm");
        buffer.append(gpsFormat.format(Math.abs(latitudeMsec)));
        buffer.append(',');
        if (latitudeMsec >= 0) buffer.append('N');
        else buffer.append('S');
        buffer.append(',');
        gpsFormat.setPattern("dddmm");
        buffer.append(gpsFormat.format(Math.abs(longitudeMsec)));
        buffer.append(',');
        if (longitudeMsec >= 0) buffer.append('E');
        else buffer.append('W');
        buffer.append(",1,10,0.9,256.8,M,48.0,M,,0000*52");
        return buffer.toString();
    }

    /**
     * Builds an RMC sentence with status A. Time, speed, track and date are inserted verbatim as
     * given. The magnetic variation fields are empty, the mode is A and the checksum is fixed.
     */
    public static String createRMC(int latitudeMsec, int longitudeMsec, String speed, String trackMadeGood, String time, String date) {
        StringBuilder buffer = new StringBuilder("$GPRMC,");
        buffer.append(time);
        buffer.append(",A,");
        PatternAngleFormat gpsFormat = new PatternAngleFormat("ddmm");
        buffer.append(gpsFormat.format(Math.abs(latitudeMsec)));
        buffer.append(',');
        if (latitudeMsec >= 0) buffer.append('N');
        else buffer.append('S');
        buffer.append(',');
        gpsFormat.setPattern("dddmm");
        buffer.append(gpsFormat.format(Math.abs(longitudeMsec)));
        buffer.append(',');
        if (longitudeMsec >= 0) buffer.append('E');
        else buffer.append('W');
        buffer.append(',');
        buffer.append(speed);
        buffer.append(',');
        buffer.append(trackMadeGood);
        buffer.append(',');
        buffer.append(date);
        buffer.append(",,,A*5F");
        return buffer.toString();
    }


    /**
     * The magnitude is formatted with the shared angleFormat, and the sign chooses the N or S
     * suffix; 0 counts as north.
     */
    public static String formatLatitude(int latitude) {
        StringBuilder str = new StringBuilder(angleFormat.format(Math.abs(latitude)));
        str.append(" ");
        if (latitude >= 0) str.append("N");
        else str.append("S");
        return str.toString();
    }

    public static String formatLongitude(int longitude) {
        StringBuilder str = new StringBuilder(angleFormat.format(Math.abs(longitude)));
        str.append(" ");
        if (longitude >= 0) str.append("E");
        else str.append("W");
        return str.toString();
    }

    public String getFixModeIndicator() {
        return fixModeIndicator;
    }

    public Integer getMagneticVariationMsec() {
        return magneticVariationMsec;
    }

    public String getGGAChecksum() {
        return ggaChecksum;
    }

    public String getRMCChecksum() {
        return rmcChecksum;
    }

    public float getAltitude() {
        return altitude;
    }

    public float getCourse() {
        return course;
    }

    /**
     * Rounds half up, so a course of 179.5 gives 180.
     */
    public int getCourseIntValue() {
        return Math.round(course);
    }

    public String getGGA() {
        return new String(aGGA);
    }

    public int getLatitudeArcDegree() {
        return latitudeArcDegree;
    }

    public int getLatitudeArcMinute() {
        return latitudeArcMinute;
    }

    public double getLatitudeArcSecond() {
        return latitudeArcSecond;
    }

    public String getLatitudeIndicator() {
        return latitudeIndicator;
    }

    public int getLatitudeMSec() {
        return latitudeMSec;
    }

    public int getLongitudeArcDegree() {
        return longitudeArcDegree;
    }

    public int getLongitudeArcMinute() {
        return longitudeArcMinute;
    }

    public double getLongitudeArcSecond() {
        return longitudeArcSecond;
    }

    public String getLongitudeIndicator() {
        return longitudeIndicator;
    }

    public int getLongitudeMSec() {
        return longitudeMSec;
    }

    public int getNumberOfSatellites() {
        return numberOfSatellites;
    }

    /**
     * Longitude is listed before latitude, with seconds folded into decimal minutes. For example,
     * 8 degrees 30 minutes 15 seconds east becomes 8° 30.25' E.
     */
    public String getPositionString() {
        return "" + longitudeArcDegree + DEGREE_SIGN + " "
                + (0f + longitudeArcMinute + longitudeArcSecond / 60) + "' " + longitudeIndicator + ", "
                + latitudeArcDegree + DEGREE_SIGN + " "
                + (0f + latitudeArcMinute + latitudeArcSecond / 60) + "' " + latitudeIndicator;
    }

    /**
     * String representation of GPS position with the arc seconds limited to four decimals.
     *
     * @return String
     */
    public String getPositionStringLimited() {
        return "" + longitudeArcDegree + DEGREE_SIGN + " "
                + longitudeArcMinute + "' " + roundScale4(0d + longitudeArcSecond) + "\" " + longitudeIndicator + ", "
                + latitudeArcDegree + DEGREE_SIGN + " "
                + latitudeArcMinute + "' " + roundScale4(0d + latitudeArcSecond) + "\" " + latitudeIndicator;
    }

    /**
     * Rounds the given value to a maximum of 4 decimal digits.
     * @param d double
     * @return double
     */
    private double roundScale4(double d){
        // Math.rint rounds ties to the even neighbour. For example, 12.345678 * 10000 = 123456.78,
        // which rounds to 123457 and gives 12.3457.
        return Math.rint(d * 10000) / 10000;
    }

    public String getRMC() {
        return new String(aRMC);
    }

    /**
     * Converts the stored speed with the factor 1.852; debug() logs this km/h value as its speed.
     */
    public float getSpeedKmh() {
        return speed * 1.852f;
    }

    public int getSpeedKmhIntValue() {
        return Math.round(getSpeedKmh());
    }

    public float getSpeedMph() {
        return speed * 1.151f;
    }

    public int getSpeedMphIntValue() {
        return Math.round(getSpeedMph());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTimestampString() {
        return DateUtil.getDatestring4Timestamp(timestamp);
    }

    public float getTolerance() {
        return tolerance;
    }

    public boolean isDifferentialGPSused() {
        return differentialGPSused;
    }

    public boolean isTrusted() {
        return trusted;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isFullFeaturedData() {
        return fullFeaturedData;
    }

    /**
     * Parses internal data from plain data strings for latitude and longitude
     * and converts them into the internal representation.
     *
     * @param latitude
     * @param longitude
     * @return {@code GPSPosition}
     */
    public static GPSPosition parse(String latitude, String longitude) {

        // Only magnitudes from the parser are split into parts here. The hemisphere comes from
        // whether the input text contains "E" or "N", and any other text means W or S.
        int latitudeMS = angleParser.parseIntoMS(latitude);
        int longitudeMS = angleParser.parseIntoMS(longitude);

        // determine longitude values
        int longitudeDegree = longitudeMS / 3600 / 1000;
        // The parts are split with truncating integer steps. For example, 174,645,000 msec gives
        // 48 degrees, then (174,645,000 - 172,800,000) / 60,000 = 30 minutes, then 45,000 / 1000 =
        // 45.0 seconds.
        int longitudeMinute = (longitudeMS - longitudeDegree * 3600 * 1000) / 60 / 1000;
        float longitudeSecond = (longitudeMS - longitudeDegree * 3600 * 1000 - longitudeMinute * 60 * 1000) / 1000f;
        // determine East/West indicator
        String longitudeIndicator;
        if (longitude.indexOf("E") > -1) longitudeIndicator = "E";
        else longitudeIndicator = "W";

        int latitudeDegree = latitudeMS / 3600 / 1000;
        int latitudeMinute = (latitudeMS - latitudeDegree * 3600 * 1000) / 60 / 1000;
        float latitudeSecond = (latitudeMS - latitudeDegree * 3600 * 1000 - latitudeMinute * 60 * 1000) / 1000f;
        String latitudeIndicator;
        // determine North/South indicator
        if (latitude.indexOf("N") > -1) latitudeIndicator = "N";
        else latitudeIndicator = "S";

        // The degree-part constructor turns the parts and the indicators back into signed msec
        // values.
        GPSPosition position = new GPSPosition(longitudeDegree, longitudeMinute, longitudeSecond, longitudeIndicator,
                latitudeDegree, latitudeMinute, latitudeSecond, latitudeIndicator);
        return position;
    }

    public static int parseLatitudeMS(String latitude) {
        int latitudeMS = angleParser.parseIntoMS(latitude);
        // Negates the parsed value when the text contains an "S" anywhere.
        if (latitude.indexOf("S") > -1) latitudeMS *= -1;
        return latitudeMS;
    }

    public static int parseLongitudeMS(String longitude) {
        int longitudeMS = angleParser.parseIntoMS(longitude);
        // Negates the parsed value when the text contains a "W" anywhere.
        if (longitude.indexOf("W") > -1) longitudeMS *= -1;
        return longitudeMS;
    }

    public String getLatitudeToString() {
        // Uses the stored indicator rather than the sign of the msec value. For sentence positions
        // that indicator is the raw field text, which may be empty.
        StringBuilder str = new StringBuilder(angleFormat.format(Math.abs(latitudeMSec)));
        str.append(" ");
        str.append(latitudeIndicator);
        return str.toString();
    }

    public String getLongtitudeToString() {
        StringBuilder str = new StringBuilder(angleFormat.format(Math.abs(longitudeMSec)));
        str.append(" ");
        str.append(longitudeIndicator);
        return str.toString();
    }

    /**
     * Prints all values to debug logging
     */
    public void debug() {
        String method = "debug(): ";
        log.debug(method + "** START, unitID=" + unitId);
        log.debug(method + "longitudeMSec = " + this.getLongitudeMSec());
        log.debug(method + "latitudeMSec  = " + this.getLatitudeMSec());
        log.debug(method + "* from RMC '" + this.getRMC() + "':");
        log.debug(method + "timestamp = " + this.getTimestamp());
        log.debug(method + "valid = " + this.isValid());
        log.debug(method + "latitudeArcDegree  = " +  this.getLatitudeArcDegree());
        log.debug(method + "latitudeArcMinute  = " +  this.getLatitudeArcMinute());
        log.debug(method + "latitudeArcSecond  = " +  this.getLatitudeArcSecond());
        log.debug(method + "latitudeIndicator  = " +  this.getLatitudeIndicator());
        log.debug(method + "longitudeArcDegree = " +  this.getLongitudeArcDegree());
        log.debug(method + "longitudeArcMinute = " +  this.getLongitudeArcMinute());
        log.debug(method + "longitudeArcSecond = " +  this.getLongitudeArcSecond());
        log.debug(method + "longitudeIndicator = " +  this.getLongitudeIndicator());
        log.debug(method + "speed = " +  this.getSpeedKmh());
        log.debug(method + "course = " +  this.getCourse());
        log.debug(method + "* from GGA '" + this.getGGA() + "':");
        log.debug(method + "differentialGPSused = " + this.isDifferentialGPSused());
        log.debug(method + "numberOfSatellites = " + this.getNumberOfSatellites());
        log.debug(method + "tolerance = " +  this.getTolerance());
        log.debug(method + "altitude = " +  this.getAltitude());
        log.debug(method + "isFullFeaturedData = " +  this.isFullFeaturedData());
        log.debug(method + "this. (String) = " +  this.getPositionString());
        log.debug(method + "** END");
    }

    /**
     * computes the values for the degrees, minutes and seconds out the values
     * valid for the longitude and latitude
     */
    private void computeArcValues() {
        // Splits each signed msec value into a hemisphere indicator and whole degrees, whole
        // minutes, and seconds rounded to two decimals. For example, 30,645,500 msec / 3,600,000 =
        // 8.5126 gives 8 degrees; 0.5126 * 60 = 30.758 gives 30 minutes; 0.758 * 60 gives 45.5
        // seconds. A negative value gives the same parts with W or S.
        String sMethodName = "computeArcValues()";
        float fl;
        // longitude
        if (this.longitudeMSec < 0) {
            this.longitudeIndicator = LONGITUDE_INDICATOR_WEST;
            fl = this.longitudeMSec * -1;
        } else {
            this.longitudeIndicator = LONGITUDE_INDICATOR_EAST;
            fl = this.longitudeMSec;
        }
        fl /= 3600f * 1000f;    // milli arc seconds to degrees
        this.longitudeArcDegree = (int) Math.floor(fl);
        fl -= this.longitudeArcDegree;
        fl *= 60f;  // moving on to minutes
        this.longitudeArcMinute = (int) Math.floor(fl);
        fl -= this.longitudeArcMinute;
        this.longitudeArcSecond = (float) (Math.rint(fl * 60f * 100d) / 100d);

        // latitude
        if (this.latitudeMSec < 0) {
            this.latitudeIndicator = LATITUDE_INDICATOR_SOUTH;
            fl = this.latitudeMSec * -1;
        } else {
            this.latitudeIndicator = LATITUDE_INDICATOR_NORTH;
            fl = this.latitudeMSec;
        }
        fl /= 3600f * 1000f;    // milli arc seconds to degrees
        this.latitudeArcDegree = (int) Math.floor(fl);
        fl -= this.latitudeArcDegree;
        fl *= 60f;  // moving on to minutes
        this.latitudeArcMinute = (int) Math.floor(fl);
        fl -= this.latitudeArcMinute;
        this.latitudeArcSecond = (float) (Math.rint(fl * 60f * 100d) / 100d);    // round 2 decimal digits

        // recalculate MSEC_TO_METER_LONGITUDE for the current latitude
        double cosinus = Math.cos(Math.toRadians(0d + this.latitudeArcDegree));
        MSEC_TO_METER_LONGITUDE = (new Double(cosinus).floatValue() * 111325f) / (3600f * 1000f);
    }

    /**
     * computes longitude and latitude milli arc seconds from degree, minute and second values
     */
    private void computeMSecValues() {
        // Reverses computeArcValues. For example, 48° 30' 45.5" is 48 * 3600 + 30 * 60 + 45.5 =
        // 174,645.5 s, which gives 174,645,500 msec. It is negated only when the indicator is
        // exactly "W" or "S", so an empty or lower-case indicator yields a positive value.
        String sMethodName = "computeMSecValues()";
        double sec;
        // longitude
        sec = (this.longitudeArcDegree * 3600 + this.longitudeArcMinute * 60 + this.longitudeArcSecond);
        this.longitudeMSec = (int) Math.round(sec * 1000d);
        if (this.longitudeIndicator.equals("W")) this.longitudeMSec *= -1;
        // latitude
        sec = (this.latitudeArcDegree * 3600 + this.latitudeArcMinute * 60 + this.latitudeArcSecond);
        this.latitudeMSec = (int) Math.round(sec * 1000d);
        if (this.latitudeIndicator.equals("S")) this.latitudeMSec *= -1;

        // recalculate MSEC_TO_METER_LONGITUDE

        double cosinus = Math.cos(Math.toRadians(0d + this.latitudeArcDegree));
        MSEC_TO_METER_LONGITUDE = (new Double(cosinus).floatValue() * 111325f) / (3600f * 1000f);
    }

    /**
     * Returns the text after the pos-th comma, up to the next comma or '*'. It returns "" when the
     * field is empty or the sentence has fewer fields. For example, pos 1 of "$GPRMC,123519,A,..."
     * gives "123519". For pos 0 the scan starts right after the first character, so "$GPRMC,..."
     * gives "GPRMC".
     */
    private String getAttribute(char[] rec, int pos) {
        String sMethodName = "getAttribute()";

        String val = "";
        int curPos = 0;
        for (int i = 0; i < rec.length; i++) {
            if (rec[i] == ',') curPos++;    // found end of attribute
            if (curPos == pos) {    // wanted attribute
                for (int e = i + 1; e < rec.length; e++) {
                    if (rec[e] == ',' || rec[e] == '*') // end of attribute
                        break;
                    else val += rec[e];
                }
                break;
            }
        }
        return val;
    }

    /**
     * parses the GPGGA sentence
     */
    private void parseGGA() {
        String sMethodName = "parseGGA()";

        String tmp = "";
        // differential GPS yes/no (val = 2/1)
        tmp = getAttribute(aGGA, 6);
        if (tmp.equals(WITH_DIFFERENTIAL_GPS))
            this.differentialGPSused = true;
        else
            this.differentialGPSused = false;
        // number of satellites used
        tmp = getAttribute(aGGA, 7);
        if (tmp.length() < 1) this.numberOfSatellites = 0;
        else this.numberOfSatellites = Integer.parseInt(tmp);
        // tolerance
        tmp = getAttribute(aGGA, 8);
        if (tmp.length() < 1) this.tolerance = 0;
        else this.tolerance = Float.parseFloat(tmp);
        // altitude
        tmp = getAttribute(aGGA, 9);
        if (tmp.length() < 1) this.altitude = 0;
        else this.altitude = Float.parseFloat(tmp);
        // checksum
        if (aGGA[aGGA.length - 3] == '*') this.ggaChecksum = new String(aGGA, aGGA.length - 2, 2);
        else this.ggaChecksum = null;

    }

    /**
     * parses the GPRMC sentence
     */
    private void parseRMC() {
        String sMethodName = "parseRMC()";

        // RMC field 9 (ddMMyy) and field 1 (HHmmss) are joined and parsed in GMT. Text after the
        // six time digits, such as ".00", is ignored by DateFormat.parse. A parse failure is only
        // logged and leaves timestamp unchanged.
        String tmp = getAttribute(aRMC, 9);
        if (tmp.length() > 0) {
            // we have a date
            try {
                String pattern = "ddMMyy HHmmss";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                sdf.setTimeZone(gmtTimeZone);

                tmp = tmp + " " + getAttribute(aRMC, 1);
                Date date = sdf.parse(tmp);
                this.timestamp = date.getTime();
            } catch (Exception e) {
                log.error(sMethodName + ": Error while parsing date and time :" + e.getMessage() + (unitId > 0 ? " (unitId=" + unitId + ")" : ""));
            }
        } else timestamp = 0;

        // valid signal yes/no (val = A/V)
        tmp = getAttribute(aRMC, 2);
        if (tmp.length() > 0) {
            if (tmp.equals(this.DATA_VALID))
                this.valid = true;
            else
                this.valid = false;
        } else
            this.valid = false;
        // latitude
        tmp = getAttribute(aRMC, 3);
        if (tmp.length() > 0) {
            // The latitude field is ddmm.mmmm: two degree digits, whole minutes up to the dot,
            // then fractional minutes times 60 as seconds. For example, "4807.038" gives 48°, 7'
            // and 0.038 * 60 = 2.28". A field without a dot throws
            // StringIndexOutOfBoundsException.
            this.latitudeArcDegree = Integer.parseInt(tmp.substring(0, 2));
            this.latitudeArcMinute = Integer.parseInt(tmp.substring(2, tmp.indexOf(".")));
            this.latitudeArcSecond = Float.parseFloat(tmp.substring(tmp.indexOf(".")));
            this.latitudeArcSecond *= 60;
        } else {
            this.latitudeArcDegree = 0;
            this.latitudeArcMinute = 0;
            this.latitudeArcSecond = 0;
        }
        this.latitudeIndicator = getAttribute(aRMC, 4);
        // longitude
        tmp = getAttribute(aRMC, 5);
        if (tmp.length() > 0) {
            // Longitude uses three degree digits. For example, "01131.000" gives 11°, 31' and 0".
            this.longitudeArcDegree = Integer.parseInt(tmp.substring(0, 3));
            this.longitudeArcMinute = Integer.parseInt(tmp.substring(3, tmp.indexOf(".")));
            this.longitudeArcSecond = Float.parseFloat(tmp.substring(tmp.indexOf(".")));
            this.longitudeArcSecond *= 60;
        } else {
            this.longitudeArcDegree = 0;
            this.longitudeArcMinute = 0;
            this.longitudeArcSecond = 0;
        }
        // The indicators are copied verbatim from fields 4 and 6; computeMSecValues later reads
        // them to set the sign.
        this.longitudeIndicator = getAttribute(aRMC, 6);
        // speed
        tmp = getAttribute(aRMC, 7);
        if (tmp.length() < 1) this.speed = 0;
        else this.speed = Float.parseFloat(tmp);
        // course
        tmp = getAttribute(aRMC, 8);
        if (tmp.length() < 1) this.course = 0;
        else this.course = Float.parseFloat(tmp);

        // magnetic variation
        tmp = getAttribute(aRMC, 10);
        if(!tmp.isEmpty())  {

            // Degrees are converted to msec and truncated toward zero. For example, "3.1" gives
            // about 11,160,000, and a "W" in field 11 negates it.
            magneticVariationMsec = (int)(Float.parseFloat(tmp) * 60f * 60f * 1000f);  // convert from degrees to milli arc second

            // magnetic variation indicator E/W
            tmp = getAttribute(aRMC, 11);
            if("W".equals(tmp)) magneticVariationMsec *= -1;

            // fix mode indicator A/D/E/N/S
            fixModeIndicator = getAttribute(aRMC, 12);
        } else {
            // without magnetic variation

            magneticVariationMsec = null;

            // Without a variation value, field 11 is taken as the mode when it is non-empty,
            // otherwise field 12.
            tmp = getAttribute(aRMC, 11);
            if(tmp.isEmpty())       fixModeIndicator = getAttribute(aRMC, 12);
            else                    fixModeIndicator = tmp;
        }

        // checksum
        if (aRMC[aRMC.length - 3] == '*') this.rmcChecksum = new String(aRMC, aRMC.length - 2, 2);
        else this.rmcChecksum = null;
    }

    /**
     * Returns the distance between two GPS positions in meter.
     *
     * @param pos1 GPSPosition values maybe negative or null
     * @param pos2 GPSPosition values maybe negative or null
     * @return -1 if calculation fails otherwise the distance in meters
     */
    public static double getDistance(GPSPosition pos1, GPSPosition pos2) {

        // Returns -1 for a null argument; otherwise it delegates to the great-circle formula with
        // the stored signed msec values.
        if (pos1 == null || pos2 == null) return -1;
        int latmsec1 = pos1.getLatitudeMSec();
        int longmsec1 = pos1.getLongitudeMSec();
        int latmsec2 = pos2.getLatitudeMSec();
        int longmsec2 = pos2.getLongitudeMSec();

        return getDistanceByGreatCircle(latmsec1, longmsec1, latmsec2, longmsec2);

    }


    /**
     * Returns the great-circle distance and is much more exact than Pythagoras
     * for longer stretches.
     *
     * @param latmsec1  int
     * @param longmsec1 int
     * @param latmsec2  int
     * @param longmsec2 int
     * @return double greatcircle distance in meters
     */
    protected static double getDistanceByGreatCircle(int latmsec1, int longmsec1,
                                                  int latmsec2, int longmsec2) {
        double lat1, lat2, lon1, lon2;

        lat1 = getRadFromMsec(latmsec1);
        lon1 = getRadFromMsec(longmsec1);
        lat2 = getRadFromMsec(latmsec2);
        lon2 = getRadFromMsec(longmsec2);

        // This is the spherical law of cosines. Math.min clamps rounding results just above 1,
        // which would make acos return NaN for identical points. For example, two equator points 1
        // degree apart give 0.0174533 * 6378388 ≈ 111,324 m.
        return EARTH_RADIUS_METER * Math.acos(Math.min(1d, (Math.sin(lat1) * Math.sin(lat2)) +
                                              (Math.cos(lat1) * Math.cos(lat2) *
                                               Math.cos(lon2 - lon1))));
    }

    /**
     * 1 meter per latitude is roughly the same number for all ranges
     */
    private final static double METERS_PER_LATITUDE = 0.03087;
    private final static double EARTH_RADIUS_METER = 6378388.;

    /**
     * meter per longitude milli arc second depends on the latitude
     *
     * @param latitudeMsec
     * @return
     */
    protected static double getMetersPerLongitude(long latitudeMsec) {
        // Example: a latitude of 216,000,000 msec is 60 degrees, and cos 60° = 0.5 gives 0.5 *
        // 111325 / 3,600,000 ≈ 0.01546 m per msec.
        double degrees = (latitudeMsec / 1000d) / 60d / 60d;  // seconds, minutes
        return Math.cos(degrees * Math.PI / 180) * 111325d / (3600d * 1000d);
    }

    /**
     * A flat approximation that scales the longitude difference at the average latitude of both
     * points. For example, a latitude difference of 1000 msec with equal longitudes gives 1000 *
     * 0.03087 = 30.87 m.
     */
    protected static double getDistanceByPythagoras(int latmsec1, int longmsec1, // Pythagoras
                                                    int latmsec2, int longmsec2) {
        long diffLatitude = latmsec1 - latmsec2;
        long diffLongitude = longmsec1 - longmsec2;

        long avgLatitude = (latmsec1 + latmsec2) / 2;
        double metersPerLongitude = getMetersPerLongitude(avgLatitude);

        double distanceLatitude = diffLatitude * METERS_PER_LATITUDE;
        double distanceLongitude = diffLongitude * metersPerLongitude;

        distanceLatitude *= distanceLatitude;
        distanceLongitude *= distanceLongitude;

        double sum = distanceLatitude + distanceLongitude;

        double meter = Math.sqrt(sum);

        return meter;
    }

    /**
     * Returns the Lat/Long in rad to be used by Math functions according to the
     * passed arg.
     * The conversion formula is: Lat(Long)DegRad = (LatLong *
     * Math.PI/180)/3600000
     *
     * @param degMsec the passed latitude/longitude in msec.
     * @return the converted to rad latitude/longitude.
     */

    private static double getRadFromMsec(int degMsec) {
        // Example: 180,000,000 msec / 3,600,000 = 50 degrees, and 50 * π / 180 ≈ 0.8727 rad.
        double rad = degMsec;
        rad = rad / 3600000.;
        rad = rad * (Math.PI / 180);
        return rad;
    }

}
