/*
 * Serves read queries over use history and use cache entries, plus one cache removal, by
 * delegating to two DAOs built from the injected entity manager. ejbCreate builds both DAOs after
 * injection, so every query method depends on it having run first; as a PostConstruct method, the
 * container runs it before any business call. The two injected admin facades are used only by the
 * protected getUser and getGroup helpers. Those helpers turn any thrown exception into a not-found
 * exception that names the id.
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

@Stateless(name = "UseOutFacade")
@Remote(UseOutFacadeRemote.class)
@Local(UseOutFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UseOutFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UseOutFacade")
public class UseOutFacadeBean implements UseOutFacadeLocal, UseOutFacadeRemote {

	private static final Log log = LogFactory.getLog(UseOutFacadeBean.class);

	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	@EJB
	private UseUserAdminFacadeLocal useUserAdminFacade = null;

	@EJB
	private UseUserGroupAdminFacadeLocal useUserGroupAdminFacade = null;

	/**
	 * Both DAOs stay null until ejbCreate runs; every query and removal method below goes through
	 * one of them.
	 */
	private UseCacheDAO useCacheDAO = null;

	private UseHistoryDAO useHistoryDAO = null;

	/**
	 * creates the DAOs
	 * 
	 * @throws CreateException
	 *             if creation fails
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {
		// Runs after injection, so entityManager is already set here. Any exception from building
		// either DAO is logged and rethrown as CreateException with the cause's message appended.
		try {

			useCacheDAO = UseCacheDAO.newInstance(entityManager);
			useHistoryDAO = UseHistoryDAO.newInstance(entityManager);

		} catch (Exception ex) {
			log.error("runs during lookup ejb refs into", ex);
			throw new CreateException("runs during lookup ejb refs into "
					+ ex.getMessage());
		}
	}

	/**
	 * gets User by ID
	 * 
	 * @throws UserNotFoundException
	 */
	protected UseUser getUser(long userId) throws UserNotFoundException {
		// A null from the admin facade is returned as is; only a thrown exception becomes
		// UserNotFoundException, whose message names the id, e.g. "getUser for ID '7' runs into "
		// followed by the cause's message.
		try {
			return this.useUserAdminFacade.getUseUserById(userId);
		} catch (Exception ex) {
			throw new UserNotFoundException("getUser for ID '" + userId
					+ "' runs into " + ex.getMessage());
		}
	}

	/**
	 * gets Group by ID
	 * 
	 * @throws GroupNotFoundException
	 */
	protected UseGroup getGroup(long groupId) throws GroupNotFoundException {
		// Same pattern as getUser: a null from the facade passes straight through, while a thrown
		// exception becomes GroupNotFoundException with the id in its message.
		try {
			return this.useUserGroupAdminFacade.getUseGroupById(groupId);
		} catch (Exception ex) {
			throw new GroupNotFoundException("getGroup for " + groupId
					+ " runs into " + ex.getMessage());
		}
	}

	@Business(viewType = "both")
	@Override
	public List<UseHistory> findAllByTimeOrderByUnitAndBegin(long beginTime,
			long endTime) {
		// Both time bounds are handed to the DAO unchanged; this bean adds no checks of its own on
		// the range.
		return  this.useHistoryDAO
				.findUseHistoryByTimeOrderByUnitAndBegin(beginTime, endTime);
	}

	@Business(viewType = "both")
	@Override
	public List<UseHistory> findUseHistoryByUnitGroupIdOrderByUnitAndBegin(
			long unitGroupId, long beginTime, long endTime) {
		return  this.useHistoryDAO
				.findUseHistoryByUnitGroupIdOrderByUnitAndBegin(unitGroupId,
						beginTime, endTime);
	}

	@Business(viewType = "both")
	@Override
	public List<UseHistory> findUseHistoryByUnitIdOrderByBegin(long unitId,
			long beginTime, long endTime) {
		return  this.useHistoryDAO.findUseHistoryByUnitIdOrderByBegin(
				unitId, beginTime, endTime);
	}

	@Business(viewType = "both")
	@Override
	public List<UseHistory> findUseHistoryByUnitIdAndUseUserGroupId(
			long unitId, long beginTime, long endTime, long useUserGroupId) {
		return  this.useHistoryDAO.findUseHistoryByUnitIdOrderByBegin(
				unitId, beginTime, endTime);
	}

	@Business(viewType = "both")
	@Override
	public List<UseCache> findAllUseCaches() {
		return  this.useCacheDAO.findAll();
	}

	@Business(viewType = "both")
	@Override
	public UseCache findUseCachesByUnitId(long unitId) {
		// Returns the same result as findUseCacheByUnitId further down, since both call
		// findByUnitId on the cache DAO.
		return this.useCacheDAO.findByUnitId(unitId);
	}

	@Business(viewType = "both")
	@Override
	public List<UseCache> findUseCachesByUnitGroupId(long unitGroupId) {
		return  this.useCacheDAO.findByUnitGroupId(unitGroupId);
	}

	@Business(viewType = "both")
	@Override
	public List<UseCache> findUseCachesByUnitGroupIdAndUseUserId(
			long unitGroupId, long useUserGroupId) {
		return  this.useCacheDAO.findByUnitGroupIdAndUseUserId(
				unitGroupId, useUserGroupId);
	}

	@Business(viewType = "both")
	@Override
	public UseCache findUseCacheByUnitId(long unitId) {
		return  this.useCacheDAO.findByUnitId(unitId);
	}

	@Business(viewType = "both")
	@Override
	public UseCache findUseCachesByUnitIdAndUseUserId(long unitId,
			long useUserId) {
		return this.useCacheDAO.findByUnitIdAndUseUserId(unitId,
				useUserId);
	}

	@Business(viewType = "both")
	@Override
	public List<UseCache> findUseCachesByUserId(long useUserId) {
		return  this.useCacheDAO.findByUserId(useUserId);
	}

	@Business(viewType = "both")
	@Override
	public void removeUseCacheFromUnit(long unitId) {
		// Does nothing when no entry exists for the unit. Unlike UseFacadeBean.deleteCache, it
		// looks the entry up with findByUnitId and removes it without setting end times on its
		// history or writing history helper entries.
		UseCache useCache = this.useCacheDAO.findByUnitId(unitId);
		if (useCache != null) {
			this.useCacheDAO.removeEntity(useCache);
		}
	}
}
