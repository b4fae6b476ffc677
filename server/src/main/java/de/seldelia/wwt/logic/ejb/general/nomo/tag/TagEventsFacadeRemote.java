/*
 * Remote business view of the tag events facade, with the same operations as the local view and
 * implemented by the same bean. Arguments and results cross the remote boundary by value, so an
 * object passed to a delete or update is a detached copy. The bean merges that copy before
 * removing it, and compares it with the stored row before updating.
 */
package de.seldelia.wwt.logic.ejb.general.nomo.tag;

import de.seldelia.wwt.datamodel.nomo.tag.TagDefn;
import de.seldelia.wwt.datamodel.nomo.tag.TagEventsCache;
import de.seldelia.wwt.datamodel.nomo.tag.TagEventsHistory;

import java.util.List;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;

@Remote
public interface TagEventsFacadeRemote {

	/**
	 * Lookup name for remote clients, formed from the bean's bound name plus "/remote".
	 */
	static final String JNDI_NAME = "rts/TagEventsFacadeFacade/remote";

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
