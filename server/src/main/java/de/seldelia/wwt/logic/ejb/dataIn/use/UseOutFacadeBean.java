/*
 * Stateless session bean, pooled up to 30 instances, that serves the same read and remove calls to
 * local and remote clients by delegating to two DAOs over the injected "rts" persistence context.
 * The container must run ejbCreate before any business call, because ejbCreate builds both DAOs
 * from the entity manager injected by then. Every history query goes to the history DAO and every
 * cache query to the cache DAO, and their results are returned unchanged. getUser and getGroup
 * wrap the injected user and group admin facades and turn any failure into a not-found exception.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.GroupNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserGroupAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UserNotFoundException;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Session bean implementation class UseOutFacadeBean to handle administration of
 * interface and implementation of public and local business logic methods for
 * administration of using.
 * 
 */
@Stateless(name = "UseOutFacade")
@Remote(UseOutFacadeRemote.class)
@Local(UseOutFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UseOutFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UseOutFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class UseOutFacadeBean implements UseOutFacadeLocal, UseOutFacadeRemote {

	private static final Log log = LogFactory.getLog(UseOutFacadeBean.class);

	// -----------------------------------------
	// EJB Access
	// -----------------------------------------

	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	/**
	 * Injected by the container; only getUser uses it.
	 */
	@EJB
	private UseUserAdminFacadeLocal useUserAdminFacade = null;

	/**
	 * Injected by the container; only getGroup uses it.
	 */
	@EJB
	private UseUserGroupAdminFacadeLocal useUserGroupAdminFacade = null;

	/**
	 * Built in ejbCreate and null until then; every fetch and remove method uses one of these two.
	 */
	private UseCacheDAO useCacheDAO = null;
	private UseHistoryDAO useHistoryDAO = null;

	// -----------------------------------------
	// EJB LifeCycle
	// -----------------------------------------

	/**
	 * The life-cycle create method for the EJB.
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {
		// Any exception from either factory aborts creation; the cause is logged with its stack
		// trace, but the CreateException carries only the message text.
		try {
			// Both DAOs get the same entity manager, so they work in the same persistence context.
			useCacheDAO = UseCacheDAO.newInstance(entityManager);
			useHistoryDAO = UseHistoryDAO.newInstance(entityManager);

		} catch (Exception ex) {
			log.error("runs during lookup ejb refs into", ex);
			throw new CreateException("runs during lookup ejb refs into " + ex.getMessage());
		}
	}

	// -----------------------------------------
	// EJB Helper Methods
	// -----------------------------------------

	protected UseUser getUser(long userId) throws UserNotFoundException {
		// Any exception from the admin facade, checked or runtime, becomes UserNotFoundException;
		// for id 42 the message starts "getUser for ID '42' runs into". A null returned by the
		// facade is passed through without an exception.
		try {
			return useUserAdminFacade.getUseUserById(userId);

		} catch (Exception ex) {
			throw new UserNotFoundException("getUser for ID '" + userId + "' runs into " + ex.getMessage());
		}
	}

	protected UseGroup getGroup(long groupId) throws GroupNotFoundException {
		// Same wrapping as getUser; for id 7 the message starts "getGroup for 7 runs into", with
		// no quotes around the id.
		try {
			return useUserGroupAdminFacade.getUseGroupById(groupId);

		} catch (Exception ex) {
			throw new GroupNotFoundException("getGroup for " + groupId + " runs into " + ex.getMessage());
		}
	}

	// -----------------------------------------
	// Fetching Methods
	// -----------------------------------------

	/**
	 * picks out all use_history-rows between the given times
	 * 
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	@Override
	@Business(viewType = "both")
	public List<UseHistory> findAllByTimeOrderByUnitAndBegin(long beginTime, long endTime) {
		// Delegates unchanged; the DAO does the filtering and ordering.
		return useHistoryDAO.findUseHistoryByTimeOrderByUnitAndBegin(beginTime, endTime);
	}

	/**
	 * picks out all use_history-rows of a unit group between the given times
	 * 
	 * @param unitGroupId
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	@Override
	@Business(viewType = "both")
	public List<UseHistory> findUseHistoryByUnitGroupIdOrderByUnitAndBegin(long unitGroupId, long beginTime, long endTime) {
		return useHistoryDAO.findUseHistoryByUnitGroupIdOrderByUnitAndBegin(unitGroupId, beginTime, endTime);
	}

	@Override
	@Business(viewType = "both")
	public List<UseHistory> findUseHistoryByUnitIdOrderByBegin(long unitId, long beginTime, long endTime) {
		return useHistoryDAO.findUseHistoryByUnitIdOrderByBegin(unitId, beginTime, endTime);
	}

	@Override
	@Business(viewType = "both")
	public List<UseHistory> findUseHistoryByUnitIdAndEndtime(long unitId, long timestamp) {
		return useHistoryDAO.findUseHistoryByUnitIdAndEndTime(unitId, timestamp);
	}

	@Override
	@Business(viewType = "both")
	public List<UseHistory> findUseHistoryByUseUserAndTimestamp(long useUserId, long timestamp) {
		// Logs at debug level a query text for the user's rows that began at or before the
		// timestamp and end at or after it or have an end of 0 or less; the string is built on
		// every call, even with debug off.
		log.debug("SELECT h FROM UseHistory h WHERE h.useUserId = " + useUserId + " AND h.beginTime <= " + timestamp + " AND (h.endTime >= " + timestamp + " OR h.endTime <= 0)");
		return useHistoryDAO.findUseHistoryByUseUserAndTimestamp(useUserId, timestamp);
	}

	@Override
	@Business(viewType = "both")
	public List<UseHistory> findUseHistoryByUnitIdAndUseUserGroupId(long unitId, long beginTime, long endTime, long useUserGroupId) {
		return useHistoryDAO.findUseHistoryByUnitIdOrderByBegin(unitId, beginTime, endTime);
	}

	@Override
	@Business(viewType = "both")
	public List<UseCache> findAllUseCaches() {
		return useCacheDAO.findAll();
	}

	@Override
	@Business(viewType = "both")
	public UseCache findUseCachesByUnitId(long unitId) {
		// Calls the same DAO lookup as findUseCacheByUnitId; both return a single UseCache for the
		// unit.
		return useCacheDAO.findByUnitId(unitId);
	}

	@Override
	@Business(viewType = "both")
	public List<UseCache> findUseCachesByUnitGroupId(long unitGroupId) {
		return useCacheDAO.findByUnitGroupId(unitGroupId);
	}

	@Override
	@Business(viewType = "both")
	public List<UseCache> findUseCachesByUnitGroupIdAndUseUserId(long unitGroupId, long useUserGroupId) {
		return useCacheDAO.findByUnitGroupIdAndUseUserId(unitGroupId, useUserGroupId);
	}

	@Override
	@Business(viewType = "both")
	public UseCache findUseCacheByUnitId(long unitId) {
		return useCacheDAO.findByUnitId(unitId);
	}

	@Override
	@Business(viewType = "both")
	public UseCache findUseCachesByUnitIdAndUseUserId(long unitId, long useUserId) {
		return useCacheDAO.findByUnitIdAndUseUserId(unitId, useUserId);
	}

	@Override
	@Business(viewType = "both")
	public List<UseCache> findUseCachesByUserId(long useUserId) {
		return useCacheDAO.findByUserId(useUserId);
	}

	@Override
	@Business(viewType = "both")
	public void removeUseCacheFromUnit(long unitId) {
		// Looks the cache up first, so an unknown unit, where the lookup yields null, is a silent
		// no-op rather than a remove on null.
		UseCache useCache = useCacheDAO.findByUnitId(unitId);
		if (useCache != null) {
			useCacheDAO.removeEntity(useCache);
		}
	}
}
