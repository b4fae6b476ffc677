package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.datamodel.statesum.StateSummary;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;
import de.seldelia.wwt.logic.web.data.query.definitions.StateSummaryDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 * This reader is able to read state summary data for report. It access only history data and no raw or cached data. <br/>
 * 
 * There are two methods to access the data: <list>
 * <li> one with a unit id, a begin time, end time
 * 
 * <li> and those who will take selection and filter from selection DTO </list>
 * 
 */
public class StateSummaryFastLaneReader extends ReportFastLaneReader<StateDTO, StateSummaryDefinitions> {
    protected Integer stateModelId;
    protected Integer periodType;

    public StateSummaryFastLaneReader() {
        super(new StateSummaryDefinitions());
    }

    /**
     * This method will give back a data list for reports. All of those data will be wrapped by an DTO. StateDTO will
     * represent each state summary entry in database
     * 
     * @param dataList
     *            the list, the DTOs are stored in
     * @param selectionDTO
     *            DTO, that contains beginTime, endTime and selected units
     * @param periodType
     *            entry, the period type in database
     * @param stateModelId
     *            entry, the state model id in database
     */
    public void getHistory(DTOListBase<StateDTO> dataList, ReportSelectionDTO selectionDTO, Integer stateModelId, int periodType) {
        // Reads history only: both calls pass false, and getCache reads nothing.
        init(stateModelId, periodType, dataList, selectionDTO, null);
        String sql = generateSql(false);
        getData(sql, false);
    }

    /**
     * This method will give back state summary information data from database. The data will be adjusted for filters, but
     * returns no DTO. <br/>
     * <br/>
     * 
     * The given unit id will be aggregated if necessary depending on the groupHistory flag.
     * 
     */
    public Collection<StateSummary> getStateSummary(Long unitId, Integer stateModelId, long beginTime, long endTime, int periodType,
            boolean groupHistory) {
        ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, beginTime, endTime, groupHistory, true);

        DTOListBase<StateDTO> dataList = DTOListFactory.buildDTOListBase(selectionDTO);

        init(stateModelId, periodType, dataList, selectionDTO, null);
        String sql = this.generateSql(false);

        // dataList is needed only by init. The rows come back as StateSummary entities and are
        // never added to it.
        return getStateSummary(sql);
    }

    /**
     * <p>
     * This method will give back state summary information data from database. The data will be adjusted for filters,
     * but returns no DTO. <br/>
     * <br/>
     * 
     * The {@link ReportSelectionDTO} can contain any selection rules (unit id, group id, system id, time filters and so on)
     * 
     * @param selectionDTO
     *            The DTO specifying the selections
     * @param stateModelId
     *            The State model to read
     * @param periodType
     *            The period type to read
     */
    public Collection<StateSummary> getStateSummary(ReportSelectionDTO selectionDTO, Integer stateModelId, int periodType) {
        DTOListBase<StateDTO> dataList = DTOListFactory.buildDTOListBase(selectionDTO);
        init(stateModelId, periodType, dataList, selectionDTO, null);
        String sql = this.generateSql(false);
        return getStateSummary(sql);
    }

    /**
     * SQLException is logged and rethrown as an IllegalStateException, so on failure the caller
     * gets no empty or partly filled collection that looks like missing data.
     */
    private Collection<StateSummary> getStateSummary(String sql) {
        final Collection<StateSummary> collSummaries = new ArrayList<StateSummary>();

        ResultSet resultSet;

        log.debug("getStateSummary called");
        Stopwatch sw = new Stopwatch(FastLaneReader.class, "getStateSummary");

        sw.start("Overall");

        Connection con = null;
        Statement statement = null;

        try {
            sw.start("Database access");
            con = getConnection();
            // Forward-only fits the single pass over the rows below.
            statement = createReadOnlyForwardOnlyStatement(con);
            // execute the query
            log.debug("executed SQL: " + sql);
            resultSet = statement.executeQuery(sql);
            sw.stop("Database access", true);
            sw.start("Build DTO");

            // build the DTO lists
            StateSummary stateSummary;

            // Indexes are resolved once by name before the loop. A name missing from the select
            // list makes findColumn throw, which ends in the catch below.
            int idx_beginTime = resultSet.findColumn(StateSummaryDefinitions.col_Summary_BeginTime.getName());
            int idx_stateId = resultSet.findColumn(StateSummaryDefinitions.col_Summary_StateId.getName());
            int idx_stateModelId = resultSet.findColumn(StateSummaryDefinitions.col_Summary_StateModelId.getName());
            int idx_duration = resultSet.findColumn(StateSummaryDefinitions.col_Summary_Duration.getName());
            int idx_periodType = resultSet.findColumn(StateSummaryDefinitions.col_Summary_PeriodType.getName());
            int idx_unitId = resultSet.findColumn(StateSummaryDefinitions.col_Summary_UnitId.getName());

            while (resultSet.next()) {
                stateSummary = new StateSummary();
                // Begin time, state id, state model id, period type and unit id fill the key;
                // duration is the only non-key value.
                stateSummary.getPk().setBeginTime(resultSet.getLong(idx_beginTime));
                stateSummary.getPk().setStateId(resultSet.getInt(idx_stateId));
                stateSummary.getPk().setStateModelId(resultSet.getInt(idx_stateModelId));
                stateSummary.setDuration(resultSet.getLong(idx_duration));
                stateSummary.getPk().setPeriodType(resultSet.getInt(idx_periodType));
                stateSummary.getPk().setUnitId(resultSet.getLong(idx_unitId));
                collSummaries.add(stateSummary);
            }
            sw.stop("Build DTO", true, collSummaries.size());
        } catch (SQLException e) {
            log.error("runs into: ", e);
            throw new IllegalStateException("Reading state summaries failed", e);
        } finally {
            // Each close has its own try, so a failing statement close still lets the connection
            // close. Closing the statement also closes its result set.
            try {
                if (statement != null) {
                    statement.close();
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

        sw.stop("Overall", true);

        return collSummaries;
    }

    /**
     * Replaces the query built so far and does not call super. The summary query is DISTINCT,
     * reads only the summary table and has no corrected bt/et columns. These columns are the ones
     * looked up by name in getHistory and getStateSummary.
     */
    @Override
    protected void prepareHistoryColumns() {
        // build a distinct query on the summary table only
        historyQuery = new SelectQuery(true);

        historyQuery.addColumns(new Column[] { StateSummaryDefinitions.col_Summary_UnitId, StateSummaryDefinitions.col_Summary_StateId,
                StateSummaryDefinitions.col_Summary_StateModelId, StateSummaryDefinitions.col_Summary_BeginTime,
                StateSummaryDefinitions.col_Summary_PeriodType, StateSummaryDefinitions.col_Summary_Duration });
    }

    @Override
    protected void addCustomConditions() {

        // A null stateModelId reads all state models, while the period type is always restricted.
        if (stateModelId != null) {
            historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, StateSummaryDefinitions.col_Summary_StateModelId,
                    stateModelId));
        }
        historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, StateSummaryDefinitions.col_Summary_PeriodType,
                periodType));
    }

    @Override
    protected void addExtendedDataColumns() {
    }

    @Override
    protected void addTimeConditions() {
        // create the SQL WHERE
        if (selectionDTO.getInterval() != null) {
            // Summaries are selected by their begin time alone, half-open. With begin 1000 and end
            // 2000, rows beginning 1000 to 1999 are read. A period starting before the selection
            // begin is excluded even if it reaches into it.
            historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN, StateSummaryDefinitions.col_Summary_BeginTime,
                    selectionDTO.getEndTime()));
            historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
                    StateSummaryDefinitions.col_Summary_BeginTime, selectionDTO.getBeginTime()));
        }
    }

    /**
     * Returns 0 rows, since no cache result is read for summaries.
     */
    @Override
    protected int getCache(ResultSet resultSet) throws SQLException {
        // cache data is not read for state summaries
        return 0;
    }

    @Override
    protected StateSummaryDefinitions getDefinitions() {
        return definitions;
    }

    @Override
    protected int getHistory(ResultSet resultSet) throws SQLException {
        int dataSize = 0;
        // Summary rows carry no id, remark or receive times, so every DTO gets id 0, a null remark
        // and receive times of 0.
        long id = 0;
        String remark = null;

        // build the DTO list
        StateDTO dto;

        int idx_beginTime = resultSet.findColumn(StateSummaryDefinitions.col_Summary_BeginTime.getName());
        int idx_stateId = resultSet.findColumn(StateSummaryDefinitions.col_Summary_StateId.getName());
        int idx_stateModelId = resultSet.findColumn(StateSummaryDefinitions.col_Summary_StateModelId.getName());
        int idx_duration = resultSet.findColumn(StateSummaryDefinitions.col_Summary_Duration.getName());
        int idx_periodType = resultSet.findColumn(StateSummaryDefinitions.col_Summary_PeriodType.getName());
        int idx_unitId = resultSet.findColumn(StateSummaryDefinitions.col_Summary_UnitId.getName());

        while (resultSet.next()) {
            long unitId = resultSet.getLong(idx_unitId);
            int stateId = resultSet.getInt(idx_stateId);
            int stateModelId = resultSet.getInt(idx_stateModelId);
            resultSet.getInt(idx_periodType);
            long beginTime = resultSet.getLong(idx_beginTime);
            long duration = resultSet.getLong(idx_duration);

            long beginReceiveTime = 0;
            long endReceiveTime = 0;

            // Summaries store a duration instead of an end, so the end is derived: begin 3600000
            // with duration 900000 gives 4500000. The actual times equal these because no
            // correction is applied.
            long endTime = beginTime + duration;

            long actualBeginTime = beginTime;
            long actualEndTime = endTime;

            UnitDTO unitDTO = getUnitDTOMap().get(unitId);

            dto = DTOFactory.buildStateDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime,
                    stateId, stateModelId, 0, remark, null, null, false, false, unitDTO);

            dataList.add(dto);
            dataSize++;
        }

        return dataSize;
    }

    /**
     * super.init runs first. The two fields are read by addCustomConditions when generateSql
     * builds the query, so init must precede generateSql.
     */
    protected void init(Integer stateModelId, Integer periodType, DTOListBase<StateDTO> dataList, ReportSelectionDTO selectionDTO,
            FastLaneReaderOrder orderBy) {
        super.init(dataList, selectionDTO, orderBy);
        this.periodType = periodType;
        this.stateModelId = stateModelId;
    }

    @Override
    protected String generateSql(boolean isCache) {
        // initQuerys must run before the orderings are added. The order is fixed to begin time,
        // then unit. isCache is not used; the history query is always returned.
        initQuerys();
        // always order by begin time, then unit
        historyQuery.addOrderings(new Column[] { StateSummaryDefinitions.col_Summary_BeginTime, StateSummaryDefinitions.col_Summary_UnitId });

        return historyQuery.validate().toString();
    }

}
