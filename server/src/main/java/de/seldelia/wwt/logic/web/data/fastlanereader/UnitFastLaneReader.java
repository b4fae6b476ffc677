/*
 * Reads unit data through read-only, forward-only JDBC statements and turns each row into DTOs. It
 * covers unit models joined with their identities, unit type identities, image types, and group
 * ids from the unit-to-group cross reference. Each public getter builds SQL with the sqlbuilder
 * library and hands the string to a matching private executor. The executor opens its own
 * connection, maps the rows, and closes the statement and connection in a finally block. Lookups
 * chain: a unit model query loads the type identity map, which loads the image type map, so one
 * unit read runs three queries and calls getConnection three times, nested.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;

import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.enumerations.UnitFastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;
import de.seldelia.wwt.logic.web.data.query.definitions.UnitDefinitions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Inherits getConnection and createReadOnlyForwardOnlyStatement from FastLaneReader. Every
 * executor here uses them and keeps no state between calls apart from the static logger, so each
 * public call does a full round trip to the database.
 */
public class UnitFastLaneReader extends FastLaneReader {

	// *****************
	// *   Constants   *
	// *****************
	
	private static final Log log = LogFactory.getLog(UnitFastLaneReader.class);

	// The different types of units the client queries for
	public enum UnitType {
		/**
		 * buildUnitModelSql filters GROUP as IsBasic = 0 and UNIT as IsBasic = 1. ALL adds no
		 * condition on that column.
		 */
		GROUP,
		UNIT,
		ALL
	}
	
	// Deleted state
	public enum UnitDeletedState {
		/**
		 * buildUnitModelSql filters NOT_DELETED as Deleted = 0 and DELETED as Deleted = 1. ALL
		 * leaves the deleted flag unfiltered.
		 */
		NOT_DELETED,
		DELETED,
		ALL
	}
	
	// ########################## //
	// # Immutable Identity DTO # //
	// ########################## //
	
	// Get the identities of all basic units, optionally including deleted ones
	public List<UnitIdentity> getUnitIdentities(boolean includeDeleted) {
		
		// The boolean only switches between NOT_DELETED and ALL. Deleted units alone can be read
		// only through getUnitModels with DELETED.
		UnitDeletedState deletedState = UnitDeletedState.NOT_DELETED;
		if (includeDeleted) {
			deletedState = UnitDeletedState.ALL;
		}

		// Build query
		SelectQuery sql = this.buildUnitModelSql(UnitType.UNIT, deletedState, UnitFastLaneReaderOrder.ByNothing);
		
		// Execute query
		List<UnitModel> unitModels = this.executeUnitModelSql(sql.validate().toString());
		
		// Only the identity half of each model is returned. Each identity still links back to its
		// full UnitModel through setUnitModel, so callers can reach the model data. The list keeps
		// the database row order, since ByNothing adds no ORDER BY.
		List<UnitIdentity> unitIdentities = new ArrayList<UnitIdentity>();
		for (UnitModel unitModel : unitModels) {
			unitIdentities.add(unitModel.getUnitIdentity());
		}
		
		return unitIdentities;
	}

	// ##################
	// # getUnitModels  #
	// ##################
	//
	public List<UnitModel> getUnitModels(UnitType unitType, UnitDeletedState deletedState, UnitFastLaneReaderOrder order) {
		// Build query
		SelectQuery sql = this.buildUnitModelSql(unitType, deletedState, order);
		
		// Execute query
		List<UnitModel> unitModels = this.executeUnitModelSql(sql.validate().toString());
		
		return unitModels;
	}
	
	// Unit SQL
	private SelectQuery buildUnitModelSql(UnitType unitType, UnitDeletedState deletedState, UnitFastLaneReaderOrder order) {
		// SelectQuery(false) builds a plain, non-distinct SELECT. Because the join to the identity
		// table is INNER, a unit model with no identity row never appears in any result from this
		// builder.
		SelectQuery sql = new SelectQuery(false);
		sql.addAllTableColumns(UnitDefinitions.tbl_UnitModel)
			.addAllTableColumns(UnitDefinitions.tbl_UnitIdentity)
			.addFromTable(UnitDefinitions.tbl_UnitModel)
			.addJoin(SelectQuery.JoinType.INNER, UnitDefinitions.tbl_UnitModel, UnitDefinitions.tbl_UnitIdentity, UnitDefinitions.col_UnitModel_UnitId, UnitDefinitions.col_UnitIdentity_UnitId);
		
		// Each switch adds at most one AND condition, so the filters combine. For example, GROUP
		// with NOT_DELETED yields IsBasic = 0 AND Deleted = 0. A null argument to any of the three
		// switches throws a NullPointerException before any SQL runs.
		switch (unitType) {
			case GROUP:
				sql.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, UnitDefinitions.col_UnitModel_IsBasic, 0));
				break;
			case UNIT:
				sql.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, UnitDefinitions.col_UnitModel_IsBasic, 1));
				break;
			case ALL:
				// nothing to add
				break;
		}
		
		// Deleted is compared with the literals 0 and 1, so the column is treated as a numeric
		// flag. Rows where it is NULL match neither NOT_DELETED nor DELETED, only ALL.
		switch (deletedState) {
			case NOT_DELETED:
				sql.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, UnitDefinitions.col_UnitModel_Deleted, 0));
				break;
			case DELETED:
				sql.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, UnitDefinitions.col_UnitModel_Deleted, 1));
				break;
			case ALL:
				// nothing to add;
				break;
		}
		
		// ByNothing leaves the row order to the database. ByName sorts by the identity name column
		// in the database's default ascending order.
		switch (order) {
			case ByNothing:
				// Nothing to add here
				break;
			case ByName:
				sql.addOrderings(UnitDefinitions.col_UnitIdentity_Name);
				break;
		}
		
		return sql;
	}
	
	// Unit SQL executor
	private List<UnitModel> executeUnitModelSql(String sql) {
		// On SQLException the error is logged and rethrown as an unchecked exception.
		log.debug("executeUnitModelSql()");
		
		List<UnitModel> unitModels;
		
		// The stopwatch times three named stages. Overall wraps Database access, which covers
		// connecting and executing, and Build DTO, which covers reading the rows. "Database
		// access" must be stopped before "Build DTO" starts so the two timings don't overlap.
		Stopwatch stopwatch = new Stopwatch(UnitFastLaneReader.class, UnitFastLaneReader.class.getSimpleName());
		stopwatch.start("Overall");
		
		// Both start as null so the finally block can tell whether getConnection or statement
		// creation had succeeded before it tries to close anything.
		Connection conn = null;
		Statement st = null;
		
		unitModels = new ArrayList<UnitModel>();
		
		try {
			stopwatch.start("Database access");
			
			conn = this.getConnection();
			st = this.createReadOnlyForwardOnlyStatement(conn);

			// Execute query
			log.debug("executed SQL: " + sql);
			// executeQuery with a SQL string built elsewhere. Here the string always comes from
			// buildUnitModelSql after validate(), so column names match UnitDefinitions.
			ResultSet rset = st.executeQuery(sql);
			
			stopwatch.stop("Database access", true);
			stopwatch.start("Build DTO");
			
			// Get Type identities map
			Map<Long, UnitTypeIdentity> typeIdentityMap = this.getUnitTypeidentityMap();
			
			// Columns
			int idx_unitModel_unitId                         = rset.findColumn(UnitDefinitions.col_UnitModel_UnitId.getName());
			// Column positions are resolved by name once, before the row loop, instead of per row.
			// findColumn throws SQLException if a name is missing, which ends the whole call
			// through the catch block. Where the unit model and unit identity tables share a
			// column name, findColumn returns the first match. Under the join condition both unit
			// id columns hold the same value anyway.
			int idx_unitModel_UnitUserRefresh                = rset.findColumn(UnitDefinitions.col_UnitModel_UnitUserRefresh.getName());
			int idx_unitModel_UnitUserSyncStartTime          = rset.findColumn(UnitDefinitions.col_UnitModel_UnitUserSyncStartTime.getName());
			int idx_unitModel_UnitUserSyncEndTime            = rset.findColumn(UnitDefinitions.col_UnitModel_UnitUserSyncEndTime.getName());
			int idx_unitModel_UnitUserSyncDone               = rset.findColumn(UnitDefinitions.col_UnitModel_UnitUserSyncDone.getName());
			int idx_unitModel_UnitUserSyncSuccessful         = rset.findColumn(UnitDefinitions.col_UnitModel_UnitUserSyncSuccessful.getName());
			int idx_unitModel_UnitUserSyncError              = rset.findColumn(UnitDefinitions.col_UnitModel_UnitUserSyncError.getName());
			int idx_unitModel_OperativeTimeOffset            = rset.findColumn(UnitDefinitions.col_UnitModel_OperativeTimeOffset.getName());
			int idx_unitModel_IsBasic                        = rset.findColumn(UnitDefinitions.col_UnitModel_IsBasic.getName());
			int idx_unitModel_SendData                       = rset.findColumn(UnitDefinitions.col_UnitModel_SendData.getName());
			int idx_unitModel_CustomerUnitId                 = rset.findColumn(UnitDefinitions.col_UnitModel_CustomerUnitId.getName());
			int idx_unitModel_IpAddress                      = rset.findColumn(UnitDefinitions.col_UnitModel_IpAddress.getName());
			int idx_unitModel_NextMaintenance                = rset.findColumn(UnitDefinitions.col_UnitModel_NextMaintenance.getName());
			int idx_unitModel_AirportmapVisible              = rset.findColumn(UnitDefinitions.col_UnitModel_AirportmapVisible.getName());
			int idx_unitModel_Callback                       = rset.findColumn(UnitDefinitions.col_UnitModel_Callback.getName());
			int idx_unitModel_SerialNumber                   = rset.findColumn(UnitDefinitions.col_UnitModel_SerialNumber.getName());
			int idx_unitModel_SimNumber                      = rset.findColumn(UnitDefinitions.col_UnitModel_SimNumber.getName());
			int idx_unitModel_TelephoneNumber                = rset.findColumn(UnitDefinitions.col_UnitModel_TelephoneNumber.getName());
			int idx_unitModel_RegistrationNumber             = rset.findColumn(UnitDefinitions.col_UnitModel_RegistrationNumber.getName());
			int idx_unitModel_BodyNumber                     = rset.findColumn(UnitDefinitions.col_UnitModel_BodyNumber.getName());
			int idx_unitModel_UnitUserRefreshTmp             = rset.findColumn(UnitDefinitions.col_UnitModel_UnitUserRefreshTmp.getName());
			int idx_unitModel_Brand                          = rset.findColumn(UnitDefinitions.col_UnitModel_Brand.getName());
			int idx_unitModel_ModelType                      = rset.findColumn(UnitDefinitions.col_UnitModel_ModelType.getName());
			int idx_unitModel_Deleted                        = rset.findColumn(UnitDefinitions.col_UnitModel_Deleted.getName());
			int idx_unitModel_DeletedTime                    = rset.findColumn(UnitDefinitions.col_UnitModel_DeletedTime.getName());
			int idx_unitModel_DeletedByUsername              = rset.findColumn(UnitDefinitions.col_UnitModel_DeletedByUsername.getName());
			int idx_unitModel_UnitTypeId                     = rset.findColumn(UnitDefinitions.col_UnitModel_UnitTypeId.getName());
			int idx_unitModel_UnitSclRefresh                 = rset.findColumn(UnitDefinitions.col_UnitModel_UnitSclRefresh.getName());
			int idx_unitModel_UnitSclSyncStartTime           = rset.findColumn(UnitDefinitions.col_UnitModel_UnitSclSyncStartTime.getName());
			int idx_unitModel_UnitSclSyncEndTime             = rset.findColumn(UnitDefinitions.col_UnitModel_UnitSclSyncEndTime.getName());
			int idx_unitModel_UnitSclSyncDone                = rset.findColumn(UnitDefinitions.col_UnitModel_UnitSclSyncDone.getName());
			int idx_unitModel_UnitSclSyncError               = rset.findColumn(UnitDefinitions.col_UnitModel_UnitSclSyncError.getName());
			int idx_unitModel_UnitSclValidTime               = rset.findColumn(UnitDefinitions.col_UnitModel_UnitSclValidTime.getName());
			int idx_unitModel_UnitSclRefreshType             = rset.findColumn(UnitDefinitions.col_UnitModel_UnitSclRefreshType.getName());
			int idx_unitModel_IMEI                           = rset.findColumn(UnitDefinitions.col_UnitModel_IMEI.getName());
			int idx_unitModel_DeviceType                     = rset.findColumn(UnitDefinitions.col_UnitModel_DeviceType.getName());
			int idx_unitModel_Remark                         = rset.findColumn(UnitDefinitions.col_UnitModel_Remark.getName());

			// The identity columns come from the joined identity table added by addAllTableColumns
			// in buildUnitModelSql. Removing that call makes these lookups fail.
			int idx_unitIdentity_unitId                      = rset.findColumn(UnitDefinitions.col_UnitIdentity_UnitId.getName());
			int idx_unitIdentity_name                        = rset.findColumn(UnitDefinitions.col_UnitIdentity_Name.getName());
			int idx_unitIdentity_unitKind                    = rset.findColumn(UnitDefinitions.col_UnitIdentity_UnitKind.getName());
			int idx_unitIdentity_pos                         = rset.findColumn(UnitDefinitions.col_UnitIdentity_Pos.getName());
			int idx_unitIdentity_imageName                   = rset.findColumn(UnitDefinitions.col_UnitIdentity_ImageName.getName());

			
			// dataSize counts mapped rows only so that the "Build DTO" stopwatch entry can report
			// how many rows it took.
			int dataSize = 0;
			while (rset.next()) {				
				
				// A new identity and model pair is built per row. Rows are never merged, so a unit
				// id that appears twice in the result yields two separate DTO pairs.
				UnitIdentity unitIdentity = new UnitIdentity();
				unitIdentity.setUnitId(rset.getLong(idx_unitIdentity_unitId));
				unitIdentity.setName(rset.getString(idx_unitIdentity_name));
				unitIdentity.setUnitKind(rset.getString(idx_unitIdentity_unitKind));
				unitIdentity.setPos(rset.getInt(idx_unitIdentity_pos));
				unitIdentity.setImageName(rset.getString(idx_unitIdentity_imageName));

				UnitModel unitModel = new UnitModel();
				
				unitModel.setUnitId(rset.getLong(idx_unitModel_unitId));
				// Per JDBC, getBoolean, getLong and getInt return false or 0 for SQL NULL. A NULL
				// sync time therefore reads as 0, and a NULL flag reads as false,
				// indistinguishable from stored values.
				unitModel.setUnitUserRefresh(rset.getBoolean(idx_unitModel_UnitUserRefresh));
				unitModel.setUnitUserSyncStartTime(rset.getLong(idx_unitModel_UnitUserSyncStartTime));
				unitModel.setUnitUserSyncEndTime(rset.getLong(idx_unitModel_UnitUserSyncEndTime));
				unitModel.setUnitUserSyncDone(rset.getBoolean(idx_unitModel_UnitUserSyncDone));
				unitModel.setUnitUserSyncSuccessful(rset.getBoolean(idx_unitModel_UnitUserSyncSuccessful));
				unitModel.setUnitUserSyncError(rset.getString(idx_unitModel_UnitUserSyncError));
				unitModel.setOperativeTimeOffset(rset.getLong(idx_unitModel_OperativeTimeOffset));
				unitModel.setBasic(rset.getBoolean(idx_unitModel_IsBasic));
				unitModel.setSendData(rset.getBoolean(idx_unitModel_SendData));
				unitModel.setCustomerUnitId(rset.getString(idx_unitModel_CustomerUnitId));
				unitModel.setIpAddress(rset.getString(idx_unitModel_IpAddress));
				unitModel.setNextMaintenance(rset.getInt(idx_unitModel_NextMaintenance));
				unitModel.setAirportmapVisible(rset.getBoolean(idx_unitModel_AirportmapVisible));
				unitModel.setCallback(rset.getBoolean(idx_unitModel_Callback));
				unitModel.setSerialNumber(rset.getString(idx_unitModel_SerialNumber));
				unitModel.setSimNumber(rset.getString(idx_unitModel_SimNumber));
				unitModel.setTelephoneNumber(rset.getString(idx_unitModel_TelephoneNumber));
				unitModel.setRegistrationNumber(rset.getString(idx_unitModel_RegistrationNumber));
				unitModel.setBodyNumber(rset.getString(idx_unitModel_BodyNumber));
				unitModel.setUnitUserRefreshTmp(rset.getBoolean(idx_unitModel_UnitUserRefreshTmp));
				unitModel.setBrand(rset.getString(idx_unitModel_Brand));
				unitModel.setModelType(rset.getString(idx_unitModel_ModelType));
				unitModel.setDeleted(rset.getBoolean(idx_unitModel_Deleted));
				unitModel.setDeletedTime(rset.getLong(idx_unitModel_DeletedTime));
				unitModel.setDeletedByUsername(rset.getString(idx_unitModel_DeletedByUsername));
				unitModel.setUnitSclRefresh(rset.getBoolean(idx_unitModel_UnitSclRefresh));
				unitModel.setUnitSclSyncStartTime(rset.getLong(idx_unitModel_UnitSclSyncStartTime));
				unitModel.setUnitSclSynchEndTime(rset.getLong(idx_unitModel_UnitSclSyncEndTime));
				unitModel.setUnitSclSyncDone(rset.getBoolean(idx_unitModel_UnitSclSyncDone));
				unitModel.setUnitSclSyncError(rset.getString(idx_unitModel_UnitSclSyncError));
				unitModel.setUnitSclValidTime(rset.getLong(idx_unitModel_UnitSclValidTime));
				unitModel.setUnitSclRefreshType(rset.getString(idx_unitModel_UnitSclRefreshType));
				// getLong returns a primitive long that boxes to Long, matching the Long keys of
				// typeIdentityMap. A type id with no row in the type table, or a NULL id read as 0
				// with no type 0, leaves the unit type identity null.
				unitModel.setUnitTypeIdentity(typeIdentityMap.get(rset.getLong(idx_unitModel_UnitTypeId)));
				unitModel.setIMEI(rset.getString(idx_unitModel_IMEI));
				unitModel.setDeviceType(rset.getString(idx_unitModel_DeviceType));
				unitModel.setRemark(rset.getString(idx_unitModel_Remark));
				
				unitModel.setUnitIdentity(unitIdentity);
				// The link is set in both directions, so the DTOs form a cycle. Code that walks or
				// serializes them naively must stop at one side.
				unitIdentity.setUnitModel(unitModel);

				unitModels.add(unitModel);
				
				dataSize++;
			}
			
			// Stopping with dataSize records the row count along with the Build DTO duration.
			stopwatch.stop("Build DTO", true, dataSize);
		} catch (SQLException e) {
			log.error("runs into: ", e);
			// The SQLException is wrapped unchecked, so callers of the public getters don't
			// declare it. The finally block still closes the statement and connection before the
			// exception leaves the method.
			throw new RuntimeException(e);
		} finally {
			// The statement is closed before the connection. Each close has its own try, so a
			// failure closing the statement is only logged and still lets the connection close.
			try {
				if (st != null) {
					st.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		
		// Stop our stopwatch
		stopwatch.stop("Overall", true);
		
		// The Overall stage is stopped only on success. When an exception is thrown, the method
		// leaves before reaching that stop call, so no Overall timing is recorded for failed
		// calls.
		return unitModels;
		
	}
	
	
	// # executeUnitIdsSql(String sql)
    // Runs the given SQL against the database and returns the selected
    // group ids in the order of the result set.
	public List<Long> executeUnitIdsSql(String sql) {
		
		// Runs the given SQL as is and reads only the UnitModelXUnitModel GroupId column. If the
		// query does not select that column, findColumn throws. Failures are logged and rethrown
		// unchecked, as in the other executors.
		log.debug("executeUnitModelSql()");
		
		// Declare our return type
		List<Long> unitModelIds;
		
		// The same three-stage stopwatch, connection handling and error wrapping as
		// executeUnitModelSql, with a single-column mapping in place of the DTO build.
		Stopwatch stopwatch = new Stopwatch(UnitFastLaneReader.class, UnitFastLaneReader.class.getSimpleName());
		stopwatch.start("Overall");
		
		// Prepare database connection
		Connection conn = null;
		// Null start values let the finally block skip closing anything that was never opened.
		Statement st = null;
		
		// Return object initialisation
		unitModelIds = new ArrayList<Long>();
		
		try {
			stopwatch.start("Database access");
			
			conn = this.getConnection();
			st = this.createReadOnlyForwardOnlyStatement(conn);
			
			// Execute query
			log.debug("executed SQL: " + sql);
			
			ResultSet rset = st.executeQuery(sql);
			
			stopwatch.stop("Database access", true);
			stopwatch.start("Build DTO");
			
			// Column
			int idx_unitGroupId = rset.findColumn(UnitDefinitions.col_UnitModelXUnitModel_GroupId.getName());
			
			int dataSize = 0;
			// Ids are added in result set order, and duplicates stay as the query returns them.
			// The list is empty when no row matches, never null.
			while (rset.next()) {				
				// Push all group ids into our array list
				unitModelIds.add(rset.getLong(idx_unitGroupId));			
				dataSize++;
			}
			
			stopwatch.stop("Build DTO", true, dataSize);
		} 
		
		catch (SQLException e) {
			log.error("runs into: ", e);
			throw new RuntimeException(e);
		} 
		
		finally {
			try {
				if (st != null) {
					st.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		
		// Stop our stopwatch
		stopwatch.stop("Overall", true);
		
		// Return the selected ids in result order
		return unitModelIds;
		
	}

	
	// ############################ //
	// # Unit Type Identity DTO # //
	// ########################### //
	
	public List<UnitTypeIdentity> getUnitTypeIdentities() {
		// Build query
		String sql = this.buildTypeIdentitySql();
		
		// Execute query
		List<UnitTypeIdentity> unitTypeIdentities = this.executeTypeIdentitySql(sql);
		
		return unitTypeIdentities;
	}
	
	/**
	 * Runs the type identity query and the nested image type query anew on every call, with no
	 * caching. Ids become keys, so if two rows share an id, the later row overwrites the earlier
	 * one in the map.
	 */
	public Map<Long, UnitTypeIdentity> getUnitTypeidentityMap() {
		
		// Build query
		String sql = this.buildTypeIdentitySql();
		
		// Execute query
		List<UnitTypeIdentity> unitTypeIdentities = this.executeTypeIdentitySql(sql);
		
		Map<Long, UnitTypeIdentity> map = new HashMap<Long, UnitTypeIdentity>();
		
		for (UnitTypeIdentity unitTypeIdentity : unitTypeIdentities) {
			map.put(unitTypeIdentity.getId(), unitTypeIdentity);
		}
		
		return map;
	}
	
	// Unit type SQL
	private String buildTypeIdentitySql() {
		// Selects every column of the type table with no condition and no ordering, so all type
		// identities are read in database order.
		SelectQuery sql = new SelectQuery(false);
		sql.addAllTableColumns(UnitDefinitions.tbl_UnitTypeIdentity)
		.addFromTable(UnitDefinitions.tbl_UnitTypeIdentity);
		
		return sql.validate().toString();
	}
	
	// Unit type SQL executor
	private List<UnitTypeIdentity> executeTypeIdentitySql(String sql) {
		log.debug("executeTypeIdentitySql()");
		
		List<UnitTypeIdentity> unitTypeIdentities;
		
		Stopwatch stopwatch = new Stopwatch(UnitFastLaneReader.class, UnitFastLaneReader.class.getSimpleName());
		stopwatch.start("Overall");
		
		Connection conn = null;
		Statement st = null;
		
		unitTypeIdentities = new ArrayList<UnitTypeIdentity>();
		
		try {
			stopwatch.start("Database access");
			
			conn = this.getConnection();
			st = this.createReadOnlyForwardOnlyStatement(conn);
			
			// Execute query
			log.debug("executed SQL: " + sql);
			
			ResultSet rset = st.executeQuery(sql);
			
			stopwatch.stop("Database access", true);
			stopwatch.start("Build DTO");
			
			// Get all image types to attach them to the type identities
			Map<Integer, ImageType> imageTypeMap = this.getImageTypeMap();
			
			// Columns
			int idx_id             = rset.findColumn(UnitDefinitions.col_UnitTypeIdentity_Id.getName());
			// Positions for the id, name, image name and image type columns are looked up once
			// before the loop. A missing column aborts the call through the catch block.
			int idx_name           = rset.findColumn(UnitDefinitions.col_UnitTypeIdentity_Name.getName());
			int idx_imageName      = rset.findColumn(UnitDefinitions.col_UnitTypeIdentity_ImageName.getName());
			int idx_imageTypeId    = rset.findColumn(UnitDefinitions.col_UnitTypeIdentity_ImageTypeId.getName());
			
	        int dataSize = 0;
			while (rset.next()) {				
				
				UnitTypeIdentity unitTypeIdentity = new UnitTypeIdentity();
	
				unitTypeIdentity.setId(rset.getLong(idx_id));	
				unitTypeIdentity.setName(rset.getString(idx_name));
				unitTypeIdentity.setImageName(rset.getString(idx_imageName));
				
				// The int is kept in a local so it can feed both the stored id and the map lookup.
				// It boxes to Integer, matching the Integer keys of imageTypeMap. A NULL column
				// reads as 0 and finds image type 0 only if one exists, otherwise null.
				int imageTypeId = rset.getInt(idx_imageTypeId);
				unitTypeIdentity.setImageTypeId(imageTypeId);
				unitTypeIdentity.setImageType(imageTypeMap.get(imageTypeId));
				
				unitTypeIdentities.add(unitTypeIdentity);
				dataSize++;
			}
			
			stopwatch.stop("Build DTO", true, dataSize);
		} catch (SQLException e) {
			log.error("runs into: ", e);
			throw new RuntimeException(e);
		} finally {
			try {
				if (st != null) {
					st.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		
		stopwatch.stop("Overall", true);
		
		return unitTypeIdentities;
	}
	
	// ############## //
	// #  Image Type # //	
	// ############## //
	
	public List<ImageType> getImageTypes() {
		// Build query
		String sql = this.buildImageTypeSql();
		
		// Execute query
		List<ImageType> imageTypes = this.executeImageTypeSql(sql);
		
		return imageTypes;
	}
	
	/**
	 * Turns the image type list into a map keyed by id. A later row with the same id replaces an
	 * earlier one. Every call re-queries the table.
	 */
	public Map<Integer, ImageType> getImageTypeMap() {
		Map<Integer, ImageType> imageTypeMap = new HashMap<Integer, ImageType>();
		
		List<ImageType> imageTypes = this.getImageTypes();
		
		for (ImageType imageType : imageTypes) {
			imageTypeMap.put(imageType.getId(), imageType);
		}
		
		return imageTypeMap;
	}
	
	// Image type SQL
	private String buildImageTypeSql() {
		// Selects all columns of the image type table with no filter or order. The mapping in
		// executeImageTypeSql reads only the id, name and description columns.
		SelectQuery sql = new SelectQuery(false);
		sql.addAllTableColumns(UnitDefinitions.tbl_ImageType)
		.addFromTable(UnitDefinitions.tbl_ImageType);
		
		return sql.validate().toString();
	}
	
	// Image type SQL executor
	private List<ImageType> executeImageTypeSql(String sql) {
		log.debug("executeImageTypeSql()");
		
		List<ImageType> imageTypes;
		
		Stopwatch stopwatch = new Stopwatch(UnitFastLaneReader.class, UnitFastLaneReader.class.getSimpleName());
		stopwatch.start("Overall");
		
		Connection conn = null;
		Statement st = null;
		
		imageTypes = new ArrayList<ImageType>();
		
		try {
			stopwatch.start("Database access");
			
			conn = this.getConnection();
			st = this.createReadOnlyForwardOnlyStatement(conn);
			
			// Execute query
			log.debug("executed SQL: " + sql);
			
			ResultSet rset = st.executeQuery(sql);
			
			stopwatch.stop("Database access", true);
			stopwatch.start("Build DTO");
			
			// Columns
			int idx_id            = rset.findColumn(UnitDefinitions.col_ImageType_Id.getName());
			int idx_name          = rset.findColumn(UnitDefinitions.col_ImageType_Name.getName());
			int idx_description   = rset.findColumn(UnitDefinitions.col_ImageType_Description.getName());
			
	        int dataSize = 0;
			while (rset.next()) {				
				
				ImageType imageType = new ImageType();
				
				// The id is read as int, and getImageTypeMap keys on it. Type identities look
				// images up by this same int value.
				imageType.setId(rset.getInt(idx_id));
				imageType.setName(rset.getString(idx_name));
				imageType.setDescription(rset.getString(idx_description));
				
				imageTypes.add(imageType);
				dataSize++;
			}
			
			stopwatch.stop("Build DTO", true, dataSize);
		} catch (SQLException e) {
			log.error("runs into: ", e);
			throw new RuntimeException(e);
		} finally {
			try {
				if (st != null) {
					st.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		
		stopwatch.stop("Overall", true);
		
		return imageTypes;
	}
	
	
	// We access the unit model to unit model xref to map parent groups recoursively.
	// Each time we insert a parent id, we will perform this method again for the parent id.
	public List<Long> getParentUnitIdsRecursively(long childUnitId, List<Long> parentsList) {
		// We build a distinct SQL on the XREF entries
		SelectQuery sql = new SelectQuery(true);
		// SelectQuery(true) makes the SELECT DISTINCT, so a group linked twice to the same child
		// is returned once per level. Parents are added depth-first. For example, if unit 5 is in
		// group 7 and group 7 is in group 9, the list becomes [7, 9]. The recursion ends only when
		// a group has no parent rows. If two parents share an ancestor, that ancestor is added
		// once per path. Each level opens and closes its own connection before recursing, and the
		// caller's list is modified in place and also returned.
		sql.addColumns(UnitDefinitions.col_UnitModelXUnitModel_GroupId)
			.addFromTable(UnitDefinitions.tbl_UnitModelXUnitModel);
		
		// We add our selection criteria for the unit id
		sql.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, UnitDefinitions.col_UnitModelXUnitModel_UnitId, childUnitId));
		
		// Then we execute it
		List<Long> parentUnitIds = this.executeUnitIdsSql(sql.toString());
			
		// For each parent id, we call our method again
		for (Long parentId : parentUnitIds) {
			// We push the parent id to our list
			parentsList.add(parentId);
			
			// We call this method again to add parent ids to the parents list
			this.getParentUnitIdsRecursively(parentId, parentsList);
		}
		
		// We return our updated list
		return parentsList;
	}
	
}
