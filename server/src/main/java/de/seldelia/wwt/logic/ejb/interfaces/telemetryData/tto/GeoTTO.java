package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.tto;

import de.seldelia.util.geo.GPSPosition;
import de.seldelia.wwt.datamodel.geo.GdataBase;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.UnitHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * GEO Position Status Message TTO
 */
public class GeoTTO extends TTO {

    private static final Log log = LogFactory.getLog(GeoTTO.class);

    /**
     * String identifying the area
     */
    protected String area;
    /**
     * latitude of the current position
     */
    protected double latitude;

    /**
     * longitude of the current position
     */
    protected double longitude;

    /**
     * Timestamp of the gps position
     */
    protected long timestamp;


    /**
     * calculated x coordinate
     */
    protected double x;


    /**
     * calculated y coordinate
     */
    protected double y;



    /**
     * Builds a geo message from any GdataBase; only the history ID depends on the concrete
     * subtype.
     */
    public GeoTTO(GdataBase gdata)  {

        // Get the attributes from the message

        if (gdata.getArea() != null) {
            this.area = gdata.getArea().getArea();
        }

        GPSPosition gps = new GPSPosition(gdata.getRmcRec(), gdata.getGgaRec(), gdata.getTrusted());

        // Positions arrive in milliseconds of arc, 3,600,000 per degree (3600 s x 1000), so
        // 187,200,000 becomes 52.0.
        this.latitude  = gps.getLatitudeMSec()/3600000.0;
        this.longitude = gps.getLongitudeMSec()/3600000.0;

        this.latitude = round(this.latitude, 6);
        this.longitude = round(this.longitude, 6);

        this.timestamp = gdata.getBeginTime();
        // Runs after rounding, so x and y are derived from the rounded coordinates.
        this.calculateGaussKrueger(this.latitude, this.longitude);

        // For any subtype other than these two, historyId keeps its inherited default.
        if (gdata instanceof GdataCache) {
            this.historyId = ((GdataCache)gdata).getHistoryId();
        }
        if (gdata instanceof GdataHistory) {
            this.historyId = ((GdataHistory)gdata).getId();

        }

        this.unitId = gdata.getUnitId();

        this.customerUnitId = UnitHelper.getCustomerUnitId(this.unitId);
        this.unitName = UnitHelper.getUnitName(this.unitId);
        this.eventType = Enums.EventType.GEO;
    }

    /**
     * Calculate a x/y gausskruger coordinate
     * @param lat the latitude of the position
     * @param lon the longitude of the position
     */
    private void calculateGaussKrueger(double lat, double lon) {
        // calculate the gausskrueger coordinates
        if(config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {
            double metersPerDegreeX = config.getDouble("plugins.fmg.client.gausskrueger.metersPerDegreeX");
            double metersPerDegreeY = config.getDouble("plugins.fmg.client.gausskrueger.metersPerDegreeY");

            double b0 = config.getDouble("plugins.fmg.client.gausskrueger.b0");
            double l0 = config.getDouble("plugins.fmg.client.gausskrueger.l0");

            double x0 = config.getDouble("plugins.fmg.client.gausskrueger.x0");
            double y0 = config.getDouble("plugins.fmg.client.gausskrueger.y0");

            // Linear offset from the configured origin; x comes from latitude and y from
            // longitude. With metersPerDegreeX 111000, b0 52.0 and lat 52.001, x = x0 + 111. When
            // the flag is off, x and y stay 0.0.
            this.x = x0 + metersPerDegreeX * (lat- b0);
            this.y = y0 + metersPerDegreeY * (lon- l0);
        }
    }
}
