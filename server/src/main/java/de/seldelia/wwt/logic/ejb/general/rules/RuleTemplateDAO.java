package de.seldelia.wwt.logic.ejb.general.rules;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data access object for {@link RuleTemplate} entity
 * 
 */
public abstract class RuleTemplateDAO extends BaseDAO<RuleTemplate> {
	
	/**
	 * Creates a new DAO instance
	 * 
	 * @return {@link RuleTemplateDAO} dao object
	 */
	static RuleTemplateDAO newInstance(EntityManager entityManager) {
		// Package-private, so only classes in this package obtain the DAO.
		return newInstance(RuleTemplateDAO.class, RuleTemplate.class, entityManager);
	}
	
	/**
	 * Returns list of all {@link RuleTemplate}s
	 * 
	 * @return {@link List}<{@link RuleTemplate}>
	 */
	@Finder("RuleTemplate.findAll")
	public abstract List<RuleTemplate> findAll();
	
	/**
	 * Finds the rule template by name.
	 * 
	 * @param name - {@link String} - the name of the template
	 * @return {@link List}<{@link RuleTemplate}>
	 */
	@Finder("RuleTemplate.findByName")
	public abstract List<RuleTemplate> findByName(String name);

	
}
