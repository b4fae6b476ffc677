package de.seldelia.wwt.logic.web.data.fastlanereader;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeComparator;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitNodeType;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class UnitTreeFastLaneReader implements a fast lane relational database reader to load the entire unit tree into memory.
 */
public class UnitTreeFastLaneReader extends FastLaneReader {

	/** The log. */
	private static final Log log = LogFactory
			.getLog(UnitTreeFastLaneReader.class);

	/** Query for the details of all units. */
	protected static final String SQL_UNIT_INFORMATION = "SELECT um.deleted AS DELETED, um.serial_number AS SERIAL_NUMBER, um.device_type AS DEVICE_TYPE, um.imei AS IMEI, um.airportmap_visible AS AIRPORTMAP_VISIBLE, um.IS_BASIC AS IS_BASIC, "
			+ "um.unit_id AS UNIT_ID, um.body_number AS BODY_NUMBER, um.registration_number AS REGISTRATION_NUMBER, um.brand AS BRAND, um.model_type AS MODEL_TYPE, um.deleted AS DELETED, "
			+ "ui.name AS NAME, ui.image_name AS IMAGE_NAME, "
			+ "uti.name AS TYPE_NAME, uti.image_name AS TYPE_IMAGE_NAME, uti.img_type_id AS img_type_id, "
			+ "itd.name AS img_type_name " + 
			"FROM unit_model um "
			+ "LEFT JOIN unit_identity ui ON um.unit_id = ui.unit_id "
			+ "LEFT JOIN unit_typeidentity uti ON um.unit_type_id = uti.id "
			+ "LEFT JOIN img_type_defn itd ON uti.img_type_id = itd.id";

	/** Query for the ids of all units without a parent group. */
	protected static final String SQL_ROOT_NODES = "SELECT um.unit_id AS unit_id FROM unit_model um LEFT JOIN unitmodel_x_unitmodel uxu ON um.unit_id = uxu.unit_id WHERE uxu.group_id IS NULL ORDER BY um.unit_id";

	/** Query for the ids of all units with a parent group, together with the group id. */
	protected static final String SQL_NON_ROOT_NODES = "SELECT um.unit_id AS unit_id, uxu.group_id AS group_id FROM unit_model um JOIN unitmodel_x_unitmodel uxu ON um.unit_id = uxu.unit_id";

	/** Column name of the unit id. */
	protected static final String SQL_UNIT_ID = "UNIT_ID";

	/** Column name of the group id. */
	protected static final String SQL_GROUP_ID = "GROUP_ID";

	/** The Constant ROOT_NODE_ID. */
	protected static final int ROOT_NODE_ID = 1;

	/**
	 * Builds the unit tree.
	 *
	 * @param hideDeleted the hide deleted
	 * @param airportVisibleOnly the airport visible only
	 * @return the unit tree node
	 */
	public UnitTreeNode buildUnitTree(boolean hideDeleted,
			boolean airportVisibleOnly) {

		log.debug("buildUnitTree()");

		Stopwatch stopwatch = new Stopwatch(UnitTreeFastLaneReader.class,
				"buildUnitTree");
		stopwatch.start("Overall");

		HashMap<Long, UnitDTO> units = getUnits(hideDeleted, airportVisibleOnly);
		UnitTreeNode treeRoot = null;

		// We build the tree only when there are any units found
		if ((units != null) && (!units.isEmpty())) {

			treeRoot = new UnitTreeNode();

			List<Long> rootNodes = getRootNodes();
			HashMap<Long, List<Long>> nonRootNodes = getNonRootNodes();

			int rootNodeCount = rootNodes.size();
			for (int rootIdx = 0; rootIdx != rootNodeCount; rootIdx++) {

				long rootId = rootNodes.get(rootIdx);
				UnitDTO unitDto = units.get(rootId);

				// Root ids come unfiltered from the database, so units removed by the filters are
				// skipped here. Their descendants are dropped with them because recursion never
				// reaches them.
				if (unitDto != null) {

					UnitTreeNode rootNode = buildUnitTreeNode(unitDto);
					treeRoot.addChild(rootNode);

					// A unit listed under several groups gets a separate node under each parent.
					addChildren(rootNode, nonRootNodes, units);
				}
			}

			// Finally we sort the top level of the tree. All childs were sorted
			// already during addChildren()
			Collections.sort(treeRoot.getChildren(), new UnitTreeComparator());
		}

		stopwatch.stop("Overall", true);

		return treeRoot;
	}

	/**
	 * Adds child nodes recursively to parent node.
	 *
	 * @param parentNode the parent node
	 * @param nodeMap the node map
	 * @param dtoMap the dto map
	 */
	protected void addChildren(UnitTreeNode parentNode,
			HashMap<Long, List<Long>> nodeMap, HashMap<Long, UnitDTO> dtoMap) {

		// Children have the parent id as group id!
		List<Long> children = nodeMap.get(parentNode.getData().getUnitId());

		// There are children?
		if (children != null) {

			int childrenCount = children.size();

			for (int i = 0; i != childrenCount; i++) {

				UnitDTO unitDto = dtoMap.get(children.get(i));

				// Children filtered out by getUnits are skipped along with their whole subtree.
				if (unitDto != null) {

					UnitTreeNode currentNode = buildUnitTreeNode(unitDto);
					parentNode.addChild(currentNode);

					// Recursion: Add the child node and all its descendants
					addChildren(currentNode, nodeMap, dtoMap);
				}
			}

			Collections.sort(parentNode.getChildren(),
					new UnitTreeComparator());
		}
	}

	/**
	 * Returns all root node ids.
	 *
	 * @return the root nodes
	 */
	protected List<Long> getRootNodes() {

		log.debug("getRootNodes()");

		Stopwatch stopwatch = new Stopwatch(UnitTreeFastLaneReader.class,
				"getRootNodes");
		stopwatch.start("Overall");

		// Variable declaration
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		List<Long> rootNodes = new ArrayList<>();

		try {

			connection = getConnection();
			statement = createReadOnlyForwardOnlyStatement(connection);

			log.debug("executed SQL: " + SQL_ROOT_NODES);
			resultSet = statement.executeQuery(SQL_ROOT_NODES);

			// The column index is looked up once instead of once per row.
			int unitIdColumnIdx = resultSet.findColumn(SQL_UNIT_ID);

			while (resultSet.next()) {

				rootNodes.add(resultSet.getLong(unitIdColumnIdx));
			}

		} catch (SQLException e) {

			log.error("Runs into: ", e);

		} finally {

			// Result set, statement and connection are closed in that order, each in its own try,
			// so a failing close doesn't leave the later ones open.
			try {

				if (resultSet != null) {
					resultSet.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}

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

		stopwatch.stop("Overall", true);

		return rootNodes;
	}

	/**
	 * Returns all non-root node ids.
	 * <p>
	 * <p>
	 * key = group id or parent id<br>
	 * value = list of unit ids which are children of this parent
	 *
	 * @return the non root nodes
	 */
	protected HashMap<Long, List<Long>> getNonRootNodes() {

		log.debug("getNonRootNodes()");

		Stopwatch stopwatch = new Stopwatch(UnitTreeFastLaneReader.class,
				"getNonRootNodes");
		stopwatch.start("Overall");

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		HashMap<Long, List<Long>> nonRootNodes = new HashMap<>();

		try {

			connection = getConnection();
			statement = createReadOnlyForwardOnlyStatement(connection);

			log.debug("executed SQL: " + SQL_NON_ROOT_NODES);
			resultSet = statement.executeQuery(SQL_NON_ROOT_NODES);

			// Do some pre-binding of column indices to save time:
			int unitIdColumnIdx = resultSet.findColumn(SQL_UNIT_ID);
			int groupIdColumnIdx = resultSet.findColumn(SQL_GROUP_ID);

			// We iterate through the result set
			while (resultSet.next()) {

				// A unit in several groups appears in several lists. Each group's list keeps the
				// row order of the query.
				long groupId = resultSet.getLong(groupIdColumnIdx);
				long unitId = resultSet.getLong(unitIdColumnIdx);

				// Check if we already have an key entry for the group
				List<Long> currentList = nonRootNodes.get(groupId);

				// If not, we have to create a new entry
				if (currentList == null) {

					currentList = new ArrayList<>();
					currentList.add(unitId);

					nonRootNodes.put(groupId, currentList);

				} else {

					currentList.add(unitId);
				}
			}
		} catch (SQLException e) {

			log.error("Runs into: ", e);

		} finally {

			// Close all statements and connection independent wether
			// there was an error or not
			try {

				if (resultSet != null) {
					resultSet.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}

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

		stopwatch.stop("Overall", true);

		return nonRootNodes;
	}

	/**
	 * Returns all units from relational database but without re-lation reference, only with unit information.
	 * <p>
	 * <p>
	 * key = unit id<br>
	 * value = unit details
	 *
	 * @param hideDeleted the hide deleted
	 * @param airportMapFiltered the airport map filtered
	 * @return the units
	 */
	protected HashMap<Long, UnitDTO> getUnits(boolean hideDeleted,
			boolean airportMapFiltered) {

		log.debug("getUnits()");

		Stopwatch stopwatch = new Stopwatch(UnitTreeFastLaneReader.class,
				"getUnits");
		stopwatch.start("Overall");

		// Variable declaration
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		HashMap<Long, UnitDTO> result = new HashMap<>();

		try {

			connection = getConnection();
			statement = createReadOnlyForwardOnlyStatement(connection);

			log.debug("executed SQL: " + SQL_UNIT_INFORMATION);
			resultSet = statement.executeQuery(SQL_UNIT_INFORMATION);

			// We iterate through the result set
			while (resultSet.next()) {

				boolean deleted = resultSet.getBoolean("DELETED");
				boolean airportMapVisible = resultSet.getBoolean("AIRPORTMAP_VISIBLE");
				boolean basic = resultSet.getBoolean("IS_BASIC");

				// Only get elements which should not be filtered by the
				// parameters
				if ((!hideDeleted || !deleted)
						&& !(airportMapFiltered && basic && !airportMapVisible)) {

					// Build the UnitDTO
					UnitDTO unitDTO = buildUnitDTO(resultSet);

					UnitModel umv = unitDTO.getUnitModel();

					// The model is given the same flags the filter just read, so the two agree.
					umv.setAirportmapVisible(airportMapVisible);
					umv.setBasic(basic);

					result.put(umv.getUnitId(), unitDTO);
				}
			}
		} catch (SQLException e) {

			log.error("Runs into: ", e);

		} finally {

			// Close all statements and connection independent wether
			// there was an error or not
			try {

				if (resultSet != null) {
					resultSet.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}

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

		stopwatch.stop("Overall", true);

		return result;

	}

	/**
	 * Builds the unit tree node from the UnitDTO object.
	 *
	 * @param unitDto the unit dto
	 * @return the unit tree node
	 */
	protected static UnitTreeNode buildUnitTreeNode(UnitDTO unitDto) {

		return new UnitTreeNode(unitDto.getUnitModel(),
				unitDto.getUnitIdentity(), unitDto.getUnitTypeIdentity());

	}
	
	public void test() {
		
		_deleteGroup(10240);
	}
	
	public void _removeAllUnitGroups() {

		Connection connection = null;
		Statement statement = null;
		PreparedStatement preparedStatement = null;

		try {

			connection = getConnection();
			statement = createStatement(connection);

			statement.executeUpdate("TRUNCATE unit_model_x_unit_group");
			statement.executeUpdate("TRUNCATE unit_group");
			
			// Root group 1 with lft 1 and rgt 2 is an empty nested set; the rest of this class
			// assumes group id 1 is the root.
			preparedStatement = connection.prepareStatement("INSERT INTO unit_group(id, name, lft, rgt) VALUES(?, ?, ?, ?)");
			preparedStatement.setInt(1, 1);
			preparedStatement.setString(2, "Root");
			preparedStatement.setInt(3, 1);
			preparedStatement.setInt(4, 2);
			
			preparedStatement.executeUpdate();
			
		} catch (SQLException e) {
			
			log.error("Runs into: ", e);
			
		} finally {
			
			try {
				
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				
				log.error("runs into: ", e);
			}
			
			try {

				if (preparedStatement != null) {
					preparedStatement.close();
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
	}
	
	public void _initializeTree() {
		
		// Built unfiltered so that every group and every unit is carried over into unit_group.
		UnitTreeNode root = buildUnitTree(false, false);
		
		if (root == null) {
			return;
		}
		
		List<UnitTreeNode> allGroups = root.getSubnodes(UnitNodeType.Group);
		
		for (UnitTreeNode node: allGroups) {
			
			// A parent without a unit id is treated as root group 1. Ids are narrowed to int, so
			// group ids must fit in an int.
			Long unitId = node.getParent().getData().getUnitId();
			
			int parentGroupId = (unitId == null) ? 1 : unitId.intValue();
			int groupId = node.getData().getUnitId().intValue();
			
			// A group whose parent is not yet in unit_group is not inserted, because _createGroup
			// finds no rgt for it.
			_createGroup(parentGroupId, groupId, node.getData().getUnitName());
			
			for (UnitTreeNode childNode: node.getChildren()) {
				
				// Only basic children are linked here. Child groups get their own pass through
				// this loop.
				if ( childNode.isBasic() ) {
					
					_addUnitToGroup(groupId, childNode.getData().getUnitId().longValue());
				}
			}
		}
		
		// Basic units not linked by the loop above end up in root group 1.
		_addOrphanUnitsToRoot();
	}

	private void _addOrphanUnitsToRoot() {
		
		Statement statement = null;
		Connection connection = null;
		
		try {
			
			connection 	= getConnection();
			statement 	= createStatement(connection);
			
			// Only basic units that have no group at all are linked to root group 1. Units that
			// already have a group are left as they are.
			statement.executeUpdate("INSERT INTO unit_model_x_unit_group(unit_id, unit_group_id) "
					+ "SELECT um.unit_id, 1 "
					+ "FROM unit_model um "
					+ "WHERE "
					+ "um.unit_id NOT IN(SELECT DISTINCT umxug.unit_id FROM unit_model_x_unit_group umxug) "
					+ "AND um.is_basic = 1;");
			
		} catch (SQLException e) {
			
			log.error("Runs into: ", e);
			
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
	}

	public void _createGroup(int parentGroupId, int groupId, String name) {
		
		PreparedStatement preparedStatement 	= null;
		PreparedStatement updateStatement 		= null;
		Connection connection 					= null;
		
		try {
			
			connection 			= getConnection();
			preparedStatement 	= connection.prepareStatement("SELECT rgt FROM unit_group WHERE id = ?");
			
			preparedStatement.setInt(1, parentGroupId);
			
			ResultSet resultSet = preparedStatement.executeQuery();
			
			if ( resultSet.next() ) {
				
				int right = resultSet.getInt(1);
				resultSet.close();
				
				// The rgt shift must run before the lft shift and use rgt >= right, so the parent
				// itself widens by 2 to enclose the new pair. If the parent id is not found,
				// nothing is shifted or inserted.
				updateStatement = connection.prepareStatement("UPDATE unit_group SET rgt = rgt + 2 WHERE rgt >= ?");
				updateStatement.setInt(1, right);
				updateStatement.executeUpdate();
				
				updateStatement.close();
				updateStatement = connection.prepareStatement("UPDATE unit_group SET lft = lft + 2 WHERE lft >= ?");
				updateStatement.setInt(1, right);
				updateStatement.executeUpdate();
				
				updateStatement.close();
				
				// Nested-set insert as the parent's last child: the new group takes the parent's
				// old rgt as lft and rgt + 1. With only the root (lft 1, rgt 2), inserting under
				// it shifts the root to rgt 4 and adds the group as lft 2, rgt 3.
				updateStatement = connection.prepareStatement("INSERT INTO unit_group(id, name, lft, rgt) VALUES(?, ?, ?, ? + 1);");
				updateStatement.setInt(1, groupId);
				updateStatement.setString(2, name);
				updateStatement.setInt(3, right);
				updateStatement.setInt(4, right);
				
				updateStatement.executeUpdate();
			}
			
		} catch (SQLException e) {
			
			log.error("Runs into: ", e);
			
		} finally {
			
			try {

				if (updateStatement != null) {
					updateStatement.close();
				}
			} catch (SQLException e) {

				log.error("runs into: ", e);
			}
			try {
				
				if (preparedStatement != null) {
					preparedStatement.close();
				}
			} catch (SQLException e) {
				
				log.error("runs into: ", e);
			}
			
			try {
				
				if ( connection != null ) {
					connection.close();
				}
			} catch (SQLException e) {
				
				log.error("runs into: ", e);
			}
		}
	}
	
	/**
	 * Deletes a group with all its sub groups and moves their units to the root group.
	 * 
	 * @param groupId the id of the group to delete
	 */
	public void _deleteGroup(int groupId) {
		
		PreparedStatement preparedStatement = null;
		Connection connection 				= null;
		
		try {
			
			connection 			= getConnection();
			
			connection.setAutoCommit(false);
			
			// Move all units by unit_model_x_unit_group to Root node
			preparedStatement = connection.prepareStatement(""
					+ "UPDATE unit_model_x_unit_group "
					+ "SET "
					+ "unit_group_id = ? "
					+ "WHERE "
					+ "unit_group_id IN (SELECT ug.id FROM unit_group ug, unit_group ug2 WHERE ug2.id = ? AND ug.rgt <= ug2.rgt AND ug.lft >= ug2.lft) "
					+ "AND unit_id NOT IN (SELECT * FROM (SELECT umxug.unit_id FROM unit_model_x_unit_group umxug WHERE unit_group_id = ?) x)");
			
			preparedStatement.setInt(1, 1);
			preparedStatement.setInt(2, groupId);
			preparedStatement.setInt(3, 1);
			
			preparedStatement.executeUpdate();
			
			preparedStatement.close();
			
			// Remove all unit_model_x_unit_group entities of all units in group and its sub groups
			preparedStatement = connection.prepareStatement("DELETE FROM unit_model_x_unit_group "
					+ "WHERE "
					+ "unit_group_id IN (SELECT ug.id FROM unit_group ug, unit_group ug2 WHERE ug2.id = ? AND ug.rgt <= ug2.rgt AND ug.lft >= ug2.lft)");
			
			preparedStatement.setInt(1, groupId);
			
			preparedStatement.executeUpdate();
			
			preparedStatement.close();
			
			// Get left and right nested set values of the group
			preparedStatement = connection.prepareStatement("SELECT lft, rgt FROM unit_group WHERE id = ?");
			preparedStatement.setInt(1, groupId);
			
			ResultSet resultSet = preparedStatement.executeQuery();
			
			// Delete group and all its sub groups
			if ( resultSet.next() ) {
				
				int left 	= resultSet.getInt(1);
				int right 	= resultSet.getInt(2);
				
				// Width counts both bounds of the deleted range, e.g. lft 2, rgt 5 gives 4. Every
				// lft and rgt to the right of the range then moves left by 4 so the numbering
				// stays gap-free.
				int width = right - left + 1;
				
				resultSet.close();
				preparedStatement.close();
				
				// Delete all groups from unit_group
				preparedStatement = connection.prepareStatement("DELETE FROM unit_group WHERE lft BETWEEN ? AND ?");
				preparedStatement.setInt(1, left);
				preparedStatement.setInt(2, right);
				preparedStatement.executeUpdate();
				
				preparedStatement.close();
				
				// Update right of unit_group table
				preparedStatement = connection.prepareStatement("UPDATE unit_group SET rgt = rgt - ? WHERE rgt > ?");
				preparedStatement.setInt(1, width);
				preparedStatement.setInt(2, right);
				preparedStatement.executeUpdate();
				
				preparedStatement.close();
				
				// Update left of unit_group table
				preparedStatement = connection.prepareStatement("UPDATE unit_group SET lft = lft - ? WHERE lft > ?");
				preparedStatement.setInt(1, width);
				preparedStatement.setInt(2, right);
				preparedStatement.executeUpdate();
			}
			
			connection.commit();
			connection.setAutoCommit(true);
			
		} catch (SQLException e) {
			
			log.error("Runs into: ", e);
			
			try {
				if (connection != null) {
					connection.rollback();
					connection.setAutoCommit(true);
				}
			} catch (SQLException rollbackException) {
				log.error("runs into: ", rollbackException);
			}
			
		} finally {
			
			try {

				if (preparedStatement != null) {
					preparedStatement.close();
				}
			} catch (SQLException e) {

				log.error("runs into: ", e);
			}
			
			try {
				
				if ( connection != null ) {
					connection.close();
				}
			} catch (SQLException e) {
				
				log.error("runs into: ", e);
			}
		}
	}
	
	/**
	 * Adds a unit to a group.
	 * 
	 * @param groupId the id of the group
	 * @param unitId the id of the unit
	 */
	public void _addUnitToGroup(int groupId, long unitId) {
		
		PreparedStatement preparedStatement = null;
		Connection connection 				= null;
		
		try {
			
			connection 			= getConnection();
			preparedStatement 	= connection.prepareStatement("INSERT INTO unit_model_x_unit_group(unit_id, unit_group_id) VALUES (?, ?)");
			
			preparedStatement.setLong(1, unitId);
			preparedStatement.setInt(2, groupId);
			
			preparedStatement.executeUpdate();
			
		} catch (SQLException e) {
			
			log.error("Runs into: ", e);
			
		} finally {
			
			try {

				if (preparedStatement != null) {
					preparedStatement.close();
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
	}
	
	/**
	 * Removes a unit from a group. If the unit is in no other group, it is moved to the root group instead.
	 * 
	 * @param groupId the id of the group
	 * @param unitId the id of the unit
	 */
	public void _removeUnitFromGroup(int groupId, long unitId) {
		
		PreparedStatement preparedStatement = null;
		Connection connection 				= null;
		
		try {
			
			connection 			= getConnection();
			// The select yields 1 when the unit is mapped to more than one group. Example: a unit
			// in groups 5 and 7 removed from 5 loses only that row. A unit only in 5 has its row
			// re-pointed to root group 1 instead, so it is never left without a group. A unit with
			// no mapping changes nothing.
			preparedStatement 	= connection.prepareStatement("SELECT COUNT(*) > 1 FROM unit_model_x_unit_group umxug WHERE unit_id = ?");
			
			preparedStatement.setLong(1, unitId);
			
			ResultSet resultSet = preparedStatement.executeQuery();
			
			if ( resultSet.next() ) {
				
				if ( resultSet.getInt(1) == 1 ) {
					
					resultSet.close();
					preparedStatement.close();
					preparedStatement = connection.prepareStatement("DELETE FROM unit_model_x_unit_group WHERE unit_group_id = ? AND unit_id = ?");
					
					preparedStatement.setInt(1, groupId);
					preparedStatement.setLong(2, unitId);
					
					preparedStatement.executeUpdate();
					
				} else {
					
					resultSet.close();
					preparedStatement.close();
					preparedStatement = connection.prepareStatement("UPDATE unit_model_x_unit_group SET unit_group_id = 1 WHERE unit_group_id = ? AND unit_id = ?");
					
					preparedStatement.setInt(1, groupId);
					preparedStatement.setLong(2, unitId);
					
					preparedStatement.executeUpdate();
				}
			}
			
		} catch (SQLException e) {
			
			log.error("Runs into: ", e);
			
		} finally {
			
			try {

				if (preparedStatement != null) {
					preparedStatement.close();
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
	}

	/**
	 * Builds a new Unit Tree from the group structure. The root node's children are sorted if any units are found.
	 * 
	 * @param hideDeleted		if true, deleted units are not loaded
	 * @param airportVisibleOnly	if true, basic units that are not airport visible are not loaded
	 * 
	 * @return returns the UnitTreeNode as root of the entire tree
	 */
	public UnitTreeNode _buildUnitTree(boolean hideDeleted, boolean airportVisibleOnly) {
		
		log.debug("buildUnitTree()");

		Stopwatch stopwatch = new Stopwatch(UnitTreeFastLaneReader.class, "buildUnitTree");
		stopwatch.start("Overall");
		
		// The units are only read to decide whether the top level gets sorted. They are not
		// attached to the tree.
		UnitTreeNode treeRoot 	= _buildTreeStructure();
		
		HashMap<Long, UnitDTO> units = getUnits(hideDeleted, airportVisibleOnly);

		if ( (units != null) && (units.size() != 0) ) {
			
			Collections.sort( treeRoot.getChildren(), new UnitTreeComparator() );
		}

		stopwatch.stop("Overall", true);
		
		return treeRoot;
	}
	
	/**
	 * Reads the group structure from the unit_group table.
	 * 
	 * @return the root node of the tree
	 */
	private UnitTreeNode _buildTreeStructure() {
		
		PreparedStatement preparedStatement 	= null;
		Statement statement 					= null;
		Connection connection 					= null;
		UnitTreeNode treeRoot 					= new UnitTreeNode();
		HashMap<Integer, UnitTreeNode> nodeMap 	= new HashMap<Integer, UnitTreeNode>();
		
		// First we put Root node into nodeMap
		nodeMap.put(ROOT_NODE_ID, treeRoot);
		
		try {
			
			connection 			= getConnection();
			statement 			= createStatement(connection);
			
			// The parent is the nearest enclosing group: the one with lft below and rgt above the
			// node, closest by rgt. Ordering by rgt - lft descending returns wider groups, and
			// thus every parent, before its descendants. The root (id 1) is left out of the rows.
			ResultSet resultSet = statement.executeQuery("SELECT node.id, node.name, (SELECT ug.id FROM unit_group ug WHERE ug.lft < node.lft AND ug.rgt > node.rgt ORDER BY ug.rgt - node.rgt ASC LIMIT 1) AS parent FROM unit_group node WHERE node.id <> 1 ORDER BY node.rgt - node.lft DESC");
			
			while ( resultSet.next() ) {
				
				int unitId 				= resultSet.getInt(1);
				String unitName 		= resultSet.getString(2);
				int parentUnitId 		= resultSet.getInt(3);
				UnitTreeNode unitNode 	= new UnitTreeNode();
			}
			
		} catch (SQLException e) {
			
			log.error("Runs into: ", e);
			
		} finally {
			
			try {
				
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				
				log.error("runs into: ", e);
			}
			try {
				
				if (preparedStatement != null) {
					preparedStatement.close();
				}
			} catch (SQLException e) {
				
				log.error("runs into: ", e);
			}
			
			try {
				
				if ( connection != null ) {
					connection.close();
				}
			} catch (SQLException e) {
				
				log.error("runs into: ", e);
			}
		}
		
		return treeRoot;
	}
}
