/*
 * Extends the JDBC base with lazily loaded, per-instance caches of all units, operator users,
 * operator groups and areas, each keyed by its database id. Every get*Map method returns its cache
 * when present; otherwise it opens a connection, runs one fixed query on a read-only forward-only
 * statement, builds entities row by row, closes statement and connection in finally, and stores
 * the map only after the loop completed. Unit rows are turned into DTOs by buildUnitDTO, which
 * combines model, identity and type-identity objects. The row limit is read from configuration on
 * each call rather than cached.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.base;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Basic FastLaneReaderClass
 * Provides access to Unit map, area map, unit configuration data
 * (like typeIdentity, identity, model)
 */
public class FastLaneReader extends FastLaneBase {

    //Logger
    protected static final Log log = LogFactory.getLog(FastLaneReader.class);

    //Row limit
    protected static final int DEFAULT_ROW_LIMIT = 100001;

    private ConfigurationClient configurationClient;

    private static final String UNIT_MODEL_SQL = "SELECT um.is_basic, um.unit_id, um.serial_number, um.device_type, um.imei, ui.name, ui.image_name, ut.name AS type_name, "
            + "ut.img_type_id AS img_type_id, ut.image_name AS type_image_name, itd.name AS img_type_name, um.body_number, um.registration_number, um.brand, um.model_type, "
            + "um.airportmap_visible, um.deleted FROM unit_model um"
            + " LEFT JOIN unit_identity ui ON um.unit_id = ui.unit_id LEFT JOIN unit_typeidentity ut"
            + " ON um.unit_type_id = ut.id LEFT JOIN img_type_defn itd ON ut.img_type_id = itd.id";

    private static final String AREA_SQL = "SELECT a.area_id, a.area, a.description as area_desc FROM area a";
    private static final String USE_USER_SQL = "SELECT uu.id as useuser_id, uu.name as useuser_name, uu.personal_number, uu.key_id FROM use_user uu";
    private static final String USE_GROUP_SQL = "SELECT ug.id as usegroup_id, ug.name as usegroup_name FROM use_group ug";

    //Map of all units
    private Map<Long, UnitDTO> unitMap;

    //Map of all UseUsers
    private Map<Long, UseUser> useUserMap;

    //Map of all UseGroups
    private Map<Long, UseGroup> useGroupMap;

    //Map of all Areas
    private Map<Integer, Area> areaMap;


    /**
     * The superclass constructor has already run, so the data source and database type are
     * resolved before the configuration client is created.
     */
    public FastLaneReader() {

        this.configurationClient = new ConfigurationClient();

    }

    /**
     * Get row limit for FastLaneReader
     *
     * @return the configured row limit, or the default limit if it cannot be read
     */
    protected int getRowLimit() {
        // Used when the parameter is missing, not an integer or the client throws; unlike the
        // fetch size lookup, no fallback string is passed to getParameter here.
        int maxRowsLimit = DEFAULT_ROW_LIMIT;

        try {
            maxRowsLimit = Integer.parseInt(this.configurationClient.getParameter("maxRowsFetchLimit"));
        } catch (Exception e) {
            log.warn("Error retrieving row limit for FastLaneReader. Defaulting to " + String.valueOf(DEFAULT_ROW_LIMIT));
        }

        return maxRowsLimit;
    }

    /**
     * @return the row limit for FastLaneReader
     */
    public int getMaxRowLimit() {
        return this.getRowLimit();
    }

    /**
     * Create UnitDToFrom Resultset
     * @param rst
     * @return
     */
    protected UnitDTO buildUnitDTO(ResultSet rst) {
        // Stays null when any column read fails; getUnitDTOMap treats null as a signal to stop
        // loading.
        UnitDTO unitDTO = null;

        try {
            // Reads only the current row; the caller must have positioned the result set with
            // next(). Column labels match the aliases in UNIT_MODEL_SQL, and JDBC label lookup
            // ignores case.
            long shUnitId = rst.getLong("UNIT_ID");

            String unitName = rst.getString("NAME");
            String unitImageName = rst.getString("IMAGE_NAME");
            String typeName = rst.getString("TYPE_NAME");
            String typeImageName = rst.getString("TYPE_IMAGE_NAME");

            String bodyNumber = rst.getString("BODY_NUMBER");
            String regNumber = rst.getString("REGISTRATION_NUMBER");
            String brand = rst.getString("BRAND");
            String modelType = rst.getString("MODEL_TYPE");
            String serialNumber = rst.getString("SERIAL_NUMBER");
            String imei = rst.getString("IMEI");
            String deviceType = rst.getString("DEVICE_TYPE");
            // JDBC returns 0 for a SQL NULL, which happens when the left joins find no unit type
            // or image type.
            int imageTypeId = rst.getInt("img_type_id");
            String imageTypeName = rst.getString("img_type_name");

            // SQL NULL booleans read as false under JDBC rules, so a unit without these flags
            // counts as not deleted, not basic and hidden on the map.
            boolean deleted = rst.getBoolean("DELETED");
            boolean basic = rst.getBoolean("IS_BASIC");
            boolean airportMapVisible = rst.getBoolean("AIRPORTMAP_VISIBLE");

            UnitModel unitModel = new UnitModel();
            unitModel.setUnitId(shUnitId);
            unitModel.setBasic(basic);
            unitModel.setBodyNumber(bodyNumber);
            unitModel.setRegistrationNumber(regNumber);
            unitModel.setSerialNumber(serialNumber);
            unitModel.setIMEI(imei);
            unitModel.setDeviceType(deviceType);
            unitModel.setBrand(brand);
            unitModel.setModelType(modelType);
            unitModel.setDeleted(deleted);
            unitModel.setAirportmapVisible(airportMapVisible);

            UnitIdentity unitIdentity = new UnitIdentity();
            unitIdentity.setName(unitName);
            unitIdentity.setImageName(unitImageName);
            UnitTypeIdentity unitTypeIdentity = new UnitTypeIdentity();
            unitTypeIdentity.setName(typeName);
            unitTypeIdentity.setImageName(typeImageName);
            unitTypeIdentity.setImageTypeId(imageTypeId);
            ImageType imgType = new ImageType();
            imgType.setId(imageTypeId);
            imgType.setName(imageTypeName);
            unitTypeIdentity.setImageType(imgType);

            // Identity and type-identity objects are always created, even when the left joins
            // produced only nulls for their columns.
            unitDTO = DTOFactory.buildUnitDTO(unitModel, unitIdentity, unitTypeIdentity);

        } catch (SQLException e) {
            // Logged and swallowed; the method signals the failure only by returning null.
            log.error("runs into", e);
        }

        return unitDTO;
    }

    /**
     * @return An Unit DTO map with all units
     */
    public Map<Long, UnitDTO> getUnitDTOMap() {
        // Returns the same map instance on every later call, so changes a caller makes to it are
        // seen by all later callers of this reader.
        if (unitMap != null) {
            return unitMap;
        }

        Connection connection = null;
        Statement statement = null;
        Map<Long, UnitDTO> unitDtoMap = new HashMap<Long, UnitDTO>();

        try {
            connection = this.getConnection();
            statement = this.createReadOnlyForwardOnlyStatement(connection);

            // Left joins keep units that have no identity or type row; their name and image
            // columns come back null.
            ResultSet resultSet = statement.executeQuery(UNIT_MODEL_SQL);

            while (resultSet.next()) {
                UnitDTO unitDto = buildUnitDTO(resultSet);
                // Stops at the first row that could not be read and returns the rows collected so
                // far without caching them; the finally block still closes statement and
                // connection.
                if (unitDto == null) {
                    return unitDtoMap;
                }
                // A repeated unit id replaces the earlier entry, so the last row wins.
                unitDtoMap.put(unitDto.getUnitId(), unitDto);
            }
        } catch (SQLException e) {
            log.error("runs into: ", e);
            // An SQL error yields the partial map uncached; closing the statement in finally also
            // closes its result set under JDBC rules.
            return unitDtoMap;
        } finally {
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

        // Cached only after a complete load; a failed load is not kept and is retried on the next
        // call.
        unitMap = unitDtoMap;
        return unitDtoMap;
    }

    /**
     * @return An Area Map with all areas
     */
    public Map<Integer, Area> getAreaMap() {
        // Same per-instance caching as the unit map: loaded once, not kept when the query fails.
        if (this.areaMap != null) {
            // Like the unit map, the cached instance is shared with every later caller.
            return this.areaMap;
        }

        Connection connection = null;
        Statement statement = null;
        // The local map shadows the field until the load finishes, so a failed load never replaces
        // the field.
        Map<Integer, Area> areaMap = new HashMap<Integer, Area>();

        try {
            connection = this.getConnection();
            statement = this.createReadOnlyForwardOnlyStatement(connection);

            ResultSet resultSet = statement.executeQuery(AREA_SQL);

            while (resultSet.next()) {
                Area area = new Area();
                // Labels come from the aliases in AREA_SQL, including area_desc for the
                // description.
                area.setAreaId(resultSet.getInt("AREA_ID"));
                area.setArea(resultSet.getString("AREA"));
                area.setDescription(resultSet.getString("AREA_DESC"));

                areaMap.put(area.getAreaId(), area);
            }
        } catch (SQLException e) {
            log.error("runs into: ", e);
            return areaMap;
        } finally {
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
        // Only a complete load is cached.
        this.areaMap = areaMap;
        return areaMap;
    }

    /**
     * @return An UseUser Map with all users
     */
    public Map<Long, UseUser> getUseUserMap() {
        // Loaded once per instance. An SQL error leaves the map uncached, so the next call retries.
        if (useUserMap != null) {
            // Same shared-instance caching as the other maps: the map returned here is the one
            // later callers receive.
            return useUserMap;
        }

        Connection connection = null;
        Statement statement = null;
        Map<Long, UseUser> map = new HashMap<Long, UseUser>();

        try {
            connection = this.getConnection();
            statement = this.createReadOnlyForwardOnlyStatement(connection);

            // Columns are read through the aliases useuser_id and useuser_name defined in
            // USE_USER_SQL.
            ResultSet resultSet = statement.executeQuery(USE_USER_SQL);

            while (resultSet.next()) {
                UseUser entity = new UseUser();
                entity.setId(resultSet.getLong("USEUSER_ID"));
                entity.setPersonalNumber(resultSet.getString("PERSONAL_NUMBER"));
                entity.setName(resultSet.getString("USEUSER_NAME"));
                entity.setKeyId(resultSet.getString("KEY_ID"));

                // A repeated id overwrites the earlier user.
                map.put(entity.getId(), entity);
            }
        } catch (SQLException e) {
            log.error("runs into: ", e);
            return map;
        } finally {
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
        // Reached only after the loop finished; the early return in the catch skips this
        // assignment.
        useUserMap = map;
        return map;
    }

    /**
     *  @return An UseGroup Map with all usegroups
     */
    public Map<Long, UseGroup> getUseGroupMap() {
        // Loaded once per instance. An SQL error leaves the map uncached, so the next call retries.
        if (useGroupMap != null) {
            // Same shared-instance caching as the other maps: the map returned here is the one
            // later callers receive.
            return useGroupMap;
        }

        Connection connection = null;
        Statement statement = null;
        Map<Long, UseGroup> map = new HashMap<Long, UseGroup>();

        try {
            connection = this.getConnection();
            statement = this.createReadOnlyForwardOnlyStatement(connection);

            ResultSet resultSet = statement.executeQuery(USE_GROUP_SQL);

            // Columns are read through the aliases usegroup_id and usegroup_name defined in
            // USE_GROUP_SQL.
            while (resultSet.next()) {
                UseGroup entity = new UseGroup();
                entity.setId(resultSet.getLong("USEGROUP_ID"));
                entity.setName(resultSet.getString("USEGROUP_NAME"));

                map.put(entity.getId(), entity);
            }
        } catch (SQLException e) {
            log.error("runs into: ", e);
            return map;
        } finally {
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
        // Reached only without an SQL error, so an empty but complete result is still cached.
        useGroupMap = map;
        return map;
    }

}
