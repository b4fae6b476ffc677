/*
 * Reads three kinds of history rows (positions, notifications and state changes) for an inclusive
 * id range straight from the database over plain JDBC, and turns each row into a DTO. Each public
 * reader takes a connection from the inherited dataSource, runs the SQL built by its matching
 * generate method, and walks the rows. For each row it reuses one UnitDTO per unit id, built once
 * by buildUnitDTO, before calling the row mapper. Phases are timed with a Stopwatch, any
 * SQLException is rethrown as IllegalStateException, and closeJdbcResources runs from a finally
 * block.
 */
package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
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
 * Builds on FastLaneReader, which supplies dataSource, rowCount and appendStrings, and overrides
 * its buildUnitDTO with a reduced unit built from the joined unit columns.
 */
public class TelemetryFastLaneReader extends FastLaneReader {

	private static final Log log = LogFactory.getLog(TelemetryFastLaneReader.class);

	/**
	 * Returns one PositionDTO per gdata_history row whose PK_GDATA_PREVIOUS lies in
	 * [historyIdBegin, historyIdEnd], in the order the database returns them. If begin is greater
	 * than end, the BETWEEN matches nothing and the list is empty.
	 */
	public List<PositionDTO> getGdataHistory(long historyIdBegin, long historyIdEnd) {

		log.debug("getGdataHistoryForBasicDataInterface called");
		Stopwatch _stopwatch = new Stopwatch(FastLaneReader.class, "getGdataHistoryForBasicDataInterface");
		_stopwatch.start("overall");
		ArrayList<PositionDTO> retVal = new ArrayList<PositionDTO>();

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			// A null connection skips the query, so the caller gets an empty list rather than an
			// error.
			if (null != connection) {

				String sql = generateGdataHistorySql(historyIdBegin, historyIdEnd);
				log.debug("Executed SQL: " + sql);
				_stopwatch.start("dataBase access");
				// Unlike the other two readers, this statement asks for a scrollable, read-only
				// result set, and that set is handed to rowCount before the loop.
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				resultSet = statement.executeQuery(sql);
				// The count is used only as the row figure for the stopwatch entries.
				int size = rowCount(resultSet);

				_stopwatch.stop("dataBase access", true, size);
				log.debug("building DTOs...");
				_stopwatch.start("building DTO");

				// The cache lives only for this call. Rows of the same unit share one UnitDTO
				// instance. For example, ten rows of unit 7 build a single UnitDTO, from the first
				// of those rows.
				HashMap<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
				while (resultSet.next()) {
					long gData_UnitId = resultSet.getLong("UNIT_ID");
					UnitDTO unitDto = unitModelMap.get(gData_UnitId);
					if (null == unitDto) {
						unitDto = buildUnitDTO(resultSet);
						unitModelMap.put(gData_UnitId, unitDto);
					}
					PositionDTO positionDto = getPositionDTO(unitDto, resultSet);
					retVal.add(positionDto);
				}

				// Resources are closed here on the normal path, and resultSet is set to null. The
				// finally block still calls closeJdbcResources, and per JDBC, closing an already
				// closed object has no effect.
				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			 _stopwatch.stop("building DTO", true, size);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
			throw new IllegalStateException("reading position history failed", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}

		_stopwatch.stop("overall", true);
		return retVal;
	}

	/**
	 * Maps the current row only and does not move the cursor. A row with no matching area row from
	 * the LEFT JOIN gives null AREA and AREA_DESCRIPTION. NULL numeric columns read as 0, and a
	 * NULL boolean reads as false.
	 */
	private static final PositionDTO getPositionDTO(UnitDTO unitDto, ResultSet resultSet) throws SQLException {

		String area = resultSet.getString("AREA");
		String areaDescr = resultSet.getString("AREA_DESCRIPTION");
		long gdata_beginTime = resultSet.getLong("BEGIN_TIME");
		long bdata_endTime = resultSet.getLong("END_TIME");
		boolean trusted = resultSet.getBoolean("TRUSTED");
		long beginReceive_beginTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
		long endReceive_endTime = resultSet.getLong("END_RECEIVE_TIME");
		long pk_gdata_previous = resultSet.getLong("PK_GDATA_PREVIOUS");
		String gga_Rec = resultSet.getString("GGA_REC");
		String rmc_Rec = resultSet.getString("RMC_REC");

		// No reason or millisecond coordinates are read from the row, so the DTO always gets null
		// and 0, 0 for these.
		String reason = null;
		int latMSEC = 0;
		int longMSEC = 0;
		PositionDTO positionDTO = new PositionDTO(unitDto, gdata_beginTime, bdata_endTime, beginReceive_beginTime,
				endReceive_endTime, trusted, gga_Rec, latMSEC, longMSEC, rmc_Rec, reason, area, areaDescr);

		positionDTO.setPkGdataPrevious(pk_gdata_previous);
		return positionDTO;
	}
	
	/**
	 * For historyIdBegin 100 and historyIdEnd 105, the WHERE clause becomes "where
	 * pk_gdata_previous between 100 and 105", inclusive at both ends. The unit and area joins are
	 * LEFT, so history rows without matching unit or area rows are still returned.
	 */
	private static final String generateGdataHistorySql(long historyIdBegin, long historyIdEnd) {
		
		String sql = appendStrings(
				"SELECT ",
				" g.GDATA_HISTORY_ID, g.UNIT_ID, g.BEGIN_TIME, g.BEGIN_RECEIVE_TIME, g.END_TIME, g.END_RECEIVE_TIME, ",
				" g.PK_GDATA_PREVIOUS, g.RMC_REC, g.GGA_REC, g.TRUSTED, ",
				" ui.NAME, ui.IMAGE_NAME, um.BODY_NUMBER, um.REGISTRATION_NUMBER, um.CUSTOMER_UNIT_ID, um.BRAND, um.MODEL_TYPE, um.DELETED, a.AREA, a.DESCRIPTION as AREA_DESCRIPTION ",
				" FROM gdata_history g ",
				" LEFT JOIN unit_model um ON g.UNIT_ID = um.UNIT_ID ",
				" LEFT JOIN unit_identity ui ON g.UNIT_ID = ui.UNIT_ID",
				" LEFT JOIN area a ON g.AREA_ID = a.AREA_ID ",
				" WHERE PK_GDATA_PREVIOUS BETWEEN ", String.valueOf(historyIdBegin), " AND ", String.valueOf(historyIdEnd));

		// Lowercasing leaves the numeric bounds unchanged. The mappers still find columns by
		// uppercase labels because JDBC matches column labels case-insensitively.
		return sql.toLowerCase();
	}
	
	/**
	 * Returns one NotificationDTO per notify_history row whose ID lies in the inclusive range,
	 * using the same connection, cache and error handling as getGdataHistory. It differs in using
	 * a default forward-only statement.
	 */
	public List<NotificationDTO> getNotifyHistory(long historyIdBegin, long historyIdEnd) {
		
		log.debug( "getNotifyHistoryForBasicDataInterface called" );
		Stopwatch _stopwatch = new Stopwatch( FastLaneReader.class, "getNotifyHistoryForBasicDataInterface" );
		_stopwatch.start( "overall" );
		List<NotificationDTO> retVal = new ArrayList<NotificationDTO>();
		
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			log.debug( "database access..." );
			_stopwatch.start( "dataBase access" );
			connection = dataSource.getConnection();
			if( null != connection ) {
				String sql = generateNotifyHistorySql(historyIdBegin, historyIdEnd);
				log.debug( "Executed SQL: " + sql );
				statement = connection.createStatement();
				resultSet = statement.executeQuery( sql );
				// The rows are counted while the loop maps them, not beforehand, so the count
				// stays valid on a forward-only result set.
				int size = 0;
				_stopwatch.stop( "dataBase access", true );
				_stopwatch.start( "building DTO" );
				
				HashMap<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
				while ( resultSet.next() ) {
					long notification_UnitId = resultSet.getLong("UNIT_ID");
					UnitDTO unitDto = unitModelMap.get(notification_UnitId);
					if (null == unitDto) {
						unitDto = buildUnitDTO(resultSet);
						unitModelMap.put(notification_UnitId, unitDto);
					}
					NotificationDTO notificationDTO = getNotificationDTO(unitDto, resultSet);
					retVal.add(notificationDTO);
					size++;
				}
				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
				_stopwatch.stop( "building DTO", true, size );
			}
		} catch (SQLException e) {
			log.error( "runs into: ", e );
			throw new IllegalStateException( "reading notification history failed", e );
		} finally {
			closeJdbcResources( resultSet, statement, connection );
		}
		
		_stopwatch.stop( "overall", true );
		return retVal;
	}

	/**
	 * ID becomes the DTO id through setId. The two trailing constructor arguments are always null
	 * because this query selects no columns for them.
	 */
	private static final NotificationDTO getNotificationDTO(UnitDTO unitDto, ResultSet resultSet) throws SQLException {
		long id = resultSet.getLong("ID");
		long messageId = resultSet.getLong("MESSAGE_ID");
		long createTime = resultSet.getLong("CREATE_TIME");
		long receiveTime = resultSet.getLong("RECEIVE_TIME");
		String remark = resultSet.getString("REMARK");

		NotificationDTO notificationDTO = new NotificationDTO(unitDto, messageId, createTime, receiveTime, remark, null, null);
		notificationDTO.setId(id);
		return notificationDTO;
	}
	
	/**
	 * Filters on the notification's own ID, so the range here means notification ids and not gdata
	 * links.
	 */
	private static final String generateNotifyHistorySql(long historyIdBegin, long historyIdEnd) {
		
		String sql = appendStrings(
				"SELECT nh.ID, nh.UNIT_ID, nh.MESSAGE_ID, nh.CREATE_TIME, nh.ENTRY, nh.RECEIVE_TIME, nh.REMARK, ",
				" um.CUSTOMER_UNIT_ID, ui.NAME, um.DELETED",
				" FROM notify_history nh ",
				" LEFT JOIN unit_model um ON nh.UNIT_ID = um.UNIT_ID ",
				" LEFT JOIN unit_identity ui ON nh.UNIT_ID = ui.UNIT_ID ",
				" WHERE ID BETWEEN ", String.valueOf(historyIdBegin), " AND ", String.valueOf(historyIdEnd));
		
		return sql.toLowerCase();
	}
	
	/**
	 * Returns one StateDTO per state_history row whose STATE_HISTORY_ID lies in the inclusive
	 * range. It follows the same pattern as getNotifyHistory, including counting rows inside the
	 * loop.
	 */
	public List<StateDTO> getStateHistory(long historyIdBegin, long historyIdEnd) {

		log.debug("getStateHistoryForBasicDataInterface called");
		Stopwatch _stopwatch = new Stopwatch(FastLaneReader.class, "getStateHistoryForBasicDataInterface");
		_stopwatch.start("overall");
		List<StateDTO> retVal = new ArrayList<StateDTO>();
		
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			log.debug("database access...");
			_stopwatch.start("dataBase access");
			connection = dataSource.getConnection();
			if( null != connection ) {
				String sql = generateStateHistorySql(historyIdBegin, historyIdEnd);
				log.debug("Executed SQL: " + sql);
				statement = connection.createStatement();
				resultSet = statement.executeQuery(sql);
				int size = 0;
				_stopwatch.stop("dataBase access", true);
				_stopwatch.start("building DTO");

				HashMap<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
				while (resultSet.next()) {
					long stateUnitId = resultSet.getLong("UNIT_ID");
					UnitDTO unitDto = unitModelMap.get(stateUnitId);
					if (null == unitDto) {
						unitDto = buildUnitDTO(resultSet);
						unitModelMap.put(stateUnitId, unitDto);
					}
					StateDTO stateDTO = getStateDTO(unitDto, resultSet);
					retVal.add(stateDTO);
					size++;
				}
				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
				_stopwatch.stop("building DTO", true, size);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
			throw new IllegalStateException("reading state history failed", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		
		_stopwatch.stop("overall", true);
		return retVal;
	}

	/**
	 * STATE_ID_AFTER is passed through a setter, not the constructor. A NULL value there reads as
	 * 0.
	 */
	private static final StateDTO getStateDTO(UnitDTO unitDto, ResultSet resultSet) throws SQLException {
		long id = resultSet.getLong("STATE_HISTORY_ID");
		long stateId = resultSet.getLong("STATE_ID");
		long stateIdAfter = resultSet.getLong("STATE_ID_AFTER");
		long stateModelId = resultSet.getLong("STATE_MODEL_ID");
		long sh_beginTime = resultSet.getLong("BEGIN_TIME");
		long beginReceive_beginTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
		long sh_endTime = resultSet.getLong("END_TIME");
		long endReceive_endTime = resultSet.getLong("END_RECEIVE_TIME");
		long duration = resultSet.getLong("DURATION");
		String remark = resultSet.getString("REMARK");
		
		StateDTO stateDTO = new StateDTO(unitDto, id, duration, stateId, stateModelId, remark,
										sh_beginTime, sh_endTime, beginReceive_beginTime, endReceive_endTime);
		stateDTO.setStateIdAfter(stateIdAfter);
		return stateDTO;
	}
	
	/**
	 * Selects only the unit columns that buildUnitDTO reads, plus the state_history fields that
	 * getStateDTO maps.
	 */
	private static final String generateStateHistorySql(long historyIdBegin, long historyIdEnd) {

		String sql = appendStrings(
				"SELECT sh.STATE_HISTORY_ID, sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.STATE_ID_AFTER, sh.BEGIN_TIME, sh.BEGIN_RECEIVE_TIME, ",
				"sh.END_TIME, sh.END_RECEIVE_TIME, sh.DURATION, sh.REMARK, um.CUSTOMER_UNIT_ID, ", 
				"ui.NAME, um.DELETED",  
				" from state_history sh ",
				" LEFT JOIN unit_model um ON sh.UNIT_ID = um.UNIT_ID ", 
				" LEFT JOIN unit_identity ui ON sh.UNIT_ID = ui.UNIT_ID ",
				" WHERE STATE_HISTORY_ID BETWEEN ", String.valueOf(historyIdBegin), " AND ", String.valueOf(historyIdEnd));

		return sql.toLowerCase();
	}
	
	/**
	 * Builds a unit from UNIT_ID, NAME, CUSTOMER_UNIT_ID and DELETED only, marks it basic, and
	 * attaches an empty type identity. When no unit rows join, NAME and CUSTOMER_UNIT_ID are null
	 * and DELETED reads as false.
	 */
	@Override
	protected UnitDTO buildUnitDTO(ResultSet resultSet) {
		UnitDTO unitDTO = null;
		try {
			long unitId = resultSet.getLong("UNIT_ID");
			String unitName = resultSet.getString("NAME");
			String customerUnitId = resultSet.getString("CUSTOMER_UNIT_ID");
			boolean deleted = resultSet.getBoolean("DELETED");

			UnitModelValue unitModelValue = new UnitModelValue();
			unitModelValue.setUnitId(unitId);
			unitModelValue.setCustomerUnitID(customerUnitId);
			unitModelValue.setBasic(true);
			unitModelValue.setDeleted(deleted);

			UnitIdentityValue unitIdentityValue = new UnitIdentityValue();
			unitIdentityValue.setName(unitName);

			UnitTypeIdentityValue unitTypeIdentity = new UnitTypeIdentityValue();
			unitDTO = new UnitDTO(unitModelValue, unitIdentityValue, unitTypeIdentity);
		} catch (SQLException e) {
			log.error( "runs into", e );
		}
		return unitDTO;
	}

	/**
	 * Closes in reverse order of opening, each in its own try, so a failure on one object still
	 * lets the later ones close. Null arguments are skipped, and failures are logged at debug
	 * level only.
	 */
	private static void closeJdbcResources(ResultSet resultSet, Statement statement, Connection connection) {
		try {
			if (null != resultSet) {
				resultSet.close();
			}
		} catch (SQLException e) {
			log.debug("closing result set failed", e);
		}
		try {
			if (null != statement) {
				statement.close();
			}
		} catch (SQLException e) {
			log.debug("closing statement failed", e);
		}
		try {
			if (null != connection) {
				connection.close();
			}
		} catch (SQLException e) {
			log.debug("closing connection failed", e);
		}
	}
}
