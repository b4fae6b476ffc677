/*
 * Loads four lookup tables of measurement metadata (types, definitions, interval definitions and
 * units) into maps keyed by row id, one getter per table. Each getter loads lazily. On the first
 * call it opens a connection from the inherited getConnection and runs one fixed query on a
 * read-only, forward-only statement. It then copies every row into a new entity and keeps the map
 * in a protected field, and later calls return that field without a query. The getters share no
 * state with each other, so they can be called in any order; callers resolve references by
 * chaining them, definition to unit to type.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public class MeasurementBaseFastlaneReader extends FastLaneReader {
	/**
	 * Caches filled by the matching getters; null means not yet loaded, while a non-null map is
	 * returned as is, even when empty.
	 */
	protected Map<Integer, MeasurementType> mTypeMap;
	protected Map<Integer, MeasurementDefinition> mDefinitionMap;
	protected Map<Integer, MeasurementIntervalDefn> mIntervalDefinitionMap;
	protected Map<Integer, MeasurementUnit> mUnitMap;
	
	public MeasurementBaseFastlaneReader() {
	}

	private static final String MEASUREMENT_TYPE_SQL = "SELECT mt.id, mt.name FROM measurement_type mt";
	private static final String MEASUREMENT_DEF_SQL = "SELECT md.id, md.name, md.min_value, md.max_value, md.custom_format_pattern, md.measurement_unit_id FROM measurement_defn md";
	private static final String MEASUREMENT_INTERVAL_SQL = "SELECT md.id, md.name, md.description, md.threshold, md.threshold_duration_min, md.threshold_duration_max, md.enabled, md.measurement_defn_id FROM measurement_interval_defn md";
	/**
	 * Selects every column; the unit getter reads id, name, format_pattern and measurement_type_id
	 * by name, so those columns must be present.
	 */
	private static final String MEASUREMENT_UNIT_SQL = "SELECT * FROM measurement_unit mu";
	
	protected Map<Integer, MeasurementUnit> getMeasurementUnitsMap() {
		// A map is never reloaded once set. A failed query leaves the map unset, so a later call
		// runs the query again.
		if(this.mUnitMap != null ) {
			return this.mUnitMap;
		}
		Connection con = null;
		Statement stm = null;
		// Filled row by row; on a duplicate id the later row replaces the earlier one.
		Map<Integer, MeasurementUnit> sdMap = new HashMap<Integer, MeasurementUnit>();
		try {
			con = getConnection();
			stm = createReadOnlyForwardOnlyStatement(con);
			// The result set is not closed on its own; closing the statement in the finally block
			// closes its current result set under JDBC.
			ResultSet rs = stm.executeQuery(MEASUREMENT_UNIT_SQL);
			while (rs.next()) {
				MeasurementUnit md = new MeasurementUnit();
				md.setId(rs.getInt("id"));
				md.setName(rs.getString("name"));
				md.setFormatPattern(rs.getString("format_pattern"));
				// getInt yields 0 for an SQL NULL, so a unit without a type gets type id 0.
				md.setMeasurementTypeId(rs.getInt("measurement_type_id"));
				sdMap.put(md.getId(), md);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
			// Returns the rows read before the failure, possibly none; the finally block still
			// closes statement and connection before the method returns.
			return sdMap;
		} finally {
			// Statement and connection are closed in separate try blocks so a failure closing the
			// statement still lets the connection close; close errors are only logged.
			try {
				if (stm != null) {
					stm.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		// Stored only when the query completed without an SQLException.
		this.mUnitMap = sdMap;
		return sdMap;
	}
	
	
	/**
	 * Same lazy load as the unit getter, copying only id and name of each type.
	 */
	protected Map<Integer, MeasurementType> getMeasurementTypesMap() {
		if(this.mTypeMap != null ) {
			return this.mTypeMap;
		}
		Connection con = null;
		Statement stm = null;
		Map<Integer, MeasurementType> sdMap = new HashMap<Integer, MeasurementType>();
		try {
			con = getConnection();
			stm = createReadOnlyForwardOnlyStatement(con);
			ResultSet rs = stm.executeQuery(MEASUREMENT_TYPE_SQL);
			while (rs.next()) {
				MeasurementType md = new MeasurementType();
				md.setId(rs.getInt("id"));
				md.setName(rs.getString("name"));
				sdMap.put(md.getId(), md);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
			return sdMap;
		} finally {
			try {
				if (stm != null) {
					stm.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		this.mTypeMap = sdMap;
		return sdMap;
	}
	protected Map<Integer, MeasurementDefinition> getMeasurementDefinitionsMap() {
		if(this.mDefinitionMap != null ) {
			return this.mDefinitionMap;
		}
		Connection con = null;
		Statement stm = null;
		Map<Integer, MeasurementDefinition> sdMap = new HashMap<Integer, MeasurementDefinition>();
		try {
			con = getConnection();
			stm = createReadOnlyForwardOnlyStatement(con);
			ResultSet rs = stm.executeQuery(MEASUREMENT_DEF_SQL);
			while (rs.next()) {
				MeasurementDefinition md = new MeasurementDefinition();
				md.setId(rs.getInt("id"));
				md.setName(rs.getString("name"));
				// getDouble returns 0 for SQL NULL, so wasNull is checked right after each read to
				// store null instead; the check must directly follow the read of that same column.
				md.setMinValue(rs.getDouble("min_value"));
				if(rs.wasNull()){ md.setMinValue(null); }
				md.setMaxValue(rs.getDouble("max_value"));
				if(rs.wasNull()){ md.setMaxValue(null); }
				md.setCustomFormatPattern(rs.getString("custom_format_pattern"));
				// No wasNull check here, so a NULL unit id is stored as 0.
				md.setMeasurementUnitId(rs.getInt("measurement_unit_id"));
				sdMap.put(md.getId(), md);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
			return sdMap;
		} finally {
			try {
				if (stm != null) {
					stm.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		this.mDefinitionMap = sdMap;
		return sdMap;
	}
	protected Map<Integer, MeasurementIntervalDefn> getMeasurementIntervalDefinitionsMap() {
		if(this.mIntervalDefinitionMap != null ) {
			return this.mIntervalDefinitionMap;
		}
		Connection con = null;
		Statement stm = null;
		Map<Integer, MeasurementIntervalDefn> sdMap = new HashMap<Integer, MeasurementIntervalDefn>();
		try {
			con = getConnection();
			stm = createReadOnlyForwardOnlyStatement(con);
			ResultSet rs = stm.executeQuery(MEASUREMENT_INTERVAL_SQL);
			while (rs.next()) {
				MeasurementIntervalDefn mid = new MeasurementIntervalDefn();
				mid.setId(rs.getInt("id"));
				mid.setName(rs.getString("name"));
				mid.setDescription(rs.getString("description"));
				mid.setThreshold(rs.getDouble("threshold"));
				if(rs.wasNull()){ mid.setThreshold(null); }
				// Same NULL handling for the two duration bounds read with getInt, which also
				// return 0 for NULL.
				mid.setThreshold_duration_min(rs.getInt("threshold_duration_min"));
				if(rs.wasNull()){ mid.setThreshold_duration_min(null); }
				mid.setThreshold_duration_max(rs.getInt("threshold_duration_max"));
				if(rs.wasNull()){ mid.setThreshold_duration_max(null); }
				// getBoolean gives false for NULL, so a NULL enabled flag reads as disabled.
				mid.setEnabled(rs.getBoolean("enabled"));
				mid.setMeasurementDefnId(rs.getInt("measurement_defn_id"));
				sdMap.put(mid.getId(), mid);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
			return sdMap;
		} finally {
			try {
				if (stm != null) {
					stm.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		this.mIntervalDefinitionMap = sdMap;
		return sdMap;
	}
}
