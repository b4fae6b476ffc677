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
 * To help with the optimal reading of models from the database, a "FastLane"-system is implemented.
 * This uses native SQL queries to read joined table from the database to speed up the loading of the objects.
 * The results are cached in maps of this reader, so that the queries have to be done only once per instance. 
 */
public class FastLaneReader extends FastLaneBase {
	/**
	 * The caches below are per instance and unsynchronized. Each is built on first request and
	 * then returned unchanged.
	 */
	protected static final Log log = LogFactory.getLog(FastLaneReader.class);
	
	/** Default limit for maximum rows fetched in the query. */
	protected static final int DEFAULT_ROW_LIMIT = 100001;
	
	/** Configuration client to access the configuration server */
	private ConfigurationClient configurationClient = new ConfigurationClient();
	
	/** SQL text for retrieving lite versions of the unit models */
	private static final String UNIT_MODEL_SQL = 
			"SELECT um.is_basic, um.unit_id, um.serial_number, um.device_type, um.imei, ui.name, ui.image_name, ut.name AS type_name, ut.img_type_id AS img_type_id, ut.image_name AS type_image_name, " +  //$NON-NLS-1$
			"itd.name AS img_type_name, um.body_number, um.registration_number, um.brand, um.model_type, um.airportmap_visible, um.deleted " + //$NON-NLS-1$
			"FROM unit_model um " +
			"LEFT JOIN unit_identity ui ON um.unit_id = ui.unit_id " +
			"LEFT JOIN unit_typeidentity ut ON um.unit_type_id = ut.id " +
			"LEFT JOIN img_type_defn itd ON ut.img_type_id = itd.id"; //$NON-NLS-1$

	/** SQL text for retrieving lite versions of the areas */
	private static final String AREA_SQL = 
			"SELECT a.area_id, a.area, a.description as area_desc " +
			"FROM area a";
	
	/** SQL text for retrieving lite versions of the use users */
	private static final String USE_USER_SQL = 
			"SELECT uu.id as useuser_id, uu.name as useuser_name, uu.personal_number, uu.key_id, uu.description as useuser_description " +
			"FROM use_user uu";
	
	/** SQL text for retrieving lite versions of the use groups */
	private static final String USE_GROUP_SQL = 
			"SELECT ug.id as usegroup_id, ug.name as usegroup_name " +
			"FROM use_group ug";
	
    /**
     * Each map stays null until its getter first runs. After that it is reused for the lifetime of
     * this reader.
     */
    private Map<Long, UnitDTO> unitMap;
    private Map<Long, UseUser> useUserMap;
    private Map<Long, UseGroup> useGroupMap;
    private Map<Integer, Area> areaMap;
    
    
	/** Get the row limit for requesting data from reports. */
	protected int getRowLimit() {
		// Queries the configuration server on every call, with no caching. Any exception,
		// including a missing or non-numeric "maxRowsFetchLimit", falls back to the default.
		int maxRowsLimit = DEFAULT_ROW_LIMIT;
		// Try to get limit from server, in case of failure, use default
		try {
			String maxRowsString = configurationClient.getParameter("maxRowsFetchLimit"); //$NON-NLS-1$
			maxRowsLimit = Integer.parseInt(maxRowsString);
		} catch (Exception e) {
			// Default limit assumed
			log.warn("Error retrieving row limit for FastLaneReader. Defaulting to " + DEFAULT_ROW_LIMIT); //$NON-NLS-1$
		}
		return maxRowsLimit;
	}

	/**
	 * Public access to the limit. Each call still contacts the configuration server.
	 */
	public int getMaxRowLimit() {
		return getRowLimit();
	}
	
	/**
	 * Reads the row at the current cursor of UNIT_MODEL_SQL. Column labels must match that query's
	 * aliases, such as TYPE_NAME, TYPE_IMAGE_NAME, img_type_id and img_type_name. Returns null if
	 * any read throws SQLException.
	 */
	protected UnitDTO buildUnitDTO(ResultSet resultSet) {
		UnitDTO unitDTO = null;
		try {
			long shUnitId = resultSet.getLong("UNIT_ID"); //$NON-NLS-1$
			String unitName = resultSet.getString("NAME"); //$NON-NLS-1$
			String unitImageName = resultSet.getString("IMAGE_NAME"); //$NON-NLS-1$
			String typeName = resultSet.getString("TYPE_NAME"); //$NON-NLS-1$
			String typeImageName = resultSet.getString("TYPE_IMAGE_NAME"); //$NON-NLS-1$
			String bodyNumber = resultSet.getString("BODY_NUMBER"); //$NON-NLS-1$
			String regNumber = resultSet.getString("REGISTRATION_NUMBER"); //$NON-NLS-1$
			String brand = resultSet.getString("BRAND"); //$NON-NLS-1$
			String modelType = resultSet.getString("MODEL_TYPE"); //$NON-NLS-1$
			String serialNumber = resultSet.getString("SERIAL_NUMBER"); //$NON-NLS-1$
			String imei = resultSet.getString("IMEI"); //$NON-NLS-1$
			String deviceType = resultSet.getString("DEVICE_TYPE"); //$NON-NLS-1$
			// getInt yields 0 for SQL NULL, for example when a left join finds no type. The
			// ImageType then gets id 0.
			int imageTypeId = resultSet.getInt("img_type_id"); //$NON-NLS-1$
			String imageTypeName = resultSet.getString("img_type_name"); //$NON-NLS-1$
			// getBoolean yields false for SQL NULL in any of these three flags.
			boolean deleted = resultSet.getBoolean("DELETED"); //$NON-NLS-1$
			boolean basic = resultSet.getBoolean("IS_BASIC"); //$NON-NLS-1$
			boolean airportMapVisible = resultSet.getBoolean("AIRPORTMAP_VISIBLE"); //$NON-NLS-1$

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

			// The model, identity and type objects are newly constructed here only to feed the
			// factory. They are not loaded entities.
			unitDTO = DTOFactory.buildUnitDTO(unitModel, unitIdentity, unitTypeIdentity);
		}
		catch (SQLException e) {
			log.error("runs into", e); //$NON-NLS-1$
		}
		return unitDTO;
	}

	public Map<Long, UnitDTO> getUnitDTOMap() {
		// Cached result, so the query runs at most once per instance.
		if (unitMap != null) {
			return unitMap;
		}
		Connection connection = null;
		Statement statement = null;
		Map<Long, UnitDTO> unitDtoMap = new HashMap<Long, UnitDTO>();
		try {
			connection = getConnection();
			statement = createReadOnlyForwardOnlyStatement(connection);
			// This ResultSet is closed implicitly when the statement is closed in the finally
			// block.
			ResultSet resultSet = statement.executeQuery(UNIT_MODEL_SQL);
			while (resultSet.next()) {
				UnitDTO unitDto = buildUnitDTO(resultSet);
				if (unitDto == null) {
					return unitDtoMap;
				}
				// Keyed by unit id. A later row with the same id replaces the earlier one.
				unitDtoMap.put(unitDto.getUnitId(), unitDto);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e); //$NON-NLS-1$
			return unitDtoMap;
		} finally {
			// The statement is closed before the connection. Each close has its own try, so a
			// failure closing the statement still releases the connection.
			try {
				if (statement != null) statement.close();
			} catch (SQLException e) {
				log.error("runs into: ", e); //$NON-NLS-1$
			}
			try {
				if (connection != null) connection.close();
			} catch (SQLException e) {
				log.error("runs into: ", e); //$NON-NLS-1$
			}
		}
		// Stored only after a complete load; a failed load is not kept and is retried on the next
		// call.
		unitMap = unitDtoMap;
		return unitDtoMap;
	}

	public Map<Integer, Area> getAreaMap() {
		if (this.areaMap != null) {
			return this.areaMap;
		}
		Connection connection = null;
		Statement statement = null;
		// This local map shadows the field, hence the explicit this. qualifiers.
		Map<Integer, Area> areaMap = new HashMap<Integer, Area>();
		try {
			connection = getConnection();
			statement = createReadOnlyForwardOnlyStatement(connection);
			ResultSet resultSet = statement.executeQuery(AREA_SQL);
			while (resultSet.next()) {
				Area area = new Area();
				area.setAreaId(resultSet.getInt("AREA_ID")); //$NON-NLS-1$
				area.setArea(resultSet.getString("AREA")); //$NON-NLS-1$
				area.setDescription(resultSet.getString("AREA_DESC")); //$NON-NLS-1$
				areaMap.put(area.getAreaId(), area);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e); //$NON-NLS-1$
			return areaMap;
		} finally {
			try {
				if (statement != null) statement.close();
			} catch (SQLException e) {
				log.error("runs into: ", e); //$NON-NLS-1$
			}
			try {
				if (connection != null) connection.close();
			} catch (SQLException e) {
				log.error("runs into: ", e); //$NON-NLS-1$
			}
		}
		// Same caching rule as the unit map: stored only if the query succeeded.
		this.areaMap = areaMap;
		return areaMap;
	}

	public Map<Long, UseUser> getUseUserMap() {
		if (useUserMap != null) {
			return useUserMap;
		}
		Connection connection = null;
		Statement statement = null;
		Map<Long, UseUser> map = new HashMap<Long, UseUser>();
		try {
			connection = getConnection();
			statement = createReadOnlyForwardOnlyStatement(connection);
			ResultSet resultSet = statement.executeQuery(USE_USER_SQL);
			while (resultSet.next()) {
				UseUser entity = new UseUser();
				entity.setId(resultSet.getLong("USEUSER_ID")); //$NON-NLS-1$
				entity.setPersonalNumber(resultSet.getString("PERSONAL_NUMBER")); //$NON-NLS-1$
				entity.setName(resultSet.getString("USEUSER_NAME")); //$NON-NLS-1$
				entity.setKeyId(resultSet.getString("KEY_ID")); //$NON-NLS-1$
				entity.setDescription(resultSet.getString("USEUSER_DESCRIPTION")); //$NON-NLS-1$
				// Keyed by use user id. Duplicate ids keep the last row.
				map.put(entity.getId(), entity);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e); //$NON-NLS-1$
			return map;
		} finally {
			try {
				if (statement != null) statement.close();
			} catch (SQLException e) {
				log.error("runs into: ", e); //$NON-NLS-1$
			}
			try {
				if (connection != null) connection.close();
			} catch (SQLException e) {
				log.error("runs into: ", e); //$NON-NLS-1$
			}
		}
		// Stored only after a successful query, so a failed load is retried on the next call.
		useUserMap = map;
		return map;
	}

	public Map<Long, UseGroup> getUseGroupMap() {
		if (useGroupMap != null) {
			return useGroupMap;
		}
		Connection connection = null;
		Statement statement = null;
		Map<Long, UseGroup> map = new HashMap<Long, UseGroup>();
		try {
			connection = getConnection();
			statement = createReadOnlyForwardOnlyStatement(connection);
			ResultSet resultSet = statement.executeQuery(USE_GROUP_SQL);
			while (resultSet.next()) {
				UseGroup entity = new UseGroup();
				entity.setId(resultSet.getLong("USEGROUP_ID")); //$NON-NLS-1$
				entity.setName(resultSet.getString("USEGROUP_NAME")); //$NON-NLS-1$
				map.put(entity.getId(), entity);
			}
		} catch (SQLException e) {
			log.error("runs into: ", e); //$NON-NLS-1$
			return map;
		} finally {
			try {
				if (statement != null) statement.close();
			} catch (SQLException e) {
				log.error("runs into: ", e); //$NON-NLS-1$
			}
			try {
				if (connection != null) connection.close();
			} catch (SQLException e) {
				log.error("runs into: ", e); //$NON-NLS-1$
			}
		}
		// Stored only after a successful query, so a failed load is retried on the next call.
		useGroupMap = map;
		return map;
	}
}
