package de.seldelia.wwt.logic.ejb.general.infoman;

import static org.junit.Assert.assertEquals;

import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.persistence.EntityManager;

import org.junit.Test;

/**
 * Storing a modified scheduled update writes the modified value, not the stored one.
 */
public class InfomanConfigurationClientFacadeBeanTest {

	private Object merged;

	@Test
	public void updateScheduledInfomanUpdateStoresModifiedValue() throws Exception {
		final InfomanUpdate stored = new InfomanUpdate();
		stored.setInfomanSoftwareId(1L);
		InfomanUpdate modified = new InfomanUpdate();
		modified.setInfomanSoftwareId(2L);

		InfomanConfigurationClientFacadeBean bean = new InfomanConfigurationClientFacadeBean();
		bean.entityManager = (EntityManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {EntityManager.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("find")) {
							return stored;
						}
						if (method.getName().equals("merge")) {
							merged = args[0];
							return args[0];
						}
						return null;
					}
				});
		bean.ejbCreate();

		bean.updateScheduledInfomanUpdate(modified);

		assertEquals(Long.valueOf(2L), ((InfomanUpdate) merged).getInfomanSoftwareId());
	}
}
