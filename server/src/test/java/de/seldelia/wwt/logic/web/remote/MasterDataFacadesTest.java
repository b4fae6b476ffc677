/*
 * Each test logs in as the administrator, creates its objects through the remote facades of the
 * running server and reads them back through the same or another facade. Names carry the current
 * time in milliseconds, so repeated runs against one database create new rows instead of meeting
 * the old ones. Two checks go around the facades: a JDBC query on the auditdata table and a login
 * over the XML-RPC servlet. Tests that need the seeded tenants, units or operator call
 * RemoteFacades.seed first; the shiftDefn helper finds a stored shift definition by name.
 */
package de.seldelia.wwt.logic.web.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.naming.Context;

import org.junit.Test;

import de.seldelia.admin.ejb.AdminFacadeRemote;
import de.seldelia.util.connection.LoginResponse;
import de.seldelia.util.date.DateUtil.DurationType;
import de.seldelia.util.security.LoginUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.datamodel.file.FileDirectory;
import de.seldelia.wwt.datamodel.shift.Shift;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.tenant.TenantAdminFacadeRemote;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeRemote;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserGroupAdminFacadeRemote;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.fileStorage.FileTreeNode;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeRemote;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeRemote;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCallFactory;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCClient;
import de.seldelia.wwt.logic.web.admin.shift.ShiftFacadeRemote;
import de.seldelia.wwt.logic.web.security.PermissionCheckerRemote;

/**
 * Master data and users created through the remote facades are read back; a user sees the
 * accounts of his own tenant only. Needs the running server (see {@link RemoteFacades}).
 */
public class MasterDataFacadesTest {

	@Test
	public void createdMasterDataIsReadBackPerTenant() throws Exception {
		Context admin = RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD);
		RemoteFacades.seed(admin);

		TenantAdminFacadeRemote tenants = RemoteFacades.facade(admin, "TenantAdminFacade");
		// Tenant T2 must carry the IATA code BBB.
		assertEquals("BBB", tenants.getTenantByName("T2").getIata());
		UnitFacadeRemote units = RemoteFacades.facade(admin, "UnitFacade");
		assertEquals(RemoteFacades.unitName(RemoteFacades.UNIT_1), units.getUnitDTO(RemoteFacades.UNIT_1).getUnitName());
		assertEquals("Tug", units.getUnitDTO(RemoteFacades.UNIT_1).getUnitTypeName());
		AreaInFacadeRemote areas = RemoteFacades.facade(admin, "AreaInFacade");
		assertNotNull(areas.findByName("Apron1"));
		StateModelFacadeRemote stateModels = RemoteFacades.facade(admin, "StateModelFacade");
		// State model 1 must hold exactly two states.
		assertEquals(2, stateModels.getStates(1).size());
		// the remote caller has the roles of his account (admin: superadmin)
		assertTrue(RemoteFacades.<PermissionCheckerRemote>facade(admin, "PermissionChecker").isSuperAdmin());

		// the new user logs in and sees the accounts of his tenant (T2) only
		Context operator = RemoteFacades.login(RemoteFacades.OPERATOR, RemoteFacades.OPERATOR_PASSWORD);
		// Called through the operator's context, so the accounts returned are filtered to his
		// tenant.
		UserAdminFacadeRemote users = RemoteFacades.facade(operator, "UserAdminFacade");
		List<String> names = new ArrayList<String>();
		for (Account account : users.getAllUsers()) {
			names.add(account.getUsername());
		}
		assertTrue(names.toString(), names.contains(RemoteFacades.OPERATOR));
		// The administrator's account belongs to another tenant and must not be listed.
		assertTrue(names.toString(), !names.contains(RemoteFacades.ADMIN));

		// he logs in over XML-RPC too (the servlet's login), though his tenant is not the default one
		SimpleXMLRPCCall login = SimpleXMLRPCCallFactory.createCall();
		login.setMethod("Login");
		login.addParameter("username", RemoteFacades.OPERATOR);
		// The servlet receives the message digest of the password, not the password itself.
		login.addParameter("password", LoginUtil.createMessageDigest(RemoteFacades.OPERATOR_PASSWORD.toCharArray()).toCharArray());
		String url = "http://localhost:" + RemoteFacades.port() + "/datain/simpleXML-RPC";
		// The reply of the Login call is cast to LoginResponse; a different reply type fails the
		// test with a ClassCastException.
		assertTrue(((LoginResponse) new SimpleXMLRPCClient(url).execute(login)).isAccessPermitted());
	}

	/**
	 * The administration as a remote caller: what he creates is audited (tenant, use user, the seeded
	 * unit; rows read by JDBC, database from -Dseldelia.db.url, user wwt/wwt), a licence type comes
	 * back, a user name of another tenant is refused, a user's groups are read.
	 */
	@Test
	public void remoteAdministration() throws Exception {
		Context admin = RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD);
		RemoteFacades.seed(admin);
		// The time-stamped name is given to both the tenant and the use user, and it is also what
		// the audit query below matches on.
		String name = "Audit " + System.currentTimeMillis();
		Tenant tenant = new Tenant();
		tenant.setName(name);
		tenant.setTimezone("Europe/Berlin");
		RemoteFacades.<TenantAdminFacadeRemote>facade(admin, "TenantAdminFacade").persistNewTenant(tenant);
		UseUser useUser = new UseUser();
		useUser.setName(name);
		useUser.setPersonalNumber(name);
		useUser.setKeyId(name);
		useUser.setTenantId(1);
		RemoteFacades.<UseUserAdminFacadeRemote>facade(admin, "UseUserAdminFacade").insertUseUser(useUser);
		Set<String> audited = new HashSet<String>();
		// The connection is closed by try-with-resources, and with it its statement and result
		// set.
		try (Connection db = DriverManager.getConnection(System.getProperty("seldelia.db.url", "jdbc:mysql://localhost:3306/wwt?useSSL=false"), "wwt", "wwt")) {
			// The first pattern matches records whose key ends in "] " followed by the name, the
			// second those whose key begins with UNIT_1 in brackets.
			PreparedStatement query = db.prepareStatement("SELECT MODIFIED_ENTITY FROM auditdata WHERE PK_MODIFIEDRECORD LIKE ? OR PK_MODIFIEDRECORD LIKE ?");
			query.setString(1, "%] " + name);
			query.setString(2, "[" + RemoteFacades.UNIT_1 + "]%");
			ResultSet rows = query.executeQuery();
			while (rows.next()) {
				audited.add(rows.getString(1));
			}
		}
		// containsAll lets the set hold further entity names from older runs or other changes.
		assertTrue(audited.toString(), audited.containsAll(Arrays.asList("Tenant", "UseUser", "UnitModel")));

		// The licence type lasts 12 months, and its name comes back unchanged.
		assertEquals(name, RemoteFacades.<AdminFacadeRemote>facade(admin, "AdminFacade").createLicenseType(name, "", 12, DurationType.MONTH).getName());

		UserAdminFacadeRemote users = RemoteFacades.facade(admin, "UserAdminFacade");
		Account account = new Account();
		account.setUsername(RemoteFacades.OPERATOR);
		account.setTenantId(1);
		// Only a DuplicateKeyException whose message is "username" passes; any other exception
		// ends the test as an error.
		try {
			users.insertUser(account);
			fail("the user name of tenant T2 was taken into tenant 1");
		} catch (DuplicateKeyException ex) {
			assertEquals("username", ex.getMessage());
		}

		UserGroupAdminFacadeRemote groups = RemoteFacades.facade(admin, "UserGroupAdminFacade");
		long adminId = users.getAccountByUsernameIgnoreTenant(RemoteFacades.ADMIN).getId();
		// Reading the administrator's groups by name and by account id must give the same count.
		assertEquals(groups.getGroupsByUsername(RemoteFacades.ADMIN).size(), groups.getGroupsByUserId(adminId).size());
	}

	/** A shift of a stored shift definition is removed through the remote shift facade. */
	@Test
	public void shiftOfADefinitionIsRemoved() throws Exception {
		// The facade is looked up under the name "ShiftFacadeFacade".
		ShiftFacadeRemote shifts = RemoteFacades.facade(RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD), "ShiftFacadeFacade");
		String name = "Shift " + System.currentTimeMillis();
		ShiftDefn defn = new ShiftDefn();
		defn.setName(name);
		Shift shift = new Shift();
		shift.setDayOfWeek(1);
		// Times are in milliseconds: the shift begins at 6:00 (21 600 000) and lasts 8 hours (28
		// 800 000).
		shift.setBeginTime(6 * 3600000L);
		shift.setDuration(8 * 3600000);
		shift.setShiftDefn(defn);
		// Both sides of the relation are set: the shift points to its definition and the
		// definition lists the shift.
		defn.getShifts().add(shift);
		shifts.createShiftDefn(defn);
		// The stored definition is fetched again by name, because the value returned by
		// createShiftDefn is not used; its first shift is removed.
		shifts.removeShift(shiftDefn(shifts, name).getShifts().get(0));
		assertTrue(shiftDefn(shifts, name).getShifts().isEmpty());
	}

	/** A directory made inside another one through the remote file storage facade is one level below it. */
	@Test
	public void subdirectoryIsOneLevelBelowItsParent() throws Exception {
		FileStorageFacadeRemote files = RemoteFacades.facade(RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD), "FileStorageFacade");
		String name = "Dir " + System.currentTimeMillis();
		FileDirectory directory = new FileDirectory();
		directory.setName(name);
		directory.setModuleId(5);
		files.createDirectory(directory);
		Integer parentId = null;
		// Only the direct children of the tree are searched, as the directory was made without a
		// parent; if none matches, parentId stays null.
		for (FileTreeNode node : files.getDirectoryTree(false, 5).getChildren()) {
			if (name.equals(node.getData().getName())) {
				parentId = node.getData().getId();
			}
		}
		directory = new FileDirectory();
		directory.setName(name + " sub");
		directory.setModuleId(5);
		directory.setParentId(parentId);
		files.createDirectory(directory);
		// The first directory under the parent must have level 1.
		assertEquals(1, files.getDirectoriesInDirectory(parentId).get(0).getLevel());
	}

	/** A directory made by a user (not the superadmin) through the remote file storage facade records his account. */
	@Test
	public void directoryRecordsTheAccountOfItsMaker() throws Exception {
		Context admin = RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD);
		RemoteFacades.seed(admin);
		// Files are handled in the operator's context; the administrator's context only seeds and
		// looks up the operator's account id.
		FileStorageFacadeRemote files = RemoteFacades.facade(RemoteFacades.login(RemoteFacades.OPERATOR, RemoteFacades.OPERATOR_PASSWORD), "FileStorageFacade");
		String name = "Own " + System.currentTimeMillis();
		FileDirectory directory = new FileDirectory();
		directory.setName(name);
		directory.setModuleId(5);
		files.createDirectory(directory);
		Long userId = null;
		for (FileTreeNode node : files.getDirectoryTree(false, 5).getChildren()) {
			if (name.equals(node.getData().getName())) {
				userId = node.getData().getUserId();
			}
		}
		// The lookup ignores tenants because the administrator and the operator belong to
		// different tenants.
		long operatorId = RemoteFacades.<UserAdminFacadeRemote>facade(admin, "UserAdminFacade").getAccountByUsernameIgnoreTenant(RemoteFacades.OPERATOR).getId();
		assertEquals(Long.valueOf(operatorId), userId);
	}

	/** The bulk area update fails when one of its areas cannot be saved (here: it has no points). */
	@Test
	public void bulkAreaUpdateReportsAnAreaNotSaved() throws Exception {
		AreaInFacadeRemote areas = RemoteFacades.facade(RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD), "AreaInFacade");
		Area area = new Area();
		area.setArea("Area " + System.currentTimeMillis());
		HashMap<Object, Area> newAreas = new HashMap<Object, Area>();
		// Both maps use the same key, "1", to pair the area with its list of points, which is
		// empty here.
		newAreas.put("1", area);
		HashMap<Object, ArrayList<AreaPoints>> newPoints = new HashMap<Object, ArrayList<AreaPoints>>();
		newPoints.put("1", new ArrayList<AreaPoints>());
		try {
			areas.updateAllAreas(newAreas, newPoints, null);
			fail("an area without points was reported as saved");
		} catch (EJBException expected) {
		}
	}

	private static ShiftDefn shiftDefn(ShiftFacadeRemote shifts, String name) {
		for (ShiftDefn defn : shifts.getShiftDefns()) {
			if (name.equals(defn.getName())) {
				return defn;
			}
		}
		// A missing definition fails the test with its name, rather than with a
		// NullPointerException in the caller.
		throw new AssertionError("no shift definition " + name);
	}
}
