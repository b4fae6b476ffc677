/*
 * Reads the bounding box of stored areas from the area table, and fits value grids to the cells
 * that hold data. Each builder fills a fixed SQL template whose four aggregates come back as
 * minimum latitude, maximum latitude, minimum longitude and maximum longitude. getCoveredArea runs
 * one of them on a fresh connection, copies the single result row into a GeoArea and closes the
 * connection in a finally block. The string variant logs failures and returns the GeoArea
 * unchanged, while the id variant rethrows them.
 */
package de.seldelia.wwt.logic.ejb.general.kml.area;

import de.seldelia.util.kml.structs.GeoArea;
import de.seldelia.util.kml.structs.ValueGrid;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AreaExportFastLane extends FastLaneReader
{
	private final static Log log = LogFactory.getLog(AreaExportFastLane.class);

	private final static String AREA_RESTRICTION_STMT = "SELECT MIN(min_lat_msec), MAX(max_lat_msec), MIN(min_long_msec), MAX(max_long_msec) FROM area %s" ;
	private final static String AREA_ID_STMT = "SELECT MIN(min_lat_msec), MAX(max_lat_msec), MIN(min_long_msec), MAX(max_long_msec) FROM area WHERE area_id = %d" ;
	

	public static String buildAreaSql()
	{
		return buildAreaSql("");
	}

	/**
	 * The restriction text is placed verbatim after "FROM area", so it must be a complete clause
	 * such as a WHERE condition; an empty string selects every row.
	 */
	public static String buildAreaSql(String areaRestriction)
	{
		return String.format(
				AREA_RESTRICTION_STMT,
				areaRestriction
		) ;
	}
	
	public static String buildAreaSql(int areaId) {
		return String.format(
				AREA_ID_STMT,
				areaId
		);
	}

	
	public GeoArea getCoveredArea() {
		return getCoveredArea("");
	}
	
	public GeoArea getCoveredArea(String areaRestriction) {
		GeoArea geoArea = new GeoArea();
		try {
			Connection connection = getConnection();
			try {
			Statement statement = createReadOnlyForwardOnlyStatement(connection);
			String sql = buildAreaSql(areaRestriction);
			ResultSet resultSet = statement.executeQuery(sql);

			// Aggregates over zero rows still yield one row of SQL NULLs, which getLong reads as
			// 0, so an unmatched restriction gives all-zero bounds.
			if (resultSet.next()) {
				geoArea.minLat = resultSet.getLong(1);
				geoArea.maxLat = resultSet.getLong(2);
				geoArea.minLon = resultSet.getLong(3);
				geoArea.maxLon = resultSet.getLong(4);
			}
			} finally {
				connection.close();
			}
			
		} catch (SQLException e) {
			log.error("Runs into", e);
		}
		return geoArea;
	}

	public GeoArea getCoveredArea(int areaId) {
		GeoArea geoArea = new GeoArea();
		try {
			Connection connection = getConnection();
			try {
			Statement statement = createReadOnlyForwardOnlyStatement(connection);
			String sql = buildAreaSql(areaId);
			ResultSet resultSet = statement.executeQuery(sql);

			if (resultSet.next()) {
				geoArea.minLat = resultSet.getLong(1);
				geoArea.maxLat = resultSet.getLong(2);
				geoArea.minLon = resultSet.getLong(3);
				geoArea.maxLon = resultSet.getLong(4);
			}
			} finally {
				connection.close();
			}
			
		} catch (SQLException e) {
			log.error("Runs into", e);
			// Unlike the string variant, a failed query here reaches the caller instead of
			// returning an empty area.
			throw new IllegalStateException("Area query failed", e);
		}
		return geoArea;
	}
	
	/**
	 * Takes the outer edges of every occupied cell, so the new grid spans just the occupied region
	 * at the new grid size.
	 */
	public static ValueGrid narrowBoundaries(ValueGrid valueGrid, long newGridSize)
	{
		int numLatRects = valueGrid.getNumLatRects();
		int numLonRects = valueGrid.getNumLonRects();
		long value;
		
		// If no cell holds a value these start values pass through unchanged, e.g. minLat stays
		// Long.MAX_VALUE and maxLat stays -1.
		long minLat = Long.MAX_VALUE;
		long maxLat = -1;
		long minLon = Long.MAX_VALUE;
		long maxLon = -1;

		for (int latIdx = 0;latIdx != numLatRects;latIdx++)
		{
			for (int lonIdx = 0;lonIdx != numLonRects;lonIdx++)
			{
				value = valueGrid.getValue(latIdx, lonIdx);
				// skip cells without a value
				if (value == -1 || value == 0)
					continue;
				
				long localMinLon = valueGrid.getMinLonForRect(lonIdx);
				long localMaxLon = valueGrid.getMaxLonForRect(lonIdx);
				long localMinLat = valueGrid.getMinLatForRect(latIdx);
				long localMaxLat = valueGrid.getMaxLatForRect(latIdx);
				
				if (localMinLon < minLon)
					minLon = localMinLon;
				if (localMaxLon > maxLon)
					maxLon = localMaxLon;
				if (localMinLat < minLat)
					minLat = localMinLat;
				if (localMaxLat > maxLat)
					maxLat = localMaxLat;
			}
		}
		
		// The longitude pair is passed first, then the latitude pair.
		return new ValueGrid(new GeoArea(minLon, maxLon, minLat, maxLat), newGridSize);
	}

}
