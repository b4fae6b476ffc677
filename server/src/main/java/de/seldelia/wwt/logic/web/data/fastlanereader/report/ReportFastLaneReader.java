package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.CustomCondition;
import com.healthmarketscience.sqlbuilder.InCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.SetOperationQuery;
import com.healthmarketscience.sqlbuilder.Subquery;
import com.healthmarketscience.sqlbuilder.UnaryCondition;
import com.healthmarketscience.sqlbuilder.UnionQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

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
 * An abstract class for fast lane data accessors which read unit based data.
 * Inheriting classes must provide specifics for instantiation and read concrete data.
 * 
 */
public abstract class ReportFastLaneReader<T extends ReportDTOBase, D extends IReportTableDefinitions> extends ReportFastLaneBase {
  protected static final Log log = LogFactory.getLog(ReportFastLaneReader.class);
  protected D definitions;
  protected DTOListBase<T> dataList;
  protected ReportSelectionDTO selectionDTO;
  protected SelectQuery cacheQuery;
  protected SelectQuery historyQuery;
  protected FastLaneReaderOrder order = FastLaneReaderOrder.ByNothing;
  protected Integer reportMaxRowLimit;

  protected ReportFastLaneReader(D definitions) {
    this.definitions = definitions;
  }
  
  /**
   * Updates the instance with the provided initialization data.
   * Only non-null arguments replace the current settings.
   * An end time in the future is cut to the current time.
   */
  protected void init(DTOListBase<T> dataList, ReportSelectionDTO selectionDTO, FastLaneReaderOrder order) {
    // Null arguments keep earlier values, so repeated calls can change only the order or only the
    // selection.
    if(dataList != null) {
      this.dataList = dataList;
    }
    if(selectionDTO != null) {
      this.selectionDTO = selectionDTO;
    }
    
    if(order != null) {
      this.order = order;
    }
    // The stored selection object is itself changed, so a caller holding it also sees the clamped
    // end time.
    if(this.selectionDTO != null && this.selectionDTO.getEndTime()!=null && this.selectionDTO.getEndTime() > System.currentTimeMillis()) {
      log.debug("Setting end time of fastlanereader to current time");
      this.selectionDTO.setEndTime(System.currentTimeMillis());
    }
  }

  protected abstract D getDefinitions();
  
  /**
   * Implements the time conditions of a statement stating the logical connection of a unit to its related time constraints by adding them to the specified query.
   */
  protected abstract void addTimeConditions();

  /**
   * Implements adding and joining of additional, non general tables and their columns
   * as well as additional conditions specific to the inheriting class.
   */
  protected abstract void addCustomConditions();
  
  /**
   * Adds the extended data columns to the history and the cache query.
   */
  protected abstract void addExtendedDataColumns();
  /**
   * Loops through a resultset while creating and filling DTOs relative to the "read" data. 
   * Used in {@link #getData(String, boolean)} while reading from the cache.
   * @param resultSet
   * @return the number of read entries
   * @throws SQLException
   */
  protected abstract int getCache(ResultSet resultSet) throws SQLException;
  /**
   * Loops through a resultset while creating and filling DTOs relative to the "read" data. 
   * Used in {@link #getData(String, boolean)} while reading from the history.
   * @param resultSet
   * @return the number of read entries
   * @throws SQLException
   */
  protected abstract int getHistory(ResultSet resultSet) throws SQLException;

  /**
   * Initializes the cache query and the history query with the appropriate columns and conditions. 
   */
  protected void initQuerys() {
    //Default parts needed for history and cache 
    prepareCacheColumns();
    // The prepare steps create new SelectQuery objects, so they must run before any condition or
    // column is added; anything added earlier is lost.
    prepareHistoryColumns();
       
    addExtendedDataColumns();
    
    addUnitConditions();
    addOperatorConditions();
    addTimeConditions();
    addCustomConditions();
  }

  /**
   * @param cache if true only the cache query ordered by unit id is built
   * 
   * @return the SQL of the cache query, or of the union of history and cache query in the configured order
   */
  protected String generateSql(boolean cache) {
    // Queries are rebuilt from scratch on every call, so conditions from an earlier call do not
    // accumulate.
    initQuerys();
    if(cache) {
      // The cache-only statement is always ordered by unit id; the configured order is ignored
      // here.
      cacheQuery.addCustomOrderings(new Object[] {"unit_id"});
      return cacheQuery.validate().toString();
    }
    // UNION, not UNION ALL, so identical rows from history and cache appear once. Both selects
    // must keep the same column count and order, starting with history id and unit id.
    UnionQuery unionQuery = new UnionQuery(SetOperationQuery.Type.UNION, new SelectQuery[] {historyQuery, cacheQuery});
    addOrder(unionQuery);
    
    log.debug("Generated sql: " + unionQuery.validate().toString());
    return unionQuery.validate().toString();
  }
  
  /**
   * A maxRowsLimit of 0 means no limit. The limit is stored before the queries are built, so the
   * hooks run from initQuerys see the current value.
   */
  protected String generateSql(boolean cache, int maxRowsLimit) {
    this.reportMaxRowLimit = maxRowsLimit;
    String reportSql = generateSql(cache);
    if(maxRowsLimit != 0) {
      switch(databaseType) {
        case MSSQL:
          // Only the first SELECT DISTINCT gets TOP. Only the history query is DISTINCT, so in a
          // union this bounds the history branch, and a cache-only statement is left as it is.
          // With 500 this yields "SELECT DISTINCT TOP 500".
          reportSql = reportSql.replaceFirst("SELECT DISTINCT", "SELECT DISTINCT TOP " + maxRowsLimit);
          break;
        case MySQL:
          // LIMIT is inserted before the UNION keyword and bounds the select in front of it, which
          // MySQL takes only in parentheses. A cache-only statement has no UNION and gets no LIMIT.
          if (reportSql.contains("UNION")) {
            reportSql = "(" + reportSql.replace("UNION", "LIMIT " + maxRowsLimit + ") UNION");
          }
          break;
        case Oracle:
          // Wrapping applies ROWNUM to the finished, ordered result, so the first maxRowsLimit
          // rows of the whole union are kept.
          reportSql = "SELECT * FROM (" + reportSql + ") WHERE ROWNUM <= " + maxRowsLimit;
          break;
        default:
      }
    }
    
    return reportSql;
  }
  
  /**
   * Executes given SQL on the database and builds the DTOs from the result.
   * 
   * SQL errors are logged and rethrown unchecked, so a failed read is not taken as complete.
   */
  protected void getData(String sql, boolean cache) {
    log.debug("reportFastLaneReader called");
    Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "reportFastLaneReader");
    stopwatch.start("Overall");
    Connection connection = null;
    Statement statement = null;
    try {
      stopwatch.start("Database access");
      connection = getConnection();
      statement = createReadOnlyForwardOnlyStatement(connection);
      
      log.debug("executed SQL: " + sql);
      // The result set is not closed directly; closing the statement in finally closes it too.
      ResultSet resultSet = statement.executeQuery(sql);
      stopwatch.stop("Database access", true);
      
      stopwatch.start("Build DTO");
      int dataSize=0;
      if(cache) {
        // The returned count is only used for timing output.
        dataSize = getCache(resultSet);
      } else {
        dataSize = getHistory(resultSet);
      }

      stopwatch.stop("Build DTO", true, dataSize);
    } 
    catch (SQLException e) {
      log.error("runs into: ", e);
      throw new RuntimeException(e);
    }
    finally {
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (SQLException e) {
        log.error("runs into: ", e);
      }
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (SQLException e) {
        log.error("runs into: ", e);
      }
    }
    // Runs after finally, so the overall time includes closing the statement and the connection.
    stopwatch.stop("Overall", true);
  }
  
  /**
   * Adds the orderings of the configured order to the union query.
   */
  protected void addOrder(UnionQuery unionQuery) {
    switch (order) {
      case ByNothing:
        break;
      case ByUnitIdAndBeginTime:
        // "unit_id" and "bt" are output column names that both selects must provide.
        unionQuery.addCustomOrderings(new Object[] {"unit_id", "bt"});
        break;
      case ByBeginTime:
        unionQuery.addCustomOrderings(new Object[] {"bt"});
        break;
      case ByUnitId:
        unionQuery.addCustomOrderings(new Object[] {"unit_id"});
        break;
      default:
        // Any order value not handled above fails here rather than silently returning unordered
        // data.
        throw new IllegalArgumentException("Used unsupported order argument in generateStateHistorySql()");
    }
  }

  protected void addUnitConditions() {
    if (!(selectionDTO instanceof UnitReportSelectionDTO)) {
      return;
    }
    UnitReportSelectionDTO selectionUnitDTO = (UnitReportSelectionDTO) selectionDTO;
    
    //TODO: Is this where we need to consider multiple granularity? 
    if (!selectionUnitDTO.isAllSelected() && selectionUnitDTO.getCount() > 0) {
      Set<Long> basicUnitIds = new HashSet<Long>();
      Set<Long> groupUnitIds = new HashSet<Long>();
      Set<Long> joinedGroupUnitIds = new HashSet<Long>();

      // Branches are ORed, so a row matches if it satisfies any of the unit, group or Oracle
      // subquery filters.
      ComboCondition historyCondition = new ComboCondition(ComboCondition.Op.OR);
      ComboCondition cacheCondition = new ComboCondition(ComboCondition.Op.OR);

      // Each group unit is resolved in exactly one way: through the group history join when group
      // history is used, through a subquery on Oracle, or otherwise expanded in Java into its
      // basic units.
      for (UnitDTO unit : selectionUnitDTO.getUnitDTOs()) {
        if (unit.isBasic()) {
          basicUnitIds.add(unit.getUnitId());
        } else if (selectionUnitDTO.isUseGroupHistory()) {
          groupUnitIds.add(unit.getUnitId());
        } else if(databaseType == DatabaseType.Oracle) {
          joinedGroupUnitIds.add(unit.getUnitId());
        } else {
          basicUnitIds.addAll(getUnitsInGroup(unit.getUnitId()));
        }
      }

      // Filter by basic unit IDs
      if (!basicUnitIds.isEmpty()) {
        historyCondition.addCondition(new InCondition(getDefinitions().getHelperUnitIdColumn(), basicUnitIds));
        cacheCondition.addCondition(new InCondition(getDefinitions().getCacheUnitIdColumn(), basicUnitIds));
      }

      // Filter by unit group IDs
      if (!groupUnitIds.isEmpty()) {
        // One condition instance is shared by history and cache; it refers only to the joined
        // group tables, which both queries join the same way.
        InCondition groupHistoryCondition = new InCondition(UnitDefinitions.col_GroupHistoryXUnitModel_UnitGroupId, groupUnitIds);
        
        //adding necessary joins for the unit/group filter
        historyQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, getDefinitions().getHelperTable(), UnitDefinitions.tbl_GroupHistory, getDefinitions().getHelperGroupHistoryColumn(), UnitDefinitions.col_GroupHistory_Id);
        historyQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, UnitDefinitions.tbl_GroupHistory, UnitDefinitions.tbl_GroupHistoryXUnitModel, UnitDefinitions.col_GroupHistory_Id, UnitDefinitions.col_GroupHistoryXUnitModel_Id);
        
        historyCondition.addCondition(groupHistoryCondition);
        
        //adding necessary joins for the unit/group filter
        cacheQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, getDefinitions().getCacheTable(), UnitDefinitions.tbl_GroupHistory, getDefinitions().getCacheGroupHistoryColumn(), UnitDefinitions.col_GroupHistory_Id);
        cacheQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, UnitDefinitions.tbl_GroupHistory, UnitDefinitions.tbl_GroupHistoryXUnitModel, UnitDefinitions.col_GroupHistory_Id, UnitDefinitions.col_GroupHistoryXUnitModel_Id);
        
        cacheCondition.addCondition(groupHistoryCondition);
      }
      
     // For oracle
     if(!joinedGroupUnitIds.isEmpty()) {
       SelectQuery subQueryGroup = new SelectQuery();
       subQueryGroup.addColumns(new Column[] {UnitDefinitions.col_GroupHistoryXUnitModel_Id});
       subQueryGroup.addCondition(new InCondition(UnitDefinitions.col_GroupHistoryXUnitModel_UnitGroupId, joinedGroupUnitIds));
         
       Subquery subQuery3 = new Subquery(subQueryGroup);
       ComboCondition groupHistoryCondition = ComboCondition.and();
       groupHistoryCondition.addCondition(new InCondition(UnitDefinitions.col_GroupHistory_Id, new Object[] {subQuery3}));
       // Only group history rows with end time 0 supply basic unit ids.
       BinaryCondition condition = BinaryCondition.equalTo(UnitDefinitions.col_GroupHistory_EndTime, 0);
       groupHistoryCondition.addCondition(condition);
       
       SelectQuery subQueryUnitId = new SelectQuery();
       subQueryUnitId.addColumns(new Column[] {UnitDefinitions.col_GroupHistory_BasicUnitId});
       subQueryUnitId.addCondition(groupHistoryCondition);
         
       Subquery subQuery2 = new Subquery(subQueryUnitId);
       // The same subquery object is used in both the history and the cache condition.
       historyCondition.addCondition(new InCondition(getDefinitions().getHelperUnitIdColumn(), new Object[] {subQuery2}));
       cacheCondition.addCondition(new InCondition(getDefinitions().getCacheUnitIdColumn(), new Object[] {subQuery2}));
     }

      // If no matching unit basic IDs and unit group IDs are found, return no data
      if (basicUnitIds.isEmpty() && groupUnitIds.isEmpty() && joinedGroupUnitIds.isEmpty()) {
        // Without this the empty OR would leave the queries unfiltered; a constant false makes a
        // selection that resolves to no units return no rows.
        historyCondition.addCondition(new CustomCondition(false));
        cacheCondition.addCondition(new CustomCondition(false));
      }

      historyQuery.addCondition(historyCondition);
      cacheQuery.addCondition(cacheCondition);
    }
    
    // Unit filters are ANDed with the id filter and with each other; each one is an IN on the
    // filter's column and needs the unit model join.
    if(!selectionUnitDTO.getUnitFilters().isEmpty()) {

      //TODO cache already contains all the necessary informations. Maybe it is wise to seperate raw data completely from differnt units only containing the most important columns.
      //TODO else  necessary queries and joins to the tables can be compressed to large querys with joins or to a union.
      historyQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, getDefinitions().getHelperTable(), UnitDefinitions.tbl_UnitModel, getDefinitions().getHelperUnitIdColumn(), UnitDefinitions.col_UnitModel_UnitId);
      cacheQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, getDefinitions().getCacheTable(), UnitDefinitions.tbl_UnitModel, getDefinitions().getCacheUnitIdColumn(), UnitDefinitions.col_UnitModel_UnitId);
            
      for(IUnitFilter filter : selectionUnitDTO.getUnitFilters() ) {
        InCondition unitFilterCondition = new InCondition(filter.getColumn(), filter.getObjects()); 
        historyQuery.addCondition(unitFilterCondition);
        cacheQuery.addCondition(unitFilterCondition);
      }
    }    
  }
  
  protected void addOperatorConditions() {
    // Operator filtering applies only when both the definitions and the selection are operator
    // based.
    if (!(getDefinitions() instanceof IOperatorTable)) {
      return;
    }
    IOperatorTable definition = (IOperatorTable) getDefinitions();

    if (!(selectionDTO instanceof OperatorReportSelectionDTO)) {
      return;
    }
    OperatorReportSelectionDTO selectionOperatorDTO = (OperatorReportSelectionDTO) selectionDTO;
    
    if (selectionOperatorDTO.getCount() > 0) {
      if(selectionOperatorDTO.isAllSelected()) {
        // "All selected" still excludes rows that have no operator.
        historyQuery.addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL,definition.getHistoryUseUserIdColumn()));
        cacheQuery.addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL,definition.getCacheUseUserIdColumn()));
      }
      else {
        Set<Long> basicOperatorIds = new HashSet<Long>();
        basicOperatorIds.addAll(Arrays.asList(selectionOperatorDTO.getOperatorIds()));
        
        Set<Long> groupOperatorIds = new HashSet<Long>();
        groupOperatorIds.addAll(Arrays.asList(selectionOperatorDTO.getOperatorGroupIds()));
  
        // A row matches if its operator id is listed or the operator belongs to a listed group.
        ComboCondition historyCondition = new ComboCondition(ComboCondition.Op.OR);
        ComboCondition cacheCondition = new ComboCondition(ComboCondition.Op.OR);
        // Filter by basic operator IDs
        if (!basicOperatorIds.isEmpty()) {
          InCondition operatorCondition = new InCondition(definition.getHistoryUseUserIdColumn(), basicOperatorIds);
          historyCondition.addCondition(operatorCondition);
          cacheCondition.addCondition(new InCondition(definition.getCacheUseUserIdColumn(), basicOperatorIds));
        }
          
        // Filter by operator group IDs
        if (!groupOperatorIds.isEmpty()) {
          InCondition groupHistoryCondition = new InCondition(UseUserDefinitions.col_UseUserXUseGroup_UseGroupId, groupOperatorIds);
          
          //adding necessary joins for the operator/group filter
          historyQuery.addJoin(SelectQuery.JoinType.INNER, getDefinitions().getHistoryTable(), UseUserDefinitions.tbl_UseUser, definition.getHistoryUseUserIdColumn(), UseUserDefinitions.col_UseUser_Id);
          historyQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, UseUserDefinitions.tbl_UseUser, UseUserDefinitions.tbl_UseUserXUseGroup, UseUserDefinitions.col_UseUser_Id, UseUserDefinitions.col_UseUserXUseGroup_UseUserId);
          
          historyCondition.addCondition(groupHistoryCondition);
          
          cacheQuery.addJoin(SelectQuery.JoinType.INNER, getDefinitions().getCacheTable(), UseUserDefinitions.tbl_UseUser, definition.getCacheUseUserIdColumn(), UseUserDefinitions.col_UseUser_Id);
          cacheQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, UseUserDefinitions.tbl_UseUser, UseUserDefinitions.tbl_UseUserXUseGroup, UseUserDefinitions.col_UseUser_Id, UseUserDefinitions.col_UseUserXUseGroup_UseUserId);
          
          cacheCondition.addCondition(groupHistoryCondition);
        }
  
        historyQuery.addCondition(historyCondition);
        cacheQuery.addCondition(cacheCondition);
      }
    }
  }

  /**
   * default cache columns. Overload in inhereting classes to add more default/ necessary columns.
   */
  protected void prepareCacheColumns() {
    cacheQuery = new SelectQuery();
    cacheQuery.addColumns(new Column[] {getDefinitions().getCacheHistoryIdColumn(), getDefinitions().getCacheUnitIdColumn()});
  }
  
  /**
   * default history columns. Overload in inhereting classes to add more default/ necessary columns.
   */
  protected void prepareHistoryColumns() {
    // The history query is DISTINCT; the cache query is not.
    historyQuery = new SelectQuery(true);
    historyQuery.addColumns(new Column[] {getDefinitions().getHelperHistoryIdColumn(), getDefinitions().getHelperUnitIdColumn()});
  }
}
