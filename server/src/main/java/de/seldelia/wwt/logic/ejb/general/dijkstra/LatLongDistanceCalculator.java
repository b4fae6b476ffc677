package de.seldelia.wwt.logic.ejb.general.dijkstra;

/**
 * Class to calculate distance between two geometric vertexes
 */
public class LatLongDistanceCalculator {
    
    /**
     * A spherical earth of this single radius is assumed. Every distance scales linearly with it.
     */
    private static final double EARTH_RADIUS_METER = 6378388.0;
    
    /**
     * Converts coordinate value in milliseconds of degree to rad
     *
     * @param degMsec
     *            coordinate value
     */
    private static double getRadFromMsec(int degMsec) {
        // Input is in milliseconds of arc: 3,600,000 per degree, which is 3600 seconds times 1000.
        // For example, 648,000,000 becomes 180 degrees, which becomes pi rad. Since ±180 degrees
        // is ±648,000,000, any longitude fits in an int.
        double r = (double) degMsec;
        r /= 3600000.0;
        return 0.017453292519943295769236907D * (r);
    }
    
    /**
     * Calcualates distance between two vertexes on the perimeter of the earth calculation: EarthRadius*arccos(sin(lat1)*sin(lat2)+
     * cos(lat1)*cos(lat2)*cos(lon2-lon1))
     *
     * @param latmsec1
     *            first latitude
     * @param longmsec1
     *            first longitude
     * @param latmsec2
     *            second latitude
     * @param longmsec2
     *            second longitude
     * @return distance in meters
     */
    protected static double getDistanceByGreatCircle(int latmsec1, int longmsec1, int latmsec2, int longmsec2) {
        double lat1 = getRadFromMsec(latmsec1);
        double lon1 = getRadFromMsec(longmsec1);
        double lat2 = getRadFromMsec(latmsec2);
        double lon2 = getRadFromMsec(longmsec2);
        
        // rounding can push the cosine slightly outside [-1, 1], which would make acos return NaN
        double cosAngle = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1);
        // acos gives 0 to pi, so results run from 0 to about 20,038,297 m. Worked example: two
        // points on the equator 3,600,000 ms (1 degree) apart give about 111,324 m.
        return EARTH_RADIUS_METER * Math.acos(Math.max(-1.0, Math.min(1.0, cosAngle)));
    }
    
}
