package de.seldelia.wwt.logic.servlet.dataIn.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.eventbase.codec.ResponseEncoder;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.wwt.datamodel.geofencing.GeofUnitModel;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.SCLEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.UseEventHandler;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.geofencing.GeofencingUpdateFacadeBean;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserBean;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal;
import de.seldelia.wwt.logic.ejb.general.unit.cache.UnitTreeCacheFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import javax.ejb.EJBException;
import javax.persistence.EntityManager;

import org.junit.Test;

/**
 * The bodies of /c (Properties, binary payload after a blank line) and /multi (lines of
 * k=v;k=v) are read as the servlets read them; the reply is the flag byte; an event that comes
 * before the application server has started is refused. A driver login with an unknown key creates
 * the use user (lazy creation) in the tenant of the unit.
 */
public class EventServletParsingTest {

	@Test
	public void bodiesAreReadAndRepliesEncoded() throws Exception {
		byte[] body = "u=1001\nt=1797470000000\nmt=1\nmv=12.5\n\nBIN".getBytes(StandardCharsets.ISO_8859_1);
		Properties event = new CompressedEventServlet().readEvent(new ByteArrayInputStream(body));
		assertEquals("1001", event.getProperty("u"));
		assertEquals("12.5", event.getProperty("mv"));
		assertArrayEquals("BIN".getBytes(StandardCharsets.ISO_8859_1), (byte[]) event.get("binary"));

		byte[] multi = "u=1001;t=1\nu=1001;t=2;m=2090;s=2091".getBytes(StandardCharsets.ISO_8859_1);
		List<Properties> events = new MultiEventServlet().readEvents(new ByteArrayInputStream(multi), new byte[] { '\n' });
		assertEquals(2, events.size());
		assertEquals("2", events.get(1).getProperty("t"));
		assertEquals("2091", events.get(1).getProperty("s"));

		EventResponse accepted = new EventResponse();
		accepted.setEventResponse(true);
		assertArrayEquals(new byte[] { 1 }, ResponseEncoder.create(accepted).encode());

		// the gate is closed until "appServerStarted"
		Properties keepAlive = new Properties();
		keepAlive.setProperty("u", "1001");
		keepAlive.setProperty("t", "1797470000000");
		EventResponse refused = new AbstractEventServlet().processEvent("127.0.0.1", keepAlive);
		assertFalse(refused.isEventResponse());
		assertArrayEquals(new byte[] { 0 }, ResponseEncoder.create(refused).encode());
	}

	/** a /multi body with a field that has no value keeps its events; an empty body gives no event */
	@Test
	public void multiBodyWithFieldWithoutValue() throws Exception {
		byte[] multi = "u=1001;t=1;ack\nu=1001;t=2".getBytes(StandardCharsets.ISO_8859_1);
		List<Properties> events = new MultiEventServlet().readEvents(new ByteArrayInputStream(multi), new byte[] { '\n' });
		assertEquals(2, events.size());
		assertEquals("1", events.get(0).getProperty("t"));
		assertEquals(0, new MultiEventServlet().readEvents(new ByteArrayInputStream(new byte[0]), new byte[] { '\n' }).size());
	}

	/** an Infoman geofencing status report (message 33) that carries only the error marker closes the open update as failed */
	@Test
	public void geofErrorReportWithoutToken() throws Exception {
		GeofUnitModel model = new GeofUnitModel();
		model.setUnitGeofAreasRefresh(true);
		GeofencingUpdateFacadeBean geofUpdate = new GeofencingUpdateFacadeBean();
		set(geofUpdate, "em", EntityManager.class, (p, m, a) -> m.getName().equals("find") ? model : m.getName().equals("merge") ? a[0] : null);
		geofUpdate.ejbCreate();
		geofUpdate.updateGeofReport(1001L, 1797470000000L, "error");
		assertFalse(model.isUnitGeofAreasRefresh());
		assertFalse(model.isUnitGeofAreasSyncSuccessful());
		assertEquals(1797470000000L, model.getUnitGeofAreasSyncEndTime());
	}

	private static void set(Object target, String name, Class<?> type, InvocationHandler handler) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}

	@Test
	public void lazyUseUserGetsTheTenantOfTheUnit() throws Exception {
		final List<UseUser> inserted = new ArrayList<UseUser>();
		UseEventHandler handler = new UseEventHandler();
		set(handler, "useEventCounter", MonitoringMBean.class, (p, m, a) -> null);
		set(handler, "useFacade", UseFacadeLocal.class, (p, m, a) -> null);
		set(handler, "eventPersisterFacade", EventPersisterFacadeLocal.class, (p, m, a) -> null);
		set(handler, "infomanEventService", InfomanEventServiceMBean.class, (p, m, a) -> m.getName().equals("isLazyCreateOfMasterdataByEvents"));
		set(handler, "useUserFacade", UseUserAdminFacadeLocal.class, (p, m, a) -> {
			if (m.getName().equals("insertUseUserFlush")) {
				inserted.add((UseUser) a[0]);
			}
			return m.getName().equals("getUseUserByKey") && !inserted.isEmpty() ? inserted.get(0) : null;
		});
		GroupIdent group = new GroupIdent();
		group.setTenantId(2);
		UnitPermission permission = new UnitPermission();
		permission.setGroupIdent(group);
		EventInfo eventInfo = new EventInfo();
		eventInfo.unitIds = new long[] { 1001L };
		eventInfo.unitModels = new UnitModel[] { new UnitModel(1001L, true) };
		eventInfo.unitModels[0].getUnitPermissions().add(permission);
		Properties login = new Properties();
		login.setProperty("t", "1797470000000");
		login.setProperty("uu", "K4711");
		login.setProperty("ul", "1");
		handler.handleEvent(login, new EventResponse(), eventInfo, new ArrayList<>());
		assertEquals(1, inserted.size());
		assertEquals("K4711", inserted.get(0).getKeyId());
		assertEquals(2, inserted.get(0).getTenantId());
	}

	/** The RMC and GGA records a test event gets (TestEventHandler) read back with its time and altitude, in any server zone. */
	@Test
	public void testEventRecordsReadBackAlike() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("time", "1797492647000");
			params.put("status", "A");
			params.put("latitude", "180308160");
			params.put("longitude", "30873960");
			params.put("quality", "1");
			params.put("altitude", "1234.5");
			GPSPosition position = new GPSPosition(GPSPosition.createNMEArecord("RMC", params), GPSPosition.createNMEArecord("GGA", params));
			assertEquals(1797492647000L, position.getTimestamp());
			assertEquals(1234.5f, position.getAltitude(), 0f);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** an SCL request whose unit update fails is answered with ERROR, so the device asks again */
	@Test
	public void failedSclRequestReportsError() throws Exception {
		SCLEventHandler handler = new SCLEventHandler();
		set(handler, "unitFacade", UnitFacadeLocal.class, (p, m, a) -> null);
		set(handler, "unitUserFacade", UnitUserLocal.class, (p, m, a) -> { throw new EJBException("unit model update failed"); });
		EventInfo eventInfo = new EventInfo();
		eventInfo.unitIds = new long[] { 1001L };
		Properties request = new Properties();
		request.setProperty("req", "scl");
		assertEquals(EventResult.ERROR, handler.handleEvent(request, new EventResponse(), eventInfo, new ArrayList<>()));
	}

	/** an infoman ACL update report (message 32) that carries only the error marker closes the open update as failed */
	@Test
	public void aclErrorReportWithoutToken() throws Exception {
		UnitModel unit = new UnitModel(1001L, true);
		unit.setUnitUserRefresh(true);
		unit.setUnitUserSyncSuccessful(true);
		UnitUserBean unitUser = new UnitUserBean();
		set(unitUser, "unitFacade", UnitFacadeLocal.class, (p, m, a) -> m.getName().equals("getUnitModel") ? unit : null);
		unitUser.updateReport(1001L, 1797470000000L, "error");
		assertFalse(unit.getUnitUserRefresh());
		assertTrue(unit.getUnitUserSyncDone());
		assertFalse(unit.getUnitUserSyncSuccessful());
	}

	/** an ACL error report that carries the open update's token but no message keeps the update open, so it is sent again */
	@Test
	public void aclErrorReportWithTokenIsRetried() throws Exception {
		UnitModel unit = new UnitModel(1001L, true);
		unit.setUnitUserRefresh(true);
		unit.setUnitUserSyncStartTime(1797470000000L);
		UnitUserBean unitUser = new UnitUserBean();
		set(unitUser, "unitFacade", UnitFacadeLocal.class, (p, m, a) -> m.getName().equals("getUnitModel") ? unit : null);
		unitUser.updateReport(1001L, 1797470060000L, "error;1797470000000");
		assertTrue(unit.getUnitUserRefresh());
		assertFalse(unit.getUnitUserSyncDone());
	}

	/** the ACL of a unit leaves out a user granted directly who has no key, and lists the other users */
	@Test
	public void aclSkipsDirectUserWithoutKey() throws Exception {
		final List<UnitPermission> permissions = new ArrayList<UnitPermission>();
		for (String key : new String[] { null, "K4711" }) {
			UseUser user = new UseUser();
			user.setKeyId(key);
			UnitPermission permission = new UnitPermission();
			Field field = UnitPermission.class.getDeclaredField("useUser");
			field.setAccessible(true);
			field.set(permission, user);
			permissions.add(permission);
		}
		UnitUserBean unitUser = new UnitUserBean();
		set(unitUser, "unitTreeCacheFacade", UnitTreeCacheFacadeLocal.class, (p, m, a) -> Collections.singletonList(1001L));
		set(unitUser, "unitFacade", UnitFacadeLocal.class, (p, m, a) -> permissions);
		assertEquals(Collections.singleton("K4711"), unitUser.getUserKeys(1001L, false));
	}
}
