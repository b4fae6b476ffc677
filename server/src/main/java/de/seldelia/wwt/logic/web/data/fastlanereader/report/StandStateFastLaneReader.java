/*
 * Builds one SQL query in the constructor and stores its text. The query reads stand-state history
 * rows that overlap a selected time window. Each row is joined with its stand's name, the stand's
 * tenant name and the flight numbers of its inbound and outbound flights, and only the given
 * tenant ids are kept. getData runs the stored query and turns each row into a
 * StandStateHistoryDTO. It clips each row's times to the window and appends the row to the
 * caller's list. The query text is fixed at construction, but getData reads the selection's times
 * again for clipping.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.Condition;
import com.healthmarketscience.sqlbuilder.InCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.SelectQuery.JoinType;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.ReportFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.CustomRejoinTable;
import de.seldelia.wwt.logic.web.data.query.definitions.FISDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.StandDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.TenantDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateHistoryDTO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reader for StandState from fast lane database
 */
public class StandStateFastLaneReader extends ReportFastLaneBase
{

    /** The log. */
    private static final Log log = LogFactory.getLog(StandStateFastLaneReader.class);

    /** Report selection dto. */
    private ReportSelectionDTO         selectionDTO;
    /**
     * Two aliases of the same flight table, because each history row points at two different
     * flights; one alias per join lets each flight number resolve separately.
     */
    private CustomRejoinTable          tbl_f1;
    private CustomRejoinTable          tbl_f2;

    /** Constant for column stand name */
    private static final String        COL_STAND_NAME  = "stand_name";
    private static final String        COL_TENANT_NAME = "tenant_name";
    @SuppressWarnings("unused")
    private static final String        COL_TENANT_ID   = "tenant_id";

    /** The sql query. */
    private String                     sqlQuery        = null;

    /** The tenant ids. */
    private List<Integer>              tenantIds;

    /**
     * selectionDTO must be non-null, since buildQuery reads its begin and end times here at
     * construction.
     */
    public StandStateFastLaneReader(ReportSelectionDTO selectionDTO, List<Integer> tenantIds)
    {
        super();
      
        this.selectionDTO = selectionDTO;
        this.tenantIds = tenantIds;

        // Must follow the two assignments above, because buildQuery reads both fields.
        buildQuery();
    }

    /**
     * The conditions keep rows that overlap the window: the end is at or after the window begin or
     * equals 0 (still open), and the begin is at or before the window end. With window 100–200,
     * rows 50–0 and 150–250 are kept and row 210–300 is dropped. Rows are ordered by stand name,
     * then begin time. The IN filter is on the left-joined tenant id, so stands with no tenant
     * still drop out, because a NULL id never matches IN.
     */
    private void buildQuery()
    {
        // build query
        SelectQuery sq = new SelectQuery();

        // Created before any column or join below refers to them.
        tbl_f1 = new CustomRejoinTable(FISDefinitions.tbl_FISFlight, "tbl_f1");
        tbl_f2 = new CustomRejoinTable(FISDefinitions.tbl_FISFlight, "tbl_f2");

        sq.addFromTable(FISDefinitions.tbl_StandStateHistory);

        // add columns
        sq.addColumns(FISDefinitions.col_StandStateHistory_Id);
        sq.addColumns(FISDefinitions.col_StandStateHistory_StateModelId);
        sq.addColumns(FISDefinitions.col_StandStateHistory_StateId);
        sq.addColumns(FISDefinitions.col_StandStateHistory_BeginTime);
        sq.addColumns(FISDefinitions.col_StandStateHistory_EndTime);

        // Both values come from the same flight-number column, so fixed aliases keep them apart
        // and let getData read them by name.
        sq.addAliasedColumn(tbl_f1.getRejoinColumn(FISDefinitions.col_FISFlight_FlightNumber), "inbound");
        sq.addAliasedColumn(tbl_f2.getRejoinColumn(FISDefinitions.col_FISFlight_FlightNumber), "outbound");

        // add join to stand table
        sq.addJoin(JoinType.LEFT_OUTER,
                FISDefinitions.tbl_StandStateHistory,
                StandDefinitions.tbl_Stand,
                FISDefinitions.col_StandStateHistory_StandId,
                StandDefinitions.col_Stand_Id);
        // add stand name
        sq.addAliasedColumn(StandDefinitions.tbl_Stand.findColumn(StandDefinitions.col_Stand_Name.getColumnNameSQL()), COL_STAND_NAME);

        // add tenant
        sq.addJoin(JoinType.LEFT_OUTER,
                StandDefinitions.tbl_Stand,
                TenantDefinitions.tbl_Tenant,
                StandDefinitions.col_Stand_Tenant_Id,
                TenantDefinitions.col_Tenant_Id);
        // Aliased so getData can read it by COL_TENANT_NAME.
        sq.addAliasedColumn(TenantDefinitions.tbl_Tenant.findColumn(TenantDefinitions.col_Tenant_Name.getColumnNameSQL()),
                COL_TENANT_NAME);

        // add join to flight table
        sq.addJoin(JoinType.LEFT_OUTER,
                FISDefinitions.tbl_StandStateHistory,
                tbl_f1,
                FISDefinitions.col_StandStateHistory_inbFlightId,
                tbl_f1.getRejoinColumn(FISDefinitions.col_FISFlight_Id));
        // Left outer joins keep history rows whose flight id matches no flight; the flight number
        // then reads as null. The time and tenant conditions follow this join.
        sq.addJoin(JoinType.LEFT_OUTER,
                FISDefinitions.tbl_StandStateHistory,
                tbl_f2,
                FISDefinitions.col_StandStateHistory_outbFlightId,
                tbl_f2.getRejoinColumn(FISDefinitions.col_FISFlight_Id));

        // add conditions
        // begin time
        sq.addCondition(new ComboCondition(ComboCondition.Op.OR,
                        new Condition[] { new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
                                FISDefinitions.col_StandStateHistory_EndTime, selectionDTO.getBeginTime()),
                        new BinaryCondition(BinaryCondition.Op.EQUAL_TO,
                                FISDefinitions.col_StandStateHistory_EndTime, 0) }));

        // end time
        sq.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                FISDefinitions.col_StandStateHistory_BeginTime, selectionDTO.getEndTime()));

        // filter by tenants
        sq.addCondition(new InCondition(TenantDefinitions.col_Tenant_Id, tenantIds));

        // add orderings
        sq.addOrderings(new Column[] { StandDefinitions.tbl_Stand.findColumn(StandDefinitions.col_Stand_Name.getColumnNameSQL()),
                FISDefinitions.col_StandStateHistory_BeginTime });

        // validate the query
        this.sqlQuery = sq.validate().toString();

        // Logs the finished SQL text only at debug level.
        if (log.isDebugEnabled())
            log.debug("Query:\n" + sqlQuery);
    }

    /**
     * Appends to the given list and returns that same list. The try-with-resources closes the
     * result set, statement and connection on both success and failure.
     */
    public DTOListBase<StandStateHistoryDTO> getData(DTOListBase<StandStateHistoryDTO> dtoList)
    {
        try (Connection con = getConnection();
             Statement statement = con.createStatement();
             ResultSet rs = statement.executeQuery(sqlQuery))
        {
            if (log.isDebugEnabled())
                log.debug("Got resultset");

            ResultSetMetaData rsmd = rs.getMetaData();
            // The column count is used only for the debug log.
            int columnsNumber = rsmd.getColumnCount();

            if (log.isDebugEnabled())
                log.debug("Number of columns in resultset:" + columnsNumber);

            while (rs.next())
            {
                // Reset for each row; either stays null when the left join found no flight.
                String inboundFlnr = null;
                String outboundFlnr = null;

                // get inbound flight number
                inboundFlnr = rs.getString("inbound");
                // get outbound flight number
                outboundFlnr = rs.getString("outbound");

                // Under JDBC, getLong and getInt return 0 for SQL NULL, so a NULL end time looks
                // the same as the 0 that marks an open state.
                StandStateHistoryDTO standStateDTO = new StandStateHistoryDTO(rs.getLong(FISDefinitions.col_StandStateHistory_Id.getColumnNameSQL()),
                                                                                rs.getString(COL_STAND_NAME),
                                                                                rs.getString(COL_TENANT_NAME),
                                                                                rs.getInt(FISDefinitions.col_StandStateHistory_StateModelId.getColumnNameSQL()),
                                                                                rs.getInt(FISDefinitions.col_StandStateHistory_StateId.getColumnNameSQL()),
                                                                                rs.getLong(FISDefinitions.col_StandStateHistory_BeginTime.getColumnNameSQL()),
                                                                                rs.getLong(FISDefinitions.col_StandStateHistory_EndTime.getColumnNameSQL()),
                                                                                inboundFlnr,
                                                                                outboundFlnr);

                // Clips the start to the window: a row beginning at 50 in a window starting at 100
                // is reported from 100.
                if (standStateDTO.getBeginTime() < selectionDTO.getBeginTime())
                {
                    standStateDTO.setBeginTime(selectionDTO.getBeginTime());
                }
                // An end of 0 means the state is still open, so the current time stands in for it.
                // This must run before the next check. Otherwise, with window end 200, an end of 0
                // would pass that check unchanged and then become the current time, for example
                // 500, past the window. In this order it becomes 500 and is then clipped to 200.
                if (standStateDTO.getEndTime() == 0)
                {
                    standStateDTO.setEndTime(System.currentTimeMillis());
                }
                if (standStateDTO.getEndTime() > selectionDTO.getEndTime())
                {
                    standStateDTO.setEndTime(selectionDTO.getEndTime());
                }
                
                // Rows are added in query order: by stand name, then begin time.
                dtoList.add(standStateDTO);
            }
            if (log.isDebugEnabled())
            {
                log.debug("End of iteration");
                log.debug("dto list size = " + dtoList.size());
            }

        }
        catch (SQLException e)
        {
            // The exception is not rethrown. The caller gets back the list holding whatever rows
            // were added before the failure and cannot tell this apart from a short result.
            log.error("Sql Exception occured: ", e);
            log.error("Executed Query:\n" + sqlQuery);
        }

        // The same list object the caller passed in, possibly unchanged.
        return dtoList;
    }
}
