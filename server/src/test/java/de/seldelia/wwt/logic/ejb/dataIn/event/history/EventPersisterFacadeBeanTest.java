/*
 * Checks that persistHistoryOnly returns null and neither persists nor merges anything when given
 * a history that has no cache entry. The entity manager proxy records the first argument of each
 * persist or merge and returns null for every call, so lookups find nothing. The unit facade proxy
 * also returns null for every call. Both fields are set by reflection.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.history;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.seldelia.wwt.datamodel.nomo.tag.TagEventsCache;
import de.seldelia.wwt.datamodel.nomo.tag.TagEventsHistory;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.Test;

public class EventPersisterFacadeBeanTest {

	/** persistHistoryOnly only finishes an existing history: without a cache entry it writes nothing. */
	@Test
	public void persistHistoryOnlyWithoutCacheEntryWritesNothing() throws Exception {
		final List<Object> written = new ArrayList<Object>();
		EntityManager entityManager = (EntityManager) Proxy.newProxyInstance(EntityManager.class.getClassLoader(),
				new Class<?>[] { EntityManager.class }, (p, m, a) -> {
					if (m.getName().equals("persist") || m.getName().equals("merge")) written.add(a[0]);
					return null;
				});
		UnitFacadeLocal unitFacade = (UnitFacadeLocal) Proxy.newProxyInstance(UnitFacadeLocal.class.getClassLoader(),
				new Class<?>[] { UnitFacadeLocal.class }, (p, m, a) -> null);
		EventPersisterFacadeBean bean = new EventPersisterFacadeBean();
		set(bean, "entityManager", entityManager);
		set(bean, "unitFacade", unitFacade);
		TagEventsHistory history = new TagEventsHistory();
		history.setTagDefnId(3);
		history.setBeginTime(1000L);

		EventPersisterResult<TagEventsCache, TagEventsHistory> result = bean.persistHistoryOnly(history);

		assertNull(result);
		// The list's text becomes the failure message, showing whatever was written.
		assertTrue(written.toString(), written.isEmpty());
	}

	/**
	 * Sets a field declared on the target's own class, private or not; getDeclaredField does not
	 * look into superclasses.
	 */
	private static void set(Object target, String name, Object value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
