package de.seldelia.wwt.logic.ejb.general.scheduledJob;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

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

/** 
 * 
 * Facade class for schedule administration (e.g. CRUD operations on schedules)
 */
@Stateless(name = "ScheduledJobFacade")
@Remote(ScheduledJobFacadeRemote.class)
@Local(ScheduledJobFacadeLocal.class)
@JndiLocalBinding(localJndiBinding="rts/ScheduledJobFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/ScheduledJobFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class ScheduledJobFacadeBean implements ScheduledJobFacadeLocal, ScheduledJobFacadeRemote {

	private static final Log log = LogFactory.getLog(ScheduledJobFacadeBean.class);
	
	/**
	 * The container injects this after the constructor runs, which overwrites the null
	 * initializer.
	 */
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	private ScheduledJobDefnDAO scheduledJobDefnDAO;

	/**
	 * <br>- Initialization logic
	 * <br>- Called immediately after the instance has been created
	 */
	@PostConstruct
	public void initialize() {
		// The DAO is built here rather than in a field initializer, because entityManager is still
		// null until injection has happened.
		this.scheduledJobDefnDAO = ScheduledJobDefnDAO.newInstance(entityManager);
	}
	
	/**
	 * Method creates new Schedule in the database
	 * 
	 * @param schedJobDefn Schedule being added
	 */
	@Override
	@Business(viewType = "both")
	public ScheduledJobDefn createScheduledJobDefn(ScheduledJobDefn schedJobDefn) {
		// Returns the argument itself, not an object from the DAO, so callers see whatever
		// createEntity set on it.
		scheduledJobDefnDAO.createEntity(schedJobDefn);
		return schedJobDefn; 
	}

	/**
	 * 
	 * Method updates definition of schedule
	 * 
	 * @param schedJobDefn Schedule definition being updated
	 * @throws ObjectNotFoundException
	 */
	@Override
	@Business(viewType = "both")
	public void updateScheduledJobDefn(ScheduledJobDefn schedJobDefn) throws ObjectNotFoundException {
		
		// Loads the stored row by the given id so it can be compared with the caller's object.
		ScheduledJobDefn oldSchedJobDefn = scheduledJobDefnDAO.findByPrimaryKey(schedJobDefn.getId());
		
		// A write is issued only when the stored definition differs by ScheduledJobDefn.equals.
		// Changes that equals ignores are therefore not saved.
		if (oldSchedJobDefn.equals(schedJobDefn)) {
			return;
		}
		scheduledJobDefnDAO.updateEntity(schedJobDefn);
	}

	/**
	 * This business logic method may be invoked via Java remote interface or Java local interface.
	 * 
	 * Deletes the given scheduled job.
	 * 
	 * @param schedJobDefn the defined schedule job to be removed
	 * @throws RemoveException
	 * @throws ObjectNotFoundException
	 */
	@Override
	@Business(viewType = "both")
	public void deleteScheduledJobDefn(ScheduledJobDefn schedJobDefn) throws RemoveException, ObjectNotFoundException {

		// JPA remove only accepts managed entities. A detached instance, such as one from a remote
		// client, would be rejected, so it is merged first and the managed copy is removed.
		schedJobDefn = entityManager.merge(schedJobDefn);
		entityManager.remove(schedJobDefn);
	}

	/**
	 * This business logic method may be invoked via Java remote interface or Java local interface.
	 * 
	 * Method gets list of all scheduled job definitions
	 * 
	 * @return List<ScheduledJobDefn>
	 */
	@Override
	@Business(viewType = "both")
	public List<ScheduledJobDefn> getScheduledJobDefn() {
		return scheduledJobDefnDAO.findAll();
	}

	/**
	 * This business logic method may be invoked via Java remote interface or Java local interface.
	 * 
	 * Method gets list of all activated scheduled job definitions 
	 * 
	 * @return List<ScheduledJobDefn>
	 */
	@Override
	@Business(viewType = "both")
	public List<ScheduledJobDefn> getEnabledScheduledJobDefn() {
		return scheduledJobDefnDAO.findEnabled();
	}

	/**
	 * This business logic method may be invoked via Java remote interface or Java local interface.
	 * 
	 * Method gets list of all scheduled job definitions with specific name
	 * 
	 * @param name
	 * @return List<ScheduledJobDefn> 
	 */
 	@Override
	@Business(viewType = "both")
	public List<ScheduledJobDefn> getScheduledJobByName(String name) {
		return scheduledJobDefnDAO.findByName(name);
	}
}
