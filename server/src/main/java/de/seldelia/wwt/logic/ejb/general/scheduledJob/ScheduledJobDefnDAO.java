package de.seldelia.wwt.logic.ejb.general.scheduledJob;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data access object for {@link ScheduledJobDefn} entity
 * 
 */
public abstract class ScheduledJobDefnDAO extends BaseDAO<ScheduledJobDefn> {
	
	/**
	 * Creates a new DAO instance
	 * 
	 * @return {@link ScheduledJobDefnDAO} dao object
	 */
	static ScheduledJobDefnDAO newInstance(EntityManager entityManager) {
		// The DAO is bound to the given EntityManager, so it works in the caller's persistence
		// context. It is package-private, so only classes in this package, such as
		// ScheduledJobFacadeBean, create it.
		return newInstance(ScheduledJobDefnDAO.class, ScheduledJobDefn.class, entityManager);
	}

	/**
	 * Returns the list of all scheduled job definitions
	 * 
	 * @return list of {@link ScheduledJobDefn}
	 */
	@Finder("ScheduledJobDefn.findAll")
	public abstract List<ScheduledJobDefn> findAll();
	
	/**
	 * Returns the list of activated scheduled job definitions
	 * 
	 * @return list of {@link ScheduledJobDefn}
	 */
	@Finder("ScheduledJobDefn.findEnabled")
	public abstract List<ScheduledJobDefn> findEnabled();

	/**
	 * Returns the scheduled job definitions with the given name
	 * 
	 * @return list of {@link ScheduledJobDefn}
	 */
	@Finder("ScheduledJobDefn.findByName")
	public abstract List<ScheduledJobDefn> findByName(String name);

	
}
