/*
 * Drives the access control and assignment interfaces on a running server through remote facades,
 * then checks both their XML answers and the database rows they leave. Setup creates state model 1
 * and two units and switches both interfaces on over JMX. The access control part recreates a
 * group so that repeated runs start clean. The assignment part assigns and unassigns each unit,
 * and a per-run remark separates this run's `state_history` rows from earlier ones. The database
 * checks read the operators' unit permissions and the recorded states.
 */
package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.seldelia.rts.configuration.interfaces.aci.ACIConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.ai.AIConfigurationServiceMBean;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.GroupNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.request.AccessControlRequest;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse;
import de.seldelia.wwt.logic.ejb.interfaces.assignment.AssignmentSessionRemote;
import de.seldelia.wwt.logic.web.remote.RemoteFacades;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import javax.naming.Context;
import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * Against the running server (bin/start-server; ports from the system properties server.port,
 * jmx.port, database from seldelia.db.url; skipped when no server answers): both interfaces
 * switched on over JMX. Access control as its peer calls it (rts/AccessControlSession/remote,
 * answers built by rts/XMLResponseBuilder/remote): a group with two operators (listed with their
 * groups), one of them with permissions for two units; an operator of an unknown group is refused. Assignment
 * (rts/AssignmentSession/remote parseXML): a unit's id in the answer again after that setting
 * was set off and removed; two units assigned (state model 1, state 1) and unassigned again
 * (state 2); a malformed message.
 */
public class AccessControlAssignmentTest {

	/**
	 * Unit ids tied to the names given by `unitName` and to the id text expected in the XML
	 * answers.
	 */
	private static final long UNIT_1 = 1801001L, UNIT_2 = 1801002L;

	private static final String GROUP = "S18Gate";

	@Test
	public void interfacesStoreAndAnswer() throws Exception {
		// Every remote call below runs on this admin login's context.
		Context admin = RemoteFacades.login("admin", "admin");
		RemoteFacades.stateModel1(admin);
		for (long unitId : new long[] { UNIT_1, UNIT_2 }) {
			RemoteFacades.unit(admin, unitId, unitName(unitId), unitName(unitId), false);
		}
		// `configuraitonUpdate` is the MBean operation name as the server exposes it; both
		// interfaces must be active before their beans answer anything but errors.
		RemoteFacades.mbean(ACIConfigurationServiceMBean.JNDI_NAME, "configuraitonUpdate", "de.seldelia.aci.active", "true");
		RemoteFacades.mbean(AIConfigurationServiceMBean.JNDI_NAME, "configuraitonUpdate", "de.seldelia.ai.active", "true");

		// access control: a fresh group (an earlier run's group goes with its operators and permissions)
		AccessControlSessionRemote access = (AccessControlSessionRemote) admin.lookup(AccessControlSessionRemote.JNDI_NAME);
		XMLResponseBuilderRemote answers = (XMLResponseBuilderRemote) admin.lookup("rts/XMLResponseBuilder/remote");
		// If the group exists it is removed; a missing group throws `GroupNotFoundException`,
		// which is then ignored.
		try {
			access.getOperatorGroupByName(GROUP);
			access.removeGroup(GROUP);
		} catch (GroupNotFoundException ex) {
			// first run
		}
		AccessControlResponse response = new AccessControlResponse();
		response.setAddGroupResponse(answers.buildAddGroupResponse(GROUP, access.addGroup(GROUP, "gate staff")));
		for (String key : new String[] { "S18OP1", "S18OP2" }) {
			// The operator key is also the last argument, so "S18OP1" names both the login key and
			// the permission owner below.
			assertTrue(access.addOperator("Operator " + key, "gate", Arrays.asList(GROUP), key));
		}
		assertTrue(access.addUnitPermission("S18OP1", UNIT_1));
		assertTrue(access.addUnitPermission("S18OP1", UNIT_2));
		AccessControlRequest.GetUnitPermissionsForOperator permissionsRequest = new AccessControlRequest.GetUnitPermissionsForOperator();
		permissionsRequest.setKey("S18OP1");
		response.setUnitPermissionList(answers.buildUnitPermissionList(permissionsRequest, access.getUnitPermissionsForOperator("S18OP1")));
		String answer = xml(response);
		// The expected unit names come from `unitName`, so the units must have been created under
		// those names above.
		assertTrue(answer, answer.contains("<groupName>" + GROUP + "</groupName><groupAdded>true</groupAdded>")
				&& answer.contains("<unitPermission><key>S18OP1</key><unitId>1801001</unitId><unitName>S18TUG1</unitName></unitPermission>")
				&& answer.contains("<unitPermission><key>S18OP1</key><unitId>1801002</unitId><unitName>S18TUG2</unitName></unitPermission>"));
		response = new AccessControlResponse();
		response.setOperatorList(answers.buildOperatorList(GROUP, access.getOperatorsInGroup(GROUP)));
		answer = xml(response);
		assertTrue(answer, answer.contains("<key>S18OP1</key>") && answer.contains("<key>S18OP2</key>"));
		// Splitting on the marker gives one more piece than it has occurrences, so 3 pieces mean 2
		// operators listed with the group.
		assertEquals(answer, 2, answer.split("<groupList><groupName>" + GROUP + "</groupName></groupList>").length - 1);
		try {
			// An unknown group must throw before an operator is stored, which is why S18OP3 never
			// appears in the database check below.
			access.addOperator("Operator S18OP3", "gate", Arrays.asList("S18NoSuchGroup"), "S18OP3");
			fail("operator of an unknown group added");
		} catch (GroupNotFoundException ex) {
			response = new AccessControlResponse();
			// The exception message carries the group name, which the answer must end its error
			// text with.
			response.setAddOperatorResponse(answers.buildAddOperatorResponse("S18OP3", null, false, ex.getMessage()));
			answer = xml(response);
			assertTrue(answer, answer.contains("<key>S18OP3</key>") && answer.contains("<operatorAdded>false</operatorAdded>")
					&& answer.contains("S18NoSuchGroup</errorText>"));
		}

		// assignment: state model 1 (state 1 assigned, 2 not assigned); each unit assigned, then unassigned
		ConfigurationRemote configuration = (ConfigurationRemote) admin.lookup(ConfigurationRemote.JNDI_NAME);
		AssignmentSessionRemote assignment = (AssignmentSessionRemote) admin.lookup("rts/AssignmentSession/remote");
		// a setting set and removed again once the interface has read its settings: its default applies again
		String unassign = "<assignmentMsg id=\"17\"><unitName>" + unitName(UNIT_1) + "</unitName><timestamp/><assigned>false</assigned></assignmentMsg>";
		assignment.parseXML(unassign);
		configuration.setParameter("de.seldelia.ai.units.unitId.active", "false");
		configuration.removeParameter("de.seldelia.ai.units.unitId.active");
		// After set and remove, the unit id in the answer shows the setting's default applies
		// again.
		String unitIdAgain = assignment.parseXML(unassign);
		assertTrue(unitIdAgain, unitIdAgain.contains("<unitId>" + UNIT_1 + "</unitId>"));
		// Assigned maps to state 1 and unassigned to state 2 in state model 1, the values checked
		// in `state_history` below.
		configuration.setParameter("de.seldelia.ai.assignedStateModel", "1");
		configuration.setParameter("de.seldelia.ai.notAssigned", "2");
		// Base-36 milliseconds give a short remark unique to this run, so the query counts only
		// this run's rows.
		String remark = "s18-" + Long.toString(System.currentTimeMillis(), 36);
		try (Connection db = DriverManager.getConnection(System.getProperty("seldelia.db.url", "jdbc:mysql://localhost:3306/wwt?useSSL=false"), "wwt", "wwt")) {
			PreparedStatement operators = db.prepareStatement("SELECT u.KEY_ID, p.UNIT_ID FROM use_user u LEFT JOIN unit_permission p ON p.USEUSER_ID = u.ID"
					+ " WHERE u.KEY_ID LIKE 'S18OP%' AND u.DELETED = 0 ORDER BY u.KEY_ID, p.UNIT_ID");
			// The LEFT JOIN keeps S18OP2, which has no permission row; `getLong` turns the SQL
			// NULL into 0, giving "S18OP2 0".
			assertEquals("[S18OP1 1801001, S18OP1 1801002, S18OP2 0]", rows(operators.executeQuery()).toString());
			PreparedStatement states = db.prepareStatement("SELECT STATE_ID FROM state_history WHERE UNIT_ID = ? AND STATE_MODEL_ID = 1 AND REMARK = ? ORDER BY ID");
			// The outer loop assigns both units before unassigning either, so each unit ends with
			// state 1 and then state 2.
			for (boolean assigned : new boolean[] { true, false }) {
				for (long unitId : new long[] { UNIT_1, UNIT_2 }) {
					String reply = assignment.parseXML("<assignmentMsg id=\"18\"><unitName>" + unitName(unitId) + "</unitName><timestamp/><assigned>"
							+ assigned + "</assigned><remark>" + remark + "</remark></assignmentMsg>");
					assertTrue(reply, reply.contains("<successful>true</successful>") && reply.contains("<assigned>" + assigned + "</assigned>")
							&& reply.contains("<unitId>" + unitId + "</unitId>"));
				}
			}
			for (long unitId : new long[] { UNIT_1, UNIT_2 }) {
				states.setLong(1, unitId);
				states.setString(2, remark);
				// Ordered by ID, each unit's rows read [1, 2]: the assignment first, then the
				// unassignment.
				assertEquals("[1, 2]", rows(states.executeQuery()).toString());
			}
		}
		// The id attribute cannot be read from broken XML, so the answer carries -1.
		String malformed = assignment.parseXML("<assignmentMsg id=\"19\"><unitName>");
		assertTrue(malformed, malformed.contains("id=\"-1\"") && malformed.contains("<successful>false</successful>")
				&& malformed.contains("could not parse xml"));
	}

	/**
	 * Any id other than `UNIT_1` maps to "S18TUG2".
	 */
	private static String unitName(long unitId) {
		return unitId == UNIT_1 ? "S18TUG1" : "S18TUG2";
	}

	/**
	 * A new JAXB context is built for each call; the answer is the marshalled XML text.
	 */
	private static String xml(AccessControlResponse response) throws Exception {
		StringWriter writer = new StringWriter();
		JAXBContext.newInstance(AccessControlResponse.class).createMarshaller().marshal(response, writer);
		return writer.toString();
	}

	/**
	 * One column gives its string value; two columns give "key unitId", with a NULL id shown as 0.
	 */
	private static java.util.List<String> rows(ResultSet result) throws Exception {
		java.util.List<String> rows = new java.util.ArrayList<String>();
		while (result.next()) {
			rows.add(result.getMetaData().getColumnCount() == 1 ? result.getString(1) : result.getString(1) + " " + result.getLong(2));
		}
		return rows;
	}
}
