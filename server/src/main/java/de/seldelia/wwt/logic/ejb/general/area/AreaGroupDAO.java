package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.area.AreaGroup;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for AreaGroup-table
 */
abstract class AreaGroupDAO extends BaseDAO<AreaGroup> {

	/**
	 * Creates new instance of {@link AreaGroupDAO}.
	 * 
	 * @param entityManager the entity manager to use
	 * @return the newly created instance
	 */
	static AreaGroupDAO newInstance(EntityManager entityManager) {
		// The class is abstract, so instances come only from this factory.
		return newInstance(AreaGroupDAO.class, AreaGroup.class, entityManager);
	}	
	
	@Finder("AreaGroup.findAreaGroupByName")
	abstract List<AreaGroup> findAreaGroupByName(String name);

	@Finder("AreaGroup.findAllAreaGroups")
	abstract List<AreaGroup> findAllAreaGroups();

	@Finder("AreaGroup.findAreaGroupById")
	abstract AreaGroup findAreaGroupById(int id);

	/**
	 * Used by deleteAreaGroup with a group's own lft and rgt to collect that group and everything
	 * nested inside it.
	 */
	@Finder("AreaGroup.findAreaGroupRange")
	abstract List<AreaGroup> findAreaGroupRange(int left, int right);

	/**
	 * getTopAreaGroup calls this with 1 to find the first group of the top-level chain.
	 */
	@Finder("AreaGroup.findAreaGroupByLeft")
	abstract AreaGroup findAreaGroupByLeft(int left);
}
