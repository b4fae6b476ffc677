package de.seldelia.wwt.logic.ejb.general.kml.eventCount;

import de.seldelia.util.kml.structs.GeoArea;

/**
 * Provides SQL to extract the geo event count for a certain area.
 */
public class GeoEventCountSqlBuilder {
	/**
	 * Cell index is FLOOR((coord - min) / resolution). For example, min 1000, resolution 400 and
	 * lat 1850 give index 2. Coordinate bounds are inclusive, while begin_time is half-open
	 * [begin, end). Only cells with at least one matching row are returned.
	 */
	private static final String GEO_EVENT_COUNT_STMT =
        "SELECT FLOOR((lat_msec - %d) / %d) AS lat_idx, FLOOR((long_msec - %d) / %d) AS lon_idx, " +
        "COUNT(*) AS cnt " +
        "FROM gdata_history " +
        "WHERE " +
        "trusted = 1 " +
        "AND lat_msec >= %d AND lat_msec <= %d AND long_msec >= %d AND long_msec <= %d " +
        "AND begin_time >= %d AND begin_time < %d " +
        "AND begin_receive_time - begin_time >= 0 " +
        "GROUP BY FLOOR((lat_msec - %d) / %d),FLOOR((long_msec - %d) / %d) ";
	
	/**
	 * @param beginTime Start of query.
	 * @param endTime End of query.
	 * @param resolution Grid size.
	 * @return SQL statement for specified parameters.
	 */
	public static String buildSql(long beginTime, long endTime, long resolution) {
		// Without an explicit area the query is not restricted to a region.
		GeoArea geoArea = new GeoArea();
		geoArea.setWholeWorld();
		return buildSql(beginTime, endTime, resolution, geoArea);
	}
	
	/**
	 * @param beginTime Start of query.
	 * @param endTime End of query.
	 * @param resolution Grid size.
	 * @param geoArea Area to restrict query to.
	 * @return SQL statement for specified parameters.
	 */
	public static String buildSql(long beginTime, long endTime, long resolution, GeoArea geoArea) {
        // Argument order must follow the %d placeholders exactly: index terms, rectangle, time
        // range, then the GROUP BY index terms.
        String sql = String.format(GEO_EVENT_COUNT_STMT,
        		geoArea.minLat, resolution, // (lat_idx)
        		geoArea.minLon, resolution, // (lon_idx)
        		geoArea.minLat, geoArea.maxLat, geoArea.minLon, geoArea.maxLon, // Scope of rectangle
        		beginTime, endTime, // Scope of time period
        		geoArea.minLat, resolution, // (lat_idx)
        		geoArea.minLon, resolution // (lon_idx)
        );
        return sql;
	}
}
