/*
 * Reads stand-state history rows that overlap a time window and turns each row into a nested map
 * for replay, keyed by a unique timestamp. getReplayData builds the query with
 * generateStandStateSqlForReplay, runs it, and hands each row to
 * generateStandStateValueMapForReplay. That method calls generateFlightMapForReplay once for the
 * inbound columns and once for the outbound columns. The caller's completeReplayDataMap is shared
 * state: its existing keys decide how far a row's timestamp is shifted, and each new entry goes
 * into it as well as into the returned map. The column aliases built in the query must match the
 * labels the row readers look up.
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

/**
 * Layer to read data to replay prepared
 * 
 */
public class FisReplayFastLaneReader extends ReplayFastLaneBase {
	//-------------------------------------------------------------------------
	// FIELDS
	//-------------------------------------------------------------------------
	private static final Log log = LogFactory.getLog(FisReplayFastLaneReader.class);

	//-------------------------------------------------------------------------
	// PUBLIC METHODS
	//-------------------------------------------------------------------------
	public TreeMap<Long, HashMap> getReplayData(TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {
		String method = "getReplayData()"; //$NON-NLS-1$
		log.debug(method + " called");
		Stopwatch stopwatch = new Stopwatch(FisReplayFastLaneReader.class, method);
		stopwatch.start("Overall");

		//Hashmap used for the response
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

		// These are declared outside the try so that the finally block can close whatever was
		// opened, even if a later step throws.
		Connection con = null;
		Statement stmt = null;
		ResultSet resultSet = null;
		try {
			con = getConnection();
			// If no connection is obtained, nothing is queried and the method returns an empty
			// map.
			if (con != null) {
				String sql = this.generateStandStateSqlForReplay(since, until);
				
				log.debug(method +": Execute SQL: " + sql);
				stopwatch.start("Database access");
				// A forward-only cursor is enough because each row is read exactly once, in
				// begin-time order.
				stmt = this.createReadOnlyForwardOnlyStatement(con);
				resultSet = stmt.executeQuery(sql);
				// Counts only the rows actually added, and is reported to the stopwatch when the
				// build step ends.
				int dataSize = 0;
				stopwatch.stop("Database access", true);
				//Create the different maps
				log.debug(method + ": building Maps...");
				stopwatch.start("Build DTO");
				// Rows arrive in ascending begin time, so the TreeMap keys grow in the same order
				// apart from the shifts below.
				while (resultSet.next()) {
					HashMap valueMap = null;
					// JDBC column labels are case-insensitive, so this matches the lower-case
					// alias begin_time; an SQL NULL reads as 0.
					long beginTime = resultSet.getLong("BEGIN_TIME"); //$NON-NLS-1$
					//Make sure, that the timestamp is a key only once in the map.
					while (completeReplayDataMap.containsKey(beginTime)) {
						// Each row gets a key not yet in the shared map. For example, if 1000 and
						// 1001 are already taken, a row beginning at 1000 is stored under 1002.
						// The shifted value also becomes the row's ServerTime.
						beginTime++;
					}

					//create the value map for StandStateModel
					valueMap = this.generateStandStateValueMapForReplay(beginTime, resultSet);
					if (valueMap == null) {
						continue;
					}
					// Adding to the shared map right away makes later rows with the same begin
					// time collide and shift past this one.
					completeReplayDataMap.put(beginTime, valueMap);
					//Put the entry to the result map.
					retMap.put(beginTime, valueMap);
					dataSize++;
				}
				stopwatch.stop("Build DTO", true, dataSize);
			}
		} catch (SQLException e) {
			// A failure is logged and the rows built before it are dropped from the result and
			// from completeReplayDataMap, so the caller gets an empty map.
			log.error(method + ": runs into", e); //$NON-NLS-1$
			completeReplayDataMap.keySet().removeAll(retMap.keySet());
			retMap.clear();
		} finally {
			// Runs on success and on failure, so the statement, result set and connection are
			// released in both cases.
			this.closeQuietly(stmt, resultSet, con);
		}

		stopwatch.stop("Overall", true);
		// Holds only the entries added by this call, not the whole shared map.
		return retMap;
	}

	//-------------------------------------------------------------------------
	// PRIVATE METHODS
	//-------------------------------------------------------------------------

	/**
	 * Generates the Map containing the StandState values taken from the passed
	 * ResultSet of the SQL-Statement created by
	 * generateStandStateSqlForReplay()
	 * 
	 * @param beginTime
	 * @param resultSet
	 * @return
	 * @throws SQLException
	 */
	private HashMap generateStandStateValueMapForReplay(long beginTime, ResultSet resultSet) throws SQLException {
		String standName = resultSet.getString("STAND");
		// String concatenation turns a NULL stand name into "Stand_null".
		String standId = "Stand_" + standName;

		// Both ids read as 0 when the column is NULL.
		long stateModelId = resultSet.getLong("STATE_MODEL_ID");
		long stateId = resultSet.getLong("STATE_ID");

		// Holds the stand id under "fstd", one "StateModel_<id>" entry and the ServerTime.
		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		//Put the stand name to the value map
		valueMap.put("fstd", standId);

		//create Map for State entries
		HashMap<String, Object> stateMap = new HashMap<String, Object>();
		stateMap.put("stateId", stateId);
		// The two flight maps are built from the same row and differ only in the column prefix.
		HashMap<String, Object> inboundFlightMap = this.generateFlightMapForReplay(true, resultSet);
		HashMap<String, Object> outboundFlightMap = this.generateFlightMapForReplay(false, resultSet);
		stateMap.put("inbound", inboundFlightMap);
		stateMap.put("outbound", outboundFlightMap);
		
		//the aircraft type has to be determined, based on inbound and outbound
		//flight.
		String aircraftType = "";
		String registration = "";
		//Both inbound and outbound should contain the same Aircraft Type/Registration
		//Currently inbound is taken, if available
		if (inboundFlightMap == null || inboundFlightMap.isEmpty()) {
			if (outboundFlightMap != null && !outboundFlightMap.isEmpty()) {
				aircraftType = outboundFlightMap.get("AircraftType").toString();
				registration = outboundFlightMap.get("reg").toString();
			}
		} else {
			// The inbound values are used first; the outbound values only fill in what inbound
			// leaves blank.
			aircraftType = inboundFlightMap.get("AircraftType").toString();
			registration = inboundFlightMap.get("reg").toString();
			
			if (outboundFlightMap != null && !outboundFlightMap.isEmpty()) {
				//Check the aircraft type in the outbound flight
				String tmpAircraftType = outboundFlightMap.get("AircraftType").toString();
				// A blank inbound type is replaced by the outbound one, for example "" and "A320"
				// give "A320". If both are non-blank and differ, the mismatch is logged and the
				// inbound type is kept.
				if (aircraftType.trim().length() == 0) {
					aircraftType = tmpAircraftType;
				} else if (tmpAircraftType.trim().length() == 0) {
					//nothing to do
				} else if (!tmpAircraftType.equals(aircraftType)) {
					log.error("Different aircraft type in inbound and outbound flight! Inbound = '" + aircraftType + "' Outbound = '" + tmpAircraftType + "'. Assuming that inbound is correct ...");
				}
				//Check the registration in the outbound flight
				String tmpRegistration = outboundFlightMap.get("reg").toString();
				// The registration follows the same rule as the aircraft type: inbound wins, and
				// outbound only fills a blank value.
				if (registration.trim().length() == 0) {
					registration = tmpRegistration;
				} else if (tmpRegistration.trim().length() == 0) {
					//nothing to do
				} else if (!tmpRegistration.equals(registration)) {
					log.error("Different registration in inbound and outbound flight! Inbound = '" + registration + "' Outbound = '" + tmpRegistration + "'. Assuming that inbound is correct ...");
				}
			}
		}
		//Add the aircraft type to the state map.
		stateMap.put("AircraftType", aircraftType);
		//Add the registration to the state map
		stateMap.put("reg", registration);

		// The state map is keyed by model id, so a model id of 3 gives the key "StateModel_3".
		valueMap.put("StateModel_" + stateModelId, stateMap);
		valueMap.put("ServerTime", beginTime);

		return valueMap;
	}

	/**
	 * Generates the Map containing the inbound or outbound flight values taken
	 * from the passed ResultSet of the SQL-Statement created by
	 * generateStandStateSqlForReplay()
	 * 
	 * @param inbound
	 * @param resultSet
	 * @return
	 * @throws SQLException
	 */
	private HashMap<String, Object> generateFlightMapForReplay(boolean inbound, ResultSet resultSet) throws SQLException {
		// The prefix has to equal the "inb_"/"outb_" alias prefixes in
		// generateStandStateSqlForReplay, or the lookups below fail.
		String prefix;
		if (inbound) {
			prefix = "inb_";
		} else {
			prefix = "outb_";
		}
		// When the left outer join finds no flight, all of these columns are NULL, so the times
		// read as 0.
		long bt = resultSet.getLong(prefix + "bt");
		long et = resultSet.getLong(prefix + "et");
		long st = resultSet.getLong(prefix + "st");
		long ot = resultSet.getLong(prefix + "ot");
		String flightNo = resultSet.getString(prefix + "fln");
		// NULL strings become "", which lets callers use toString() and trim() on these values.
		if (flightNo == null) {
			flightNo = "";
		}
		String flightType = resultSet.getString(prefix + "fl_nature");
		if (flightType == null) {
			flightType = "";
		}
		String movementType = resultSet.getString(prefix + "mov_type");
		if (movementType == null) {
			movementType = "";
		}
		String aircraftType = resultSet.getString(prefix + "ac_type");
		if (aircraftType == null) {
			aircraftType = "";
		}		
		String registration = resultSet.getString(prefix + "reg");
		if (registration == null) {
			registration = "";
		}		

		// The map always holds these entries, even with no joined flight, in which case they are
		// filled with "" and 0.
		HashMap<String, Object> flightMap = new HashMap<String, Object>();
		flightMap.put("flightNo", flightNo);
		flightMap.put("flightType", flightType);
		flightMap.put("movementType", movementType);

		flightMap.put("estimatedTime", et);
		flightMap.put("scheduledTime", st);
		flightMap.put("oBlock", ot);
		// The bt column is stored as "starttime" for inbound flights and as "endtime" for outbound
		// flights. Only the matching side of origin or destination is read.
		if (inbound) {
			String origin = resultSet.getString(prefix + "orig");
			if (origin == null) {
				origin = "";
			}
			flightMap.put("origin", origin);
			flightMap.put("starttime", bt);
		} else {
			String destination = resultSet.getString(prefix + "dest");
			if (destination == null) {
				destination = "";
			}
			flightMap.put("destination", destination);
			flightMap.put("endtime", bt);
		}
		// These two keys are what generateStandStateValueMapForReplay compares between inbound and
		// outbound.
		flightMap.put("AircraftType", aircraftType);
		flightMap.put("reg", registration);
		
		return flightMap;
	}

	/**
	 * Generates the statement for the StandStateSQL
	 * 
	 * @param since
	 * @param until
	 * @return
	 */
	private String generateStandStateSqlForReplay(long since, long until) {
		// DISTINCT collapses duplicate rows that the joins might produce.
		SelectQuery select = new SelectQuery(true /* distinct */);

		//Build the SELECT clause
		select.addCustomColumns(
				new CustomSql("state.inb_flight_id"),
				new CustomSql("state.outb_flight_id"),
				new CustomSql("st." + FISDefinitions.col_Stand_Name.getColumnNameSQL() + " AS stand"),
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
				new CustomSql("outb." + FISDefinitions.col_FISFlight_Reg.getColumnNameSQL() + " AS outb_" + FISDefinitions.col_FISFlight_Reg.getColumnNameSQL()));

		//construct FROM clause
		select.addCustomFromTable(new CustomSql("stand_state_history state"));
		//Join table for stands
		select.addCustomJoin(SelectQuery.JoinType.LEFT_OUTER, FISDefinitions.tbl_StandStateHistory.getTableNameSQL(), FISDefinitions.tbl_Stand.getTableNameSQL() + " st",
				new BinaryCondition(BinaryCondition.Op.EQUAL_TO, new CustomSql("state."
						+ FISDefinitions.col_StandStateHistory_StandId.getColumnNameSQL()), new CustomSql("st."
						+ FISDefinitions.col_Stand_Id.getColumnNameSQL())));
		//Join for inbound flight
		select.addCustomJoin(SelectQuery.JoinType.LEFT_OUTER, FISDefinitions.tbl_StandStateHistory.getTableNameSQL(), FISDefinitions.tbl_FISFlight.getTableNameSQL() + " inb",
				new BinaryCondition(BinaryCondition.Op.EQUAL_TO, new CustomSql("state."
						+ FISDefinitions.col_StandStateHistory_inbFlightId.getColumnNameSQL()), new CustomSql("inb."
						+ FISDefinitions.col_FISFlight_Id.getColumnNameSQL())));
		//Join for outbound flight
		select.addCustomJoin(SelectQuery.JoinType.LEFT_OUTER, FISDefinitions.tbl_StandStateHistory.getTableNameSQL(), FISDefinitions.tbl_FISFlight.getTableNameSQL() + " outb",
				new BinaryCondition(BinaryCondition.Op.EQUAL_TO, new CustomSql("state."
						+ FISDefinitions.col_StandStateHistory_outbFlightId.getColumnNameSQL()), new CustomSql("outb."
						+ FISDefinitions.col_FISFlight_Id.getColumnNameSQL())));

		//WHERE Clause
		// (begin_time < to AND end_time > from) OR (begin_time < to and end_time = 0)
		ComboCondition orWhere = new ComboCondition(ComboCondition.Op.OR);
		// This branch keeps states whose interval overlaps the window. With since=100 and
		// until=200, a state from 50 to 150 is kept and a state from 50 to 90 is dropped.
		ComboCondition andWhere1 = new ComboCondition(ComboCondition.Op.AND);
		andWhere1.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN, new CustomSql("state."
				+ FISDefinitions.col_StandStateHistory_BeginTime.getColumnNameSQL()), Long.valueOf(until)));
		andWhere1.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN, new CustomSql("state."
				+ FISDefinitions.col_StandStateHistory_EndTime.getColumnNameSQL()), Long.valueOf(since)));
		ComboCondition andWhere2 = new ComboCondition(ComboCondition.Op.AND);
		
		// This branch keeps states with end time 0 whenever they begin before until, regardless of
		// since. With until=200, a state beginning at 150 is kept and one beginning at 250 is
		// dropped.
		andWhere2.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, new CustomSql("state."
				+ FISDefinitions.col_StandStateHistory_EndTime.getColumnNameSQL()), Integer.valueOf(0)));
		andWhere2.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN, new CustomSql("state."
				+ FISDefinitions.col_StandStateHistory_BeginTime.getColumnNameSQL()), Long.valueOf(until)));

		// The window bounds are placed into the SQL text as numeric literals rather than as bind
		// parameters.
		orWhere.addConditions(new Condition[]{andWhere1, andWhere2});
		select.addCondition(orWhere);

		//ORDER BY
		select.addCustomOrdering(new CustomSql("state."
				+ FISDefinitions.col_StandStateHistory_BeginTime.getColumnNameSQL()),
				OrderObject.Dir.ASCENDING);

		// Runs the sqlbuilder consistency check on the assembled query before it is rendered.
		SelectQuery tmp = select.validate();

		// Renders the query as SQL text, which getReplayData then runs through a plain Statement.
		String sql = tmp.toString();

		return (sql);
	}
}
