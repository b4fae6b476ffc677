package de.seldelia.wwt.logic.ejb.general.kml.transmissionDelay;

import de.seldelia.util.kml.structs.GeoArea;

/**
 * Provides SQL to extract the transmission delay for a certain area.
 */
public class TransmissionDelaySqlBuilder {
	/**
	 * Only differences in [0, maxDelay) are averaged, so the delay column stays in that range.
	 * Coordinate bounds are inclusive, while begin_time is half-open [begin, end).
	 */
	private static final String TRANSMISSION_DELAY_STMT =
        "SELECT FLOOR((lat_msec - %d) / %d) AS lat_idx, FLOOR((long_msec - %d) / %d) AS lon_idx, " +
        "COUNT(*) AS cnt, AVG(begin_receive_time - begin_time) AS delay " +
        "FROM gdata_history " +
        "WHERE " +
        "trusted = 1 " +
        "AND lat_msec >= %d AND lat_msec <= %d AND long_msec >= %d AND long_msec <= %d " +
        "AND begin_time >= %d AND begin_time < %d " +
        "AND begin_receive_time - begin_time >= 0 " +
        "AND begin_receive_time - begin_time < %d " +
        "GROUP BY FLOOR((lat_msec - %d) / %d), FLOOR((long_msec - %d) / %d) ";

	/**
	 * @param beginTime Start of query.
	 * @param endTime End of query.
	 * @param maxDelay Maximum delay for one packet, everything above will be ignored.
	 * @param resolution Grid size.
	 * @return SQL statement for specified parameters.
	 */
	public static String buildSql(long beginTime, long endTime, long resolution, long maxDelay) {
		// Without an explicit area the query is not restricted to a region.
		GeoArea geoArea = new GeoArea();
		geoArea.setWholeWorld();
		return buildSql(beginTime, endTime, resolution, maxDelay, geoArea);
	}
	
	/**
	 * @param beginTime Start of query.
	 * @param endTime End of query.
	 * @param maxDelay Maximum delay for one packet, everything above will be ignored.
	 * @param resolution Grid size.
	 * @param geoArea Area to restrict query to.
	 * @return SQL statement for specified parameters.
	 */
	public static String buildSql(long beginTime, long endTime, long resolution, long maxDelay, GeoArea geoArea) {
        // Argument order must follow the 15 %d placeholders: index terms, rectangle, time range,
        // maxDelay, then the GROUP BY index terms.
        String sql = String.format(TRANSMISSION_DELAY_STMT,
        		geoArea.minLat, resolution, // (lat_idx)
        		geoArea.minLon, resolution, // (lon_idx)
        		geoArea.minLat, geoArea.maxLat, geoArea.minLon, geoArea.maxLon, // Scope of rectangle
        		beginTime, endTime, // Scope of time period
        		maxDelay,  // Ignore delays not below maxDelay
        		geoArea.minLat, resolution, // (lat_idx)
        		geoArea.minLon, resolution // (lon_idx)
        );
        return sql;
	}
}
