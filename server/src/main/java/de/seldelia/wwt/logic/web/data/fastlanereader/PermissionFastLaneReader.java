package de.seldelia.wwt.logic.web.data.fastlanereader;

import static de.seldelia.wwt.logic.web.data.query.definitions.AccountDefinitions.*;
import static de.seldelia.wwt.logic.web.data.query.definitions.UnitDefinitions.*;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.BinaryCondition.Op;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.SelectQuery.JoinType;
import com.healthmarketscience.sqlbuilder.SetOperationQuery;
import com.healthmarketscience.sqlbuilder.UnaryCondition;
import com.healthmarketscience.sqlbuilder.UnionQuery;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeLocal;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitIdNodeMatcher;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitNodeType;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.List;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * FastLaneReader for permission queries
 * 
 * 
 */
public class PermissionFastLaneReader extends FastLaneReader {

	private static final Log log = LogFactory.getLog(PermissionFastLaneReader.class);
	private UnitTreeFacadeLocal unitTreeFacade;

	/**
	 * If the lookup fails, the error is only logged and unitTreeFacade stays null.
	 * getUnitPermissions calls it without a check, so it then fails, while getGroupPermissions and
	 * getAllUnitPermissions still work.
	 */
	public PermissionFastLaneReader() {
		try {
			InitialContext context = new InitialContext();
			unitTreeFacade = (UnitTreeFacadeLocal) context
					.lookup("rts/UnitTreeFacade/local");
		} catch (Exception e) {
			log.error("runs into: ", e);
		}
	}
	
	/**
	 * Builds a single query to get a list of all unit permissions 
	 * 
	 * @return hashSet with permitted unit ids
	 */
	public HashSet<Long> getAllUnitPermissions(){
		// Not filtered by account. Every unit with IsBasic true is returned.
		String sql = buildAllUnitPermissionsSql();
		return executeSql(sql);
	}
	
	/**
	 * Builds unit query with union over all possible access modes for the current account
	 * 
	 * @param userId
	 * @return hashSet with permitted unit ids
	 */
	public HashSet<Long> getUnitPermissions(long userId){
		// A set, so a unit granted both directly and through a group appears once.
		HashSet<Long> unitIds = new HashSet<Long>();
		String sql = buildUnitPermissionSql(userId);
		unitIds.addAll(executeSql(sql));
		// add units of all granted groups.
		UnitTreeNode rootNode = unitTreeFacade.getTreeViewData(false, false, false);
		HashSet<Long> groupIds = getGroupPermissions(userId);
		UnitIdNodeMatcher nodeMatcher = new UnitIdNodeMatcher();
		for (Long groupId : groupIds) {
			// One matcher is reused, with its unitId overwritten per group before each search.
			nodeMatcher.unitId = groupId;
			UnitTreeNode groupNode = rootNode.getNode(true, nodeMatcher);
			List<UnitTreeNode> childNodes = groupNode.getSubnodes(UnitNodeType.Unit);
			for (UnitTreeNode unitNode : childNodes) {
				unitIds.add(unitNode.getData().getUnitId());
			}
		}
		return unitIds;
	}
	
	/**
	 * Builds group query with union over all possible access modes for the current account
	 * 
	 * @param userId
	 * @return hashSet with permitted group ids
	 */
	public HashSet<Long> getGroupPermissions(long userId){
		String sql = buildGroupPermissionSql(userId);
		return executeSql(sql);
	}
	
	/**
	 * Executes the given SQL in the database
	 * 
	 * @param sql
	 * @return HashSet with the permitted objects 
	 */
	private HashSet<Long> executeSql(String sql){
		// Every query passed here must select exactly one numeric id column, since only column 1
		// is read.
		log.debug("executeSql()");
		// used for stop watch logging
		final Stopwatch stopwatch = new Stopwatch(PermissionFastLaneReader.class,"PermissionFastLaneReader");
		stopwatch.start("Overall");
		
		Connection connection = null;
		ResultSet resultSet;
		Statement statement = null;
		HashSet<Long> unitIds = new HashSet<Long>();

		// measure time of database access
		stopwatch.start("Database access");

		try {
			connection = getConnection();

			statement = createReadOnlyForwardOnlyStatement(connection);

			log.debug("executed SQL: " + sql);

			// execute query on database
			resultSet = statement.executeQuery(sql);

			int dataSize = 0;

			// end measuring database access time
			stopwatch.stop("Database access",true);

			// fill result set
			while (resultSet.next()) {
				// getLong returns 0 for SQL NULL. The IS NOT NULL conditions in the builders keep
				// a 0 id out of the set.
				unitIds.add(resultSet.getLong(1));
				// Counts rows read, so it can exceed the set size if the query yields duplicate
				// ids.
				dataSize++;
			}

			log.debug("Found unit permissions: " + dataSize);

		}
		catch (SQLException e) {
			// Logged and rethrown, so a failed query is not taken for "no permissions".
			log.error("runs into: ", e);
			throw new RuntimeException("Permission query failed", e);
		}
		finally {
			// Statement and connection are closed in separate try blocks, so a failure closing the
			// statement still lets the connection close. In JDBC, closing the statement also
			// closes its result set.
			try {
				if (statement != null)
					statement.close();
			}
			catch (SQLException e) {
				log.error("runs into: ", e);
			}
			try {
				if (connection != null)
					connection.close();
			}
			catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}

		stopwatch.stop("Overall",true);
		
		return unitIds;
	}

	/**
	 * Builds a SQL query to get all unit permissions
	 * 
	 * @return SQL query which gets all unit permissions.
	 */
	private String buildAllUnitPermissionsSql(){
		
		// get units
		SelectQuery query = new SelectQuery(false);

		query.addColumns(col_UnitModel_UnitId)
			 .addFromTable(tbl_UnitModel)
			 .addCondition(new BinaryCondition(Op.EQUAL_TO,col_UnitModel_IsBasic,true));
		
		// validate() throws if the query is inconsistent, before any SQL string is produced.
		query.validate();

		return query.toString();
	}
	
	/**
	 * Builds a SQL query to get all unit permissions of a given user 
	 * 
	 * @return SQL query which gets all unit permissions
	 */
	private String buildUnitPermissionSql(long userId){
		
		// get units
		SelectQuery unitsDirectQuery = new SelectQuery(true);

		// A UnitPermission row can carry either a unit id or a group id. IS NOT NULL keeps only
		// the unit grants in each branch.
		unitsDirectQuery
                .addColumns(col_UnitPermission_UnitId)
                .addFromTable(tbl_UnitPermission)
                .addCondition(new BinaryCondition(Op.EQUAL_TO, col_UnitPermission_AccountId, userId))
                .addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL, col_UnitPermission_UnitId));

		// get units in roles
		SelectQuery unitsInRolesQuery = new SelectQuery(true);

		// Grants on any role the account holds.
		unitsInRolesQuery
                .addColumns(col_UnitPermission_UnitId)
                .addFromTable(tbl_AccountXRole)
                .addJoin(JoinType.INNER, tbl_AccountXRole, tbl_UnitPermission, col_AccountXRole_IdRole, col_UnitPermission_RoleId)
				.addCondition(new BinaryCondition(Op.EQUAL_TO, col_AccountXRole_IdAccount, userId))
                .addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL, col_UnitPermission_UnitId));

		// get units in groups
		SelectQuery unitsInGroupsQuery = new SelectQuery(true);

		// Grants on any group ident the account belongs to.
		unitsInGroupsQuery
                .addColumns(col_UnitPermission_UnitId)
                .addFromTable(tbl_AccountXGroupident)
                .addJoin(JoinType.INNER, tbl_AccountXGroupident, tbl_UnitPermission, col_AccountXGroupident_IdGroupident, col_UnitPermission_Groupident)
				.addCondition(new BinaryCondition(Op.EQUAL_TO, col_AccountXGroupident_IdAccount, userId))
                .addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL, col_UnitPermission_UnitId));

		// get units in roles in groups
		SelectQuery unitsInRolesInGroupsQuery = new SelectQuery(true);

		// Grants on roles held by the account's group idents, two joins away from the account.
		unitsInRolesInGroupsQuery
                .addColumns(col_UnitPermission_UnitId)
                .addFromTable(tbl_AccountXGroupident)
                .addJoin(JoinType.INNER, tbl_AccountXGroupident, tbl_GroupidentXRole, col_AccountXGroupident_IdGroupident, col_GroupidentXRole_IdGroupident)
                .addJoin(JoinType.INNER, tbl_GroupidentXRole, tbl_UnitPermission, col_GroupidentXRole_IdRole, col_UnitPermission_RoleId)
				.addCondition(new BinaryCondition(Op.EQUAL_TO, col_AccountXGroupident_IdAccount, userId))
                .addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL, col_UnitPermission_UnitId));

				// UNION rather than UNION ALL, so ids reached by several branches are merged.
				// Every branch must keep the same single column for the union to be valid.
				UnionQuery unionQuery = new UnionQuery(SetOperationQuery.Type.UNION, unitsDirectQuery, unitsInRolesQuery, unitsInGroupsQuery, unitsInRolesInGroupsQuery);

		unionQuery.validate();

		return unionQuery.toString();
	}
	
	/**
	 * Builds a SQL query to get all group permissions of a given user 
	 * 
	 * @return SQL query which gets all group permissions
	 */
	private String buildGroupPermissionSql(long userId){
		
		// get groups
		SelectQuery groupsDirectQuery = new SelectQuery(true);

		// Mirrors the unit query's four branches, filtering on the group id column instead.
		groupsDirectQuery
				.addColumns(col_UnitPermission_GroupId)
				.addFromTable(tbl_UnitPermission)
				.addCondition(new BinaryCondition(Op.EQUAL_TO, col_UnitPermission_AccountId, userId))
                .addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL, col_UnitPermission_GroupId));

		// get groups in roles
		SelectQuery groupsInRolesQuery = new SelectQuery(true);

		groupsInRolesQuery
				.addColumns(col_UnitPermission_GroupId)
				.addFromTable(tbl_AccountXRole)
				.addJoin(JoinType.INNER, tbl_AccountXRole, tbl_UnitPermission, col_AccountXRole_IdRole, col_UnitPermission_RoleId)
				.addCondition(new BinaryCondition(Op.EQUAL_TO, col_AccountXRole_IdAccount, userId))
                .addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL, col_UnitPermission_GroupId));

		// get groups in groups
		SelectQuery groupsInGroupsQuery = new SelectQuery(true);

		groupsInGroupsQuery
				.addColumns(col_UnitPermission_GroupId)
				.addFromTable(tbl_AccountXGroupident)
				.addJoin(JoinType.INNER, tbl_AccountXGroupident, tbl_UnitPermission, col_AccountXGroupident_IdGroupident, col_UnitPermission_Groupident)
				.addCondition(new BinaryCondition(Op.EQUAL_TO, col_AccountXGroupident_IdAccount, userId))
                .addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL, col_UnitPermission_GroupId));

		// get groups in roles in groups
		SelectQuery groupsInRolesInGroupsQuery = new SelectQuery(true);

		groupsInRolesInGroupsQuery
				.addColumns(col_UnitPermission_GroupId)
				.addFromTable(tbl_AccountXGroupident)
				.addJoin(JoinType.INNER, tbl_AccountXGroupident, tbl_GroupidentXRole, col_AccountXGroupident_IdGroupident, col_GroupidentXRole_IdGroupident)
				.addJoin(JoinType.INNER, tbl_GroupidentXRole, tbl_UnitPermission, col_GroupidentXRole_IdRole, col_UnitPermission_RoleId)
				.addCondition(new BinaryCondition(Op.EQUAL_TO, col_AccountXGroupident_IdAccount, userId))
                .addCondition(new UnaryCondition(UnaryCondition.Op.IS_NOT_NULL, col_UnitPermission_GroupId));

		UnionQuery unionQuery = new UnionQuery(SetOperationQuery.Type.UNION, groupsDirectQuery, groupsInRolesQuery, groupsInGroupsQuery, groupsInRolesInGroupsQuery);

		unionQuery.validate();

		return unionQuery.toString();
	}

}
