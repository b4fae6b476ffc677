package de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.seldelia.rts.configuration.RTSConfiguration;
import de.seldelia.rts.configuration.interfaces.mi.MIConfigurationServiceMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.InterfaceTestConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceMessageSenderLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * The notifies of a unit in a time span, asked for through the stock bean, go to the client as the
 * interface's XML.
 */
public class MaintenanceStockBeanTest {

	@Test
	public void notifiesForUnitAreSentAsXml() throws Exception {
		Properties allNotifyTypes = new Properties();
		allNotifyTypes.setProperty("de.seldelia.mi.notify.messageIdList", "0");
		InterfaceTestConfiguration.start(allNotifyTypes);
		InterfaceTestConfiguration.push((RTSConfiguration) ServiceFactory.getInstance().getService(MIConfigurationServiceMBean.class));
		UnitModel model = new UnitModel(1601001L);
		model.setCustomerUnitId("S16-1601001");
		model.setSendData(true);
		UnitIdentity identity = new UnitIdentity();
		identity.setName("S16TUG");
		UnitDTO unit = new UnitDTO(model, identity, null);
		InterfaceTestConfiguration.bind("rts/UnitFacade/local", proxy(UnitFacadeLocal.class, (proxy, method, args) -> unit));
		NotifyHistory notify = new NotifyHistory();
		notify.setId(7);
		notify.setUnitId(1601001L);
		notify.setMessageId(1601);
		notify.setReceiveTime(1000);
		notify.setRemark("s16 first");
		InterfaceTestConfiguration.bind("rts/NotifyFacade/local", proxy(NotifyFacadeLocal.class,
				(proxy, method, args) -> method.getName().equals("findByUnitIdSorted") ? Collections.singletonList(notify) : null));
		List<String> sent = new ArrayList<String>();
		MaintenanceStockBean stock = new MaintenanceStockBean();
		Field messageSender = MaintenanceStockBean.class.getDeclaredField("messageSender");
		messageSender.setAccessible(true);
		messageSender.set(stock, proxy(MaintenanceMessageSenderLocal.class, (proxy, method, args) -> sent.add((String) args[0])));
		NotifyHandler.undeploy();
		try {
			stock.requestNotifiesForUnit("S16TUG", new MITimestamp(0), new MITimestamp(2000));
		} finally {
			NotifyHandler.undeploy();
		}
		assertEquals(1, sent.size());
		assertTrue(sent.get(0), sent.get(0).contains("<maintServerMsg>") && sent.get(0).contains("messageID=\"7\"")
				&& sent.get(0).contains("customerID=\"S16-1601001\"") && sent.get(0).contains("remark=\"s16 first\""));
	}

	private static Object proxy(Class<?> type, InvocationHandler handler) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}
}
