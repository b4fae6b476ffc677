/*
 * Local business view of the tag events facade, for callers in the same container: create, update
 * and delete for TagDefn, TagEventsHistory and TagEventsCache, plus lookups by key, by name, by
 * tag id and type, and full lists. The bean implements it alongside the remote view, which has the
 * same method set. Updates write only when the stored copy differs, and deletes accept detached
 * objects.
 */
package de.seldelia.wwt.logic.ejb.general.nomo.tag;

import de.seldelia.wwt.datamodel.nomo.tag.TagDefn;
import de.seldelia.wwt.datamodel.nomo.tag.TagEventsCache;
import de.seldelia.wwt.datamodel.nomo.tag.TagEventsHistory;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

@Local
public interface TagEventsFacadeLocal {

	/**
	 * Lookup name for this view; it extends the bean's bound name with "/local".
	 */
	static final String JNDI_NAME = "rts/TagEventsFacadeFacade/local";

	TagDefn createTagDefn(TagDefn tagDefn);

	void updateTagDefn(TagDefn tagDefn) throws ObjectNotFoundException;

	void deleteTagDefn(TagDefn tagDefn) throws RemoveException, ObjectNotFoundException;

	TagEventsHistory createtagEventsHistory(TagEventsHistory tagEventsHistory);

	void updatetagEventsHistory(TagEventsHistory tagEventsHistory) throws ObjectNotFoundException;

	void deletetagEventsHistory(TagEventsHistory tagEventsHistory) throws RemoveException, ObjectNotFoundException;

	TagEventsCache createtagEventsCache(TagEventsCache tagEventsCache);

	void updatetagEventsCache(TagEventsCache tagEventsCache) throws ObjectNotFoundException;

	void deletetagEventsCache(TagEventsCache tagEventsCache) throws RemoveException, ObjectNotFoundException;

	TagDefn getTagDefnByPK(int id);

	List<TagDefn> getTagDefnByName(String name);

	TagEventsCache getTagEventsCacheByPK(int tagDefnId);

	List<TagEventsCache> getTagEventsCacheAll();

	TagEventsHistory getTagEventsHistoryByPK(long id);

	List<TagEventsHistory> getTagEventsAll();

	List<TagDefn> getTagDefnByTagIdAndTagType(String tagId, String tagType);
}
