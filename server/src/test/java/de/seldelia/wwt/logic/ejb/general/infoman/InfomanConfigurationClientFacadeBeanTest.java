/*
 * Checks two paths of InfomanConfigurationClientFacadeBean using an entity manager proxy whose
 * find always returns a prepared InfomanUpdate. The first test captures what merge receives and
 * expects the software id of the modified update, 2, not that of the stored one, 1. The second
 * test also sets a unit facade proxy that answers false to every call, and expects a
 * SecurityException for the stored update's unit 7.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.persistence.EntityManager;

import org.junit.Test;

/**
 * Storing a modified scheduled update writes the modified value, not the stored one; the software of a
 * planned update is given only to a user with access to its unit.
 */
public class InfomanConfigurationClientFacadeBeanTest {

	/**
	 * Holds the argument last passed to merge in the first test.
	 */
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
							// Merge returns its argument, so code that uses the returned object
							// sees the modified update.
							return args[0];
						}
						return null;
					}
				});
		// ejbCreate runs only after entityManager is assigned.
		bean.ejbCreate();

		bean.updateScheduledInfomanUpdate(modified);

		assertEquals(Long.valueOf(2L), ((InfomanUpdate) merged).getInfomanSoftwareId());
	}

	@Test
	public void softwareForPlanedUpdateNeedsUnitAccess() throws Exception {
		final InfomanUpdate stored = new InfomanUpdate();
		stored.setUnitId(7L);
		InfomanConfigurationClientFacadeBean bean = new InfomanConfigurationClientFacadeBean();
		bean.entityManager = (EntityManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {EntityManager.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("find") ? stored : null;
					}
				});
		// unitFacade is set by reflection, while entityManager is assigned directly.
		Field unitFacade = InfomanConfigurationClientFacadeBean.class.getDeclaredField("unitFacade");
		unitFacade.setAccessible(true);
		unitFacade.set(bean, Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {UnitFacadeLocal.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return Boolean.FALSE; // hasUserAccessForUnit: no access to unit 7
					}
				}));
		bean.ejbCreate();

		// If no SecurityException is thrown, fail ends the test; the exception itself is the pass.
		try {
			bean.getInfomanSoftwareForPlanedUpdateValue(1L);
			fail("the software of another unit's update was given");
		} catch (SecurityException expected) {
			// no access to the update's unit
		}
	}
}
