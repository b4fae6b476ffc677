/*
 * Gives client applications unit-scoped access to infoman setups, planned updates and software
 * records. Each unit-bound method first asks UnitFacadeLocal whether the caller may access that
 * unit and throws SecurityException if not. Setup reads are delegated to InfomanSetupFacadeLocal;
 * planned updates and software go through DAOs that share the injected EntityManager. The "Value"
 * variants use the shared Dozer mapper to convert entities into transfer objects. Changes to an
 * update record the calling account through updateAccount. The pool holds at most 30 instances,
 * and a caller waits up to 10000 ms for a free one.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * This facade is used by client tier applications to access the general logic tier
 */
@Stateless(name = "InfomanConfigurationClientFacade")
@Remote(InfomanConfigurationClientFacadeRemote.class)
@Local(InfomanConfigurationClientFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/InfomanConfigurationClientFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/InfomanConfigurationClientFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class InfomanConfigurationClientFacadeBean implements InfomanConfigurationClientFacadeLocal,
		InfomanConfigurationClientFacadeRemote {

	private static final Log log = LogFactory.getLog(InfomanConfigurationClientFacadeBean.class);

	/**
	 * Does the actual setup lookup; this bean adds only the access check and mapping on top.
	 */
	@EJB
	private InfomanSetupFacadeLocal infomanSetupFacade = null;
	@EJB
	private UnitFacadeLocal unitFacade = null;

	@PersistenceContext(unitName = "rts")
	EntityManager entityManager = null;

	/**
	 * Both DAOs are created in ejbCreate from the injected EntityManager, so they stay null until
	 * then.
	 */
	private ScheduledInfomanUpdateDAO infomanUpdateDAO = null;
	private InfomanSoftwareDAO infomanSoftwareDAO = null;

	/**
	 * Dozer's process-wide singleton mapper, shared by all bean instances.
	 */
	private Mapper mapper;

	@Resource
	private SessionContext sessionContext;

	@EJB
	private UserAdminFacadeLocal userAdminFacadeLocal;

	@PostConstruct
	public void ejbCreate() {
		infomanUpdateDAO = ScheduledInfomanUpdateDAO.newInstance(entityManager);
		infomanSoftwareDAO = InfomanSoftwareDAO.newInstance(entityManager);
		mapper = DozerBeanMapperSingletonWrapper.getInstance();
	}

	@Business(viewType = "both")
	public InfomanSetup getCurrentInfomanSetup(long unitId) throws ObjectNotFoundException, SecurityException {
		// Access is checked before any data is read, so a denied caller learns nothing about the
		// unit's setup.
		if (!unitFacade.hasUserAccessForUnit(unitId)) {
			throw new SecurityException("Current user has no permissions for this unit: " + unitId);
		}

		return infomanSetupFacade.getCurrentInfomanSetup(unitId);
	}

	@Business(viewType = "both")
	public CurrentInfomanSetupValue getCurrentInfomanSetupValue(long unitId) throws ObjectNotFoundException, SecurityException {
		if (!unitFacade.hasUserAccessForUnit(unitId)) {
			throw new SecurityException("Current user has no permissions for this unit: " + unitId);
		}

		InfomanSetup setup = infomanSetupFacade.getCurrentInfomanSetup(unitId);
		// The setup facade returns null for unitId -1 or when no record exists. This variant turns
		// that null into an ObjectNotFoundException, whereas getCurrentInfomanSetup passes the
		// null through.
		if (setup == null) {
			throw new ObjectNotFoundException();
		}
		return mapper.map(setup, CurrentInfomanSetupValue.class);
	}

	@Business(viewType = "both")
	public void setInfomanSoftwareForPlanedUpdate(long planedUpdateId, long infomanSoftwareId) throws ObjectNotFoundException {
		// The update must be loaded first, because the access check uses the unit id stored on it,
		// not one supplied by the caller.
		InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(planedUpdateId);
		if (!unitFacade.hasUserAccessForUnit(update.getUnitId())) {
			throw new SecurityException("Current user has no permissions for this unit: " + update.getUnitId());
		}
		update.setInfomanSoftwareId(infomanSoftwareId);
		// Stamps the update with the calling account as its last editor.
		updateAccount(update);
	}

	@Business(viewType = "both")
	public InfomanSoftware getInfomanSoftwareForPlanedUpdate(long planedUpdateId) throws ObjectNotFoundException {
		InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(planedUpdateId);
		if (!unitFacade.hasUserAccessForUnit(update.getUnitId())) {
			throw new SecurityException("Current user has no permissions for this unit: " + update.getUnitId());
		}
		InfomanSoftware software = update.getInfomanSoftware();
		if (software != null) {
			return software;
		}
		return null;
	}

	@Business(viewType = "both")
	public InfomanSoftwareDescriptionValue getInfomanSoftwareForPlanedUpdateValue(long planedUpdateId)
			throws ObjectNotFoundException {
		InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(planedUpdateId);
		if (!unitFacade.hasUserAccessForUnit(update.getUnitId())) {
			throw new SecurityException("Current user has no permissions for this unit: " + update.getUnitId());
		}
		InfomanSoftware software = update.getInfomanSoftware();
		InfomanSoftwareDescriptionValue softwareDescriptionValue = null;
		// A planned update without software yields null instead of a mapped, empty description.
		if (software != null) {
			softwareDescriptionValue = mapper.map(software, InfomanSoftwareDescriptionValue.class);
		}
		return softwareDescriptionValue;
	}

	@Business(viewType = "both")
	public void removeInfomanSoftwareFromPlanedUpdate(long planedUpdateId) throws ObjectNotFoundException {
		InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(planedUpdateId);
		if (!unitFacade.hasUserAccessForUnit(update.getUnitId())) {
			throw new SecurityException("Current user has no permissions for this unit: " + update.getUnitId());
		}
		// Setting the software id to null detaches the software from the update; the software
		// record itself is kept.
		update.setInfomanSoftwareId(null);
		updateAccount(update);
	}

	@Business(viewType = "both")
	public InfomanUpdate createPlanedInfomanUpdate(long unitId, InfomanUpdate updateValue) throws CreateException,
			ObjectNotFoundException, SecurityException {
		if (!unitFacade.hasUserAccessForUnit(unitId)) {
			throw new SecurityException("Current user has no permissions for this unit: " + unitId);
		}

		infomanUpdateDAO.createEntity(updateValue);
		// The unit id is set on the object only after it has been handed to createEntity, unlike
		// createPlanedInfomanUpdateValue, which sets it before.
		updateValue.setUnitId(unitId);

		return updateValue;
	}

	protected void updateAccount(InfomanUpdate update) {
		String accountName = sessionContext.getCallerPrincipal().getName();
		Account account = userAdminFacadeLocal.getAccountByUsername(accountName);
		// Callers without an account row, for example a name the user admin does not know, leave
		// the account id null.
		update.setAccountId(account != null ? account.getId() : null);
	}

	@Business(viewType = "both")
	public ScheduledInfomanUpdateValue createPlanedInfomanUpdateValue(long unitId, ScheduledInfomanUpdateValue updateValue)
			throws CreateException, ObjectNotFoundException, SecurityException {
		if (!unitFacade.hasUserAccessForUnit(unitId)) {
			throw new SecurityException("Current user has no permissions for this unit: " + unitId);
		}

		// A null value passes through as null once the access check has succeeded.
		if (updateValue != null) {
			InfomanUpdate update = mapper.map(updateValue, InfomanUpdate.class);
			// Unit id and account are set before createEntity, so the update is created with them.
			update.setUnitId(unitId);
			updateAccount(update);
			infomanUpdateDAO.createEntity(update);
			if (update == null) {
				throw new ObjectNotFoundException();
			}
			// Mapping back from the created entity makes the returned value carry the unit id and
			// account id set here.
			updateValue = mapper.map(update, ScheduledInfomanUpdateValue.class);
		}
		return updateValue;
	}

	@Business(viewType = "both")
	public Collection<InfomanUpdate> getPlannedInfomanRemoteUpdates(long unitId) throws ObjectNotFoundException,
			SecurityException {
		unitFacade.getUnitDTO(unitId);
		if (!unitFacade.hasUserAccessForUnit(unitId)) {
			throw new SecurityException("Current user has no permissions for this unit: " + unitId);
		}
		Collection<InfomanUpdate> coll = infomanUpdateDAO.findPlanedUpdates(unitId);
		// Copies the DAO result into a new ArrayList, so the caller receives a plain list instead
		// of the DAO's collection.
		ArrayList<InfomanUpdate> ret = new ArrayList<InfomanUpdate>();
		Iterator<InfomanUpdate> ite = coll.iterator();
		while (ite.hasNext()) {
			InfomanUpdate update = ite.next();
			ret.add(update);
		}

		return ret;
	}

	@Business(viewType = "both")
	public Collection<ScheduledInfomanUpdateValue> getPlannedInfomanRemoteUpdateValues(long unitId) throws ObjectNotFoundException,
			SecurityException {
		unitFacade.getUnitDTO(unitId);
		if (!unitFacade.hasUserAccessForUnit(unitId)) {
			throw new SecurityException("Current user has no permissions for this unit: " + unitId);
		}
		Collection<InfomanUpdate> coll = infomanUpdateDAO.findPlanedUpdates(unitId);
		ArrayList<ScheduledInfomanUpdateValue> ret = new ArrayList<ScheduledInfomanUpdateValue>();
		Iterator<InfomanUpdate> ite = coll.iterator();
		while (ite.hasNext()) {
			InfomanUpdate update = ite.next();
			// Null entries from the DAO are skipped, so the result may be shorter than the query
			// result.
			if (update != null) {
				ScheduledInfomanUpdateValue updateValue = mapper.map(update, ScheduledInfomanUpdateValue.class);
				ret.add(updateValue);
			}
		}

		return ret;
	}

	@Business(viewType = "both")
	public void addConfigurationToInfomanRemoteUpdate(long updateId, long unitId, byte[] oldConfiguration, byte[] newConfiguration)
			throws ObjectNotFoundException, SecurityException {
		unitFacade.getUnitDTO(unitId);
		if (!unitFacade.hasUserAccessForUnit(unitId)) {
			throw new SecurityException("Current user has no permissions for this unit: " + unitId);
		}
		// String concatenation of a byte array prints its type and identity, not its content.
		log.debug("addConfigurationToInfomanRemoteUpdate(" + updateId + "," + unitId + "," + oldConfiguration + ","
				+ newConfiguration + ") called. Not yet implemented. Do nothing!");
	}

	@Business(viewType = "both")
	public long beginInfomanUpdate(long unitId, byte[] oldConfiguration, byte[] newConfiguration) throws ObjectNotFoundException,
			SecurityException {
		unitFacade.getUnitDTO(unitId);
		if (!unitFacade.hasUserAccessForUnit(unitId)) {
			throw new SecurityException("Current user has no permissions for this unit: " + unitId);
		}
		log.debug("beginInfomanUpdate(" + unitId + "," + oldConfiguration + "," + newConfiguration
				+ ") called. Not yet implemented. Returning 0!");
		// Performs the access check and a debug log only, and always returns 0 as the update id.
		return 0L;
	}

	@Business(viewType = "both")
	public void infomanUpdateDone(boolean successful, long updateId) throws ObjectNotFoundException {
		log.debug("infomanUpdateDone(" + successful + "," + updateId + ") called. Not yet implemented. Do nothing!");
	}

	@Business(viewType = "both")
	public void updateScheduledInfomanUpdate(InfomanUpdate value) throws ObjectNotFoundException {
		InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(value.getUpdateId());
		// The value passed in, not the loaded instance, is what updateEntity receives.
		infomanUpdateDAO.updateEntity(value);

	}

	@Business(viewType = "both")
	public void createInfomanSoftware(InfomanSoftware infomanSoftware) {
		infomanSoftwareDAO.createEntity(infomanSoftware);
	}

	@Business(viewType = "both")
	public void removeInfomanSoftware(InfomanSoftware software) {
		infomanSoftwareDAO.removeEntity(software);
	}

	@Business(viewType = "both")
	public InfomanSoftware getInfomanSoftwareById(long softwareId) {
		return infomanSoftwareDAO.findByPrimaryKey(softwareId);
	}

}
