/*
 * Reads stand state history for a time window, joined with the inbound and outbound flight of each
 * state, and turns every row into a nested map keyed by a timestamp unique across the caller's
 * replay data. getReplayData builds the SQL through generateStandStateSqlForReplay, runs it, and
 * passes each row to generateStandStateValueMapForReplay, which calls generateFlightMapForReplay
 * once for inbound and once for outbound. The caller's completeReplayDataMap is shared state: its
 * existing keys push new timestamps forward, and each new entry is added to it as well as to the
 * returned map. If an SQLException is caught, the entries added by this call are taken out of both
 * maps again.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.replay;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.Condition;
import com.healthmarketscience.sqlbuilder.CustomSql;
import com.healthmarketscience.sqlbuilder.OrderObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.ReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.FISDefinitions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FisReplayFastLaneReader extends ReplayFastLaneBase {
	private static final Log log = LogFactory.getLog(FisReplayFastLaneReader.class);

	/**
	 * public API method for getting replay data for FIS.
	 * 
	 * @param completeReplayDataMap
	 * @param since
	 * @param until
	 * @return
	 */
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public TreeMap<Long, HashMap> getReplayData(TreeMap<Long, HashMap> completeReplayDataMap, 
			   long since, long until) {
		String method = "getReplayData()";
		log.debug("getReplayData() called");
		Stopwatch stopwatch = new Stopwatch(FisReplayFastLaneReader.class, method);
		stopwatch.start("Overall");
		// Holds only the entries added by this call, so its keys are exactly what the catch block
		// has to remove from the caller's map.
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
		
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = getConnection();
			// Without a connection no query runs and the empty map is returned, leaving the
			// caller's map unchanged.
			if (connection != null) {
				String sql = generateStandStateSqlForReplay(since, until);
				log.debug("getReplayData(): Execute SQL: " + sql);

				// retrieve the stand state data
			    stopwatch.start("Database access");
				// The rows are read once, front to back, in the begin-time order set by the query.
				statement = createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);		
			    stopwatch.stop("Database access", true);

			    // build the MAPs
				log.debug("getReplayData(): building Maps...");
			    int dataSize = 0;
			    stopwatch.start("Build DTO");
				while (resultSet.next()) {
					// The JDBC column label lookup is case-insensitive, so this matches the
					// selected state.begin_time column.
					long beginTime = resultSet.getLong("BEGIN_TIME");
					// shift the timestamp until it is unique in the complete map
					while (completeReplayDataMap.containsKey(beginTime)) {
						// Example: if keys 1000 and 1001 already exist, a row beginning at 1000 is
						// stored under 1002; since rows arrive sorted, further rows with the same
						// begin time keep moving up.
						beginTime++;
					}
					HashMap valueMapStandState = generateStandStateValueMapForReplay(beginTime, resultSet);
					if (valueMapStandState == null) {
						continue;
					}
					valueMapStandState.put("ServerTime", beginTime);
					// The same map object goes into both maps, so a later change made through
					// either map shows in both.
					completeReplayDataMap.put(beginTime, valueMapStandState);
					retMap.put(beginTime, valueMapStandState);
					++dataSize;
				}
			    stopwatch.stop("Build DTO", true, dataSize);				
			}
		} catch (SQLException e) {
			// A failure mid-loop is logged and the rows read so far are dropped from both maps, so
			// the caller gets an empty map.
			log.error("getReplayData(): runs into", e);
			// Removal by key is exact because every key added here was free in the caller's map
			// before this call.
			completeReplayDataMap.keySet().removeAll(retMap.keySet());
			retMap.clear();
		} finally {
			// Runs on success, on a caught failure and on a null connection, so the statement,
			// result set and connection are closed on every path.
			closeQuietly(statement, resultSet, connection);
			statement = null;
			resultSet = null;
			connection = null;
		}
		
		stopwatch.stop("Overall", true);
		return retMap;
	}

	/**
	 * generate stand state value map from one row of the result set
	 * 
	 * @param beginTime
	 * @param resultSet
	 * @return
	 * @throws SQLException
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private HashMap generateStandStateValueMapForReplay(long beginTime, ResultSet resultSet) 
			throws SQLException {
		// A NULL stand becomes the text "Stand_null" through string concatenation; a stand of "12"
		// gives "Stand_12".
		String stand = resultSet.getString("STAND");
		String standId = "Stand_" + stand;
		// getLong gives 0 for SQL NULL, which would file the state under "StateModel_0".
		long stateModelId = resultSet.getLong("STATE_MODEL_ID");
		long stateId = resultSet.getLong("STATE_ID");
		
		HashMap<String, Object> valueMapStandState = new HashMap<String, Object>();
		valueMapStandState.put("fstd", standId);
		
		HashMap<String, Object> stateMap = new HashMap<String, Object>();
		stateMap.put("stateId", stateId);
		// Both flight maps are built even when the LEFT OUTER JOIN found no flight, in which case
		// they hold zeros and empty strings.
		HashMap<String, Object> inboundMap = generateFlightMapForReplay(true, resultSet);
		HashMap<String, Object> outboundMap = generateFlightMapForReplay(false, resultSet);
		stateMap.put("inbound", inboundMap);
		stateMap.put("outbound", outboundMap);
		
		// get Aircraft Type
		String aircraftType = "";
		String registration = "";
		// Inbound values win. Outbound values are used only when inbound is missing or blank, and
		// a conflict between two non-blank values is logged while the inbound value is kept.
		if (inboundMap == null || inboundMap.isEmpty()) {
			if (outboundMap != null && !outboundMap.isEmpty()) {
				aircraftType = outboundMap.get("AircraftType").toString();
				registration = outboundMap.get("reg").toString();
			}
		} else {
			aircraftType = inboundMap.get("AircraftType").toString();
			registration = inboundMap.get("reg").toString();
			if (outboundMap != null && !outboundMap.isEmpty()) {
				String tmpAircraftType = outboundMap.get("AircraftType").toString();
				// Example: inbound "  " and outbound "A320" give "A320"; inbound "A320" and
				// outbound "B738" keep "A320" and log an error.
				if (aircraftType.trim().length() == 0) {
					aircraftType = tmpAircraftType;
				} else {
					if (tmpAircraftType.trim().length() == 0 || tmpAircraftType.equals(aircraftType)) {
						// OK
					} else {
						log.error("Different aircraft type in inbound and outbound flight! Inbound = '" + aircraftType + "' Outbound = '" + tmpAircraftType + "'. Assuming that inbound is correct ...");
					}
				}

				// Registration follows the same precedence as the aircraft type above.
				String tmpRegistration = outboundMap.get("reg").toString();
				if (registration.trim().length() == 0) {
					registration = tmpRegistration;
				} else {
					if (tmpRegistration.trim().length() == 0 || tmpRegistration.equals(registration)) {
						// OK
					} else {
						log.error("Different registration in inbound and outbound flight! Inbound = '" + registration + "' Outbound = '" + tmpRegistration + "'. Assuming that inbound is correct ...");
					}
				}
			}
		}
		stateMap.put("AircraftType", aircraftType);
		stateMap.put("reg", registration);
		// The key carries the state model id, so a row with model 3 is stored as "StateModel_3".
		valueMapStandState.put("StateModel_" + stateModelId, stateMap);
		valueMapStandState.put("ServerTime", beginTime);
		return valueMapStandState;
	}
	
	/**
	 * @param inbound
	 * @param resultSet
	 * @return
	 * @throws SQLException
	 */
	private HashMap<String, Object> generateFlightMapForReplay(boolean inbound, ResultSet resultSet)
			throws SQLException {
		// Columns are fetched by label as prefix plus short name, so each label must exist among
		// the aliases generated in generateStandStateSqlForReplay.
		String prefix = "outb_";
		if (inbound) {
			prefix = "inb_";
		}
		 // getLong returns 0 for SQL NULL, so a missing joined flight yields 0 for every time
		 // value.
		 long bestTime = resultSet.getLong(prefix + "bt");
		 long estimatedTime = resultSet.getLong(prefix + "et");
		 long scheduledTime = resultSet.getLong(prefix + "st");
		 long onOffBlock = resultSet.getLong(prefix + "ot");
		 String flno = resultSet.getString(prefix + "fln");
		 // Null strings are turned into "" so that callers can call toString and trim on them
		 // without a null check.
		 if (flno == null) { flno = ""; }
		 String flty = resultSet.getString(prefix + "fl_nature");
		 if (flty == null) { flty = ""; }
		 String move = resultSet.getString(prefix + "mov_type");
		 if (move == null) { move = ""; }
		 String type = resultSet.getString(prefix + "ac_type");
		 if (type == null) { type = ""; }
		 String reg = resultSet.getString(prefix + "reg");
		 if (reg == null) { reg = ""; }
		 
		HashMap<String, Object> flightMap = new HashMap<String, Object>();
		flightMap.put("flightNo", flno);
		flightMap.put("flightType", flty);
		flightMap.put("movementType", move);
		flightMap.put("estimatedTime", estimatedTime);
		flightMap.put("scheduledTime", scheduledTime);
		flightMap.put("oBlock", onOffBlock);
		// The best time is stored as starttime for an inbound flight and as endtime for an
		// outbound one, next to the origin or destination respectively.
		if (inbound) {
			String orig = resultSet.getString(prefix + "orig");
			if (orig == null) { orig = ""; }
			flightMap.put("origin", orig);
			flightMap.put("starttime", bestTime);
		} else {
			String dest = resultSet.getString(prefix + "dest");
			if (dest == null) { dest = ""; }
			flightMap.put("destination", dest);
			flightMap.put("endtime", bestTime);
		}
		flightMap.put("AircraftType", type);
		flightMap.put("reg", reg);
		return flightMap;
	}
	
	/**
	 * create SQL string for getting stand state replay data from database
	 * 
	 * @param since
	 * @param until
	 * @return
	 */
	private String generateStandStateSqlForReplay(long since, long until) {
		// The true argument makes the query SELECT DISTINCT, so identical joined rows are returned
		// only once.
		SelectQuery selectQuery = new SelectQuery(true);
		// The flight columns are aliased with inb_ or outb_ prefixes so the two joins of the same
		// flight table do not clash and can be told apart when the row is read.
		selectQuery.addCustomColumns(new CustomSql("state.inb_flight_id"),
									 new CustomSql("state.outb_flight_id"),
									 new CustomSql("state.stand"),
									 new CustomSql("state.state_model_id"),
									 new CustomSql("state.state_id"),
									 new CustomSql("state.begin_time"),
									 new CustomSql("inb." + FISDefinitions.col_FISFlight_Bt.getColumnNameSQL() + " AS inb_" + FISDefinitions.col_FISFlight_Bt.getColumnNameSQL()),
				                     new CustomSql("inb." + FISDefinitions.col_FISFlight_Et.getColumnNameSQL() + " AS inb_" + FISDefinitions.col_FISFlight_Et.getColumnNameSQL()),
				                     new CustomSql("inb." + FISDefinitions.col_FISFlight_St.getColumnNameSQL() + " AS inb_" + FISDefinitions.col_FISFlight_St.getColumnNameSQL()),
				                     new CustomSql("inb." + FISDefinitions.col_FISFlight_Ot.getColumnNameSQL() + " AS inb_" + FISDefinitions.col_FISFlight_Ot.getColumnNameSQL()),
				                     new CustomSql("inb." + FISDefinitions.col_FISFlight_FlightNumber.getColumnNameSQL() + " AS inb_" + FISDefinitions.col_FISFlight_FlightNumber.getColumnNameSQL()),
				                     new CustomSql("inb." + FISDefinitions.col_FISFlight_FlNature.getColumnNameSQL() + " AS inb_" + FISDefinitions.col_FISFlight_FlNature.getColumnNameSQL()),
				                     new CustomSql("inb." + FISDefinitions.col_FISFlight_MovType.getColumnNameSQL() + " AS inb_" + FISDefinitions.col_FISFlight_MovType.getColumnNameSQL()),
				                     new CustomSql("inb." + FISDefinitions.col_FISFlight_Orig.getColumnNameSQL() + " AS inb_" + FISDefinitions.col_FISFlight_Orig.getColumnNameSQL()),
				                     new CustomSql("inb." + FISDefinitions.col_FISFlight_PKey.getColumnNameSQL() + " AS inb_" + FISDefinitions.col_FISFlight_PKey.getColumnNameSQL()),
				                     new CustomSql("inb." + FISDefinitions.col_FISFlight_AcType.getColumnNameSQL() + " AS inb_" + FISDefinitions.col_FISFlight_AcType.getColumnNameSQL()),
				                     new CustomSql("inb." + FISDefinitions.col_FISFlight_Reg.getColumnNameSQL() + " AS inb_" + FISDefinitions.col_FISFlight_Reg.getColumnNameSQL()),
				                     new CustomSql("outb." + FISDefinitions.col_FISFlight_Bt.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_Bt.getColumnNameSQL()),
				                     new CustomSql("outb." + FISDefinitions.col_FISFlight_Et.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_Et.getColumnNameSQL()),
				                     new CustomSql("outb." + FISDefinitions.col_FISFlight_St.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_St.getColumnNameSQL()),
				                     new CustomSql("outb." + FISDefinitions.col_FISFlight_Ot.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_Ot.getColumnNameSQL()),
				                     new CustomSql("outb." + FISDefinitions.col_FISFlight_FlightNumber.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_FlightNumber.getColumnNameSQL()),
				                     new CustomSql("outb." + FISDefinitions.col_FISFlight_FlNature.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_FlNature.getColumnNameSQL()),
				                     new CustomSql("outb." + FISDefinitions.col_FISFlight_MovType.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_MovType.getColumnNameSQL()),
				                     new CustomSql("outb." + FISDefinitions.col_FISFlight_Dest.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_Dest.getColumnNameSQL()),
				                     new CustomSql("outb." + FISDefinitions.col_FISFlight_PKey.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_PKey.getColumnNameSQL()),
				                     new CustomSql("outb." + FISDefinitions.col_FISFlight_AcType.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_AcType.getColumnNameSQL()),
				                     new CustomSql("outb." + FISDefinitions.col_FISFlight_Reg.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_Reg.getColumnNameSQL())
				                     );
		// The history table is aliased as state, which the joins, the conditions and the ordering
		// all refer to.
		selectQuery.addCustomFromTable(new CustomSql("stand_state_history state"));
		// LEFT OUTER keeps states that have no inbound or no outbound flight; the flight columns
		// of such a row are NULL.
		selectQuery.addCustomJoin(SelectQuery.JoinType.LEFT_OUTER, FISDefinitions.tbl_StandStateHistory.getTableNameSQL(), FISDefinitions.tbl_FISFlight.getTableNameSQL() + " AS inb",
				new BinaryCondition(BinaryCondition.Op.EQUAL_TO,
						new CustomSql("state." + FISDefinitions.col_StandStateHistory_inbFlightId.getColumnNameSQL()),
						new CustomSql("inb." + FISDefinitions.col_FISFlight_Id.getColumnNameSQL())));
		selectQuery.addCustomJoin(SelectQuery.JoinType.LEFT_OUTER, FISDefinitions.tbl_StandStateHistory.getTableNameSQL(), FISDefinitions.tbl_FISFlight.getTableNameSQL() + " AS outb", 
				new BinaryCondition(BinaryCondition.Op.EQUAL_TO,
						new CustomSql("state." + FISDefinitions.col_StandStateHistory_outbFlightId.getColumnNameSQL()),
						new CustomSql("outb." + FISDefinitions.col_FISFlight_Id.getColumnNameSQL())));
		
		// (begin < until AND end > since) OR (begin < until AND end = 0)
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.OR);
		// Example with since=100 and until=200: begin 50 and end 120 match because the state
		// overlaps the window; begin 150 and end 90 do not; begin 250 never matches.
		ComboCondition groupCondition1 = new ComboCondition(ComboCondition.Op.AND);
		groupCondition1.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN,
						new CustomSql("state." + FISDefinitions.col_StandStateHistory_BeginTime.getColumnNameSQL()),
						Long.valueOf(until)));
		groupCondition1.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN,
				        new CustomSql("state." + FISDefinitions.col_StandStateHistory_EndTime.getColumnNameSQL()),
				        Long.valueOf(since)));
		ComboCondition groupCondition2 = new ComboCondition(ComboCondition.Op.AND);
		// An end time of 0 counts as a state that has not ended, so it matches whenever it began
		// before until.
		groupCondition2.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO,
						new CustomSql("state." + FISDefinitions.col_StandStateHistory_EndTime.getColumnNameSQL()),
						Integer.valueOf(0)));
		groupCondition2.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN,
				        new CustomSql("state." + FISDefinitions.col_StandStateHistory_BeginTime.getColumnNameSQL()),
				        Long.valueOf(until)));
		whereCondition.addConditions(new Condition[] { groupCondition1, groupCondition2 });
		selectQuery.addCondition(whereCondition);
		
		// ORDER BY begin_time
		selectQuery.addCustomOrdering(new CustomSql("state." + FISDefinitions.col_StandStateHistory_BeginTime.getColumnNameSQL()), OrderObject.Dir.ASCENDING);
		
		// validate() checks the assembled query before it is turned into the SQL string.
		String strSql = selectQuery.validate().toString();
		return strSql;
	}
	
}
