package de.seldelia.wwt.logic.web.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;

import org.junit.Test;

import de.seldelia.util.connection.LoginResponse;
import de.seldelia.util.security.LoginUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.logic.ejb.dataOut.tenant.TenantAdminFacadeRemote;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeRemote;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeRemote;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCallFactory;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCClient;
import de.seldelia.wwt.logic.web.security.PermissionCheckerRemote;

/**
 * S14: master data and users created through the remote facades are read back; a user sees the
 * accounts of his own tenant only. Needs the running server (see {@link RemoteFacades}).
 */
public class S14MasterDataFacadesTest {

	@Test
	public void createdMasterDataIsReadBackPerTenant() throws Exception {
		Context admin = RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD);
		RemoteFacades.seed(admin);

		TenantAdminFacadeRemote tenants = RemoteFacades.facade(admin, "TenantAdminFacade");
		assertEquals("BBB", tenants.getTenantByName("T2").getIata());
		UnitFacadeRemote units = RemoteFacades.facade(admin, "UnitFacade");
		assertEquals(RemoteFacades.unitName(RemoteFacades.UNIT_1), units.getUnitDTO(RemoteFacades.UNIT_1).getUnitName());
		assertEquals("Tug", units.getUnitDTO(RemoteFacades.UNIT_1).getUnitTypeName());
		AreaInFacadeRemote areas = RemoteFacades.facade(admin, "AreaInFacade");
		assertNotNull(areas.findByName("Apron1"));
		StateModelFacadeRemote stateModels = RemoteFacades.facade(admin, "StateModelFacade");
		assertEquals(2, stateModels.getStates(1).size());
		// the remote caller has the roles of his account (admin: superadmin)
		assertTrue(RemoteFacades.<PermissionCheckerRemote>facade(admin, "PermissionChecker").isSuperAdmin());

		// the new user logs in and sees the accounts of his tenant (T2) only
		Context operator = RemoteFacades.login(RemoteFacades.OPERATOR, RemoteFacades.OPERATOR_PASSWORD);
		UserAdminFacadeRemote users = RemoteFacades.facade(operator, "UserAdminFacade");
		List<String> names = new ArrayList<String>();
		for (Account account : users.getAllUsers()) {
			names.add(account.getUsername());
		}
		assertTrue(names.toString(), names.contains(RemoteFacades.OPERATOR));
		assertTrue(names.toString(), !names.contains(RemoteFacades.ADMIN));

		// he logs in over XML-RPC too (the servlet's login), though his tenant is not the default one
		SimpleXMLRPCCall login = SimpleXMLRPCCallFactory.createCall();
		login.setMethod("Login");
		login.addParameter("username", RemoteFacades.OPERATOR);
		login.addParameter("password", LoginUtil.createMessageDigest(RemoteFacades.OPERATOR_PASSWORD.toCharArray()).toCharArray());
		String url = "http://localhost:" + RemoteFacades.port() + "/datain/simpleXML-RPC";
		assertTrue(((LoginResponse) new SimpleXMLRPCClient(url).execute(login)).isAccessPermitted());
	}
}
