/*
 * Data access for TagEventsHistory rows: a static factory passes the DAO class, entity class and
 * EntityManager to BaseDAO's generic newInstance, and the abstract finder names its query through
 * @Finder.
 */
package de.seldelia.wwt.logic.ejb.general.nomo.tag;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.nomo.tag.TagEventsHistory;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class TagEventsHistoryDAO extends BaseDAO<TagEventsHistory> {

	/**
	 * Package-private, so only classes in this package can create the DAO.
	 */
	static TagEventsHistoryDAO newInstance(EntityManager entityManager) {
		return newInstance(TagEventsHistoryDAO.class, TagEventsHistory.class, entityManager);
	}

	/**
	 * Backs getTagEventsAll on the facade.
	 */
	@Finder("tagEventsHistory.findCurrentTagEventsHistoryAll")
	public abstract List<TagEventsHistory> findCurrentTagEventsHistoryAll();
}
