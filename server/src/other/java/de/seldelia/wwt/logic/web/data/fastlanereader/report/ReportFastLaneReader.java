/*
 * Abstract base for report readers that query a history table and a cache table, combine both
 * queries with a SQL UNION, run the statement and turn each row into a DTO. A caller first runs
 * init to set the target list, the selection and the order, then generateSql to build the SQL
 * text, then getData to execute it. getData hands the result set to getHistory or getCache, which
 * subclasses implement. Both queries, the list and the selection are kept in instance fields, so
 * one init, generateSql and getData sequence must finish before the next one starts on the same
 * instance.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.InCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.SetOperationQuery;
import com.healthmarketscience.sqlbuilder.Subquery;
import com.healthmarketscience.sqlbuilder.UnaryCondition;
import com.healthmarketscience.sqlbuilder.UnionQuery;

import de.seldelia.util.database.DatabaseType;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.common.dataSelection.OperatorReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.IUnitFilter;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.ReportFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.UnitDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.UseUserDefinitions;
import de.seldelia.wwt.logic.web.data.query.interfaces.IOperatorTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IReportTableDefinitions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dient zum schnellen erzeugen von Massendaten für die Reporting Module
 */
public abstract class ReportFastLaneReader<T extends ReportDTOBase, D extends IReportTableDefinitions> extends ReportFastLaneBase {

	protected final static Log	log	= LogFactory.getLog(ReportFastLaneReader.class);
	
	/**
	 * Table and column definitions passed in by the subclass constructor; the query building below
	 * reads them through getDefinitions.
	 */
	protected D							definitions;

	/**
	 * Target list that the subclass row readers append DTOs to; init keeps the previous list when
	 * it is given null.
	 */
	protected DTOListBase<T>	dataList;
	protected ReportSelectionDTO		selectionDTO;

	/**
	 * Both queries are replaced with new objects on every generateSql call, so conditions from an
	 * earlier call never carry over.
	 */
	protected SelectQuery	cacheQuery;
	protected SelectQuery	historyQuery;
	
	protected FastLaneReaderOrder	order	= FastLaneReaderOrder.ByNothing;
	/**
	 * Set by the limited generateSql overload before the SQL is built; the unlimited overload
	 * leaves it unchanged.
	 */
	protected Integer reportMaxRowLimit;

	protected ReportFastLaneReader(D definitions) {
		this.definitions = definitions;
	}

	/**
	 * Methode initialisert die benötigten Query-Variablen.
	 * 
	 */
	protected void initQuerys() {
		// The two prepare steps create new query objects, so they must run first; every later step
		// adds joins and conditions to the queries they create.
		prepareCacheColumns();
		prepareHistoryColumns();
		addExtendedDataColumns();
		addUnitConditions();
		addOperatorConditions();
		addTimeConditions();
		addCustomConditions();
	}

	/**
	 * Methode erstellt das SQL -Statement, mit allen benötigten Conditions.
	 * 
	 * @param cache
	 *          Angabe ob ein Cache vorliegt
	 */
	protected String generateSql(boolean cache) {
		initQuerys();
		String sql;
		if (cache) {
			// In cache mode the cache query runs alone and is ordered by the result column
			// literally named unit_id.
			cacheQuery.addCustomOrderings("unit_id");
			cacheQuery.validate();
			sql = cacheQuery.toString();
		} else {
			// UNION, not UNION ALL, drops rows that appear identically in both parts. Both queries
			// must yield the same number of columns in the same order, so a subclass that adds a
			// column to one query adds the matching column to the other.
			UnionQuery unionQuery = new UnionQuery(SetOperationQuery.Type.UNION, historyQuery, cacheQuery);
			addOrder(unionQuery);
			// validate has the sqlbuilder library check the finished query before it is rendered
			// as text.
			unionQuery.validate();
			sql = unionQuery.toString();
		}
		return sql;
	}

	/**
	 * Methode Erstellet ein SQL-Statement mit zusätzlicher Begrenzung der 
	 * Datenbereitstellung.
	 * 
	 * @param cache
	 *          Angabe ob ein Cache vorliegt
	 * @param maxRowsLimit
	 *          gibt den Wert für die maximale Zeilenanzahl vor
	 */
	protected String generateSql(boolean cache, int maxRowsLimit) {
		reportMaxRowLimit = maxRowsLimit;
		String sql = generateSql(cache);
		
		// A limit of 0 means no limit. Otherwise the limit is spliced into the generated SQL text
		// for each database type; any other type gets no limit.
		if (maxRowsLimit != 0) {
			switch (databaseType) {
				case MSSQL:
					// Only the first SELECT DISTINCT is changed. The history query is the distinct
					// one, so with a limit of 500 it starts with SELECT DISTINCT TOP 500, while
					// the cache part of a union stays unlimited.
					sql = sql.replaceFirst("SELECT DISTINCT", "SELECT DISTINCT" + " TOP " + maxRowsLimit);
					break;
				case MySQL:
					// Every UNION in the text gets LIMIT n in front of it, so the part before each
					// UNION is limited; a cache-only query has no UNION and gets no limit.
					sql = sql.replace("UNION", "LIMIT " + maxRowsLimit + " UNION");
					break;
				case Oracle:
					// Only the first WHERE gets the ROWNUM clause, for example WHERE ROWNUM <= 500
					// AND …; SQL without any WHERE stays unlimited.
					sql = sql.replaceFirst("WHERE", "WHERE ROWNUM <= " + maxRowsLimit + " AND");

					break;
				default:
					break;
			}
		}

		return sql;
	}

	/**
	 * Methode erstellt Daten, die ausgetragen werden sollen.
	 * 
	 * @param sql
	 *          SQL-Statement
	 * @param cache
	 *          Gibt an ob es sich um einen Cache handelt (true = ja, false = nein).
	 */
	protected void getData(String sql, boolean cache) {
		log.debug("reportFastLaneReader called");

		Stopwatch sw = new Stopwatch(FastLaneReader.class, "reportFastLaneReader");
		sw.start("Overall");

		Connection con = null;
		Statement stmt = null;

		try {
			sw.start("Database access");
			con = getConnection();
			// The statement is read-only and forward-only, so the row readers must walk the result
			// set once, from front to back.
			stmt = createReadOnlyForwardOnlyStatement(con);
			log.debug("executed SQL: " + sql);
			ResultSet res = stmt.executeQuery(sql);
			sw.stop("Database access", true);

			sw.start("Build DTO");
			int dataSize = 0;
			// The flag picks the row reader; each reader returns how many DTOs it built, and that
			// count is passed to the stopwatch.
			if (cache) {
				dataSize = getCache(res);
			} else {
				dataSize = getHistory(res);
			}
			sw.stop("Build DTO", true, dataSize);

		} catch (SQLException e) {
			// Errors are logged and rethrown unchecked. Rows added before the failure stay in
			// dataList, but the caller is told that the read did not complete.
			log.error("runs into: ", e);
			throw new RuntimeException(e);
		} finally {
			// Statement and connection are closed in separate try blocks, so a failure while
			// closing the statement still lets the connection close; closing the statement also
			// closes its result set under JDBC.
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			try {
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}

		// The overall time is only stopped when no exception was thrown, because a failure is
		// rethrown from the catch block.
		sw.stop("Overall", true);
	}
	
	/**
	 * 
	 * Methode welche das Ergebnis-Set Zeilenweise durchläuft um einen Cache aufzubauen.
	 * 
	 * @param res
	 *          ResultSet
	 * @return number of cache entries
	 * @throws SQLException
	 *           SQLException
	 */
	protected abstract int getCache(ResultSet res) throws SQLException;

	/**
	 * 
	 * Methode welche das Ergebnis-Set Zeilenweise durchläuft um die History-DTO-Liste zu 
	 * befüllen. Dabei wird ein Cache mitgeführt um die verwendeten DTOs für alle weiteren 
	 * Abfragen schnell zur Verfügung zu haben.
	 * 
	 * @param res
	 *          ResultSet
	 *          
	 * @return number of history entries
	 *          
	 * @throws SQLException
	 *          SQLException
	 */
	protected abstract int getHistory(ResultSet res) throws SQLException;

	/**
	 * Methode welche die Order für das UnionQuery vorgibt.
	 * 
	 * @param uq
	 *          UnionQuery
	 */
	protected void addOrder(UnionQuery uq) {
		// The strings unit_id and bt must name columns of the union result. Any order value not
		// listed here throws.
		switch (order) {
			case ByNothing:
				break;
			case ByUnitIdAndBeginTime:
				uq.addCustomOrderings("unit_id", "bt");
				break;
			case ByBeginTime:
				uq.addCustomOrderings("bt");
				break;
			case ByUnitId:
				uq.addCustomOrderings("unit_id");
				break;
			default:
				throw new IllegalArgumentException("Used unsupported order argument in " + "generateStateHistorySql()");
		}
	}

	/**
	 * Fügt den Conditions für Cache und Historie die gesetzten Zeitwerte hinzu.
	 */
	protected abstract void addTimeConditions();

	/**
	 * Fügt den Conditions für Cache und Historie die gesetzten Unit-Einschränkungen hinzu.
	 * 
	 * @see #buildUnitReportSelectionDTO
	 */
	protected void addUnitConditions() {

		// Selections that are not unit selections add no unit restriction.
		if (!(selectionDTO instanceof UnitReportSelectionDTO))
			return;

		UnitReportSelectionDTO unitDTO = (UnitReportSelectionDTO) selectionDTO;

		// With all units selected or none listed, no IN restriction on unit ids is added; the unit
		// filters further down still apply.
		if (!unitDTO.isAllSelected() && unitDTO.getCount() > 0) {
			Set<Long> unitIds = new HashSet<Long>();
			Set<Long> groupUnitIds = new HashSet<Long>();
			Set<Long> joinGroupUnitIds = new HashSet<Long>();
			// The restrictions are OR-combined, so a row matches when it falls into any of the
			// three id sets.
			ComboCondition historyInCondition = new ComboCondition(ComboCondition.Op.OR);
			ComboCondition cacheInCondition = new ComboCondition(ComboCondition.Op.OR);

			// Each unit is sorted into one set: basic units by their own id, groups through the
			// group history when requested, groups on Oracle through a subquery, and any other
			// group by expanding its member ids in Java through getUnitsInGroup.
			for (UnitDTO u : unitDTO.getUnitDTOs()) {

				if (u.isBasic()) {
					unitIds.add(u.getUnitId());
				} else if (unitDTO.isUseGroupHistory()) {
					groupUnitIds.add(u.getUnitId());
				} else if (databaseType == DatabaseType.Oracle) {
					joinGroupUnitIds.add(u.getUnitId());
				} else {
					unitIds.addAll(getUnitsInGroup(u.getUnitId()));
				}
			}

			if (!unitIds.isEmpty()) {
				historyInCondition.addCondition(new InCondition(getDefinitions().getHelperUnitIdColumn(), unitIds));
				cacheInCondition.addCondition(new InCondition(getDefinitions().getCacheUnitIdColumn(), unitIds));
			}

			if (!groupUnitIds.isEmpty()) {
				// The same condition object is added to both queries, so both filter on the same
				// group ids.
				InCondition groupHistoryInCondn = new InCondition(UnitDefinitions.col_GroupHistoryXUnitModel_UnitGroupId, groupUnitIds);

				// Two left outer joins link the helper table to the group history and then to its
				// unit link table, where the group id is matched.
				historyQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, getDefinitions().getHelperTable(), UnitDefinitions.tbl_GroupHistory,
						getDefinitions().getHelperGroupHistoryColumn(), UnitDefinitions.col_GroupHistory_Id);
				historyQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, UnitDefinitions.tbl_GroupHistory, UnitDefinitions.tbl_GroupHistoryXUnitModel, UnitDefinitions.col_GroupHistory_Id,
						UnitDefinitions.col_GroupHistoryXUnitModel_Id);
				historyInCondition.addCondition(groupHistoryInCondn);

				cacheQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, getDefinitions().getCacheTable(), UnitDefinitions.tbl_GroupHistory, getDefinitions()
						.getCacheGroupHistoryColumn(), UnitDefinitions.col_GroupHistory_Id);
				cacheQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, UnitDefinitions.tbl_GroupHistory, UnitDefinitions.tbl_GroupHistoryXUnitModel, UnitDefinitions.col_GroupHistory_Id,
						UnitDefinitions.col_GroupHistoryXUnitModel_Id);
				cacheInCondition.addCondition(groupHistoryInCondn);
			}

			if (!joinGroupUnitIds.isEmpty()) {
				// The subquery lets the database look up the member units of the selected groups
				// in the unit link table.
				SelectQuery sq = new SelectQuery();
				sq.addColumns(UnitDefinitions.col_UnitModelXUnitModel_UnitId);
				sq.addCondition(new InCondition(UnitDefinitions.col_UnitModelXUnitModel_GroupId, joinGroupUnitIds));

				Subquery groupUnitIdSubQuery = new Subquery(sq);
				historyInCondition.addCondition(new InCondition(getDefinitions().getHelperUnitIdColumn(), groupUnitIdSubQuery));
				cacheInCondition.addCondition(new InCondition(getDefinitions().getCacheUnitIdColumn(), groupUnitIdSubQuery));
			}

			historyQuery.addCondition(historyInCondition);
			cacheQuery.addCondition(cacheInCondition);
		}

		// Each filter is ANDed onto both queries as an IN condition on the unit model table, which
		// is joined once before the loop.
		if (!unitDTO.getUnitFilters().isEmpty()) {
			historyQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, getDefinitions().getHelperTable(), UnitDefinitions.tbl_UnitModel, getDefinitions()
					.getHelperUnitIdColumn(), UnitDefinitions.col_UnitModel_UnitId);
			cacheQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, getDefinitions().getCacheTable(), UnitDefinitions.tbl_UnitModel, getDefinitions()
					.getCacheUnitIdColumn(), UnitDefinitions.col_UnitModel_UnitId);
			for (IUnitFilter uf : unitDTO.getUnitFilters()) {
				InCondition cond = new InCondition(uf.getColumn(), uf.getObjects());
				historyQuery.addCondition(cond);
				cacheQuery.addCondition(cond);
			}
		}

	}

	/**
	 * Fügt den Conditions für Cache und Historie die gesetzten Operator-Einschränkungen hinzu.
	 * 
	 * @see #buildOperatorReportSelectionDTO
	 */
	protected void addOperatorConditions() {
		// Runs only when the definitions implement IOperatorTable and the selection is an operator
		// selection; the local definitions variable hides the field.
		if (!(getDefinitions() instanceof IOperatorTable))
			return;
		IOperatorTable definitions = (IOperatorTable) getDefinitions();

		if (!(selectionDTO instanceof OperatorReportSelectionDTO))
			return;

		OperatorReportSelectionDTO operatorDTO = (OperatorReportSelectionDTO) selectionDTO;

		if (operatorDTO.getCount() > 0) {
			// With all operators selected, the only requirement is that a row has an operator id
			// at all.
			if (operatorDTO.isAllSelected()) {
				historyQuery.addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL, definitions.getHistoryUseUserIdColumn()));
				cacheQuery.addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL, definitions.getCacheUseUserIdColumn()));
			} else {
				ComboCondition historyInCondition = new ComboCondition(ComboCondition.Op.OR);
				ComboCondition cacheInCondition = new ComboCondition(ComboCondition.Op.OR);
				Set<Long> operatorIds = new HashSet<Long>();
				// Copying the id arrays into sets drops duplicate ids.
				operatorIds.addAll(Arrays.asList(operatorDTO.getOperatorIds()));

				Set<Long> operatorGroupIds = new HashSet<Long>();
				operatorGroupIds.addAll(Arrays.asList(operatorDTO.getOperatorGroupIds()));

				if (!operatorIds.isEmpty()) {
					historyInCondition.addCondition(new InCondition(definitions.getHistoryUseUserIdColumn(), operatorIds));
					cacheInCondition.addCondition(new InCondition(definitions.getCacheUseUserIdColumn(), operatorIds));
				}

				if (!operatorGroupIds.isEmpty()) {
					InCondition groupHistoryInCondn = new InCondition(UseUserDefinitions.col_UseUserXUseGroup_UseGroupId, operatorGroupIds);

					// The inner join to the user table is only added when group ids are given; it
					// links each row's user id to the user group table, so a row can match through
					// its operator id or through that operator's group.
					historyQuery.addJoin(SelectQuery.JoinType.INNER, getDefinitions().getHistoryTable(), UseUserDefinitions.tbl_UseUser, definitions
							.getHistoryUseUserIdColumn(), UseUserDefinitions.col_UseUser_Id);
					historyQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, UseUserDefinitions.tbl_UseUser, UseUserDefinitions.tbl_UseUserXUseGroup, UseUserDefinitions.col_UseUser_Id,
							UseUserDefinitions.col_UseUserXUseGroup_UseUserId);
					historyInCondition.addCondition(groupHistoryInCondn);

					cacheQuery.addJoin(SelectQuery.JoinType.INNER, getDefinitions().getCacheTable(), UseUserDefinitions.tbl_UseUser, definitions
							.getCacheUseUserIdColumn(), UseUserDefinitions.col_UseUser_Id);
					cacheQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, UseUserDefinitions.tbl_UseUser, UseUserDefinitions.tbl_UseUserXUseGroup, UseUserDefinitions.col_UseUser_Id,
							UseUserDefinitions.col_UseUserXUseGroup_UseUserId);
					cacheInCondition.addCondition(groupHistoryInCondn);

				}

				historyQuery.addCondition(historyInCondition);
				cacheQuery.addCondition(cacheInCondition);
			}
		}

	}

	/**
	 * Methode welche die erforderlichen Eckdaten der Cache benötigten Spalten festlegt.
	 */
	protected void prepareCacheColumns() {
		cacheQuery = new SelectQuery();
		cacheQuery.addColumns(getDefinitions().getCacheHistoryIdColumn(), 
				getDefinitions().getCacheUnitIdColumn());
	}

	/**
	 * Methode welche die erforderlichen Eckdaten der History benötigten Spalten festlegt.
	 */
	protected void prepareHistoryColumns() {
		// The history query is built as a distinct select and the cache query is not; both start
		// with the history id and the unit id.
		historyQuery = new SelectQuery(true);
		historyQuery.addColumns(getDefinitions().getHelperHistoryIdColumn(), 
				getDefinitions().getHelperUnitIdColumn());
	}
	
	/**
	 * Ermittelt das Daten Sturktur
	 * 
	 * @return Bezugspunkt
	 */
	protected abstract D getDefinitions();
	
	/**
	 * Fügt die Spalten für erweiterte Daten hinzu.
	 */
	protected abstract void addExtendedDataColumns();

	/**
	 * Methode welche weitere Conditions für Report Daten erzeugt.
	 */
	protected abstract void addCustomConditions();

	/**
	 * A null argument keeps the value from an earlier init, so a reused reader keeps its previous
	 * list, selection or order.
	 */
	protected void init(DTOListBase<T> dataList, ReportSelectionDTO selectionDTO, FastLaneReaderOrder order) {
		if (dataList != null) {
			this.dataList = dataList;
		}
		if (selectionDTO != null) {
			this.selectionDTO = selectionDTO;
		}
		if (order != null) {
			this.order = order;
		}
		
		// An end time in the future is replaced by the current time, for example an end time one
		// day ahead is reset to now. This changes the passed selection object itself, so the
		// caller sees the new end time.
		if (this.selectionDTO != null && this.selectionDTO.getEndTime() != null && this.selectionDTO.getEndTime() > System.currentTimeMillis()) {
			log.debug("Setting end time of fastlanereader to current time");
			this.selectionDTO.setEndTime(System.currentTimeMillis());
		}
	}
}
