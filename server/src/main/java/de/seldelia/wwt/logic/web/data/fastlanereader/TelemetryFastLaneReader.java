/*
 * Reads telemetry rows straight from the database with plain JDBC and turns them into web DTOs:
 * position, notification and state histories within an inclusive id range, plus the full current
 * position and state caches. Each public read builds its SQL with a private generator, runs it on
 * a connection from getConnection, and walks the result set once, mapping each row through a
 * per-row builder that reads columns by the names its generator selected. Within one call, rows of
 * the same unit share one UnitDTO that buildUnitDTO makes from the first row of that unit. For
 * states, TDIConfiguration flags choose both which joins the SQL carries and which optional
 * columns getStateTTO reads, so the generators and the reader consult the same flags. A Stopwatch
 * times the database phase and the DTO-building phase of each call.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.tto.StateTTO;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class extends {@link FastLaneReader} and reads the GDATA, notification and state histories as well as the
 * current GeoData and state caches directly from the database.
 */
public class TelemetryFastLaneReader extends FastLaneReader {

	private static final Log log = LogFactory.getLog(TelemetryFastLaneReader.class);
	/**
	 * Shared configuration consulted on every state SQL build and again for every state row; the
	 * same stateField flags decide both the query shape and which optional columns getStateTTO
	 * reads.
	 */
	private static TDIConfiguration config = TDIConfiguration.getInstance();
	/**
	 * Milliseconds of arc per degree, 3600 arcseconds times 1000, so 3600000. A stored value of
	 * 180000000 divides to 50.0 degrees; dividing a double by this int keeps the fraction.
	 */
	protected static final int MSEC_PER_DEGREE = 3600 * 1000;

	/**
	 * Get all new GDATA-histories within specified intervall
	 *
	 * @param historyIdBegin defines the lower id for retrieving entries
	 * @param historyIdEnd defines the upper id (inclusive) for retrieving entries. <code>historyIdEnd</code> is inclusive.
	 */
	public List<PositionDTO> getGdataHistory(long historyIdBegin, long historyIdEnd) {

		log.debug("getGdataHistory called");

		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getGdataHistoryForBasicDataInterface");
		// Phases are opened and closed by label: Overall spans the whole call, Database access
		// covers connecting and running the query, and Build DTO covers the row loop and is closed
		// with the row count.
		stopwatch.start("Overall");

		List<PositionDTO> positionDTOList = new ArrayList<PositionDTO>();

		Connection conn = null;
	    Statement stmt = null;
		try {
			// Open a connection
			stopwatch.start("Database access");
			conn = getConnection();
			stmt = createReadOnlyForwardOnlyStatement(conn);

			// Both bounds are inlined as decimal text; being longs, they can only render as
			// digits.
			String sql = generateGdataHistorySql(historyIdBegin, historyIdEnd);
			log.debug("Executed SQL: " + sql);

			// The result set is not closed on its own here; under JDBC, closing the statement in
			// finally closes it as well.
			ResultSet rset = stmt.executeQuery(sql);
			stopwatch.stop("Database access", true);

			log.debug("building DTOs...");
			stopwatch.start("Build DTO");
			// Extract data from result set
			HashMap<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
			// The map just above is a per-call cache from UNIT_ID to its UnitDTO, so only the
			// first row of each unit pays for buildUnitDTO and every position of that unit shares
			// one instance. Example: rows for units 7, 7, 9 build two UnitDTOs.
			while (rset.next()) {

				long gdataUnitId = rset.getLong("UNIT_ID");
				UnitDTO unitDto = unitModelMap.get(gdataUnitId);
				// Null means no row of this unit was seen yet, or buildUnitDTO returned null after
				// a SQL error; in that case the stored null is found again and the next row of the
				// same unit tries to build once more.
				if (unitDto == null) {
					unitDto = buildUnitDTO(rset);
					unitModelMap.put(gdataUnitId, unitDto);
				}

				// Rows arrive in ascending id order from the query, and that order is kept in the
				// returned list.
				PositionDTO positionDto = getPositionDTO(unitDto, rset);
				positionDTOList.add(positionDto);
			}
			stopwatch.stop("Build DTO", true, positionDTOList.size());
		} catch (SQLException e) {
			// Any SQL failure aborts the whole read: no partial list is returned, and the cause is
			// logged, then wrapped as an unchecked IllegalStateException.
			log.error("runs into: ", e);
			throw new IllegalStateException("reading position history failed", e);
		} finally {
			// Finally block used to close resources
			try {
				// Each close has its own try, so a failing statement close still lets the
				// connection close; close errors are only logged and do not replace the result or
				// an exception already propagating.
				if (stmt != null)
					stmt.close();
			} catch (SQLException se2) {
				log.error("runs into: ", se2);
			}
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException se) {
				log.error("runs into: ", se);
			}
		}

		stopwatch.stop("Overall", true);
		return positionDTOList;
	}

	/**
	 * Builds a new positionDTO object and set the given unit and the field values from the result set to the postionDTO object.<br>
	 * It depends to the information from {@link #generateGdataHistorySql(long, long)}.<br>
	 *
	 * @param unitDto which is set to the new PositionDTO object
	 * @param rset database result set to read fields
	 * @return new {@link PositionDTO} Object
	 * @throws SQLException
	 */
	private static final PositionDTO getPositionDTO(UnitDTO unitDto, ResultSet rset) throws SQLException {

		// get the fields from the database result set
		long historyId = rset.getLong(tableMap.get(FastLaneBase.HistoryTable.GDATA_HISTORY).getHistoryIdColumn().getName());
		// JDBC looks up column labels case-insensitively, so these upper-case names match the
		// lower-cased SQL from generateGdataHistorySql.
		long gdataBeginTime = rset.getLong("BEGIN_TIME");
		long beginReceiveTime = rset.getLong("BEGIN_RECEIVE_TIME");
		long gdataEndTime = rset.getLong("END_TIME");
		long endReceiveTime = rset.getLong("END_RECEIVE_TIME");
		String ggaRec = rset.getString("GGA_REC"); // GGA_REC
		String rmcRec = rset.getString("RMC_REC"); // RMC_REC
		boolean trusted = rset.getBoolean("TRUSTED"); // TRUSTED
		String area = rset.getString("AREA"); // AREA
		String areaDescr = rset.getString("AREA_DESCRIPTION"); // AREA_DESCRIPTION

		// The query selects no reason or coordinate columns, so fixed null and 0 values are passed
		// to the factory.
		String reason = null;
		int latMSEC = 0;
		int longMSEC = 0;

	    // Begin and end times are passed twice, once next to their receive times and again in a
	    // later pair of factory slots.
	    PositionDTO positionDTO = DTOFactory.buildPositionDTO(historyId, gdataBeginTime, gdataEndTime, beginReceiveTime, endReceiveTime,
	    		gdataBeginTime, gdataEndTime,
	    		trusted, ggaRec, latMSEC, longMSEC, rmcRec, reason, area, areaDescr, unitDto);

		return positionDTO;
	}

	/**
	 * Cache counterpart of getPositionDTO for rows from generateCurrentGeoCacheSql, which selects
	 * no END_TIME or END_RECEIVE_TIME, so only begin-side times are read. The id is looked up
	 * under the same GDATA_HISTORY history-id column name from tableMap that getPositionDTO uses.
	 */
	private static final PositionDTO getPositionDTOFromCache(UnitDTO unitDto, ResultSet rset) throws SQLException {

		// get the fields from the database result set
		long historyId = rset.getLong(tableMap.get(FastLaneBase.HistoryTable.GDATA_HISTORY).getHistoryIdColumn().getName());
		long gdataBeginTime = rset.getLong("BEGIN_TIME");
		long beginReceiveTime = rset.getLong("BEGIN_RECEIVE_TIME");
		String ggaRec = rset.getString("GGA_REC"); // GGA_REC
		String rmcRec = rset.getString("RMC_REC"); // RMC_REC
		boolean trusted = rset.getBoolean("TRUSTED"); // TRUSTED
		String area = rset.getString("AREA"); // AREA
		String areaDescr = rset.getString("AREA_DESCRIPTION"); // AREA_DESCRIPTION

		String reason = null;
		int latMSEC = 0;
		int longMSEC = 0;

		// the cache holds no end times, so they are passed as 0
		PositionDTO positionDTO = DTOFactory.buildPositionDTO(historyId, gdataBeginTime, 0L, beginReceiveTime, 0L,
				gdataBeginTime, 0L,
			trusted, ggaRec, latMSEC, longMSEC, rmcRec,
			reason, area, areaDescr, unitDto);

		return positionDTO;
	}

	/**
	 * Generates the SQL statement for retrieving gdata history and is used in {@link #getGdataHistory(long, long)}.<br>
	 */
	private static final String generateGdataHistorySql(long historyIdBegin, long historyIdEnd) {
		// The history-id column name from tableMap appears twice: qualified with g. in the select
		// list and unqualified in the WHERE. BETWEEN includes both bounds, so 100 and 105 yield
		// ids 100 through 105, six rows at most. The LEFT JOINs keep a position whose unit,
		// identity or area row is missing; those columns then read as null, or as false and 0
		// through getBoolean and getLong.
		String sql = appendStrings(
				"SELECT ",
				" g.", tableMap.get(FastLaneBase.HistoryTable.GDATA_HISTORY).getHistoryIdColumn().getName(),
				", g.UNIT_ID, g.BEGIN_TIME, g.BEGIN_RECEIVE_TIME, g.END_TIME, g.END_RECEIVE_TIME, ",
				" g.RMC_REC, g.GGA_REC, g.TRUSTED, ",
				" ui.NAME, ui.IMAGE_NAME, um.BODY_NUMBER, um.REGISTRATION_NUMBER, um.CUSTOMER_UNIT_ID, um.BRAND, um.MODEL_TYPE, um.DELETED, a.AREA, a.DESCRIPTION as AREA_DESCRIPTION ",
				" FROM gdata_history g ",
				" LEFT JOIN unit_model um ON g.UNIT_ID = um.UNIT_ID ",
				" LEFT JOIN unit_identity ui ON g.UNIT_ID = ui.UNIT_ID",
				" LEFT JOIN area a ON g.AREA_ID = a.AREA_ID ",
				" WHERE " + tableMap.get(FastLaneBase.HistoryTable.GDATA_HISTORY).getHistoryIdColumn().getName() + " BETWEEN ",
				String.valueOf(historyIdBegin)," AND ", String.valueOf(historyIdEnd),
				" ORDER BY id");

		// The whole statement, including the tableMap column name and the aliases, is lower-cased
		// before use.
		return sql.toLowerCase();
	}

	/**
	 * Reads notify_history rows whose id lies between the two bounds, both inclusive, ordered by
	 * id. A SQL error is rethrown as an IllegalStateException.
	 */
	public List<NotificationDTO> getNotifyHistory(long historyIdBegin, long historyIdEnd) {

		log.debug("getNotifyHistory called");

		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getNotifyHistoryForBasicDataInterface");
		stopwatch.start("Overall");

		// Filled in the same order as the id-sorted result set.
		List<NotificationDTO> notificationDTOList = new ArrayList<>();

		Connection conn = null;
	    Statement stmt = null;
		try {
			// Open a connection
			stopwatch.start("Database access");
			conn = getConnection();
			stmt = createReadOnlyForwardOnlyStatement(conn);

			String sql = generateNotifyHistorySql(historyIdBegin, historyIdEnd);
			log.debug("Executed SQL: " + sql);

			ResultSet rset = stmt.executeQuery(sql);
			// Counted separately, but ends equal to the list size and feeds the Build DTO phase.
			int dataSize = 0;
			stopwatch.stop("Database access", true);

			stopwatch.start("Build DTO");
			// Extract data from result set
			HashMap<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
			while (rset.next()) {
				long notificationUnitId = rset.getLong("UNIT_ID");
				UnitDTO unitDto = unitModelMap.get(notificationUnitId);
				if (unitDto == null) {
					unitDto = buildUnitDTO(rset);
					unitModelMap.put(notificationUnitId, unitDto);
				}

				NotificationDTO notificationDto = getNotificationDTO(unitDto, rset);
				notificationDTOList.add(notificationDto);
				dataSize++;
			}
			stopwatch.stop("Build DTO", true, dataSize);
		} catch (SQLException e) {
			log.error("runs into: ", e);
			throw new IllegalStateException("reading notification history failed", e);
		} finally {
			// Finally block used to close resources
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException se2) {
				log.error("runs into: ", se2);
			}
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException se) {
				log.error("runs into: ", se);
			}
		}

		stopwatch.stop("Overall", true);
		return notificationDTOList;
	}

	/**
	 * Maps the current row, already positioned by the caller, to a NotificationDTO that carries
	 * the shared unitDto.
	 */
	private static final NotificationDTO getNotificationDTO(UnitDTO unitDto, ResultSet rset) throws SQLException {
		// get the fields from the result set
		long id = rset.getLong("ID");
		long messageId = rset.getLong("MESSAGE_ID");
		long createTime = rset.getLong("CREATE_TIME");
		long receiveTime = rset.getLong("RECEIVE_TIME");
		String remark = rset.getString("REMARK");

		// The factory takes the message id after both times, not in the order the columns were
		// read above.
		NotificationDTO notificationDTO = DTOFactory.buildNotificationDTO(
			id, createTime, receiveTime, messageId,	remark, unitDto);

		return notificationDTO;
	}

	/**
	 * Selects the notification fields together with exactly the unit columns buildUnitDTO reads:
	 * UNIT_ID, NAME, CUSTOMER_UNIT_ID, MODEL_TYPE and DELETED. Both bounds of BETWEEN are
	 * inclusive.
	 */
	private static final String generateNotifyHistorySql(long historyIdBegin, long historyIdEnd) {
		String sql = appendStrings(
			"SELECT nh.ID, nh.UNIT_ID, nh.MESSAGE_ID, nh.CREATE_TIME, nh.ENTRY, nh.RECEIVE_TIME, nh.REMARK, ",
			" um.CUSTOMER_UNIT_ID, um.MODEL_TYPE, ui.NAME, um.DELETED",
			" FROM notify_history nh ",
			" LEFT JOIN unit_model um ON nh.UNIT_ID = um.UNIT_ID ",
			" LEFT JOIN unit_identity ui ON nh.UNIT_ID = ui.UNIT_ID ",
			" WHERE ID BETWEEN ",
			String.valueOf(historyIdBegin)," AND ", String.valueOf(historyIdEnd), " ORDER BY id");

		return sql.toLowerCase();
	}

	/**
	 * Reads state_history rows with ids in the inclusive range and returns one StateTTO per row,
	 * each wrapping a StateDTO. The SQL shape and the optional fields read per row follow the same
	 * configuration flags. A SQL error is logged and rethrown as IllegalStateException.
	 */
	public List<StateTTO> getStateHistory(long historyIdBegin, long historyIdEnd) {

		log.debug("getStateHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getStateHistoryForBasicDataInterface");
		stopwatch.start("Overall");

		List<StateTTO> stateTTOList = new ArrayList<>();
		Connection connection = null;
		Statement stmt = null;
		try {
			log.debug("database access...");
			stopwatch.start("Database access");
			connection = getConnection();
			// A null connection skips the whole block, so the caller gets an empty list instead of
			// an error.
			if (connection != null) {
				String sql = generateStateHistorySql(historyIdBegin, historyIdEnd);
				log.debug("Executed SQL: " + sql);
				stmt = createReadOnlyForwardOnlyStatement(connection);
				ResultSet rset = stmt.executeQuery(sql);
				int dataSize = 0;
				stopwatch.stop("Database access", true);

				stopwatch.start("Build DTO");
				HashMap<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
				while (rset.next()) {
					long stateUnitId = rset.getLong("UNIT_ID");
					UnitDTO unitDto = unitModelMap.get(stateUnitId);
					if (unitDto == null) {
						unitDto = buildUnitDTO(rset);
						unitModelMap.put(stateUnitId, unitDto);
					}
					StateDTO stateDto = getStateDTO(unitDto, rset);
					// getStateDTO runs first because its result is what the StateTTO wraps;
					// getStateTTO then adds only the optional fields enabled in the configuration.
					StateTTO stateTTO = getStateTTO(stateDto, rset);
					stateTTOList.add(stateTTO);
					dataSize++;
				}
				// These resources are closed here already; the closes in finally run again on the
				// same objects, which JDBC treats as a no-op.
				stmt.close();
				rset.close();
				connection.close();
				rset = null;
				stopwatch.stop("Build DTO", true, dataSize);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
			throw new IllegalStateException("reading state history failed", e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException se2) {
				log.error("runs into: ", se2);
			}
			try {
				if (connection != null)
					connection.close();
			} catch (SQLException se) {
				log.error("runs into: ", se);
			}
		}

		stopwatch.stop("Overall", true);
		return stateTTOList;
	}

	/**
	 * Returns one PositionDTO per gdata_cache row, ordered by HISTORY_ID, with unit data shared
	 * per unit as in the history reads. A SQL error is logged and not rethrown, so the caller gets
	 * whatever positions were added before the failure, possibly none.
	 */
	public List<PositionDTO> getCurrentGeoCache() {

		log.debug("getCurrentGeoCache called");

		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getCurrentGeoCache");
		stopwatch.start("Overall");

		List<PositionDTO> positionDTOList = new ArrayList<PositionDTO>();
		Connection connection = null;
		Statement stmt = null;
		try {
			log.debug("database access...");
			stopwatch.start("Database access");
			connection = getConnection();
			if (connection != null) {
				String sql = generateCurrentGeoCacheSql();
				log.debug("Executed SQL: " + sql);
				// A plain createStatement, whose JDBC defaults are forward-only and read-only.
				stmt = connection.createStatement();
				ResultSet rset = stmt.executeQuery(sql);
				int dataSize = 0;
				stopwatch.stop("Database access", true);

				stopwatch.start("Build DTO");
				HashMap<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
				while (rset.next()) {
					long stateUnitId = rset.getLong("UNIT_ID");
					UnitDTO unitDto = unitModelMap.get(stateUnitId);
					if (unitDto == null) {
						unitDto = buildUnitDTO(rset);
						unitModelMap.put(stateUnitId, unitDto);
					}

					PositionDTO positionDTO = getPositionDTOFromCache(unitDto, rset);
					positionDTOList.add(positionDTO);
					dataSize++;
				}
				stmt.close();
				rset.close();
				connection.close();
				rset = null;
				stopwatch.stop("Build DTO", true, dataSize);
			}
		} catch (SQLException e) {
			// With no rethrow, execution moves on to the closes and the partly filled list is
			// returned.
			log.error("runs into: ", e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException se2) {
				log.error("runs into: ", se2);
			}
			try {
				if (connection != null)
					connection.close();
			} catch (SQLException se) {
				log.error("runs into: ", se);
			}
		}

		stopwatch.stop("Overall", true);
		return positionDTOList;
	}

	/**
	 * Returns one StateTTO for each state_cache row that has a state_history row of the same unit
	 * and state model ending at the cache row's begin time. Errors are logged and the partial list
	 * returned, as in getCurrentGeoCache.
	 */
	public List<StateTTO> getCurrentStateCache() {

		log.debug("getCurrentStateCache called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getCurrentStateCache");
		stopwatch.start("Overall");

		List<StateTTO> stateTTOList = new ArrayList<>();
		Connection connection = null;
		Statement stmt = null;
		try {
			log.debug("database access...");
			stopwatch.start("Database access");
			connection = getConnection();
			if (connection != null) {
				String sql = generateCurrentStateCacheSql();
				log.debug("Executed SQL: " + sql);
				stmt = createReadOnlyForwardOnlyStatement(connection);
				
				// The query gets its own phase nested inside Database access, so execution time is
				// timed apart from connecting.
				stopwatch.start("executeQuery");
				ResultSet rset = stmt.executeQuery(sql);
				stopwatch.stop("executeQuery", true);
				
				int dataSize = 0;
				stopwatch.stop("Database access", true);

				stopwatch.start("Build DTO");
				HashMap<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
				while (rset.next()) {
					long stateUnitId = rset.getLong("UNIT_ID");
					UnitDTO unitDto = unitModelMap.get(stateUnitId);
					if (unitDto == null) {
						unitDto = buildUnitDTO(rset);
						unitModelMap.put(stateUnitId, unitDto);
					}

					StateDTO stateDto = getStateDTO(unitDto, rset);
					StateTTO stateTTO = getStateTTO(stateDto, rset);
					stateTTOList.add(stateTTO);
					dataSize++;
				}
				stmt.close();
				rset.close();
				connection.close();
				rset = null;
				stopwatch.stop("Build DTO", true, dataSize);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException se2) {
				log.error("runs into: ", se2);
			}
			try {
				if (connection != null)
					connection.close();
			} catch (SQLException se) {
				log.error("runs into: ", se);
			}
		}

		stopwatch.stop("Overall", true);
		return stateTTOList;
	}

	/**
	 * Builds a new stateTTO object so that all optional fields depend on the TDI configuration.<br>
	 * Every optional state field group can be activated or deactivated in the configuration.<br>
	 * If the configured value is true the method reads the related fields and sets them into the stateTTO object.<br>
	 * If the configured value is false the fields are left at their defaults.<br>
	 *
	 * @param stateDto: the stateDto object which contains the basic information of the state and also contains the unit
	 * @param rset: sql result set to retrieve the neccessary information about the optional state fields.<br>
	 * @return the stateTTO which contains the stateDto and the optional state fields.
	 * @throws SQLException
	 */
	private StateTTO getStateTTO(StateDTO stateDto, ResultSet rset) throws SQLException {
		// Each branch reads only columns that both state SQL generators select under the same
		// flag: the flight variant carries all geo and flight columns, the geo variant only the
		// geo ones, so an enabled flag never asks for a column that is absent.
		StateTTO stateTTO = new StateTTO(stateDto);
		if(config.getBoolean("xml.telemetryDataMessage.stateField.currArea.active")) {
			String currArea = rset.getString("CURR_AREA_HISTORY");
			stateTTO.setCurrArea(currArea);
		}
		if(config.getBoolean("xml.telemetryDataMessage.stateField.currCoords.active")) {
			// getLong returns 0 for SQL NULL, which a missed gdata_history join produces, so a
			// zero leaves the coordinate unset instead of 0.0 degrees; a stored value of exactly 0
			// is treated the same way. Example: -36000000 becomes -10.0.
			double currLongitude = rset.getLong("CURR_LONG_MSEC_HISTORY");
			if(currLongitude != 0)
				stateTTO.setCurrLongitude(currLongitude / MSEC_PER_DEGREE);
			double currLatitude = rset.getLong("CURR_LAT_MSEC_HISTORY");
			if(currLatitude != 0)
				stateTTO.setCurrLatitude(currLatitude / MSEC_PER_DEGREE);
		}
		// Prev values come from the position whose begin time equals the state's begin time, curr
		// values from the position at the state's end time, in both the history and the cache
		// queries.
		if(config.getBoolean("xml.telemetryDataMessage.stateField.prevArea.active")) {
			String prevArea = rset.getString("PREV_AREA_HISTORY");
			stateTTO.setPrevArea(prevArea);
		}
		if(config.getBoolean("xml.telemetryDataMessage.stateField.prevCoords.active")) {
			double prevLongitude = rset.getLong("PREV_LONG_MSEC_HISTORY");
			if(prevLongitude != 0)
				stateTTO.setPrevLongitude(prevLongitude / MSEC_PER_DEGREE);
			// Previous latitude, despite the variable name, from the same begin-time position as
			// the longitude above.
			double beginLatitude = rset.getLong("PREV_LAT_MSEC_HISTORY");
			if(beginLatitude != 0)
				stateTTO.setPrevLatitude(beginLatitude / MSEC_PER_DEGREE);
		}
		// Current inbound and outbound flight data come from the flights linked to the stand state
		// that overlaps the state's end time. Airline code and registration are taken from the
		// inbound flight only.
		if(config.getBoolean("xml.telemetryDataMessage.stateField.currFlights.active")) {
			stateTTO.setCurrFLNInb(rset.getString("CURR_INB"));
			stateTTO.setCurrFLNOutb(rset.getString("CURR_OUTB"));
			// Missing flights read as 0 for these times through getLong and as null for strings.
			stateTTO.setCurrSchldDateInb(rset.getLong("curr_schedl_inb"));
			stateTTO.setCurrSchldDateOutb(rset.getLong("curr_schedl_outb"));
			stateTTO.setCurrAirlineCode(rset.getString("curr_ac"));
			
			stateTTO.setCurrActualDTInb(rset.getLong("curr_actual_inb"));
			stateTTO.setCurrActualDTOutb(rset.getLong("curr_actual_outb"));
			stateTTO.setCurrRegNo(rset.getString("curr_reg"));
		}
		// Same layout as the current flights, but taken from the stand state that overlaps the
		// state's begin time.
		if(config.getBoolean("xml.telemetryDataMessage.stateField.prevFlights.active")) {
			stateTTO.setPrevFLNInb(rset.getString("PREV_INB"));
			stateTTO.setPrevFLNOutb(rset.getString("PREV_OUTB"));
			stateTTO.setPrevSchldDateInb(rset.getLong("prev_schedl_inb"));
			stateTTO.setPrevSchldDateOutb(rset.getLong("prev_schedl_outb"));
			stateTTO.setPrevAirlineCode(rset.getString("prev_ac"));
			
			stateTTO.setPrevActualDTInb(rset.getLong("prev_actual_inb"));
			stateTTO.setPrevActualDTOutb(rset.getLong("prev_actual_outb"));
			stateTTO.setPrevRegNo(rset.getString("prev_reg"));
		}
		return stateTTO;
	}

	/**
	 * Builds a new stateDTO object and set the given unit and the field values from the result set to the stateDTO object.<br>
	 * It depends to the information from {@link #generateStateHistorySql(long, long)} or {@link #generateCurrentStateCacheSql()}.<br>
	 *
	 * @param unitDto which is set to the new stateDTO object
	 * @param rset database result set to read fields
	 * @return new {@link StateDTO} Object
	 * @throws SQLException
	 */
	private static final StateDTO getStateDTO(UnitDTO unitDto, ResultSet rset) throws SQLException {
		// get the fields from the database result set
		long id = rset.getLong("ID");
		// Written in lower case, unlike its neighbours; label lookup ignores case either way.
		int stateId = rset.getInt("STATE_ID");
		int stateIdNext = rset.getInt("state_id_next");
		int stateModelId = rset.getInt("STATE_MODEL_ID");
		long shBeginTime = rset.getLong("BEGIN_TIME");
		long beginReceiveTime = rset.getLong("BEGIN_RECEIVE_TIME");
		long shEndTime = rset.getLong("END_TIME");
		long endReceiveTime = rset.getLong("END_RECEIVE_TIME");
		String remark = rset.getString("REMARK");
		
		// Begin and end times are passed twice, as in the position builders; the literal null,
		// null, false, false fill factory slots for which this reader selects no columns.
		StateDTO stateDTO = DTOFactory.buildStateDTO(id, shBeginTime, shEndTime, beginReceiveTime, endReceiveTime,
			shBeginTime, shEndTime, stateId, stateModelId, stateIdNext, remark, null, null, false, false, unitDto);
		return stateDTO;
	}

	/**
	 * Generates a state history SQL statement for use in {@link #getStateHistory(long, long)} depending on the
	 * TDI configuration: with flight information, with geo information, or with the basic state fields only.
	 *
	 * @return state history SQL statement
	 */
	private static final String generateStateHistorySql(long historyIdBegin, long historyIdEnd) {
		// Three exclusive shapes, tried in order. Flight data wins over geo because its query also
		// carries every geo column, so any flight flag serves the geo flags too; with no optional
		// flag set, only the basic state and unit columns are selected.
		String sql = "";
		if (enhanceStateWithFis()) {
			// Each stand is found by matching its name to an area name, then its
			// stand_state_history row with state_id 1011 that begins before and ends after the
			// state's begin time (ssh1) or end time (ssh2), an end_time of 0 also matching.
			// Several matching rows repeat the state row once per match. This branch is not
			// lower-cased, but it is written in lower case apart from ORDER BY.
			sql = appendStrings(
				"select sh.id, sh.unit_id, sh.state_id, sh.state_model_id, sh.state_id_next, sh.begin_time, sh.begin_receive_time, " +
				"sh.end_time, sh.end_receive_time, sh.duration, sh.remark, um.customer_unit_id, um.model_type, ui.name, um.deleted, " +
				"gh0.long_msec as prev_long_msec_history, gh0.lat_msec as prev_lat_msec_history, ah0.area as prev_area_history, " +
				"gh1.long_msec as curr_long_msec_history, gh1.lat_msec as curr_lat_msec_history, ah1.area as curr_area_history, ",
				"ff1.fln as prev_inb, ff2.fln as curr_inb, ff3.fln as prev_outb, ff4.fln as curr_outb, ",
				"ff1.st as prev_schedl_inb, ff2.st as curr_schedl_inb, ff3.st as prev_schedl_outb, ff4.st as curr_schedl_outb, ",
				"ff1.iata_ac as prev_ac, ff2.iata_ac as curr_ac, ",
				"ff1.ot as prev_actual_inb, ff2.ot as curr_actual_inb, ff3.ot as prev_actual_outb, ff4.ot as curr_actual_outb, ",
				"ff1.reg as prev_reg, ff2.reg as curr_reg ",
				"from state_history sh ",
				"left join unit_model um on sh.unit_id = um.unit_id ",
				"left join unit_identity ui on sh.unit_id = ui.unit_id ",
				"left join gdata_history gh0 on sh.begin_time = gh0.begin_time and sh.unit_id = gh0.unit_id ",
				"left join gdata_history gh1 on sh.end_time = gh1.begin_time and sh.unit_id = gh1.unit_id ",
				"left join area ah0 on gh0.area_id=ah0.area_id ",
				"left join area ah1 on gh1.area_id=ah1.area_id ",
				"left join stand std1 on std1.name = ah0.area ",
				"left join stand_state_history ssh1 on (ssh1.stand_id = std1.id and std1.name =ah0.area) and ssh1.state_id = 1011 " + 
					"and ssh1.begin_time < sh.begin_time and (ssh1.end_time > sh.begin_time or ssh1.end_time = 0) ",
				"left join stand std2 on std2.name = ah1.area ",
				"left join stand_state_history ssh2 on (ssh2.stand_id=std2.id and std2.name =ah1.area) and ssh2.state_id = 1011 " + 
					"and ssh2.begin_time < sh.end_time and (ssh2.end_time > sh.end_time or ssh2.end_time = 0) ",
				"left join fis_flight ff1 on ssh1.inb_flight_id = ff1.id ",
				"left join fis_flight ff2 on ssh2.inb_flight_id = ff2.id ",
				"left join fis_flight ff3 on ssh1.outb_flight_id = ff3.id ",
				"left join fis_flight ff4 on ssh2.outb_flight_id = ff4.id ",
				"where sh.id between ", String.valueOf(historyIdBegin), " and ", String.valueOf(historyIdEnd),
				" ORDER BY id"
			);
		} else if (enhanceStateWithGeo()) {
			// Geo-only shape: the positions at the state's begin and end times plus their area
			// names, without the stand and flight joins.
			sql = appendStrings(
				"SELECT sh.ID, sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.state_id_next, sh.BEGIN_TIME, sh.BEGIN_RECEIVE_TIME, ",
				"sh.END_TIME, sh.END_RECEIVE_TIME, sh.DURATION, sh.REMARK, um.CUSTOMER_UNIT_ID, um.MODEL_TYPE, ",
				"ui.NAME, um.DELETED, ",
				"gh0.LONG_MSEC AS PREV_LONG_MSEC_HISTORY, gh0.LAT_MSEC AS PREV_LAT_MSEC_HISTORY, ",
				"ah0.AREA AS PREV_AREA_HISTORY, ",
				"gh1.LONG_MSEC AS CURR_LONG_MSEC_HISTORY, gh1.LAT_MSEC AS CURR_LAT_MSEC_HISTORY, ",
				"ah1.AREA AS CURR_AREA_HISTORY ",
				"FROM state_history sh ",
				"LEFT JOIN unit_model um ON sh.UNIT_ID = um.UNIT_ID ",
				"LEFT JOIN unit_identity ui ON sh.UNIT_ID = ui.UNIT_ID ",
				"LEFT JOIN gdata_history gh0 ON sh.begin_time = gh0.begin_time AND sh.unit_id = gh0.unit_id ",
				"LEFT JOIN gdata_history gh1 ON sh.end_time = gh1.begin_time AND sh.unit_id = gh1.unit_id ",
				"LEFT JOIN area ah0 on gh0.area_id=ah0.area_id ",
				"LEFT JOIN area ah1 on gh1.area_id=ah1.area_id ",
				"WHERE sh.ID BETWEEN ",	String.valueOf(historyIdBegin),	" AND ",String.valueOf(historyIdEnd),
				" ORDER BY id"
			).toLowerCase();
		} else {
			// Basic shape: state and unit columns only, which is all getStateDTO and buildUnitDTO
			// read.
			sql = appendStrings(
				"SELECT sh.ID, sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.state_id_next, sh.BEGIN_TIME, sh.BEGIN_RECEIVE_TIME, ",
				"sh.END_TIME, sh.END_RECEIVE_TIME, sh.DURATION, sh.REMARK, um.CUSTOMER_UNIT_ID, um.MODEL_TYPE, ",
				"ui.NAME, um.DELETED",
				" from state_history sh ",
				" LEFT JOIN unit_model um ON sh.UNIT_ID = um.UNIT_ID ",
				" LEFT JOIN unit_identity ui ON sh.UNIT_ID = ui.UNIT_ID ",
				" WHERE sh.ID BETWEEN ",
				String.valueOf(historyIdBegin)," AND ", String.valueOf(historyIdEnd),
				" ORDER BY id"
			).toLowerCase();
		}
		return sql;

	}

	/**
	 * @return true, if any of the geo state fields (coordinates or area) is activated in the configuration
	 */
	@SuppressWarnings("boxing")
	private static boolean enhanceStateWithGeo() {
		// True as soon as any one of the four geo flags is set; equivalent to their OR.
		if (!config.getBoolean("xml.telemetryDataMessage.stateField.currCoords.active")
		    && !config.getBoolean("xml.telemetryDataMessage.stateField.currArea.active")
		    && !config.getBoolean("xml.telemetryDataMessage.stateField.prevCoords.active")
		    && !config.getBoolean("xml.telemetryDataMessage.stateField.prevArea.active"))
			return false;
		return true;
	}

	/**
	 * @return true, if flight informations should be read from fis_flight table based on the TDI configuration
	 */
	@SuppressWarnings("boxing")
	private static boolean enhanceStateWithFis() {
		// True when either the current or the previous flights flag is set.
		if (!config.getBoolean("xml.telemetryDataMessage.stateField.currFlights.active")
		    && !config.getBoolean("xml.telemetryDataMessage.stateField.prevFlights.active"))
			return false;
		return true;
	}

	/**
	 * Generates the SQL statement for retrieving current GeoData cache and is used in {@link #getCurrentGeoCache()}
	 */
	private static final String generateCurrentGeoCacheSql() {
		// No WHERE clause, so the whole cache is read. HISTORY_ID is aliased as ID, and no end
		// columns are selected, matching what getPositionDTOFromCache reads.
		String sql = appendStrings(
			"select gc.HISTORY_ID as ID, gc.UNIT_ID, gc.BEGIN_TIME, gc.BEGIN_RECEIVE_TIME, gc.RMC_REC, gc.GGA_REC, gc.TRUSTED, " +
			"ui.NAME, ui.IMAGE_NAME, um.BODY_NUMBER, um.REGISTRATION_NUMBER, um.CUSTOMER_UNIT_ID, um.BRAND, um.MODEL_TYPE, " +
			"um.DELETED, a.AREA, a.DESCRIPTION as AREA_DESCRIPTION ",
			"from gdata_cache gc ",
			"LEFT JOIN unit_model um ON gc.UNIT_ID = um.UNIT_ID ",
			"LEFT JOIN unit_identity ui ON gc.UNIT_ID = ui.UNIT_ID ",
			"LEFT JOIN area a ON gc.AREA_ID = a.AREA_ID ", "order by gc.HISTORY_ID"
		);

		return sql.toLowerCase();
	}

	/**
	 * Generates the SQL statement for retrieving the current state cache and is used in {@link #getCurrentStateCache()}
	 */
	private static final String generateCurrentStateCacheSql() {
		// Same flag priority as generateStateHistorySql, but driven from state_cache. The inner
		// JOIN drops cache rows that have no matching state_history row, and with no ORDER BY the
		// row order is left to the database.
		String sql = "";
		if (enhanceStateWithFis()) {
			// Here gh1 is the position at the state's begin time and gh2 the one at its end time;
			// their area_id columns are selected as well, while getStateTTO reads only the area
			// names.
			sql = appendStrings(
				"SELECT sh.id, sh.unit_id, sh.state_id, sh.state_model_id, sh.state_id_next, sh.begin_time, sh.begin_receive_time, " +
				"sh.end_time, sh.end_receive_time, sh.duration, sh.remark, um.customer_unit_id, um.model_type, ui.name, um.deleted, " +
				"gh1.long_msec as prev_long_msec_history, gh1.lat_msec as prev_lat_msec_history, gh1.area_id as prev_area_id, " +
				"a1.area as prev_area_history, gh2.long_msec as curr_long_msec_history, gh2.lat_msec as curr_lat_msec_history, " +
				"gh2.area_id as curr_area_id, a2.area as curr_area_history, ",
				"ff1.fln as prev_inb, ff2.fln as curr_inb, ff3.fln as prev_outb, ff4.fln as curr_outb, ",
				"ff1.st as prev_schedl_inb, ff2.st as curr_schedl_inb, ff3.st as prev_schedl_outb, ff4.st as curr_schedl_outb, ",
				"ff1.iata_ac as prev_ac, ff2.iata_ac as curr_ac, ",
				"ff1.ot as prev_actual_inb, ff2.ot as curr_actual_inb, ff3.ot as prev_actual_outb, ff4.ot as curr_actual_outb, ",
				"ff1.reg as prev_reg, ff2.reg as curr_reg ",
				"from state_cache csc ",
				"join state_history sh on csc.unit_id=sh.unit_id and csc.state_model_id = sh.state_model_id and csc.begin_time = sh.end_time ",
				"left join unit_model um on sh.unit_id = um.unit_id ",
				"left join unit_identity ui on sh.unit_id = ui.unit_id ",
				"left join gdata_history gh1 on sh.unit_id = gh1.unit_id and sh.begin_time = gh1.begin_time ",
				"left join gdata_history gh2 on sh.unit_id = gh2.unit_id and sh.end_time = gh2.begin_time ",
				"left join area a1 on gh1.area_id = a1.area_id ",
				"left join area a2 on gh2.area_id = a2.area_id ",
				"left join stand std1 on std1.name = a1.area ",
				"left join stand_state_history ssh1 on (ssh1.stand_id = std1.id and std1.name =a1.area) and ssh1.state_id = 1011 " + 
					"and ssh1.begin_time < sh.begin_time and (ssh1.end_time > sh.begin_time or ssh1.end_time = 0) ",
				"left join stand std2 on std2.name = a2.area ",
				"left join stand_state_history ssh2 on (ssh2.stand_id=std2.id and  std2.name =a2.area) and ssh2.state_id = 1011 " + 
					"and ssh2.begin_time < sh.end_time and (ssh2.end_time > sh.end_time or ssh2.end_time = 0) ",
				"left join fis_flight ff1 on ssh1.inb_flight_id = ff1.id ",
				"left join fis_flight ff2 on ssh2.inb_flight_id = ff2.id ",
				"left join fis_flight ff3 on ssh1.outb_flight_id = ff3.id ",
				"left join fis_flight ff4 on ssh2.outb_flight_id = ff4.id"
			);
		} else if (enhanceStateWithGeo()) {
			sql = appendStrings(
				"select sh.ID, sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.state_id_next, sh.BEGIN_TIME, sh.BEGIN_RECEIVE_TIME, ",
				"sh.END_TIME, sh.END_RECEIVE_TIME, sh.DURATION, sh.REMARK, um.CUSTOMER_UNIT_ID, um.MODEL_TYPE, ",
				"ui.NAME, um.DELETED, ",
				"gh1.LONG_MSEC as PREV_LONG_MSEC_HISTORY, gh1.LAT_MSEC as PREV_LAT_MSEC_HISTORY, ",
				"gh1.AREA_ID as PREV_AREA_ID, ",
				"a1.AREA as PREV_AREA_HISTORY, ",
				"gh2.LONG_MSEC as CURR_LONG_MSEC_HISTORY, gh2.LAT_MSEC as CURR_LAT_MSEC_HISTORY, ",
				"gh2.AREA_ID as CURR_AREA_ID, ",
				"a2.AREA as CURR_AREA_HISTORY ",
				"from state_cache csc ",
				"JOIN state_history sh ON csc.unit_id=sh.unit_id AND csc.state_model_id = sh.state_model_id AND csc.begin_time = sh.end_time ",
				"LEFT JOIN unit_model um ON sh.UNIT_ID = um.UNIT_ID ",
				"LEFT JOIN unit_identity ui ON sh.UNIT_ID = ui.UNIT_ID ",
				"LEFT JOIN gdata_history gh1 ON sh.UNIT_ID = gh1.UNIT_ID and sh.begin_time = gh1.begin_time ",
				"LEFT JOIN gdata_history gh2 ON sh.UNIT_ID = gh2.UNIT_ID and sh.end_time = gh2.begin_time ",
				"LEFT JOIN area a1 ON gh1.AREA_ID = a1.AREA_ID ",
				"LEFT JOIN area a2 ON gh2.AREA_ID = a2.AREA_ID "
			).toLowerCase();
		} else {
			sql = appendStrings(
				"select sh.ID, sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.state_id_next, sh.BEGIN_TIME, sh.BEGIN_RECEIVE_TIME, ",
				"sh.END_TIME, sh.END_RECEIVE_TIME, sh.DURATION, sh.REMARK, um.CUSTOMER_UNIT_ID, um.MODEL_TYPE, ",
				"ui.NAME, um.DELETED ",
				"from state_cache csc ",
				"JOIN state_history sh ON csc.unit_id=sh.unit_id AND csc.state_model_id = sh.state_model_id AND csc.begin_time = sh.end_time ",
				"LEFT JOIN unit_model um ON sh.UNIT_ID = um.UNIT_ID ",
				"LEFT JOIN unit_identity ui ON sh.UNIT_ID = ui.UNIT_ID "
			).toLowerCase();
		}

		return sql;
	}

	/**
	 * Generate UnitDTO object from database result set
	 * <p>
	 *
	 * @param rset database result set
	 * @return UnitDTO object
	 */
	@Override
	protected UnitDTO buildUnitDTO(ResultSet rset) {

		// Stays null if any column read fails; the error is logged and the null returned to the
		// caller, which stores it in its per-call unit map.
		UnitDTO unitDTO = null;
		try {
			// Reads only the unit columns that every query in this reader selects.
			long unitId = rset.getLong("UNIT_ID");
			String  unitName = rset.getString("NAME");
			String customerUnitId = rset.getString("CUSTOMER_UNIT_ID");
			String modelType = rset.getString("MODEL_TYPE");
			boolean deleted = rset.getBoolean("DELETED");

			UnitModel unitModel = new UnitModel();
			unitModel.setUnitId(unitId);
			unitModel.setCustomerUnitId(customerUnitId);
			unitModel.setModelType(modelType);
			// Every unit built here is marked basic.
			unitModel.setBasic(true);
			unitModel.setDeleted(deleted);

			UnitIdentity unitIdentity = new UnitIdentity();
			unitIdentity.setName(unitName);

			// An empty UnitTypeIdentity is passed, since no query here selects unit type columns.
			UnitTypeIdentity unitTypeIdentity = new UnitTypeIdentity();
			unitDTO = DTOFactory.buildUnitDTO(unitModel, unitIdentity, unitTypeIdentity);
		
		} catch (SQLException e) {
			log.error("runs into", e);
		}
		return unitDTO;
	}

}
