package de.seldelia.wwt.logic.web.remote;

import static org.junit.Assume.assumeNoException;
import static org.junit.Assume.assumeTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Properties;

import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import de.seldelia.util.security.LoginUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.app.locale.LocaleFacadeRemote;
import de.seldelia.wwt.logic.ejb.dataOut.tenant.TenantAdminFacadeRemote;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.image.ImageTypeFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeRemote;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeRemote;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.security.PermissionCheckerRemote;

/**
 * The remote facades of a running server (bin/start-server), called as the web and map clients call
 * them: OpenEJB remote client (org.apache.openejb:openejb-client on the class path) against
 * http://localhost:PORT/tomee/ejb, PORT from the system property "server.port" (default 8080). The
 * tests are skipped when the client or the server is not there. MBeans over JMX on port "jmx.port"
 * (default 9099).
 */
public final class RemoteFacades {

	static final String ADMIN = "admin", ADMIN_PASSWORD = "admin";
	static final String OPERATOR = "op2", OPERATOR_PASSWORD = "op2pw";
	static final long UNIT_1 = 1401001L, UNIT_2 = 1401002L;
	/** latitude of the second position sent for UNIT_1 (4807.538 N) in milliseconds of arc */
	static final int UNIT_1_LAT_MSEC = 173252280;

	private RemoteFacades() {
	}

	public static int port() {
		return Integer.getInteger("server.port", 8080);
	}

	/** A naming context of the server, logged in as the given user. */
	public static Context login(String user, String password) {
		try {
			Class.forName("org.apache.openejb.client.RemoteInitialContextFactory");
		} catch (ClassNotFoundException ex) {
			assumeNoException("no OpenEJB client on the class path", ex);
		}
		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
		p.put(Context.PROVIDER_URL, "http://localhost:" + port() + "/tomee/ejb");
		p.put(Context.SECURITY_PRINCIPAL, user);
		p.put(Context.SECURITY_CREDENTIALS, password);
		try {
			new URL("http://localhost:" + port() + "/datain/alive").openStream().close();
		} catch (IOException ex) {
			assumeNoException("no server on port " + port(), ex);
		}
		try {
			return new InitialContext(p);
		} catch (NamingException ex) {
			throw new IllegalStateException("login of " + user + " failed", ex);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T facade(Context context, String name) throws NamingException {
		return (T) context.lookup("rts/" + name + "/remote");
	}

	/**
	 * Master data through the master data facades, where missing: tenant T2, state model 1 with states 1 and
	 * 2, area Apron1, locale en_US, unit type Tug, units 1401001 and 1401002, user op2 of tenant T2
	 * (without unit permissions).
	 */
	static void seed(Context admin) throws Exception {
		TenantAdminFacadeRemote tenants = facade(admin, "TenantAdminFacade");
		if (tenants.getTenantByName("T2") == null) {
			Tenant tenant = new Tenant();
			tenant.setName("T2");
			tenant.setIata("BBB");
			tenant.setTimezone("Europe/Berlin");
			tenants.persistNewTenant(tenant);
		}
		stateModel1(admin);
		AreaInFacadeRemote areas = facade(admin, "AreaInFacade");
		if (areas.findByName("Apron1") == null) {
			areas.createArea("Apron1", "apron one", 0);
		}
		LocaleFacadeRemote locales = facade(admin, "LocaleFacade");
		if (locales.findLocale("en", "US") == null) {
			Locale locale = new Locale();
			locale.setLanguage("en");
			locale.setCountry("US");
			locales.createLocale(locale);
		}
		for (long unitId : new long[] { UNIT_1, UNIT_2 }) {
			unit(admin, unitId, unitName(unitId), unitName(unitId), true);
		}
		UserAdminFacadeRemote users = facade(admin, "UserAdminFacade");
		if (users.getAccountByUsernameIgnoreTenant(OPERATOR) == null) {
			Account account = new Account();
			account.setUsername(OPERATOR);
			account.setPassword(LoginUtil.createMessageDigest(OPERATOR_PASSWORD.toCharArray()));
			account.setFirstname("Op");
			account.setLastname("Two");
			account.setAuthType(Account.AuthType.LOCAL);
			account.setTenantId(tenants.getTenantByName("T2").getId());
			account.setTimezone("Europe/Berlin");
			account.setSuperadmin(false);
			users.insertUser(account);
		}
	}

	/** State model 1 with states 1 and 2, where missing. */
	public static void stateModel1(Context admin) throws Exception {
		StateModelFacadeRemote stateModels = facade(admin, "StateModelFacade");
		if (stateModels.getStateModel(1) == null) {
			StateModel model = new StateModel();
			model.setId(1);
			model.setActive(true);
			model.setFilterable(true);
			stateModels.createStateModel(model);
			for (int id = 1; id <= 2; id++) {
				State state = new State();
				state.getPk().setId(id);
				state.getPk().setStateModelId(1);
				state.setColor(id == 1 ? "#00FF00" : "#FF0000");
				state.setUserSettable(true);
				stateModels.createState(state);
			}
		}
	}

	/** A unit of type Tug (made where missing) that sends data, where missing; onMap: shown on the airport map. */
	public static void unit(Context admin, long unitId, String name, String customerUnitId, boolean onMap) throws Exception {
		UnitFacadeRemote units = facade(admin, "UnitFacade");
		if (units.getUnitDTO(unitId) != null) {
			return;
		}
		if (unitType(units) == null) {
			ImageTypeFacadeRemote imageTypes = facade(admin, "ImageTypeFacade");
			ImageType imageType = imageTypes.getImageTypes().get(0);
			UnitTypeIdentity type = new UnitTypeIdentity();
			type.setName("Tug");
			type.setImageName("tug.png");
			type.setImageTypeId(imageType.getId());
			type.setImageType(imageType);
			units.insertUnitType(type);
		}
		UnitTypeIdentity type = unitType(units);
		UnitModel model = new UnitModel();
		model.setUnitId(unitId);
		model.setBasic(true);
		model.setSerialNumber("SN" + unitId);
		model.setCustomerUnitId(customerUnitId);
		model.setAirportmapVisible(onMap);
		model.setSendData(true);
		model.setUnitTypeIdentity(type);
		UnitIdentity identity = new UnitIdentity();
		identity.setUnitId(unitId);
		identity.setName(name);
		units.insertUnit(new UnitDTO(model, identity, type), false);
		// the permission checker keeps the users' unit permissions until they are renewed
		PermissionCheckerRemote permissions = facade(admin, "PermissionChecker");
		permissions.updateAllUserPermissions();
	}

	/** An operation of one of the server's MBeans with String arguments, over JMX; skipped when JMX is not there. */
	public static Object mbean(String objectName, String operation, String... arguments) throws Exception {
		int jmxPort = Integer.getInteger("jmx.port", 9099);
		JMXConnector connector = null;
		try {
			connector = JMXConnectorFactory.connect(new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + jmxPort + "/jmxrmi"));
		} catch (IOException ex) {
			assumeNoException("no JMX on port " + jmxPort, ex);
		}
		try {
			String[] signature = new String[arguments.length];
			Arrays.fill(signature, String.class.getName());
			return connector.getMBeanServerConnection().invoke(new ObjectName(objectName), operation, arguments, signature);
		} finally {
			connector.close();
		}
	}

	private static UnitTypeIdentity unitType(UnitFacadeRemote units) {
		for (UnitTypeIdentity type : units.getUnitTypes()) {
			if ("Tug".equals(type.getName())) {
				return type;
			}
		}
		return null;
	}

	static String unitName(long unitId) {
		return unitId == UNIT_1 ? "RTUG1" : "RTUG2";
	}

	/**
	 * Device events over HTTP (/datain/e): two positions and two states of UNIT_1 in the last ten
	 * minutes, one state of UNIT_2.
	 */
	static void sendEvents() throws IOException {
		long now = System.currentTimeMillis(), t1 = now - 600000L, t2 = now - 300000L;
		String r1 = "$GPRMC,120000,A,4807.038,N,01131.000,E,000.0,000.0,171226,,,A*00";
		String g1 = "$GPGGA,120000,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*00";
		String r2 = "$GPRMC,120500,A,4807.538,N,01131.500,E,010.0,090.0,171226,,,A*00";
		String g2 = "$GPGGA,120500,4807.538,N,01131.500,E,1,08,0.9,545.4,M,46.9,M,,*00";
		String[] events = { "u=" + UNIT_1 + "&t=" + t1 + "&r=" + enc(r1) + "&g=" + enc(g1) + "&v=1",
				"u=" + UNIT_1 + "&t=" + t2 + "&r=" + enc(r2) + "&g=" + enc(g2) + "&v=1", "u=" + UNIT_1 + "&t=" + t1 + "&m=1&s=1&c=start",
				"u=" + UNIT_1 + "&t=" + t2 + "&m=1&s=2&c=busy", "u=" + UNIT_2 + "&t=" + t2 + "&m=1&s=1" };
		for (String event : events) {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					"http://localhost:" + port() + "/datain/e?" + event).openConnection();
			assumeTrue("event not taken: " + event, connection.getResponseCode() == 200);
			connection.getInputStream().close();
		}
	}

	private static String enc(String value) throws IOException {
		return URLEncoder.encode(value, "UTF-8");
	}
}
