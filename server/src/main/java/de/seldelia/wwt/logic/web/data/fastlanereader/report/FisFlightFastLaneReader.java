/*
 * Builds one SQL query over the FIS flight table, left-joined to the stand and tenant tables, and
 * maps its rows into FISFlightDTO objects. Each constructor renders the query to text once and
 * stores it in sqlQuery. One form selects current flights whose scheduled time lies in a range;
 * the other selects one unique flight number. Both are limited to a list of tenant ids. getData
 * later runs that stored string on a connection from the base class, reads each row by column
 * label and appends the DTOs to a list the caller supplies.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.InCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.ReportFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.CustomRejoinTable;
import de.seldelia.wwt.logic.web.data.query.definitions.FISDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.StandDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.TenantDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.FISFlightDTO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FisFlightFastLaneReader extends ReportFastLaneBase {
	
	private static final Log log = LogFactory.getLog(FisFlightFastLaneReader.class);
	
	/**
	 * Set only by the range constructor; it stays null after the flight-number constructor.
	 */
	private ReportSelectionDTO selectionDTO;
	
	private CustomRejoinTable tbl_f1;
	private CustomRejoinTable tbl_f2;
	
	/**
	 * The finished SQL text that getData runs. Both constructors fill it before returning.
	 */
	private String sqlQuery = null;
	/**
	 * Rendered into an IN list on the tenant id, so only flights whose stand belongs to one of
	 * these tenants come back.
	 */
	private List<Integer> tenantIds;
	
	private CustomRejoinTable tbl_stand = new CustomRejoinTable(StandDefinitions.tbl_Stand, "tbl_stand");
	private CustomRejoinTable tbl_tenant = new CustomRejoinTable(TenantDefinitions.tbl_Tenant, "tbl_tenant");

	private final String COL_STAND_NAME = "stand_name";
	private final String COL_TENANT_NAME = "tenant_name";	
	private final String COL_TENANT_ID = "tenant_id";
	
	/**
	 * Takes the scheduled-time bounds from the selection, for example begin 1000 and end 2000, and
	 * builds the range query at once.
	 */
	public FisFlightFastLaneReader (ReportSelectionDTO selectionDTO, List<Integer> tenantIds) {
		this.tenantIds = tenantIds;
		this.selectionDTO = selectionDTO;
		
		buildQuery(selectionDTO.getBeginTime(), selectionDTO.getEndTime());
	}
	
	/**
	 * Builds the single-flight query; the other constructor's selectionDTO is left unset here.
	 */
	public FisFlightFastLaneReader (String uniqueFlightNumber, List<Integer> tenantIds) {
		this.tenantIds = tenantIds;
		
		buildQuery(uniqueFlightNumber);
	}
	
	/**
	 * Both bounds are inclusive. With begin 1000 and end 2000, rows with a scheduled time of 1000
	 * or 2000 are returned, and a row at 2001 is not.
	 */
	private void buildQuery (long beginTime, long endTime) {
		SelectQuery sq = new SelectQuery();
		
		// DISTINCT drops rows that are identical in every selected column.
		sq.setIsDistinct(true);
		
		sq.addFromTable(FISDefinitions.tbl_FISFlight);
		
		// columns
		addColumns(sq);
		
		// The flight's stand id is matched to the stand id. A flight without a matching stand
		// would keep NULL stand columns, but the tenant IN condition below never holds for a NULL
		// tenant id, so such rows end up excluded.
		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, FISDefinitions.tbl_FISFlight, StandDefinitions.tbl_Stand, 
                FISDefinitions.col_FISFlight_Stand_ID, StandDefinitions.col_Stand_Id);
		// Chained from the stand, not the flight, so the tenant is found through the stand's
		// tenant id.
		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, StandDefinitions.tbl_Stand, TenantDefinitions.tbl_Tenant, 
                StandDefinitions.col_Stand_Tenant_Id, TenantDefinitions.col_Tenant_Id);

		// from date
		sq.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, FISDefinitions.col_FISFlight_St, beginTime));
		// to date
		sq.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, FISDefinitions.col_FISFlight_St, endTime));
		
		
		// only current, not deleted flights 
		sq.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, FISDefinitions.col_FISFlight_Curr, true));
		// Together with the current flag, this keeps only the live version of each flight.
		sq.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, FISDefinitions.col_FISFlight_Deleted, false));
		
		// flight should belong to one of the tenants from the list
		sq.addCondition(new InCondition(TenantDefinitions.col_Tenant_Id, tenantIds));
		
		// validate() checks that every column refers to a table in the query and throws if one
		// does not, so a wrong column fails in the constructor. toString() renders the condition
		// values into the SQL text as literals.
		sqlQuery = sq.validate().toString();
		
		if (log.isDebugEnabled()) {
			log.debug("Query:\n" + sqlQuery);
		}
	}
	
	/**
	 * No time range and no current filter here, so every non-deleted row carrying this unique
	 * flight number is returned, including non-current ones.
	 */
	private void buildQuery (String uniqueFlightNumber) {
		SelectQuery sq = new SelectQuery();
		
		sq.setIsDistinct(true);
		
		sq.addFromTable(FISDefinitions.tbl_FISFlight);
		
		// columns
		addColumns(sq);
		
		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, FISDefinitions.tbl_FISFlight, StandDefinitions.tbl_Stand, 
                FISDefinitions.col_FISFlight_Stand_ID, StandDefinitions.col_Stand_Id);
		sq.addJoin(SelectQuery.JoinType.LEFT_OUTER, StandDefinitions.tbl_Stand, TenantDefinitions.tbl_Tenant, 
                StandDefinitions.col_Stand_Tenant_Id, TenantDefinitions.col_Tenant_Id);

		// unique flight number
		sq.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, FISDefinitions.col_FISFlight_Ufn, uniqueFlightNumber));
				
		// no deleted flights 
		sq.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO,FISDefinitions.col_FISFlight_Deleted, false));
		
		// flight should belong to one of the tenants from the list
		sq.addCondition(new InCondition(TenantDefinitions.col_Tenant_Id, tenantIds));
		
		sqlQuery = sq.validate().toString();
		
		if (log.isDebugEnabled()) {
			log.debug("Query:\n" + sqlQuery);
		}
	}
	
	/**
	 * Shared by both query builders so both select the same columns. getData reads by label, so
	 * the order of these calls does not matter to it.
	 */
	private void addColumns (SelectQuery sq) {
		sq.addColumns(FISDefinitions.col_FISFlight_Id);
		sq.addColumns(FISDefinitions.col_FISFlight_Ufn);
		sq.addColumns(FISDefinitions.col_FISFlight_FlightNumber);
		sq.addColumns(FISDefinitions.col_FISFlight_St);
		sq.addColumns(FISDefinitions.col_FISFlight_LinkedFln);
		sq.addColumns(FISDefinitions.col_FISFlight_LinkedSt);
		sq.addColumns(FISDefinitions.col_FISFlight_SeqId);
		sq.addColumns(FISDefinitions.col_FISFlight_PKey);
		sq.addColumns(FISDefinitions.col_FISFlight_MovType);
		sq.addColumns(FISDefinitions.col_FISFlight_CustCrt);
		sq.addColumns(FISDefinitions.col_FISFlight_CustUpdt);
		sq.addColumns(FISDefinitions.col_FISFlight_Rcvt);
		sq.addColumns(FISDefinitions.col_FISFlight_Et);
		sq.addColumns(FISDefinitions.col_FISFlight_Ot);
		sq.addColumns(FISDefinitions.col_FISFlight_Plant);
		sq.addColumns(FISDefinitions.col_FISFlight_Bt);
		sq.addColumns(FISDefinitions.col_FISFlight_Tat);
		sq.addColumns(FISDefinitions.col_FISFlight_Tmo);
		sq.addColumns(FISDefinitions.col_FISFlight_IataAc);
		sq.addColumns(FISDefinitions.col_FISFlight_IcaoAc);
		sq.addColumns(FISDefinitions.col_FISFlight_Gate);
		sq.addColumns(FISDefinitions.col_FISFlight_Carousel);
		sq.addColumns(FISDefinitions.col_FISFlight_AcType);
		sq.addColumns(FISDefinitions.col_FISFlight_Reg);
		sq.addColumns(FISDefinitions.col_FISFlight_Orig);
		sq.addColumns(FISDefinitions.col_FISFlight_Dest);
		sq.addColumns(FISDefinitions.col_FISFlight_FlStatus);
		sq.addColumns(FISDefinitions.col_FISFlight_FlCategory);
		sq.addColumns(FISDefinitions.col_FISFlight_FlNature);
		sq.addColumns(FISDefinitions.col_FISFlight_Terminal);
		sq.addColumns(FISDefinitions.col_FISFlight_Remark);
		sq.addColumns(FISDefinitions.col_FISFlight_Curr);
		sq.addColumns(FISDefinitions.col_FISFlight_Deleted);
		sq.addColumns(FISDefinitions.col_FISFlight_LinkedUFN);
		sq.addColumns(FISDefinitions.col_FISFlight_Text1);
		sq.addColumns(FISDefinitions.col_FISFlight_Text2);
		sq.addColumns(FISDefinitions.col_FISFlight_Text3);
		sq.addColumns(FISDefinitions.col_FISFlight_Stand_ID);
		// Stand name, tenant id and tenant name get their own labels so getData can read them by
		// name; the tenant id would otherwise share the label "id" with the flight id.
		// COL_STAND_NAME, COL_TENANT_ID and COL_TENANT_NAME must match the labels getData asks for.
		sq.addAliasedColumn(StandDefinitions.col_Stand_Name, COL_STAND_NAME);
		// The plain tenant id column would otherwise carry the label "id", the same label as the
		// flight id.
		sq.addAliasedColumn(TenantDefinitions.col_Tenant_Id, COL_TENANT_ID);
		sq.addAliasedColumn(TenantDefinitions.col_Tenant_Name, COL_TENANT_NAME);
		
	}
	
	/**
	 * Runs sqlQuery and appends one DTO per row to dtoList. The try-with-resources closes the
	 * result set, statement and connection in reverse order, even after an exception.
	 */
	public DTOListBase<FISFlightDTO> getData (DTOListBase<FISFlightDTO> dtoList) {
		try (Connection con = getConnection();
			Statement statement = con.createStatement();
			ResultSet rs = statement.executeQuery(sqlQuery)) {
			
			if (log.isDebugEnabled()) {
				log.debug("Got resultset");
			}

			ResultSetMetaData rsmd = rs.getMetaData();
			// The column count is only logged, never used for mapping.
			int columnsNumber = rsmd.getColumnCount();
			
			if (log.isDebugEnabled()) {
				log.debug("Number of columns in resultset:" + columnsNumber);
			}
			
			while (rs.next()) {
				FISFlightDTO flightDTO = new FISFlightDTO();

				// Flight columns are read by their SQL column name, which works because addColumns
				// selects them without an alias.
				flightDTO.setUniqueFlightNumber(rs.getString(FISDefinitions.col_FISFlight_Ufn.getColumnNameSQL()));
				
				flightDTO.setFlightNumber(rs.getString(FISDefinitions.col_FISFlight_FlightNumber.getColumnNameSQL()));
				
				// For the long fields, getLong returns 0 when the column is SQL NULL, so a missing
				// time arrives as 0 rather than null.
				flightDTO.setScheduledTime(rs.getLong(FISDefinitions.col_FISFlight_St.getColumnNameSQL()));
				
				flightDTO.setLinkedFlightNumber(rs.getString(FISDefinitions.col_FISFlight_LinkedFln.getColumnNameSQL()));
				
				flightDTO.setLinkedScheduledTime(rs.getLong(FISDefinitions.col_FISFlight_LinkedSt.getColumnNameSQL()));
				
				flightDTO.setSequenceId(rs.getLong(FISDefinitions.col_FISFlight_SeqId.getColumnNameSQL()));
				
				flightDTO.setPairKey(rs.getString(FISDefinitions.col_FISFlight_PKey.getColumnNameSQL()));
				
				flightDTO.setMovementType(rs.getString(FISDefinitions.col_FISFlight_MovType.getColumnNameSQL()));
				
				flightDTO.setCustomerCreateTime(rs.getLong(FISDefinitions.col_FISFlight_CustCrt.getColumnNameSQL()));
				
				flightDTO.setCustomerUpdateTime(rs.getLong(FISDefinitions.col_FISFlight_CustUpdt.getColumnNameSQL()));
				
				flightDTO.setReceiveTime(rs.getLong(FISDefinitions.col_FISFlight_Rcvt.getColumnNameSQL()));
				
				flightDTO.setEstimatedTime(rs.getLong(FISDefinitions.col_FISFlight_Et.getColumnNameSQL()));
				
				flightDTO.setOnOffBlockTime(rs.getLong(FISDefinitions.col_FISFlight_Ot.getColumnNameSQL()));
				
				flightDTO.setPlannedTime(rs.getLong(FISDefinitions.col_FISFlight_Plant.getColumnNameSQL()));
				
				flightDTO.setBestTime(rs.getLong(FISDefinitions.col_FISFlight_Bt.getColumnNameSQL()));
				
				flightDTO.setTouchdownAirborneTime(rs.getLong(FISDefinitions.col_FISFlight_Tat.getColumnNameSQL()));
				
				flightDTO.setTenMilesOut(rs.getLong(FISDefinitions.col_FISFlight_Tmo.getColumnNameSQL()));
				
				flightDTO.setIataAirlineCode(rs.getString(FISDefinitions.col_FISFlight_IataAc.getColumnNameSQL()));
				
				flightDTO.setIcaoAirlineCode(rs.getString(FISDefinitions.col_FISFlight_IcaoAc.getColumnNameSQL()));
				
				// Read through the alias set in addColumns. A NULL stand name stays null, because
				// getString does not substitute a value.
				flightDTO.setParkingStand(rs.getString(COL_STAND_NAME));
				
				flightDTO.setGate(rs.getString(FISDefinitions.col_FISFlight_Gate.getColumnNameSQL()));
				
				flightDTO.setCarousel(rs.getString(FISDefinitions.col_FISFlight_Carousel.getColumnNameSQL()));
				
				flightDTO.setAircraftType(rs.getString(FISDefinitions.col_FISFlight_AcType.getColumnNameSQL()));
				
				flightDTO.setRegistration(rs.getString(FISDefinitions.col_FISFlight_Reg.getColumnNameSQL()));
				
				flightDTO.setOrigin(rs.getString(FISDefinitions.col_FISFlight_Orig.getColumnNameSQL()));
				
				flightDTO.setDestination(rs.getString(FISDefinitions.col_FISFlight_Dest.getColumnNameSQL()));
				
				flightDTO.setFlightStatus(rs.getString(FISDefinitions.col_FISFlight_FlStatus.getColumnNameSQL()));
				
				flightDTO.setFlightCategory(rs.getString(FISDefinitions.col_FISFlight_FlCategory.getColumnNameSQL()));
				
				flightDTO.setFlightNature(rs.getString(FISDefinitions.col_FISFlight_FlNature.getColumnNameSQL()));
				
				flightDTO.setTerminal(rs.getString(FISDefinitions.col_FISFlight_Terminal.getColumnNameSQL()));
				
				flightDTO.setRemark(rs.getString(FISDefinitions.col_FISFlight_Remark.getColumnNameSQL()));
				
				// getBoolean maps SQL NULL to false.
				flightDTO.setCurrent(rs.getBoolean(FISDefinitions.col_FISFlight_Curr.getColumnNameSQL()));
				
				flightDTO.setDeleted(rs.getBoolean(FISDefinitions.col_FISFlight_Deleted.getColumnNameSQL()));
				
				flightDTO.setLinkedUniqueFlightNumber(rs.getString(FISDefinitions.col_FISFlight_LinkedUFN.getColumnNameSQL()));
				
				flightDTO.setText1(rs.getString(FISDefinitions.col_FISFlight_Text1.getColumnNameSQL()));
				
				flightDTO.setText2(rs.getString(FISDefinitions.col_FISFlight_Text2.getColumnNameSQL()));
				
				flightDTO.setText3(rs.getString(FISDefinitions.col_FISFlight_Text3.getColumnNameSQL()));

				// getInt maps SQL NULL to 0. Rows with a NULL tenant id are already removed by the
				// IN condition.
				flightDTO.setTenantId(rs.getInt(COL_TENANT_ID));
				
				String tenantName = rs.getString(COL_TENANT_NAME);
				flightDTO.setTenantName(tenantName);
				
				// Appends to the caller's list, so entries already in it are kept ahead of the new
				// ones.
				dtoList.add(flightDTO);
			}
			
			if (log.isDebugEnabled()) {
				log.debug("End of iteration");
				log.debug("dto list size = " + dtoList.size());
			}
			
		} catch (SQLException e) {
			// The exception is logged and not rethrown. The caller gets the list with whatever
			// rows were added before the failure, and cannot tell that result from a short or
			// empty one.
			log.error("Sql Exception occured: ", e);
			log.error("Executed Query:\n" + sqlQuery);
		}
		
		// Returns the same list instance that was passed in.
		return dtoList;
	}

}
