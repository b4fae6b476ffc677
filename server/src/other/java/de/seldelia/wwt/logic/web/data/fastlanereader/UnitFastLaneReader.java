/*
 * Reads units, unit type identities and image types from the database with plain JDBC and turns
 * each row into a model object. Queries are built with sqlbuilder, checked with validate() and
 * rendered to SQL strings. Each execute method then opens its own connection and read-only
 * statement, resolves column indices once, maps rows in a loop and closes the statement and
 * connection in a finally block. Loading unit models first loads the type identity map, and that
 * load first loads the image type map. A single unit query therefore runs three queries in
 * sequence.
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

import static de.seldelia.wwt.logic.web.data.query.definitions.UnitDefinitions.*;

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
 * Reader for unit data. All public methods return fresh lists or maps built from a new query on
 * each call, and nothing is cached between calls.
 */
public class UnitFastLaneReader extends FastLaneReader {

  private static final Log log = LogFactory.getLog(UnitFastLaneReader.class);

  /**
   * Returns identities of basic units only (IsBasic = 1), unordered. When includeDeleted is false
   * only rows with Deleted = 0 qualify; when true the ALL state adds no deleted condition at all.
   * Each identity is taken from its fully loaded model, so it keeps a back-reference to that
   * model.
   */
  public List<UnitIdentity> getUnitIdentities(boolean includeDeleted) {
    UnitDeletedState deletedState = UnitDeletedState.NOT_DELETED;
    if (includeDeleted) {
      deletedState = UnitDeletedState.ALL;
    }

    // ByNothing matches no case in the ordering switch, so no ORDER BY is added and row order is
    // whatever the database returns.
    SelectQuery query = buildUnitModelSql(UnitType.UNIT, deletedState, UnitFastLaneReaderOrder.ByNothing);
    // validate() runs before rendering so that an inconsistent query fails in sqlbuilder rather
    // than at the database.
    String sql = query.validate().toString();

    List<UnitModel> unitModels = executeUnitModelSql(sql);
    List<UnitIdentity> unitIdentities = new ArrayList<>();
    for (UnitModel unitModel : unitModels) {
      unitIdentities.add(unitModel.getUnitIdentity());
    }
    return unitIdentities;
  }

  /**
   * General form of the unit query; the three enum arguments map directly onto optional WHERE and
   * ORDER BY clauses in buildUnitModelSql.
   */
  public List<UnitModel> getUnitModels(UnitType unitType, UnitDeletedState deletedState, UnitFastLaneReaderOrder order) {
    SelectQuery query = buildUnitModelSql(unitType, deletedState, order);
    String sql = query.validate().toString();

    return executeUnitModelSql(sql);
  }

  /**
   * Builds the join of the unit model and unit identity tables, adding one condition per filter
   * that is not ALL. For example, GROUP with NOT_DELETED yields IsBasic = 0 AND Deleted = 0.
   */
  private SelectQuery buildUnitModelSql(UnitType unitType, UnitDeletedState deletedState, UnitFastLaneReaderOrder order) {
    // The false argument requests a query without DISTINCT, so every joined row is returned.
    SelectQuery query = new SelectQuery(false);
    // An inner join on the unit id drops model rows that have no identity row. It also repeats a
    // model row once per matching identity row.
    query.addAllTableColumns(tbl_UnitModel).
        addAllTableColumns(tbl_UnitIdentity). // join as default
        addFromTable(tbl_UnitModel).
        addJoin(SelectQuery.JoinType.INNER, tbl_UnitModel, tbl_UnitIdentity, col_UnitModel_UnitId, col_UnitIdentity_UnitId);

    // ALL hits no case and adds no IsBasic condition, so both groups and basic units are returned.
    switch (unitType) {
      case GROUP:
        query.addCondition(BinaryCondition.equalTo(col_UnitModel_IsBasic, 0));
        break;
      case UNIT:
        query.addCondition(BinaryCondition.equalTo(col_UnitModel_IsBasic, 1));
        break;
    }
    // As above, ALL adds no condition here, so deleted and non-deleted rows are both returned.
    switch (deletedState) {
      case NOT_DELETED:
        query.addCondition(BinaryCondition.equalTo(col_UnitModel_Deleted, 0));
        break;
      case DELETED:
        query.addCondition(BinaryCondition.equalTo(col_UnitModel_Deleted, 1));
        break;
    }
    // Only ByName adds an ordering, by identity name. Every other order value leaves the rows
    // unsorted.
    switch (order) {
      case ByName:
        query.addOrderings(col_UnitIdentity_Name);
        break;
    }

    return query;
  }

  /**
   * Runs the given unit SQL and maps each joined row into a UnitModel paired with its
   * UnitIdentity. The result is an empty list when no row matches.
   */
  private List<UnitModel> executeUnitModelSql(String sql) {
    log.debug("executeUnitModelSql()");
    // The stopwatch times nested sections: "Overall", then "Database access" for connecting and
    // executing, and then "Build DTO" for mapping, which is reported with the row count.
    Stopwatch stopwatch = new Stopwatch(UnitFastLaneReader.class, "UnitFastLaneReader");
    stopwatch.start("Overall");

    Connection connection = null;
    Statement statement = null;
    List<UnitModel> unitModels = new ArrayList<>();
    try {
      stopwatch.start("Database access");
      connection = this.getConnection();
      statement = createReadOnlyForwardOnlyStatement(connection);
      log.debug("executed SQL: " + sql);
      ResultSet resultSet = statement.executeQuery(sql);
      stopwatch.stop("Database access", true);

      stopwatch.start("Build DTO");
      // The type map is loaded through its own connection and query, and that load in turn loads
      // image types. This happens while this method's statement and result set are still open,
      // before any row is read.
      Map<Long, UnitTypeIdentity> typeIdentityMap = getUnitTypeidentityMap();

      // Indices are resolved by column name once, outside the loop. findColumn throws SQLException
      // for an absent name, which surfaces through the catch below. If both tables share a column
      // name, findColumn returns the first match.
      int idx_unitModel_unitId = resultSet.findColumn(col_UnitModel_UnitId.getName());
      int idx_unitModel_UnitUserRefresh = resultSet.findColumn(col_UnitModel_UnitUserRefresh.getName());
      int idx_unitModel_UnitUserSyncStartTime = resultSet.findColumn(col_UnitModel_UnitUserSyncStartTime.getName());
      int idx_unitModel_UnitUserSyncEndTime = resultSet.findColumn(col_UnitModel_UnitUserSyncEndTime.getName());
      int idx_unitModel_UnitUserSyncDone = resultSet.findColumn(col_UnitModel_UnitUserSyncDone.getName());
      int idx_unitModel_UnitUserSyncSuccessful = resultSet.findColumn(col_UnitModel_UnitUserSyncSuccessful.getName());
      int idx_unitModel_UnitUserSyncError = resultSet.findColumn(col_UnitModel_UnitUserSyncError.getName());
      int idx_unitModel_OperativeTimeOffset = resultSet.findColumn(col_UnitModel_OperativeTimeOffset.getName());
      int idx_unitModel_IsBasic = resultSet.findColumn(col_UnitModel_IsBasic.getName());
      int idx_unitModel_SendData = resultSet.findColumn(col_UnitModel_SendData.getName());
      int idx_unitModel_CustomerUnitId = resultSet.findColumn(col_UnitModel_CustomerUnitId.getName());
      int idx_unitModel_IpAddress = resultSet.findColumn(col_UnitModel_IpAddress.getName());
      int idx_unitModel_NextMaintenance = resultSet.findColumn(col_UnitModel_NextMaintenance.getName());
      int idx_unitModel_AirportmapVisible = resultSet.findColumn(col_UnitModel_AirportmapVisible.getName());
      int idx_unitModel_Callback = resultSet.findColumn(col_UnitModel_Callback.getName());
      int idx_unitModel_SerialNumber = resultSet.findColumn(col_UnitModel_SerialNumber.getName());
      int idx_unitModel_SimNumber = resultSet.findColumn(col_UnitModel_SimNumber.getName());
      int idx_unitModel_TelephoneNumber = resultSet.findColumn(col_UnitModel_TelephoneNumber.getName());
      int idx_unitModel_RegistrationNumber = resultSet.findColumn(col_UnitModel_RegistrationNumber.getName());
      int idx_unitModel_BodyNumber = resultSet.findColumn(col_UnitModel_BodyNumber.getName());
      int idx_unitModel_UnitUserRefreshTmp = resultSet.findColumn(col_UnitModel_UnitUserRefreshTmp.getName());
      int idx_unitModel_Brand = resultSet.findColumn(col_UnitModel_Brand.getName());
      int idx_unitModel_ModelType = resultSet.findColumn(col_UnitModel_ModelType.getName());
      int idx_unitModel_Deleted = resultSet.findColumn(col_UnitModel_Deleted.getName());
      int idx_unitModel_DeletedTime = resultSet.findColumn(col_UnitModel_DeletedTime.getName());
      int idx_unitModel_DeletedByUsername = resultSet.findColumn(col_UnitModel_DeletedByUsername.getName());
      int idx_unitModel_UnitTypeId = resultSet.findColumn(col_UnitModel_UnitTypeId.getName());
      int idx_unitModel_UnitSclRefresh = resultSet.findColumn(col_UnitModel_UnitSclRefresh.getName());
      int idx_unitModel_UnitSclSyncStartTime = resultSet.findColumn(col_UnitModel_UnitSclSyncStartTime.getName());
      int idx_unitModel_UnitSclSyncEndTime = resultSet.findColumn(col_UnitModel_UnitSclSyncEndTime.getName());
      int idx_unitModel_UnitSclSyncDone = resultSet.findColumn(col_UnitModel_UnitSclSyncDone.getName());
      int idx_unitModel_UnitSclSyncError = resultSet.findColumn(col_UnitModel_UnitSclSyncError.getName());
      int idx_unitModel_UnitSclValidTime = resultSet.findColumn(col_UnitModel_UnitSclValidTime.getName());
      int idx_unitModel_UnitSclRefreshType = resultSet.findColumn(col_UnitModel_UnitSclRefreshType.getName());
      int idx_unitModel_IMEI = resultSet.findColumn(col_UnitModel_IMEI.getName());
      int idx_unitModel_DeviceType = resultSet.findColumn(col_UnitModel_DeviceType.getName());

      int idx_unitIdentity_unitId = resultSet.findColumn(col_UnitIdentity_UnitId.getName());
      int idx_unitIdentity_name = resultSet.findColumn(col_UnitIdentity_Name.getName());
      int idx_unitIdentity_unitKind = resultSet.findColumn(col_UnitIdentity_UnitKind.getName());
      int idx_unitIdentity_pos = resultSet.findColumn(col_UnitIdentity_Pos.getName());
      int idx_unitIdentity_imageName = resultSet.findColumn(col_UnitIdentity_ImageName.getName());
      int dataSize = 0;
      // Each row yields one identity and one model. Rows arrive in the order fixed by the query,
      // so the list keeps the ByName ordering when it was requested.
      while (resultSet.next()) {
        UnitIdentity unitIdentity = new UnitIdentity();
        // For SQL NULL, JDBC getLong and getInt return 0 and getBoolean returns false, so nullable
        // numeric and flag columns cannot be told apart from real zero or false values here.
        unitIdentity.setUnitId(resultSet.getLong(idx_unitIdentity_unitId));
        unitIdentity.setName(resultSet.getString(idx_unitIdentity_name));
        unitIdentity.setUnitKind(resultSet.getString(idx_unitIdentity_unitKind));
        unitIdentity.setPos(resultSet.getInt(idx_unitIdentity_pos));
        unitIdentity.setImageName(resultSet.getString(idx_unitIdentity_imageName));

        UnitModel unitModel = new UnitModel();
        unitModel.setUnitId(resultSet.getLong(idx_unitModel_unitId));
        unitModel.setUnitUserRefresh(resultSet.getBoolean(idx_unitModel_UnitUserRefresh));
        unitModel.setUnitUserSyncStartTime(resultSet.getLong(idx_unitModel_UnitUserSyncStartTime));
        unitModel.setUnitUserSyncEndTime(resultSet.getLong(idx_unitModel_UnitUserSyncEndTime));
        unitModel.setUnitUserSyncDone(resultSet.getBoolean(idx_unitModel_UnitUserSyncDone));
        unitModel.setUnitUserSyncSuccessful(resultSet.getBoolean(idx_unitModel_UnitUserSyncSuccessful));
        unitModel.setUnitUserSyncError(resultSet.getString(idx_unitModel_UnitUserSyncError));
        unitModel.setOperativeTimeOffset(resultSet.getLong(idx_unitModel_OperativeTimeOffset));
        unitModel.setBasic(resultSet.getBoolean(idx_unitModel_IsBasic));
        unitModel.setSendData(resultSet.getBoolean(idx_unitModel_SendData));
        unitModel.setCustomerUnitId(resultSet.getString(idx_unitModel_CustomerUnitId));
        unitModel.setIpAddress(resultSet.getString(idx_unitModel_IpAddress));
        unitModel.setNextMaintenance(resultSet.getInt(idx_unitModel_NextMaintenance));
        unitModel.setAirportmapVisible(resultSet.getBoolean(idx_unitModel_AirportmapVisible));
        unitModel.setCallback(resultSet.getBoolean(idx_unitModel_Callback));
        unitModel.setSerialNumber(resultSet.getString(idx_unitModel_SerialNumber));
        unitModel.setSimNumber(resultSet.getString(idx_unitModel_SimNumber));
        unitModel.setTelephoneNumber(resultSet.getString(idx_unitModel_TelephoneNumber));
        unitModel.setRegistrationNumber(resultSet.getString(idx_unitModel_RegistrationNumber));
        unitModel.setBodyNumber(resultSet.getString(idx_unitModel_BodyNumber));
        unitModel.setUnitUserRefreshTmp(resultSet.getBoolean(idx_unitModel_UnitUserRefreshTmp));
        unitModel.setBrand(resultSet.getString(idx_unitModel_Brand));
        unitModel.setModelType(resultSet.getString(idx_unitModel_ModelType));
        unitModel.setDeleted(resultSet.getBoolean(idx_unitModel_Deleted));
        unitModel.setDeletedTime(resultSet.getLong(idx_unitModel_DeletedTime));
        unitModel.setDeletedByUsername(resultSet.getString(idx_unitModel_DeletedByUsername));
        unitModel.setUnitSclRefresh(resultSet.getBoolean(idx_unitModel_UnitSclRefresh));
        unitModel.setUnitSclSyncStartTime(resultSet.getLong(idx_unitModel_UnitSclSyncStartTime));
        unitModel.setUnitSclSynchEndTime(resultSet.getLong(idx_unitModel_UnitSclSyncEndTime));
        unitModel.setUnitSclSyncDone(resultSet.getBoolean(idx_unitModel_UnitSclSyncDone));
        unitModel.setUnitSclSyncError(resultSet.getString(idx_unitModel_UnitSclSyncError));
        unitModel.setUnitSclValidTime(resultSet.getLong(idx_unitModel_UnitSclValidTime));
        unitModel.setUnitSclRefreshType(resultSet.getString(idx_unitModel_UnitSclRefreshType));
        // The type identity is looked up by the row's type id. An id absent from the map gives a
        // null type identity instead of an error.
        unitModel.setUnitTypeIdentity(typeIdentityMap.get(resultSet.getLong(idx_unitModel_UnitTypeId)));
        unitModel.setIMEI(resultSet.getString(idx_unitModel_IMEI));
        unitModel.setDeviceType(resultSet.getString(idx_unitModel_DeviceType));

        // Both directions are linked so a caller holding either object can reach the other.
        // getUnitIdentities relies on the model-to-identity direction.
        unitModel.setUnitIdentity(unitIdentity);
        unitIdentity.setUnitModel(unitModel);

        unitModels.add(unitModel);

        dataSize++;
      }
      stopwatch.stop("Build DTO", true, dataSize);
    } catch (SQLException e) {
      log.error("runs into: ", e);
      throw new RuntimeException(e);
    } finally {
      try {
        if (null != statement) {
          statement.close();
        }
      } catch (SQLException e) {
        log.error("runs into: ", e);
      }
      try {
        if (null != connection) {
          connection.close();
        }
      } catch (SQLException e) {
        log.error("runs into: ", e);
      }
    }
    // Reached only when no exception escaped, so the overall time is reported for successful reads
    // only.
    stopwatch.stop("Overall", true);

    return unitModels;
  }

  /**
   * Returns every unit type identity, each already linked to its image type.
   */
  public List<UnitTypeIdentity> getUnitTypeidentities() {
    String sql = buildTypeIdentitySql();

    return executeTypeIdentitySql(sql);
  }

  /**
   * Keys the type identities by id. If two rows share an id, the later put replaces the earlier
   * one, so the map can hold fewer entries than there are rows.
   */
  public Map<Long, UnitTypeIdentity> getUnitTypeidentityMap() {
    String sql = buildTypeIdentitySql();

    Map<Long, UnitTypeIdentity> map = new HashMap<>();
    for (UnitTypeIdentity unitTypeIdentity : executeTypeIdentitySql(sql)) {
      map.put(unitTypeIdentity.getId(), unitTypeIdentity);
    }
    return map;
  }

  /**
   * Selects all columns of the type identity table with no filter and no ordering.
   */
  private String buildTypeIdentitySql() {
    SelectQuery query = new SelectQuery(false);
    query.addAllTableColumns(tbl_UnitTypeIdentity).
        addFromTable(tbl_UnitTypeIdentity);
    return query.validate().toString();
  }

  /**
   * Runs the given type identity SQL with the same connection, timing and close pattern as the
   * unit reader. Each row becomes a UnitTypeIdentity whose image type is resolved from a freshly
   * loaded image type map.
   */
  private List<UnitTypeIdentity> executeTypeIdentitySql(String sql) {
    log.debug("executeTypeIdentitySql()");
    Stopwatch stopwatch = new Stopwatch(UnitFastLaneReader.class, "UnitFastLaneReader");
    stopwatch.start("Overall");

    Connection connection = null;
    Statement statement = null;
    List<UnitTypeIdentity> unitTypeIdentities = new ArrayList<>();
    try {
      stopwatch.start("Database access");
      connection = this.getConnection();
      statement = createReadOnlyForwardOnlyStatement(connection);
      log.debug("executed SQL: " + sql);
      ResultSet resultSet = statement.executeQuery(sql);
      stopwatch.stop("Database access", true);

      stopwatch.start("Build DTO");
      // The image type map is built by a separate query before the rows are read, so it is
      // available for every lookup inside the loop.
      Map<Integer, ImageType> imageTypeMap = getImageTypeMap();

      int idx_id = resultSet.findColumn(col_UnitTypeIdentity_Id.getName());
      int idx_name = resultSet.findColumn(col_UnitTypeIdentity_Name.getName());
      int idx_imageName = resultSet.findColumn(col_UnitTypeIdentity_ImageName.getName());
      int idx_imageTypeId = resultSet.findColumn(col_UnitTypeIdentity_ImageTypeId.getName());
      int dataSize = 0;
      while (resultSet.next()) {
        UnitTypeIdentity unitTypeIdentity = new UnitTypeIdentity();
        unitTypeIdentity.setId(resultSet.getLong(idx_id));
        unitTypeIdentity.setName(resultSet.getString(idx_name));
        unitTypeIdentity.setImageName(resultSet.getString(idx_imageName));
        // The raw id is kept alongside the resolved object. A SQL NULL reads as 0, and an id with
        // no matching image type leaves the image type null while the id is still stored.
        int imageTypeId = resultSet.getInt(idx_imageTypeId);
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
        if (null != statement) {
          statement.close();
        }
      } catch (SQLException e) {
        log.error("runs into: ", e);
      }
      try {
        if (null != connection) {
          connection.close();
        }
      } catch (SQLException e) {
        log.error("runs into: ", e);
      }
    }
    stopwatch.stop("Overall", true);

    return unitTypeIdentities;
  }

  /**
   * Returns every image type row, unordered.
   */
  public List<ImageType> getImageTypes() {
    String sql = buildImageTypeSql();

    return executeImageTypeSql(sql);
  }

  /**
   * Keys image types by their int id. A duplicate id keeps the later row, as in the type identity
   * map.
   */
  public Map<Integer, ImageType> getImageTypeMap() {
    Map<Integer, ImageType> imageTypeMap = new HashMap<>();
    for (ImageType imageType : getImageTypes()) {
      imageTypeMap.put(imageType.getId(), imageType);
    }

    return imageTypeMap;
  }

  /**
   * Selects all columns of the image type table with no filter and no ordering.
   */
  private String buildImageTypeSql() {
    SelectQuery query = new SelectQuery(false);
    query.addAllTableColumns(tbl_ImageType).
        addFromTable(tbl_ImageType);
    return query.validate().toString();
  }

  /**
   * Reads all image types. Like the other readers, a SQL failure is logged and rethrown as an
   * unchecked exception.
   */
  private List<ImageType> executeImageTypeSql(String sql) {
    // The pattern matches the other readers: time the database access, map rows, close the
    // statement and connection in finally, and time the whole read.
    log.debug("executeImageTypeSql()");
    Stopwatch stopwatch = new Stopwatch(UnitFastLaneReader.class, "UnitFastLaneReader");
    stopwatch.start("Overall");

    Connection connection = null;
    Statement statement = null;
    List<ImageType> imageTypes = new ArrayList<>();
    try {
      stopwatch.start("Database access");
      connection = this.getConnection();
      statement = createReadOnlyForwardOnlyStatement(connection);
      log.debug("executed SQL: " + sql);
      ResultSet resultSet = statement.executeQuery(sql);
      stopwatch.stop("Database access", true);

      stopwatch.start("Build DTO");
      int idx_id = resultSet.findColumn(col_ImageType_Id.getName());
      int idx_name = resultSet.findColumn(col_ImageType_Name.getName());
      int idx_description = resultSet.findColumn(col_ImageType_Description.getName());
      int dataSize = 0;
      while (resultSet.next()) {
        ImageType imageType = new ImageType();
        // getInt returns 0 for a NULL id. Such a row would then be keyed under 0 in
        // getImageTypeMap.
        imageType.setId(resultSet.getInt(idx_id));
        imageType.setName(resultSet.getString(idx_name));
        imageType.setDescription(resultSet.getString(idx_description));

        imageTypes.add(imageType);

        dataSize++;
      }
      stopwatch.stop("Build DTO", true, dataSize);
    } catch (SQLException e) {
      log.error("runs into: ", e);
      throw new RuntimeException(e);
    } finally {
      try {
        if (null != statement) {
          statement.close();
        }
      } catch (SQLException e) {
        log.error("runs into: ", e);
      }
      try {
        if (null != connection) {
          connection.close();
        }
      } catch (SQLException e) {
        log.error("runs into: ", e);
      }
    }
    stopwatch.stop("Overall", true);

    return imageTypes;
  }


  /**
   * Filter on the IsBasic flag: GROUP selects 0, UNIT selects 1, and ALL adds no condition.
   */
  public enum UnitType {
    GROUP,
    UNIT,
    ALL
  }

  /**
   * Filter on the Deleted flag: NOT_DELETED selects 0, DELETED selects 1, and ALL adds no
   * condition.
   */
  public enum UnitDeletedState {
    NOT_DELETED,
    DELETED,
    ALL
  }
}
