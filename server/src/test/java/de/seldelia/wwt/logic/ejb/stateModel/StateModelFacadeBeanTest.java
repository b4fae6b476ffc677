/*
 * Checks that deleteStateModelData recreates the state model with its active and filterable flags
 * kept. An EntityManager proxy returns the prepared model from every find and records every
 * persisted object. The first persisted object must carry both flags as true.
 */
package de.seldelia.wwt.logic.ejb.stateModel;

import static org.junit.Assert.assertTrue;

import de.seldelia.wwt.datamodel.stateModel.StateModel;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.Test;

public class StateModelFacadeBeanTest {

	@Test
	public void deleteStateModelDataKeepsModelActiveAndFilterable() throws Exception {
		final StateModel model = new StateModel();
		model.setId(7);
		model.setActive(true);
		model.setFilterable(true);
		final List<Object> persisted = new ArrayList<Object>();
		// find returns the same model for any id; every other call returns null.
		EntityManager entityManager = (EntityManager) Proxy.newProxyInstance(EntityManager.class.getClassLoader(),
				new Class<?>[] { EntityManager.class }, (p, m, a) -> {
					if (m.getName().equals("find")) return model;
					if (m.getName().equals("persist")) persisted.add(a[0]);
					return null;
				});
		StateModelFacadeBean bean = new StateModelFacadeBean();
		Field field = StateModelFacadeBean.class.getDeclaredField("entityManager");
		field.setAccessible(true);
		field.set(bean, entityManager);
		// initialize is called only after the entity manager field is set.
		bean.initialize();

		bean.deleteStateModelData(7);

		// get(0) throws if nothing was persisted, which also fails the test.
		StateModel recreated = (StateModel) persisted.get(0);
		assertTrue(recreated.isActive());
		assertTrue(recreated.isFilterable());
	}
}
