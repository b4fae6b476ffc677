/*
 * Data access for TagEventsCache entries, created through BaseDAO.newInstance with the caller's
 * EntityManager; @Finder binds its one finder to a query name, and that finder returns a list.
 */
package de.seldelia.wwt.logic.ejb.general.nomo.tag;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.nomo.tag.TagEventsCache;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class TagEventsCacheDAO extends BaseDAO<TagEventsCache> {

	static TagEventsCacheDAO newInstance(EntityManager entityManager) {
		return newInstance(TagEventsCacheDAO.class, TagEventsCache.class, entityManager);
	}

	@Finder("tagEventsCache.findCurrentTagEventsCacheAll")
	public abstract List<TagEventsCache> findCurrentTagEventsCacheAll();
}
