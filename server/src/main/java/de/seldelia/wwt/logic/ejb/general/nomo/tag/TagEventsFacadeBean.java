/*
 * Stateless session bean that gives local and remote callers create, update, delete and lookup
 * operations for tag definitions, tag event cache entries and tag event history. After the
 * container injects the "rts" EntityManager, initialize builds one DAO per entity type around it.
 * Every business method then delegates to those DAOs or to the EntityManager directly. Updates
 * read the stored row first and write only when it differs, and deletes merge before removing.
 */
package de.seldelia.wwt.logic.ejb.general.nomo.tag;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.nomo.tag.TagDefn;
import de.seldelia.wwt.datamodel.nomo.tag.TagEventsCache;
import de.seldelia.wwt.datamodel.nomo.tag.TagEventsHistory;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "TagEventsFacadeFacade")
@Remote(TagEventsFacadeRemote.class)
@Local(TagEventsFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/TagEventsFacadeFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/TagEventsFacadeFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class TagEventsFacadeBean implements TagEventsFacadeLocal, TagEventsFacadeRemote {
	private static final Log log = LogFactory.getLog(TagEventsFacadeBean.class);

	/**
	 * Container injection fills this before initialize runs, replacing the null initializer.
	 */
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	private TagDefnDAO tagDefnDAO;

	private TagEventsCacheDAO tagEventsCacheDAO;

	private TagEventsHistoryDAO tagEventsHistoryDAO;

	/**
	 * Must run before any business method, because all three DAO fields stay null until here; the
	 * container calls it once after injection, so all DAOs share the same EntityManager.
	 */
	@PostConstruct
	public void initialize() {
		tagDefnDAO = TagDefnDAO.newInstance(entityManager);
		tagEventsCacheDAO = TagEventsCacheDAO.newInstance(entityManager);
		tagEventsHistoryDAO = TagEventsHistoryDAO.newInstance(entityManager);
	}

	@Business(viewType = "both")
	public TagDefn createTagDefn(TagDefn tagDefn) {
		tagDefnDAO.createEntity(tagDefn);
		return tagDefn;
	}

	@Business(viewType = "both")
	public void updateTagDefn(TagDefn tagDefn) throws ObjectNotFoundException {

		// Loads the stored copy by the argument's key and compares them with equals; if they
		// match, no update is issued, so an unchanged object costs only the read.
		TagDefn oldTagDefn = tagDefnDAO.findByPrimaryKey(tagDefn.getPrimaryKey());
		if (oldTagDefn.equals(tagDefn))
			return;
		tagDefnDAO.updateEntity(tagDefn);
	}

	@Business(viewType = "both")
	public void deleteTagDefn(TagDefn tagDefn) throws RemoveException, ObjectNotFoundException {
		// JPA remove accepts only managed instances, but callers, remote ones above all, pass a
		// detached copy; merge returns the managed copy that remove can delete.
		tagDefn = entityManager.merge(tagDefn);
		entityManager.remove(tagDefn);
	}

	@Business(viewType = "both")
	public TagEventsHistory createtagEventsHistory(TagEventsHistory tagEventsHistory) {
		tagEventsHistoryDAO.createEntity(tagEventsHistory);
		return tagEventsHistory;
	}

	@Business(viewType = "both")
	public void updatetagEventsHistory(TagEventsHistory tagEventsHistory) throws ObjectNotFoundException {

		// Same compare-then-update pattern as for TagDefn, but the key comes from getId rather
		// than getPrimaryKey.
		TagEventsHistory oldtagEventsHistory = tagEventsHistoryDAO.findByPrimaryKey(tagEventsHistory.getId());
		if (oldtagEventsHistory.equals(tagEventsHistory))
			return;
		tagEventsHistoryDAO.updateEntity(tagEventsHistory);
	}

	@Business(viewType = "both")
	public void deletetagEventsHistory(TagEventsHistory tagEventsHistory) throws RemoveException,
			ObjectNotFoundException {
		tagEventsHistory = entityManager.merge(tagEventsHistory);
		entityManager.remove(tagEventsHistory);
	}

	@Business(viewType = "both")
	public TagEventsCache createtagEventsCache(TagEventsCache tagEventsCache) {
		tagEventsCacheDAO.createEntity(tagEventsCache);
		return tagEventsCache;
	}

	@Business(viewType = "both")
	public void updatetagEventsCache(TagEventsCache tagEventsCache) throws ObjectNotFoundException {

		// Same skip-if-equal check as the other updates, keyed by getPrimaryKey.
		TagEventsCache oldtagEventsCache = tagEventsCacheDAO.findByPrimaryKey(tagEventsCache.getPrimaryKey());
		if (oldtagEventsCache.equals(tagEventsCache))
			return;
		tagEventsCacheDAO.updateEntity(tagEventsCache);
	}

	@Business(viewType = "both")
	public void deletetagEventsCache(TagEventsCache tagEventsCache) throws RemoveException, ObjectNotFoundException {
		tagEventsCache = entityManager.merge(tagEventsCache);
		entityManager.remove(tagEventsCache);
	}

	@Business(viewType = "both")
	public TagDefn getTagDefnByPK(int id) {
		return tagDefnDAO.findByPrimaryKey(id);
	}


	@Business(viewType = "both")
	public List<TagDefn> getTagDefnByName(String name) {
		return tagDefnDAO.findByName(name);
	}

	@Business(viewType = "both")
	public TagEventsCache getTagEventsCacheByPK(int tagDefnId) {
		// Looked up by an int key, like TagDefn, while history entries use a long key.
		return tagEventsCacheDAO.findByPrimaryKey(tagDefnId);
	}

	@Business(viewType = "both")
	public List<TagEventsCache> getTagEventsCacheAll() {
		return tagEventsCacheDAO.findCurrentTagEventsCacheAll();
	}

	@Business(viewType = "both")
	public TagEventsHistory getTagEventsHistoryByPK(long id) {
		return tagEventsHistoryDAO.findByPrimaryKey(id);
	}

	@Business(viewType = "both")
	public List<TagEventsHistory> getTagEventsAll() {
		// Named for all tag events, but it reads history entries through the history DAO's finder,
		// not the cache.
		return tagEventsHistoryDAO.findCurrentTagEventsHistoryAll();
	}

	@Business(viewType = "both")
	public List<TagDefn> getTagDefnByTagIdAndTagType(String tagId, String tagType) {
		return tagDefnDAO.findByTagIdAndTagType(tagId, tagType);
	}

}
