/*
 * Builds and runs a report query over state history that pairs each state period of a unit with
 * the measurement values recorded at its begin and end time, and produces one UnitDistanceDTO for
 * each period in which the value grew. The constructor fixes the state model, the accepted state
 * ids and the measurement definition, and looks up the unit facade. init then takes the selection
 * and renders the SQL once into sqlQuery. getData runs that string on a connection from the base
 * class and maps each row, so init must run before getData.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.Condition;
import com.healthmarketscience.sqlbuilder.InCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;

import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.ReportFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.CustomRejoinTable;
import de.seldelia.wwt.logic.web.data.query.definitions.FISDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.MeasurementDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.StateDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.StateDefnDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.UnitDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.UseUserDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.UnitDistanceDTO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UnitDistanceFastLaneReader extends ReportFastLaneBase {

	private static final Log log = LogFactory.getLog(UnitDistanceFastLaneReader.class);
	private int measurement_defn_id;
	private int state_model_id;

	private String sqlQuery = null;
	private UnitReportSelectionDTO selectionDTO;
	/**
	 * Obtained through JNDI in the constructor and left null if the lookup fails; it is used only
	 * when the selection names units.
	 */
	private UnitFacadeLocal unitFacadeLocal;
	/**
	 * These state ids are rendered into an IN condition on the history state column, so rows in
	 * any other state are excluded.
	 */
	private Set<Integer> stateList;

	/**
	 * @param stateList : list of state ids
	 */
	public UnitDistanceFastLaneReader(Set<Integer> stateList, int state_model_id, int measurement_defn_id) {

		this.stateList = stateList;
		this.state_model_id = state_model_id;

		this.measurement_defn_id = measurement_defn_id;

		// A failed lookup is only logged, so construction completes either way.
		try {
			InitialContext context = new InitialContext();
			unitFacadeLocal = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
		} catch (Exception e) {
			log.error(e);
		}

	}

	/**
	 * Stores the selection and rebuilds sqlQuery from it; calling it again with another selection
	 * replaces the previous query.
	 */
	public void init(UnitReportSelectionDTO selectionDTO) {
		this.selectionDTO = selectionDTO;
		buildQuery();
	}

	private void buildQuery() {
		if(log.isDebugEnabled()) log.debug("Building Query for unit distance report");

		SelectQuery sq = new SelectQuery();
		
		// The measurement history is joined twice, for the begin and the end reading, and the
		// state history once more for the follow-up state, so each extra use needs its own alias
		// to keep the join columns apart.
		CustomRejoinTable tbl_m1 = new CustomRejoinTable(MeasurementDefinitions.tbl_History, "tbl_m1");
		CustomRejoinTable tbl_m2 = new CustomRejoinTable(MeasurementDefinitions.tbl_History, "tbl_m2");
		CustomRejoinTable tbl_sh1 = new CustomRejoinTable(StateDefinitions.tbl_History, "tbl_sh1");
		CustomRejoinTable tbl_area1 = new CustomRejoinTable(FISDefinitions.tbl_Area, "tbl_area1");
		
		// DISTINCT collapses rows that the outer joins repeat with identical values, for example
		// two follow-up states that begin at the same instant in the same area.
		sq.setIsDistinct(true);
		sq.addFromTable(StateDefinitions.tbl_History);
		// The select order fixes the 1-based indexes read in getData: unit name, begin, start
		// area, end, end area, begin reading, end reading, user name and state definition id.
		sq.addColumns(UnitDefinitions.col_UnitIdentity_Name);// 1
		sq.addColumns(StateDefinitions.col_History_BeginTime);// 2
		sq.addColumns(FISDefinitions.col_Area_Area);// 3
		sq.addColumns(StateDefinitions.col_History_EndTime);// 4
		sq.addColumns(tbl_area1.getRejoinColumn(FISDefinitions.col_Area_Area));// 5
		sq.addColumns(tbl_m1.getRejoinColumn(MeasurementDefinitions.col_History_Value));// 6
		sq.addColumns(tbl_m2.getRejoinColumn(MeasurementDefinitions.col_History_Value));// 7
		sq.addColumns(UseUserDefinitions.col_UseUser_Name);// 8
		sq.addColumns(StateDefnDefinitions.col_tbl_stateDefn_id);// 9


		/*
		 * JOINS
		 */
		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, StateDefinitions.tbl_History, tbl_m1, new ComboCondition(ComboCondition.Op.AND,
				new Condition[] {
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, StateDefinitions.col_History_BeginTime, tbl_m1.getRejoinColumn(MeasurementDefinitions.col_History_CreateTime)),
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, tbl_m1.getRejoinColumn(MeasurementDefinitions.col_History_MeasurementDefinitionId), measurement_defn_id),
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, tbl_m1.getRejoinColumn(MeasurementDefinitions.col_History_UnitId), StateDefinitions.col_History_UnitId),

				}));
		
		// The begin reading (tbl_m1, joined above) and this end reading match only a measurement
		// created at exactly the state's begin or end time, for the same unit and the configured
		// measurement definition; without an exact match the column is NULL and getData later
		// drops the row.
		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, StateDefinitions.tbl_History, tbl_m2, new ComboCondition(ComboCondition.Op.AND,
				new Condition[] {
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, StateDefinitions.col_History_EndTime, tbl_m2.getRejoinColumn(MeasurementDefinitions.col_History_CreateTime)),
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, tbl_m2.getRejoinColumn(MeasurementDefinitions.col_History_MeasurementDefinitionId), measurement_defn_id),
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, tbl_m2.getRejoinColumn(MeasurementDefinitions.col_History_UnitId), StateDefinitions.col_History_UnitId),
				}));
		
		
		// The state definition id becomes column 9, which is reported as status.
		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, StateDefinitions.tbl_History, StateDefnDefinitions.tbl_stateDefn, StateDefinitions.col_History_StateId, StateDefnDefinitions.col_tbl_stateDefn_id);
		
		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, StateDefinitions.tbl_History, UnitDefinitions.tbl_UnitIdentity, new ComboCondition(ComboCondition.Op.AND,
				new Condition[] {
			new BinaryCondition(BinaryCondition.Op.EQUAL_TO, StateDefinitions.col_History_UnitId, UnitDefinitions.col_UnitIdentity_UnitId),
		}));

		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, StateDefinitions.tbl_History, UseUserDefinitions.tbl_UseUser, StateDefinitions.col_History_UseUserId, UseUserDefinitions.col_UseUser_Id);
		// The area of the state itself gives the start position (column 3).
		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, StateDefinitions.tbl_History, FISDefinitions.tbl_Area, StateDefinitions.col_History_AreaId, FISDefinitions.col_Area_Id);

		// The follow-up state is matched on time and on the same unit, so states of other units
		// do not add rows.
		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, StateDefinitions.tbl_History, tbl_sh1, new ComboCondition(ComboCondition.Op.AND,
				new Condition[] {
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, StateDefinitions.col_History_EndTime, tbl_sh1.getRejoinColumn(StateDefinitions.col_History_BeginTime)),
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, tbl_sh1.getRejoinColumn(StateDefinitions.col_History_UnitId), StateDefinitions.col_History_UnitId),
				}));
		// The follow-up state's area supplies the end position (column 5); if no state of the same
		// unit begins exactly at this end time, the column is NULL and getData turns it into an
		// empty string.
		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, tbl_sh1, tbl_area1,
				new ComboCondition(ComboCondition.Op.AND,
						new Condition[] {
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, tbl_sh1.getRejoinColumn(StateDefinitions.col_History_AreaId), tbl_area1.getRejoinColumn(FISDefinitions.col_Area_Id)),
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, tbl_sh1.getRejoinColumn(StateDefinitions.col_History_UnitId), StateDefinitions.col_History_UnitId),
						}));

		/*
		 * CONDITIONS
		 */
		sq.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, StateDefinitions.col_History_StateModelId, state_model_id));
		sq.addCondition(new InCondition(StateDefinitions.col_History_StateId, stateList));
		// Only periods that lie wholly inside the selected window qualify: begin at or after the
		// selection begin and end at or before the selection end, so a period crossing either
		// bound is left out.
		sq.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, StateDefinitions.col_History_BeginTime, selectionDTO.getBeginTime()));
		sq.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, StateDefinitions.col_History_EndTime, selectionDTO.getEndTime()));


		// The unit filter applies only when the list is non-null and non-empty and its first entry
		// is non-null.
		if(selectionDTO.getUnitIds() != null && selectionDTO.getUnitIds().size() > 0 && selectionDTO.getUnitIds().get(0) != null) {
			List<Long> unitIds = selectionDTO.getUnitIds();
			// The requested ids are replaced by the ids of the units the facade returns; if it
			// returns none, no unit condition is added and the query covers every unit.
			List<UnitDTO> unitDtos = unitFacadeLocal.getBasicUnitsByUnitIds(unitIds, true);
			unitIds = new ArrayList<Long>();
			for (UnitDTO dto : unitDtos) unitIds.add(dto.getUnitId());

			if(log.isDebugEnabled()) log.debug("unitids = " + unitIds.size());
			if(unitIds.size() > 0)
				sq.addCondition(new InCondition(StateDefinitions.col_History_UnitId, unitIds));
		}

		// validate() checks the query structure before it is rendered to SQL text.
		sqlQuery = sq.validate().toString();

		if(log.isDebugEnabled()) log.debug("Query:\n" + sqlQuery);

	}



	/**
	 * Get the unit distance rows for the given selection
	 * @return List<UnitDistanceDTO>
	 */
	public List<UnitDistanceDTO> getData() {
		log.trace("Getting Data for unit distance report");

		List<UnitDistanceDTO> dtoList = new ArrayList<UnitDistanceDTO>();

		Connection con = null;
		Statement statement = null;
		ResultSet rs = null;
		try {
			System.currentTimeMillis();

			// The connection comes from the base class and is closed in the finally block.
			con = getConnection();
			statement = con.createStatement();

			rs = statement.executeQuery(sqlQuery);
			if(log.isDebugEnabled()) log.debug("Got resultset");

			ResultSetMetaData rsmd = rs.getMetaData();
			int columnsNumber = rsmd.getColumnCount();
			if(log.isDebugEnabled()) log.debug("Number of columns in resultset:" + columnsNumber);

			while (rs.next()) {
				// NULL text columns become empty strings, so the DTO never receives null names,
				// positions or operators.
				String unitName = rs.getString(1) == null ? "" : rs.getString(1);
				long startDrive = rs.getLong(2);
				String startPosition = rs.getString(3) == null ? "" : rs.getString(3);
				long endDrive = rs.getLong(4);
				String endPosition = rs.getString(5) == null ? "" : rs.getString(5);
				// getLong returns 0 for SQL NULL, so a missing reading counts as 0 here; for
				// example, readings of 1200 and 1350 give a distance of 150.
				long distance = rs.getLong(7) - rs.getLong(6);
				String operator = rs.getString(8) == null ? "" : rs.getString(8);
				int status = rs.getInt(9);
				// Duration is the difference of the two time values, in whatever unit the columns
				// store; for example, 1000 and 4600 give 3600.
				long duration = endDrive - startDrive;

				UnitDistanceDTO dto = new UnitDistanceDTO(unitName, startDrive, startPosition, endDrive, endPosition, distance, operator, status, duration);

				// A row is kept only when the value rose and both readings exist (non-zero); begin
				// 1200 with no end reading gives -1200 and is dropped, and equal readings give 0
				// and are dropped too.
				if(distance > 0 && rs.getLong(7) != 0 && rs.getLong(6) != 0)
					dtoList.add(dto);
			}

			if(log.isDebugEnabled()) log.debug("End of iteration");

			if(log.isDebugEnabled()) log.debug("dto list size = " + dtoList.size());

		} catch (SQLException e) {
			// On a query failure the error and the query are logged, and the rows gathered so far
			// are returned instead of an exception.
			log.error("Sql Exception occured (UnitDIstanceFastLaneReader): ",e);
			log.error("Executed Query:\n" + sqlQuery);
		} finally {
			// Each close has its own try, so a failing close does not skip the remaining ones;
			// resources close in the reverse order of opening.
			try { if(rs != null) rs.close(); } catch (SQLException e) { log.error(e); }
			try { if(statement != null) statement.close(); } catch (SQLException e) { log.error(e); }
			try { if(con != null) con.close(); } catch (SQLException e) { log.error(e); }
		}

		return dtoList;
	}

}
